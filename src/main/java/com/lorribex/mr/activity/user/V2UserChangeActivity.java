/*
 * Profile edit screen. onCreate reads a UserProfile from the intent and fills the account,
 * nickname, sex and bound-phone views from it. The save button collects the edited nickname and
 * sex into form fields for a UserUpdateTask on a new thread. The bind button starts PhoneBinder
 * with the same handler, so both operations report back through PhoneChangeHandler. With no
 * profile passed, the views are left unfilled and saving does nothing.
 */
package com.lorribex.mr.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.UserUpdateTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;
import com.bind.phone.PhoneBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class V2UserChangeActivity extends FlingFinishActivity implements View.OnClickListener {
	private TextView nameDisplay;
	private TextView accountDisplay;
	private EditText nicknameInput;
	private TextView infoDisplay;
	TextView phoneDisplay;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private Button backButton;
	private Button updateButton;
	Button bindPhoneButton;
	
	ToastDialog toastHelper;
	LoadingDialog loadingDialog;
	
	private String newName;
	private String newSex;
	private String newPhone;
	
	
	UserProfile userInfo = null;
	
	private Handler handler = new PhoneChangeHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_user_change);
		// May be null. Its uses are guarded, and buildParams only runs after the null check in
		// onClick.
		userInfo = (UserProfile)this.getIntent().getSerializableExtra("userInfo");
		
		nameDisplay = (TextView) this.findViewById(R.id.v2_change_display_nickname);
		accountDisplay = (TextView) this.findViewById(R.id.v2_change_display_account);
		nicknameInput = (EditText) this.findViewById(R.id.v2_change_input_nickname);
		phoneDisplay = (TextView) this.findViewById(R.id.v2_change_display_phone);
		infoDisplay = (TextView) this.findViewById(2131297038);
		bindPhoneButton = (Button) this.findViewById(R.id.v2_change_bind_phone_btn);
		updateButton = (Button) this.findViewById(R.id.v2_save_btn);
		maleButton = (RadioButton) this.findViewById(R.id.v2_radio_sex_male);
		femaleButton = (RadioButton) this.findViewById(R.id.v2_radio_sex_female);
		infoDisplay = (TextView) this.findViewById(2131297038);		
		backButton = (Button) this.findViewById(2131297036);
		backButton.setOnClickListener(this);
		bindPhoneButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		
		toastHelper = new ToastDialog(this);
		loadingDialog = new LoadingDialog(this);
		
		
		
		if(userInfo!=null) {
			// When getSessionId is non-empty, it is passed through getLast11Digits and fills both
			// name and account; otherwise the user id fills both.
			String phoneNumber = userInfo.getSessionId();
			
			if(EncodingUtils2.isNonEmptyString(phoneNumber)) {
				nameDisplay.setText(DeviceInfo.getLast11Digits(phoneNumber));
				accountDisplay.setText(DeviceInfo.getLast11Digits(phoneNumber));
			}
			else {
				nameDisplay.setText(userInfo.getUserId());
				accountDisplay.setText(userInfo.getUserId());
			}
				
			infoDisplay.setText(userInfo.getAvatar());
			
			String nickname = userInfo.getNickname();
			// The string "null" is treated like a missing nickname. Otherwise the cursor is placed
			// at the end of the text.
			if(nickname==null||nickname.equals("null")) {
				nicknameInput.setText("");
			}
			else {
				nicknameInput.setText(nickname);
				nicknameInput.setSelection(nickname.length());
			}
			// getPhone is read as the sex code here: "1" checks male, "2" checks female, "0"
			// unchecks both, and any other value leaves the layout's default.
			String sex = userInfo.getPhone();
			if(sex!=null&&sex.equals("1")) {
				maleButton.setChecked(true);
				
			}
			else if(sex!=null&&sex.equals("2")) {
				femaleButton.setChecked(true);
			}
			else if(sex!=null&&sex.equals("0")) {
				maleButton.setChecked(false);
				femaleButton.setChecked(false);
			}
			
			// The bound phone comes from getEmail. null, "null" or an empty value shows the bind
			// button and an unbound label; otherwise the number is shown and the button hidden.
			String boundPhone = DeviceInfo.getLast11Digits(userInfo.getEmail());
			if(boundPhone==null||boundPhone.equals("null")||boundPhone.equals("")) {
				bindPhoneButton.setVisibility(View.VISIBLE);
				phoneDisplay.setText("未绑定");
			}
			else {
				phoneDisplay.setText(boundPhone);
				bindPhoneButton.setVisibility(View.GONE);
			}
			
		}
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v2_change_bind_phone_btn:
			loadingDialog.showMessage("手机绑定中...");
			PhoneBinder.bindPhone(this, handler, false);
			break;
		case R.id.v2_save_btn:
			if(userInfo == null) {
				break;
			}
			// The radio buttons give the same codes onCreate reads: male "1", female "2", neither
			// "0".
			newName = nicknameInput.getText().toString().trim();
			if(maleButton.isChecked()) 
				newSex = "1";
			else if(femaleButton.isChecked()) {
				newSex = "2";
			}
			else{
				newSex = "0";
			}
				
				newPhone = phoneDisplay.getText().toString().trim();
				
				if("".equals("")) {
					loadingDialog.showMessage("更新信息中..");
					// buildParams reads newName and newSex, so both are set before this call.
					UserUpdateTask updateTask = new UserUpdateTask(this, handler, buildParams());
					new Thread(updateTask).start();
					
				}
				else {
					toastHelper.showToast("");
				}
			
			break;
		// The back button is matched by its numeric id, the same one registered in onCreate.
		case 2131297036:
			this.finish();
			break;
		}
		
	}
	

	/**
	 * Keys use the "userInfo." prefix. The profile's getEmail value goes out as the phone field,
	 * and email is sent empty.
	 */
	private Map buildParams() {
		Map params = new HashMap();  
	    
		params.put("userInfo.id", userInfo.getUserId());
		
		params.put("userInfo.userName", newName);
		params.put("userInfo.sex", newSex);
		params.put("userInfo.email", "");
		params.put("userInfo.phone", userInfo.getEmail());
		return params;
	}

	/**
	 * Pauses and resumes are reported to Umeng analytics.
	 */
	@Override 
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override 
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
