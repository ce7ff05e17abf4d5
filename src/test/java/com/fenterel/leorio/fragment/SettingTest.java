package com.fenterel.leorio.fragment;

import static com.fenterel.leorio.Screens.await;
import static com.fenterel.leorio.Screens.awaitText;
import static com.fenterel.leorio.Screens.choose;
import static com.fenterel.leorio.Screens.click;
import static com.fenterel.leorio.Screens.find;
import static com.fenterel.leorio.Screens.next;
import static com.fenterel.leorio.Screens.text;
import static com.fenterel.leorio.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.Screens;
import com.fenterel.leorio.view.SpinnerLayoutView;
import com.fenterel.leorio.view.TextInputView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PartnerBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private Activity main;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
	}

	@After
	public void tearDown() {
		Screens.finishAll();
	}

	/** Settings -> login or register -> phone -> code sent, counting down -> the code. */
	private Activity enterPhoneAndCode(int actionId, String phone, String code) {
		main = Screens.main();
		click(main, R.id.main_settings_button);
		Activity detail = next(main);
		click(detail, actionId);
		type(detail, R.id.phone_number, phone);
		click(detail, R.id.get_check_code_button);
		// The button shows a countdown in seconds once the code request has been sent.
		awaitText(detail, R.id.get_check_code_button, "秒");
		// the countdown of an earlier test's code may still run: wait for this phone's code to be sent
		await(() -> PartnerBackend.smsCode(phone) != null);
		// A null code means the one the backend actually sent. An explicit code tests a wrong one.
		type(detail, R.id.phone_check_code, code != null ? code : PartnerBackend.smsCode(phone));
		click(detail, R.id.next_button);
		return detail;
	}

	@Test
	public void signsInWithItsOnePartner() {
		Activity detail = enterPhoneAndCode(R.id.user_action_login_view, "13900139000", null);
		awaitText(detail, R.id.display_string, "登录成功");
		assertEquals("10001", PartnerPrefs.getPartnerId());
		assertEquals("示例便利店", PartnerPrefs.getPartnerName());
	}

	@Test
	public void signsInWithThePartnerChosenAmongSeveral() {
		enterPhoneAndCode(R.id.user_action_login_view, "13800138000", null);
		// Picks the second partner in the list, which for this phone is 10003.
		choose(1);
		assertEquals("10003", PartnerPrefs.getPartnerId());
	}

	@Test
	public void wrongCodeShowsTheServersMessage() {
		Activity detail = enterPhoneAndCode(R.id.user_action_login_view, "13700137000", "000000");
		awaitText(detail, R.id.error_text_view, "验证码错误");
		// A failed login leaves the partner id as an empty string.
		assertEquals("", PartnerPrefs.getPartnerId());
	}

	/** Register -> phone and code -> the shop's data -> the picture screen. */
	private Activity pictureScreen(String phone) {
		Activity detail = enterPhoneAndCode(R.id.user_action_register_view, phone, null);
		// Waits until the bank list has loaded before filling in the form.
		awaitText(detail, R.id.select_spinner_item_text, "中国工商银行");
		type(detail, R.id.shop_name, "测试小卖部");
		type(detail, R.id.contact_name, "王五");
		type(detail, R.id.bank_card_owner_name, "王五");
		type(detail, R.id.bank_card_number, "6222000011112222");
		type(detail, R.id.shop_street, "体育西路 1 号");
		click(detail, R.id.next_button);
		return detail;
	}

	/** Takes the card's picture with the camera. */
	private static void takePicture(Activity detail, int cardId) throws IOException {
		ShadowActivity shadow = shadowOf(detail);
		click(detail, cardId);
		// In the picture source chooser, 0 is the camera and 1 is the gallery.
		choose(0);
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data. The picture is read from the fragment's tmpImagePath,
		// so the file is written there before the result arrives.
		writeJpeg(LeorioSettingPartnerPictureFragment.tmpImagePath);
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		// The card's background becomes a ColorDrawable once the picture has been handled.
		await(() -> find(detail, cardId).getBackground() instanceof ColorDrawable);
	}

	/** Picks the card's picture in the gallery, which answers with the file at path (no row when null). */
	private static void pickPicture(Activity detail, int cardId, String path) {
		ShadowActivity shadow = shadowOf(detail);
		click(detail, cardId);
		choose(1);
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		Robolectric.setupContentProvider(Gallery.class, "media");
		Gallery.path = path;
		// Gallery answers every URI the same way, so the id 7 does not matter.
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	@Test
	public void registersWithPicturesFromCameraAndGallery() throws IOException {
		Activity detail = pictureScreen("13600136000");
		takePicture(detail, R.id.get_id_card_pic_view);
		// Only one of the two pictures is set, so Next stays disabled.
		assertFalse(find(detail, R.id.next_button).isEnabled());

		File picked = new File(detail.getCacheDir(), "picked.jpg");
		writeJpeg(picked.getPath());
		pickPicture(detail, R.id.get_shop_pic_view, picked.getPath());
		await(() -> find(detail, R.id.next_button).isEnabled());

		click(detail, R.id.next_button);
		awaitText(detail, R.id.display_string, "注册成功");
		// A newly registered partner gets an id above the existing 10001 to 10003.
		assertTrue(Long.parseLong(PartnerPrefs.getPartnerId()) > 10003);
		assertEquals("测试小卖部", PartnerPrefs.getPartnerName());
	}

	@Test
	public void aGalleryPictureWithoutItsRowIsReportedUnreadable() {
		Activity detail = pictureScreen("13400134000");
		pickPicture(detail, R.id.get_shop_pic_view, null);
		// With no row for the picture, a toast reports it unreadable and the progress dialog must
		// be closed.
		await(() -> "无法读取图片".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedUploadTokenRequestLeavesThePictureScreen() throws IOException {
		Activity detail = pictureScreen("13500135000");
		takePicture(detail, R.id.get_id_card_pic_view);
		takePicture(detail, R.id.get_shop_pic_view);
		// The server address is saved here and restored in finally, so later tests reach the
		// server again.
		String server = System.getProperty("leorio.server");
		System.setProperty("leorio.server", "http://127.0.0.1:1"); // no server there: the token request fails
		try {
			click(detail, R.id.next_button);
			await(() -> "服务器开小差了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("leorio.server", server);
		}
		// After the failure the progress dialog is gone and Next can be pressed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(find(detail, R.id.next_button).isEnabled());
	}

	@Test
	public void inputsMadeInCodeShowAnErrorAndClearItOnAnEmptyOne() {
		Context context = RuntimeEnvironment.getApplication();
		SpinnerLayoutView spinner = new SpinnerLayoutView(context);
		spinner.setData(new String[] {"中国工商银行"});
		// An empty error hides the error text; a non-empty one shows it.
		spinner.setError("");
		assertEquals(View.GONE, spinner.findViewById(R.id.error_text_view).getVisibility());
		spinner.setError("请选择银行");
		assertEquals(View.VISIBLE, spinner.findViewById(R.id.error_text_view).getVisibility());

		TextInputView input = new TextInputView(context);
		input.setError("");
		assertEquals(View.GONE, input.findViewById(R.id.error_text_view).getVisibility());
		input.setError("请输入店名");
		assertEquals(View.VISIBLE, input.findViewById(R.id.error_text_view).getVisibility());
	}

	@Test
	public void showsTheMerchantSalesmanAndAvatar() {
		PartnerPrefs.setPartnerId("10001");
		main = Screens.main();
		click(main, R.id.main_settings_button);
		Activity detail = next(main);
		awaitText(detail, R.id.partner_id, "10001");
		assertEquals("示例便利店", text(detail, R.id.shopping_num_label));
		assertEquals("王经理", text(detail, R.id.saler_name));
		await(() -> ((ImageView) find(detail, R.id.seller_avatar)).getDrawable() != null);
		assertNotNull(((ImageView) find(detail, R.id.seller_avatar)).getDrawable());
	}

	private static void writeJpeg(String path) throws IOException {
		// A 64x48 solid blue image saved as a JPEG at quality 90. Any image that decodes is
		// enough.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** The gallery: every picture it is asked about is the one file (none when path is null). */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, because the test cannot reach the provider instance Robolectric creates. Every
		 * test shares this value.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The only column is DATA, the column that holds the file path.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
			if (path != null) {
				cursor.addRow(new Object[] {path});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
