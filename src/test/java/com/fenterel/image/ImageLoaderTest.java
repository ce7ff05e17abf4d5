package com.fenterel.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.fenterel.image.bitmap.BitmapUtils;
import com.fenterel.leorio.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkImageArrivesOnTheMainThreadThenComesFromTheCacheAndASizedLoadScalesIt() throws Exception {
        String server = StandInServer.startForTests();
        // The width and height checks below all rely on this 200 × 100 image being served at the
        // same path.
        upload(server + "/files/logo.png", png(200, 100));
        String url = "http://images.example/files/logo.png";
        ImageLoader loader = new ImageLoader(context);

        Recorder first = new Recorder();
        loader.load(url, first);
        Bitmap bitmap = await(first);
        assertEquals(200, bitmap.getWidth());
        // The callback must run on the main thread, even though the image comes over the network.
        assertFalse(first.offMainThread);

        // The memory cache may be filled after delivery, so the test polls for up to 5 s before
        // expecting a hit.
        long end = System.currentTimeMillis() + 5000;
        while (loader.memoryCache.lookup(ImageLoader.buildCacheKey(url, 0, 0)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Recorder cached = new Recorder();
        loader.load(url, cached);
        // This is read without waiting. The cache hit must therefore arrive during load itself,
        // and not flagged immediate, or the list would be empty.
        assertSame(bitmap, cached.bitmaps.get(0));

        Recorder sized = new Recorder();
        loader.loadSized(url, sized, 50, 50);
        // 200 × 100 fitted into 50 × 50 keeps the aspect ratio and gives 50 × 25.
        assertEquals(50, await(sized).getWidth());
        assertEquals(25, sized.bitmaps.get(0).getHeight());
    }

    @Test
    public void missingNetworkImageDeliversNull() throws Exception {
        StandInServer.startForTests();
        ImageLoader loader = new ImageLoader(context);
        Recorder missing = new Recorder();
        loader.load("http://images.example/files/none.png", missing);
        assertNull(await(missing));
        // Exactly one delivery, and it is null.
        assertEquals(1, missing.bitmaps.size());
    }

    @Test
    public void localFileIsLoadedResizedAndAnInstalledAppIconIsLoaded() throws Exception {
        File file = folder.newFile("photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(200, 100));
        }
        ImageLoader loader = new ImageLoader(context);
        Recorder photo = new Recorder();
        loader.loadResizedAsync(file.getPath(), photo, 50, 50);
        assertEquals(50, await(photo).getWidth());
        assertEquals(25, photo.bitmaps.get(0).getHeight());

        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.example.shop";
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = shop.packageName;
        // The icon is a drawable of this app. The resources entry below lets the package manager
        // resolve it for the installed package.
        shop.applicationInfo.icon = R.drawable.sds_ic_success;
        shadowOf(context.getPackageManager()).installPackage(shop);
        ShadowPackageManager.resources.put(shop.packageName, context.getResources());
        Recorder icon = new Recorder();
        loader.loadAppIcon(shop.packageName, icon);
        assertEquals(48, await(icon).getWidth());
    }

    @Test
    public void batchedLoadsOfOneKeyWaitAndShareOneRequest() throws Exception {
        File file = folder.newFile("photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(20, 10));
        }
        ImageLoader loader = new ImageLoader(context);
        // With batching on, both loads of the same key are held: after a second of looper time
        // neither has been delivered.
        loader.setBatchingEnabled(true);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        loader.loadResizedAsync(file.getPath(), first, 0, 0);
        loader.loadResizedAsync(file.getPath(), second, 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(first.bitmaps.isEmpty());

        // Turning batching off releases both loads. Both get the same bitmap, which shows one
        // request served them.
        loader.setBatchingEnabled(false);
        assertSame(await(first), await(second));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSmallImageCenterCroppedWithResizeIsScaledUpToFillTheTarget() {
        Bitmap small = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        // With resize on, the 100 × 100 source is scaled up to fill 240 × 240. The corner pixel is
        // still the source's red.
        Bitmap thumb = BitmapUtils.scaleCenterCrop(small, 240, 240, true);
        assertEquals(240, thumb.getWidth());
        assertEquals(Color.RED, thumb.getPixel(0, 0));
    }

    /**
     * The sleep lets worker threads progress, and idleFor advances the looper clock so delayed
     * posts also run. If nothing arrived within 5 s, get(0) throws.
     */
    private static Bitmap await(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (recorder.bitmaps.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return recorder.bitmaps.get(0);
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void upload(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Content-Type", "image/png");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body);
        // The upload must be answered with 201.
        assertEquals(201, connection.getResponseCode());
    }

    static class Recorder implements LoadCallback {
        final List<Bitmap> bitmaps = new ArrayList<>();
        boolean offMainThread;

        @Override
        public void onLoaded(Bitmap bitmap, boolean isImmediate) {
            // Uses |= so that any single delivery off the main thread is remembered.
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            // Only non-immediate deliveries are recorded, so await waits for them.
            if (!isImmediate) {
                bitmaps.add(bitmap);
            }
        }
    }
}
