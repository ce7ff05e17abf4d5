package com.fenterel.leorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start, as the README's Run section calls it (mvn -q test -Dtest=LeorioRun): the stand-in server on
 * 127.0.0.1 with leorio.server pointing at it, then the app as Android starts it (the manifest's application,
 * then its launcher activity). Prints the main screen's visible texts and writes target/leorio-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeorioRun {

	@Test
	public void run() throws Exception {
		// The port comes from -Dport and defaults to 8765.
		HttpServer server = StandInServer.start(Integer.getInteger("port", 8765));
		// Set before the app starts, so its first server calls already go here.
		System.setProperty("leorio.server", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The launch intent comes from the manifest's launcher activity, exactly as Android
			// would start the app.
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity activity = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			// One second of looper time lets posts and delayed work from startup run before the
			// screen is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			View screen = activity.getWindow().getDecorView();
			System.out.println(app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName() + "; the main screen shows:");
			printTexts(screen);

			// Drawing needs the decor view laid out by setup and the native graphics mode set on
			// the class.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/leorio-main.png");
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + png.getAbsolutePath());
		} finally {
			// stop(0) closes without waiting, so the port is free for the next run even if the
			// test failed.
			server.stop(0);
		}
	}

	private static void printTexts(View view) {
		// isShown also checks ancestors, so a hidden subtree is skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
