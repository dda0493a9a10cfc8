/*
 * Shows reading settings and restores their saved values: when the screen is created, three check
 * boxes and two radio groups are filled from SettingsStore, and each control gets a change
 * listener. The intent's "mode" extra picks which saved keys restore the radio groups. Closing by
 * button or back key returns result code 3 with an empty intent. Analytics calls are paired with
 * pause and resume.
 */
package com.lorribex.mr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

public class ReadSettingActivity extends BaseActivity implements View.OnClickListener {
	
	private Button closeButton;
	private CheckBox zcCheckBox;
	private CheckBox ylCheckBox;
	private RadioGroup fanyeGroup;
	
	private RadioGroup sleepGroup;
	private RadioButton sleepRadioDefault;
	private RadioButton sleepRadioTwo;
	private RadioButton sleepRadioThree;
	private RadioButton sleepRadioFour;
	
	private RadioButton fanyeRadioDefault;
	private RadioButton fanyeRadioTwo;
	private RadioButton fanyeRadioThree;
	private Context context;
	ToastDialog toaster;
	SettingsStore prefs;
	/**
	 * Read from the "mode" extra, with a default of 1. A value of 1 restores both radio groups
	 * from ts_ keys, 2 restores only the sleep group from its zz_ key, and any other value leaves
	 * both groups as the layout set them.
	 */
	int readMode;
	private CheckBox autoPayCheckBox;
	
	public ReadSettingActivity() {
		// Set here so the ToastDialog and SettingsStore built in onCreate receive this activity as
		// their context.
		context = this;
	}
	
	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.btnClose: {
			Intent resultIntent = new Intent();
			setResult(3, resultIntent);
			finish();
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_read_setting);
		//关闭页面
		closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		toaster = new ToastDialog(context);
		prefs = new SettingsStore(context);
		readMode = getIntent().getIntExtra("mode", 1);
		
		zcCheckBox = (CheckBox) findViewById(R.id.read_zc_switch);
		ylCheckBox = (CheckBox) findViewById(R.id.read_yl_switch);
		autoPayCheckBox = (CheckBox) findViewById(R.id.read_auto_pay_switch);
		// Listeners are attached before the saved values are applied below, so a restored value
		// that differs from the layout's initial state also triggers them.
		autoPayCheckBox.setOnCheckedChangeListener(new ReadSettingToggleListener(this));
		zcCheckBox.setOnCheckedChangeListener(new ReadSettingToggleListener(this));
		ylCheckBox.setOnCheckedChangeListener(new ReadSettingToggleListener(this));
		
		fanyeGroup = (RadioGroup) findViewById(R.id.breader_first_fanye);
		
		sleepGroup = (RadioGroup) findViewById(R.id.breader_setting_sleep);
		sleepRadioDefault = (RadioButton) findViewById(R.id.read_setting_default);
		sleepRadioTwo = (RadioButton) findViewById(R.id.read_setting_two);
		sleepRadioThree = (RadioButton) findViewById(R.id.read_setting_three);
		sleepRadioFour = (RadioButton) findViewById(R.id.read_setting_four);
		
		fanyeRadioDefault = (RadioButton) findViewById(R.id.breader_first_no_fanye);
		fanyeRadioTwo = (RadioButton) findViewById(R.id.breader_first_two_fanye);
		fanyeRadioThree = (RadioButton) findViewById(R.id.breader_first_one_fanye);
		
		sleepRadioDefault.setOnCheckedChangeListener(new ReadSettingOptionListener(this));
		sleepRadioTwo.setOnCheckedChangeListener(new ReadSettingOptionListener(this));
		sleepRadioThree.setOnCheckedChangeListener(new ReadSettingOptionListener(this));
		sleepRadioFour.setOnCheckedChangeListener(new ReadSettingOptionListener(this));
		
		fanyeRadioDefault.setOnCheckedChangeListener(new ReadSettingOptionListener(this));
		fanyeRadioTwo.setOnCheckedChangeListener(new ReadSettingOptionListener(this));
		fanyeRadioThree.setOnCheckedChangeListener(new ReadSettingOptionListener(this));
		
		// Stored as an int: 1 checks the box, 0 clears it, and any other value leaves the layout's
		// state. A missing key counts as 1, while yl below defaults to 0.
		int zcState = prefs.getInt("zc", 1);
		if(zcState == 1)
			zcCheckBox.setChecked(true);
		else if(zcState == 0)
			zcCheckBox.setChecked(false);
		
		int ylState = prefs.getInt("yl", 0);
		if(ylState == 1)
			ylCheckBox.setChecked(true);
		else if(ylState == 0)
			ylCheckBox.setChecked(false);
		
		boolean autoPayState = prefs.getBoolean("cm_auto_pay", true);
		autoPayCheckBox.setChecked(autoPayState);
		
		
		if(readMode == 1){
			// The stored value is the view ID of the checked radio button, not a position, and it
			// is passed straight to check().
			int savedIndex = prefs.getInt("ts_sleep_id", R.id.read_setting_default);
			sleepGroup.check(savedIndex);
			savedIndex = prefs.getInt("ts_fanye_id", R.id.breader_first_no_fanye);
			fanyeGroup.check(savedIndex);
		}else if(readMode == 2){
			int savedIndex = prefs.getInt("zz_sleep_id", R.id.read_setting_default);
			sleepGroup.check(savedIndex);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled the same way as the close button; returning true stops the default back handling
		// from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent resultIntent = new Intent();
			setResult(3, resultIntent);
			finish();
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
	}
}
