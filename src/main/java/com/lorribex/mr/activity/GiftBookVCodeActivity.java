/*
 * Screen for finding a gift book by verification code, or for trying a chance draw without one.
 * Both actions show a progress dialog and start a network task on a background thread that reports
 * to resultHandler. The static helpers hideProgress and showCodeLayout take the activity as an
 * argument, so the dialog can be dismissed and the code input shown again from outside an instance
 * method.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.network.ShareDetailTask;
import com.lorribex.mr.network.TrimmedFileTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class GiftBookVCodeActivity extends BaseActivity {

	EditText codeInput;
	LinearLayout codeLayout;
	
	LoadingDialog loadingDialog;
	ToastDialog toaster;
	
	TextView titleView;

	private Handler resultHandler = new GiftBookVCodeHandler(this);

	private void showProgress(String s) {
		loadingDialog.showMessage(s);
	}

	static void showCodeLayout(GiftBookVCodeActivity activity) {
		activity.codeLayout.setVisibility(View.VISIBLE);
	}

	static void hideProgress(GiftBookVCodeActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	public void girfBookVCodeClick(View view) {
		switch (view.getId()) {
		case R.id.new_folder_back:
			finish();
			break;

		case R.id.gift_book_vcode_try:

			showProgress("处理中...");
			
			// The try request carries no form fields, only the endpoint.
			TrimmedFileTask tryTask = new TrimmedFileTask(this, resultHandler,
					"http://203.0.113.10:81/read/api/tryLucklyapi.do");
			new Thread(tryTask).start();
			
			break;

		case R.id.gift_book_vcode_find:
			
			String code = codeInput.getText().toString().trim();
			// An empty code is rejected with a toast, and no request is sent.
			if (code.equals("")) {
				toaster.showToast("验证码为空");
			} else {
				showProgress("处理中...");
				
				Map map = new HashMap();
				// The form pairs the trimmed code with the device's phone number.
				map.put("usb.code", code);
				map.put("usb.sharerno", DeviceInfo.getPhoneNumber(this));
				ShareDetailTask findTask = new ShareDetailTask(this, resultHandler,
						"http://203.0.113.10:81/read/api/findBookByCodeapi.do", map);
				new Thread(findTask).start();
			}
			
			// The code input is hidden on both paths, even when the code was empty; only
			// showCodeLayout makes it visible again.
			codeLayout.setVisibility(View.GONE);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_book_vcode);

		loadingDialog = new LoadingDialog(this);
		toaster = new ToastDialog(this);
		codeLayout = (LinearLayout) findViewById(R.id.gift_book_vcode_input_layout);
		codeInput = (EditText) findViewById(R.id.gift_book_vcode_input);
		titleView = (TextView) findViewById(R.id.gift_book_vcode_title);
	}
}
