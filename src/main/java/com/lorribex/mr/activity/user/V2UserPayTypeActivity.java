/*
 * Lists the available payment types for the user passed in as the userInfo extra and shows that
 * account's name. PayTypeAdapter supplies the rows and PayTypeItemClickListener handles a choice;
 * both receive this activity, whose userInfo field is package-visible to them.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.model.UserProfile;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.ListViewUtils;
import com.teltetra.util.ToastDialog;

public class V2UserPayTypeActivity extends FlingFinishActivity implements View.OnClickListener {

	private ToastDialog toaster;
	UserProfile userInfo;

	
	private TextView nameView;
	
	private TextView coinView;
	private Button closeButton;
	private ListView payTypeList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_activity_pay_type);
		
		toaster = new ToastDialog(this);
		Intent intent = this.getIntent();
		userInfo = (UserProfile) intent
				.getSerializableExtra("userInfo");
		
		payTypeList = (ListView) findViewById(R.id.pay_list);
		closeButton = (Button) findViewById(R.id.back);
		
		nameView = (TextView) this.findViewById(R.id.type_user_name);
		coinView = (TextView) this.findViewById(R.id.type_coin_count);
		closeButton.setOnClickListener(this);
		
		payTypeList.setAdapter(new PayTypeAdapter(this));
		// Runs after setAdapter, so the adapter is in place when the list height is fitted to its
		// rows.
		ListViewUtils.fitListViewHeight(payTypeList, 0);
		if (userInfo != null) {
			// Prefers the session id for the displayed name and falls back to the user id, both
			// passed through DeviceInfo.getLast11Digits.
			String session = userInfo.getSessionId();
			if (EncodingUtils2.isNonEmptyString(session)) {
				nameView.setText(DeviceInfo.getLast11Digits(session));
			} else {
				nameView.setText(DeviceInfo.getLast11Digits(userInfo.getUserId()));
			}
			// Shows only the coin unit; no amount is filled in here.
			coinView.setText("多币");
		}
		payTypeList.setOnItemClickListener(new PayTypeItemClickListener(this));

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			finish();
			break;
		
		default:
			break;
		}
		
	}
}
