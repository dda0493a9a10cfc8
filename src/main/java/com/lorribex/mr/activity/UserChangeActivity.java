/*
 * Shows a user's profile for editing and sends the changes. onCreate reads a serialized
 * UserProfile from the Intent extra "userInfo" and fills the id labels, name field, sex radio
 * buttons and phone label, then registers this activity as the click listener for three buttons.
 * Submitting gathers the fields into a map and runs UserUpdateTask on a new thread. Binding a
 * phone shows the same loading dialog and passes the same handler to PhoneBinder. dismissLoading
 * lets code outside the activity close that dialog.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bind.phone.PhoneBinder;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.UserUpdateTask;

import java.util.HashMap;
import java.util.Map;

public class UserChangeActivity extends BaseActivity implements View.OnClickListener {
	// 用户信息
	private UserProfile userInfo = null;
	// 用户id
	private TextView userIdView;
	// 用户id
	private TextView userIdTopView;
	// 用户昵称
	private EditText userNameEdit;
	// 绑定手机号
	private TextView phoneView;

	private TextView userIdDataView;
	// 性别
	private RadioButton manRadio, girlRadio;

	private Button bindPhoneButton;
	private Button goButton;
	private Button backButton;

	com.teltetra.util.ToastDialog toaster;
	com.teltetra.view.LoadingDialog loadingHelper;

	private String userId;
	private String userName;
	private String sex;
	private String phone;

	/**
	 * Shared by the update task and phone binding, so both background paths report through one
	 * handler built around this activity.
	 */
	private Handler handler = new UserChangeHandler(this);

	// 供处理器调用：关闭加载框
	static void dismissLoading(UserChangeActivity activity) {
		// Guards against a call made before onCreate has created the dialog.
		if (activity.loadingHelper != null) {
			activity.loadingHelper.dismiss();
		}
	}

	@Override
	public void onClick(View paramView) {
		// Only the three buttons registered in onCreate route here; any other id does nothing.
		switch (paramView.getId()) {
		case R.id.user_detail_back: {
			this.finish();
			return;
		}
		case R.id.user_change_bdsj:
			loadingHelper.showMessage("手机绑定中...");
			PhoneBinder.bindPhone(this, handler, false);
			break;
		case R.id.user_change_go: {
			// The id comes from the read-only label filled in onCreate, so the request targets the
			// profile that was loaded.
			userId = this.userIdView.getText().toString().trim();
			userName = this.userNameEdit.getText().toString().trim();

			// If neither button is checked, the code sent is "0". For example, a loaded sex of "0"
			// unchecks both buttons, so an unchanged submit sends "0" back.
			if (manRadio.isChecked()) {
				sex = "1"; // 男
			} else if (girlRadio.isChecked()) {
				sex = "2"; // 女
			} else {
				sex = "0"; // 未指定
			}

			String str = "";

			if (!str.equals("")) {
				toaster.show(str);
			} else {

				// When no phone is bound this label reads "未绑定", and an empty phone is sent instead.
				this.phone = phoneView.getText().toString().trim();
				if (this.phone.equals("未绑定")) {
					this.phone = "";
				}

				this.loadingHelper.showMessage("更新信息中..");

				Handler localHandler = this.handler;
				// Every key carries the "userInfo." prefix, and email is always sent empty.
				Map localHashMap = new HashMap();
				localHashMap.put("userInfo.id", userId);
				localHashMap.put("userInfo.userName", userName);
				localHashMap.put("userInfo.sex", sex);
				localHashMap.put("userInfo.email", "");
				localHashMap.put("userInfo.phone", phone);

				UserUpdateTask userUpdateTask = new UserUpdateTask(
						this, localHandler, localHashMap);
				// Runs off the main thread so the request does not block the UI; the loading
				// message shown above stays until it is dismissed.
				new Thread(userUpdateTask).start();
			}
		}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		setContentView(R.layout.v2_user_detail);

		// Null when the extra is missing; the views then keep their layout defaults.
		userInfo = (UserProfile) getIntent()
				.getSerializableExtra("userInfo");

		userIdView = (TextView) findViewById(R.id.user_change_userid);
		userIdTopView = (TextView) findViewById(R.id.user_change_userid_top);

		userNameEdit = (EditText) findViewById(R.id.user_change_username);

		phoneView = (TextView) findViewById(R.id.user_change_phone);

		userIdDataView = (TextView) findViewById(R.id.user_change_userid_data);
		bindPhoneButton = (Button) findViewById(R.id.user_change_bdsj);
		goButton = (Button) findViewById(R.id.user_change_go);
		manRadio = (RadioButton) findViewById(R.id.checkbox_man);
		girlRadio = (RadioButton) findViewById(R.id.checkbox_girl);

		userIdDataView = (TextView) findViewById(R.id.user_change_userid_data);
		backButton = (Button) findViewById(R.id.user_detail_back);
		backButton.setOnClickListener(this);
		bindPhoneButton.setOnClickListener(this);
		goButton.setOnClickListener(this);

		toaster = new com.teltetra.util.ToastDialog(this);
		loadingHelper = new com.teltetra.view.LoadingDialog(this);

		if (userInfo != null) {

			userIdTopView.setText(userInfo.getUserId());
			userIdView.setText(userInfo.getUserId());
			userIdDataView.setText(userInfo.getUserIdData());

			String nameS = userInfo.getUserName();

			// The literal text "null" is treated the same as a missing name.
			if (nameS != null && !nameS.equals("null"))
				userNameEdit.setText(nameS);
			else
				userNameEdit.setText("");

			String sexStr = userInfo.getSex();
			System.out.println(sexStr + "-----------");

			// Any other value, including null, leaves both radio buttons as the layout set them.
			if (sexStr != null && sexStr.equals("1"))
				manRadio.setChecked(true);
			else if (sexStr != null && sexStr.equals("2"))
				girlRadio.setChecked(true);
			else if (sexStr != null && sexStr.equals("0")) {
				manRadio.setChecked(false);
				girlRadio.setChecked(false);
			}

			String phoneS = userInfo.getPhone();

			// An unbound phone shows "未绑定", which onClick turns back into an empty phone. A bound
			// phone hides the bind button, so binding is offered only when no phone is set.
			if (phoneS == null || phoneS.equals("null") || phoneS.equals("")) {
				phoneView.setText("未绑定");

			} else {
				phoneView.setText(phoneS);
				bindPhoneButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPause() {
		// super is called first, before the extra per-activity call.
		super.onPause();
		com.umeng.a.a_2.a(this);

	}

	@Override
	public void onResume() {
		// Mirrors onPause: super first, then the matching call with this activity.
		super.onResume();
		com.umeng.a.a_2.b(this);

	}

}
