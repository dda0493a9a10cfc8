/*
 * Shows the signed-in user's screen with name, coin balance and avatar, plus buttons for monthly
 * consumption, profile editing, messages and recharge. onResume either renders the profile text
 * cached under the userinfo setting or starts UserSyncTask on a worker thread with handler,
 * showing a loading dialog meanwhile. The avatar comes from a locally stored crop path (headPath)
 * or from a remote image fetched by ImageLoader. Changing it chains activity results: a picked
 * image (5) or a file in screenshotsDir (6) goes to CropImageActivity, whose result (7) is saved
 * under headPath and shown.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.CropImageActivity;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

public class V2UserMainActivity extends FlingFinishActivity implements
		View.OnClickListener {
	
	private ImageView messageIcon;

	/**
	 * Set only by showUserInfo; stays null until profile text has been parsed, and recharge taps
	 * are ignored while it is null.
	 */
	UserProfile userInfo = null;
	
    /**
     * Resolved once when the class loads and shared by all instances, as are the two directories
     * built from it.
     */
    public static final File externalStorageDir = Environment
            .getExternalStorageDirectory();

    public static final File cacheDir = new File(externalStorageDir, "FMobile_Cache");
    public static final File screenshotsDir = new File(cacheDir, "images/screenshots");
    /**
     * Name of the file in screenshotsDir that request code 6 hands to the cropper; being static,
     * it is shared by every instance of this activity.
     */
    static String pendingScreenshotName = "";
    
    private TextView nameView, balanceView;
	private ImageView avatarImage,changeIcon;
	private Button backButton, rechargeButton;
	private TextView consumeMonthView;
	
	private ImageLoader imageLoader;

	ToastDialog toaster;
	LoadingDialog loadingDialog;

	// Hides the loading dialog; called from the handler.
	static void access$1100(V2UserMainActivity activity) {
		// Skips dismissal when no dialog has been created.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_activity_person_sel);
		
		changeIcon = (ImageView) findViewById(R.id.icon_change);
		backButton= (Button) findViewById(R.id.person_back);
		
		consumeMonthView = (TextView) findViewById(R.id.consume_month);
		messageIcon= (ImageView) findViewById(R.id.btn_msg);
		
		changeIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		consumeMonthView.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
	
		toaster = new ToastDialog(this);
		// preferences is constructed here, before the static SettingsStore.getString read further
		// down.
		preferences = new SettingsStore(this);
		loadingDialog = new LoadingDialog(this);
	
		avatarImage = (ImageView) this.findViewById(R.id.avatar_img);
		nameView = (TextView) this.findViewById(R.id.user_name);
		balanceView = (TextView) this.findViewById(R.id.balance);
		rechargeButton = (Button) this.findViewById(R.id.recharge_button);
		rechargeButton.setOnClickListener(this);
	

		// headPath holds the last cropped avatar path saved by onActivityResult; a missing or
		// unreadable file makes decodeFile return null and the layout's image stays.
		String photostr = SettingsStore.getString("headPath", "");
        Bitmap bit = BitmapFactory.decodeFile(photostr);
        if (bit != null) {
        	avatarImage.setImageBitmap(bit);
		}
        avatarImage.setOnClickListener(new AvatarClickListener(this));
        // Created here, before onResume can call showUserInfo, which uses it to load the remote
        // avatar.
        imageLoader = new ImageLoader();
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is shared by whichever branch starts an activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.person_back:
			finish();
			break;
		case R.id.consume_month:
			intent.setClass(this, V2ConsumeMonthActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
	
		case R.id.btn_msg:
			toaster.showToast("暂无消息!");
			break;
		
		case R.id.icon_change:
			intent.setClass(this, V2UserChangeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// userInfo may still be null here if the profile has not loaded yet.
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			break;
	
		case R.id.recharge_button:
			// Recharge is ignored until a profile has been parsed.
			if (userInfo == null) {
				return;
			}
			// The bound phone is taken from the profile's email field through
			// DeviceInfo.getLast11Digits.
			String bindphone = DeviceInfo.getLast11Digits(userInfo
					.getEmail());

			// A missing phone, or one for which DeviceInfo.getCarrierType returns 0, shows a
			// confirm dialog handled by PhoneBindCallback instead of opening the payment flow.
			if (bindphone == null || bindphone.equals("")
					|| DeviceInfo.getCarrierType(bindphone) == 0) {
				DialogFactory.showConfirmDialog(this, null, null,
						"充值提示", new PhoneBindCallback(this));
			} else {
				// V2UserPayTypeActivity reads this same userInfo extra to show the account name.
				intent.setClass(this, V2UserPayTypeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("userInfo", userInfo);
				startActivity(intent);
			}
			break;
		
		default:
			break;
		}
	}
	
	SettingsStore preferences;

	
	/**
	 * Created during field initialization, on the main thread before onCreate, and handed to
	 * UserSyncTask in onResume so the worker's results are delivered back on the main thread.
	 */
	Handler handler = new UserMainHandler(this);
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		// Checked on every resume, so coming back from other screens redraws the view from the
		// cached userinfo text.
		String info = SettingsStore.getString("userinfo", "");
		// With no cached profile, the profile is fetched in the background using
		// DeviceInfo.getDeviceUniqueId, and the worker reports to handler.
		if (info == null || info.equals("")) {
			loadingDialog.showMessage("获取信息...");
			new Thread(new UserSyncTask(handler, this,
					DeviceInfo.getDeviceUniqueId(this))).start();
		} else {
			showUserInfo(info);
		}
		MobclickAgent.onResume(this);
	}

	final void showUserInfo(String info) {
		// Parsing can yield null, in which case nothing on screen changes.
		UserProfile profile = UserSyncTask.parseUser(info);
		userInfo = profile;
		if (userInfo != null) {
			// The birthday field serves as the avatar image source; null, empty and the literal
			// text "null" are all skipped.
			String bindphone = profile.getBirthday();
			if (bindphone != null && !bindphone.equals("")
					&& !bindphone.equals("null")) {
				// Tags the view with the same source string that is passed to the loader.
				avatarImage.setTag(bindphone);
				imageLoader.display(bindphone, avatarImage, this, new AvatarImageCallback(this, avatarImage), 80);
			}
			String sessionid = profile.getSessionId();
			// A non-empty session id takes priority over the user id for the displayed name.
			if (EncodingUtils2.isNonEmptyString(sessionid)) {
				nameView.setText(DeviceInfo.getLast11Digits(sessionid));
			} else {
				nameView.setText(profile.getUserId());
			}

			try {
				// Formats the intro field with two decimals, e.g. "12.5" becomes "12.50多币";
				// non-numeric or null text throws and the raw value is shown instead.
				DecimalFormat decimalFormat = new DecimalFormat("#0.00");
				balanceView.setText(decimalFormat.format(Double
						.valueOf(profile.getIntro()))
						+ "多币");
			} catch (Exception e) {
				balanceView.setText(profile.getIntro() + "多币");
				e.printStackTrace();
			}

		}
	}
	
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty unless one of the branches below fills it.
        String path = "";
        // Request 5: a returned image Uri has to be turned into a file path before cropping.
        if (requestCode == 5
                && resultCode == RESULT_OK) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    // 查询选择图片
                    Cursor cursor = getContentResolver().query(
                            uri,
                            new String[] { MediaStore.Images.Media.DATA },
                            null,
                            null,
                            null);
                    // 返回 没找到选择图片
                    if (null == cursor) {
                        Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 光标移动至开头 获取图片路径
                    try {
                        // An empty result means no matching row; returning here still runs the
                        // finally block, so the cursor is closed on every path.
                        if (!cursor.moveToFirst()) {
                            Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                    } finally {
                        cursor.close();
                    }
                    Intent intent = new Intent(V2UserMainActivity.this, CropImageActivity.class);
                    intent.putExtra("path", path);
                    // The crop result comes back as request code 7.
                    startActivityForResult(intent, 7);
                } else {
                    path = uri.getPath();
                    Intent intent = new Intent(V2UserMainActivity.this, CropImageActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 7);
                }
            }

        } else if (requestCode == 6
                && resultCode == RESULT_OK) {
            // Request 6: the file named by pendingScreenshotName inside screenshotsDir is sent to
            // the cropper.
            File temp = new File(screenshotsDir, pendingScreenshotName);
            Intent intent = new Intent(V2UserMainActivity.this, CropImageActivity.class);
            intent.putExtra("path", temp.getAbsolutePath());
            startActivityForResult(intent, 7);
        } else if (requestCode == 7
                && resultCode == RESULT_OK) {
            // Request 7: the cropper reports the cropped file in the path extra.
            if (data == null) {
                return;
            }
            path = data.getStringExtra("path");
            // Saving under headPath is what lets onCreate restore this avatar on the next launch.
            SettingsStore.putString("headPath", path);
            Bitmap bit = BitmapFactory.decodeFile(path);
            avatarImage.setImageBitmap(bit);
        }
    }
}
