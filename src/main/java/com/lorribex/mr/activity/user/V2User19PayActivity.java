/*
 * Recharge-card payment screen. The user enters a card number and password, and the pay button
 * sends them with the user id, amount and current channel to PayTask on a new thread, which
 * reports back through PayResultHandler. userInfo and money come from intent extras in onCreate.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.user.PayTask;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class V2User19PayActivity extends FlingFinishActivity implements View.OnClickListener {
	
	private Button payButton;
	private EditText cardNumberInput;
	private EditText passwordInput;
	private UserProfile userInfo;	
	private int money;
	
	ToastDialog toastHelper;
	LoadingDialog loadingDialog;
	private Handler handler = new PayResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_user_19_pay_activity);				
		
		payButton = (Button) this.findViewById(R.id.v2_user19_pay_btn_pay);
		payButton.setOnClickListener(this);
		
		cardNumberInput = (EditText) this.findViewById(R.id.v2_user19_pay_input_card_number);
		passwordInput = (EditText) this.findViewById(R.id.v2_user19_pay_input_card_password);
		
		toastHelper = new ToastDialog(this);
		loadingDialog = new LoadingDialog(this);
		
		final Intent intent = getIntent();
    	userInfo = (UserProfile)intent.getSerializableExtra("userInfo");
    	// Falls back to 1 when the extra is missing, and is sent as a decimal string in amount.
    	money = intent.getIntExtra("money", 1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v2_user19_pay_btn_pay:
			String cardNumber = cardNumberInput.getText().toString();
			String password = passwordInput.getText().toString();
			// Both fields must pass isNonEmptyString; otherwise a toast is shown and nothing is
			// sent.
			if(!EncodingUtils2.isNonEmptyString(cardNumber)||!EncodingUtils2.isNonEmptyString(password)) { 
				toastHelper.showToast("充值卡帐号和密码不能为空!");
			}
			else {
				// The loading dialog is shown before the thread starts. userInfo from the intent
				// must be non-null here, or getUserId throws.
				loadingDialog.showMessage("充值中...");
				Map params = new HashMap();
				params.put("id", userInfo.getUserId());
				params.put("cardnum1", cardNumber);
				params.put("cardnum2", password);
				params.put("amount", money+"");
				params.put("channelCode",AppConfig.currentSite);
				
				new Thread(new PayTask(handler, params)).start();
			}			
			break;
		}
	}
}
