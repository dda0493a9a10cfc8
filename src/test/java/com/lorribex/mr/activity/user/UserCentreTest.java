package com.lorribex.mr.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorribex.mr.activity.CropImageActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.DeviceInfo;
import com.teltetra.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/** The user centre: the device's user, its profile, avatar, recharge and consume records. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	private String device;

	@Before
	public void setUp() {
		Server.start();
		Server.call("/stub/reset.do");
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		device = DeviceInfo.getDeviceUniqueId(context);
	}

	static void waitFor(BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private JSONObject serverUser() throws Exception {
		return new JSONObject(Server.call("/read/api/userSearchapi.do?deviceNo=" + device));
	}

	/** From the start: the main screen's menu entry 个人中心, the user centre once the user is in. */
	static ActivityController<V2UserMainActivity> open() {
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 1)).setup().get();
		main.findViewById(R.id.tab_reading).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<V2UserMainActivity> c = Robolectric.buildActivity(V2UserMainActivity.class, intent).setup();
		waitFor(() -> c.get().userInfo != null);
		return c;
	}

	/** The phone's own number: the app registers the device with it (a bound phone). */
	static void phoneNumber(String number) {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
	}

	@Test
	public void userCentreShowsTheDevicesUser() throws Exception {
		Server.call("/stub/coins.do?deviceNo=" + device + "&add=25");
		V2UserMainActivity a = open().get();
		assertEquals(serverUser().getString("id"), text(a, R.id.user_name));
		assertEquals("25.00多币", text(a, R.id.balance));
	}

	@Test
	public void anUnknownDeviceIsRegisteredWithItsPhone() throws Exception {
		phoneNumber("13800138000");
		V2UserMainActivity a = open().get();
		assertEquals("13800138000", serverUser().getString("phone"));
		assertEquals(serverUser().getString("id"), text(a, R.id.user_name));
		assertEquals("0.00多币", text(a, R.id.balance));
	}

	@Test
	public void aChangeIsSavedAndShownAgain() throws Exception {
		ActivityController<V2UserMainActivity> main = open();
		main.get().findViewById(R.id.icon_change).performClick();
		V2UserChangeActivity c = next(main.get(), V2UserChangeActivity.class);
		EditText nickname = (EditText) c.findViewById(R.id.v2_change_input_nickname);
		assertEquals(serverUser().getString("userName"), nickname.getText().toString());
		assertEquals("未绑定", text(c, R.id.v2_change_display_phone));
		nickname.setText("读书人&书友");
		c.findViewById(R.id.v2_radio_sex_female).performClick();
		c.findViewById(R.id.v2_save_btn).performClick();
		waitFor(c::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		main.pause().resume();
		main.get().findViewById(R.id.icon_change).performClick();
		V2UserChangeActivity again = next(main.get(), V2UserChangeActivity.class);
		assertEquals("读书人&书友", ((EditText) again.findViewById(R.id.v2_change_input_nickname)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.v2_radio_sex_female)).isChecked());
		assertEquals("2", serverUser().getString("sex"));
	}

	@Test
	public void anEmptyNicknameIsRefusedAndThePhoneStaysUnbound() throws Exception {
		V2UserMainActivity main = open().get();
		main.findViewById(R.id.icon_change).performClick();
		V2UserChangeActivity c = next(main, V2UserChangeActivity.class);
		String name = serverUser().getString("userName");
		((EditText) c.findViewById(R.id.v2_change_input_nickname)).setText("  ");
		c.findViewById(R.id.v2_save_btn).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(c.isFinishing());
		assertEquals(name, serverUser().getString("userName"));
		c.findViewById(R.id.v2_change_bind_phone_btn).performClick();
		assertEquals("未绑定", text(c, R.id.v2_change_display_phone));
	}

	@Test
	public void savingBeforeTheProfileLoadsDoesNothing() {
		V2UserChangeActivity c = Robolectric.buildActivity(V2UserChangeActivity.class).setup().get();
		c.findViewById(R.id.v2_save_btn).performClick();
		assertFalse(c.isFinishing());
	}

	@Test
	public void aGalleryPickWithNoRecordIsNotCropped() throws Exception {
		V2UserMainActivity a = open().get();
		a.findViewById(R.id.avatar_img).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picture)).performItemClick(null, 0, 0);
		IntentForResult pick = shadowOf(a).peekNextStartedActivityForResult();
		Uri uri = Uri.parse("content://media/external/images/media/1");
		RoboCursor none = new RoboCursor();
		none.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		none.setResults(new Object[0][]);
		shadowOf(a.getContentResolver()).setCursor(uri, none);
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
		// the gallery is still the last screen started: no crop follows
		assertSame(pick, shadowOf(a).peekNextStartedActivityForResult());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureIsCroppedIntoTheAvatar() throws Exception {
		V2UserMainActivity a = open().get();
		a.findViewById(R.id.avatar_img).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picture)).performItemClick(null, 0, 0);
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		// the start makes the head-portrait folder (CheckUpdateTask)
		new File(AppConfig.headPortraitDir).mkdirs();
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		CropImageView image = (CropImageView) cropper.findViewById(R.id.crop_image);
		waitFor(() -> image.highlights.size() == 1);
		assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		cropper.findViewById(R.id.crop_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		String path = shadowOf(cropper).getResultIntent().getStringExtra("path");
		Bitmap cropped = BitmapFactory.decodeFile(path);
		assertEquals(70, cropped.getWidth());
		assertEquals(70, cropped.getHeight());
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		assertEquals(path, SettingsStore.getString("headPath", ""));
		Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.avatar_img)).getDrawable()).getBitmap();
		assertEquals(70, shown.getWidth());
	}
}
