/*
 * Lets the user pick a recharge amount for one payment type and start payment. The type arrives as
 * the type extra, indexes payTypeNames, picks the amount table offered in the amount dialog and
 * chooses the pay button's branch: an SMS purchase through the static payService, an Alipay order
 * built on a worker thread that reports to payHandler, or a hand-off to V2User19PayActivity. Coins
 * are computed as ten times the amount wherever they appear here. Selection dialogs report back
 * through PayTypeSelectCallback and PayAmountSelectCallback, which receive this activity.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ShareItem;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.AlipayTask;
import com.lorribex.mr.pay.PayStarter;
import com.lorribex.mr.pay.PurchaseCallback;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.purchasesdk.b_2;

public class V2UserPayMoneyActivity extends FlingFinishActivity implements
		View.OnClickListener {

	/**
	 * Payment type code; it also indexes payTypeNames, so it must stay within 0 to 3.
	 */
	int payType = 0;
	/**
	 * Position in productIds used by the SMS purchase; starts at 0, matching the preset
	 * smsAmounts[0], and both arrays have seven entries.
	 */
	int productIndex = 0;
	
	private UserProfile userInfo;
	
	TextView coinView;
	TextView payTypeView;
	TextView amountView;
	
	private TextView nameView;
	private Button closeButton;
	private Button confirmButton;
	
	
	private LoadingDialog loadingDialog;
	private ToastDialog toaster;
	/**
	 * Amount tables by type: smsAmounts for 0, yuanAmounts for 1 and 3, cardAmounts for 2.
	 */
	int[] smsAmounts = { 1,2,5, 10, 15, 20, 30 };
	int[] yuanAmounts = { 5, 10, 20, 30, 50, 100 };
	int[] cardAmounts = { 10, 20, 30, 50, 100 };
	/**
	 * Amount in yuan; coins are this times ten, e.g. 5 gives 50.
	 */
	int selectedAmount = 1;

	
	// 计费代码配置
    private static final String[] productIds = {
            "YOUR_PAYCODE_05", "YOUR_PAYCODE_01", "YOUR_PAYCODE_02",
            "YOUR_PAYCODE_03", "YOUR_PAYCODE_04",
            "YOUR_PAYCODE_06", "YOUR_PAYCODE_07"
    };
	
	/**
	 * Static, so it is shared by every instance of this activity and reassigned on each onCreate.
	 */
	public static b_2 payService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_activity_pay_money);
		
		toaster = new ToastDialog(this);
		loadingDialog = new LoadingDialog(this);
		nameView = (TextView) this.findViewById(R.id.pay_user_name);
		coinView = (TextView) this.findViewById(R.id.pay_coin_count);
		payTypeView = (TextView) this.findViewById(R.id.pay_type);
		amountView = (TextView) this.findViewById(R.id.amount);
		closeButton = (Button) this.findViewById(R.id.back);
		confirmButton = (Button) this.findViewById(R.id.pay_button);
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		Intent intent = this.getIntent();
		userInfo = (UserProfile) intent
				.getSerializableExtra("userInfo");
		// A missing extra means 0; a value outside 0 to 3 would throw when indexing payTypeNames
		// on the next line.
		payType = intent.getIntExtra("type", 0);
		
		payTypeView.setText(payTypeNames[payType]);
		
		// Presets the first amount of this type's table; for type 2 that is 10, so the coin line
		// reads 100多币.
		switch (payType) {
		case 0://短信
			amountView.setText(smsAmounts[0] + "元");
			selectedAmount = smsAmounts[0];
			break;
		case 1://支付宝
			amountView.setText(yuanAmounts[0] + "元");
			selectedAmount = yuanAmounts[0];
			break;
		case 2://充值卡
			amountView.setText(cardAmounts[0] + "元");
			selectedAmount = cardAmounts[0];
			break;
		case 3://信用卡
			amountView.setText(yuanAmounts[0] + "元");
			selectedAmount = yuanAmounts[0];
			break;

		default:
			break;
		}
		
		
		// Name and coin line are filled only when a profile came with the intent.
		if (userInfo != null) {
			String session = userInfo.getSessionId();
			if (EncodingUtils2.isNonEmptyString(session)) {
				nameView.setText(DeviceInfo.getLast11Digits(session));
			} else {
				nameView.setText(DeviceInfo.getLast11Digits(userInfo.getUserId()));
			}
			
			coinView.setText(selectedAmount * 10
					+ "多币");
		}
		
		payTypeView.setOnClickListener(this);
		amountView.setOnClickListener(this);
		
		
		// The loading dialog is shown before payment setup and is handed to both PayStarter and
		// PurchaseCallback.
		loadingDialog.show();
		PayStarter payStarter = new PayStarter(this, loadingDialog);
		payCallback = new PurchaseCallback(loadingDialog, payStarter, this);
		
		// The setup calls are wrapped so a failure is printed and the screen still opens;
		// payService keeps whatever was assigned before the failure.
		try {
            payService = b_2.a();
            payService.a("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
            payService.a(this, payCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private PurchaseCallback payCallback;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			finish();
			break;
		case R.id.pay_type:
			ArrayList<ShareItem> items = new ArrayList<ShareItem>();
			int count = payTypeNames.length;
			// Row i of the dialog carries payTypeNames[i], so rows follow the type-code order.
			for (int i=0; i < count; i++) {
				ShareItem item = new ShareItem();
				item.setTitle(payTypeNames[i]);
				items.add(item);
			}
			DialogFactory.showListDialog(true, true, items,
					"充值方式", V2UserPayMoneyActivity.this,
					new PayTypeSelectCallback(
							V2UserPayMoneyActivity.this)).show();
			break;
			
		case R.id.amount:
			ArrayList<ShareItem> amounts = new ArrayList<ShareItem>();
			// Builds one row per amount in the current type's table, titled like "20元"; types 1
			// and 3 share yuanAmounts.
			switch (payType) {
			case 0:
				for (int i=0; i < smsAmounts.length; i++) {
					ShareItem item = new ShareItem();
					item.setTitle(String.valueOf(smsAmounts[i]) + "元");
					amounts.add(item);
				}
				break;
			case 1:
				for (int i=0; i < yuanAmounts.length; i++) {
					ShareItem item = new ShareItem();
					item.setTitle(String.valueOf(yuanAmounts[i]) + "元");
					amounts.add(item);
				}
				break;
			case 2:
				for (int i=0; i < cardAmounts.length; i++) {
					ShareItem item = new ShareItem();
					item.setTitle(String.valueOf(cardAmounts[i]) + "元");
					amounts.add(item);
				}
				break;
			case 3:
				for (int i=0; i < yuanAmounts.length; i++) {
					ShareItem item = new ShareItem();
					item.setTitle(String.valueOf(yuanAmounts[i]) + "元");
					amounts.add(item);
				}
				break;

			default:
				break;
			}
			
			
			DialogFactory.showListDialog(true, true, amounts,
					"充值金额", V2UserPayMoneyActivity.this,
					new PayAmountSelectCallback(
							V2UserPayMoneyActivity.this)).show();
			break;
			
		case R.id.pay_button:
			switch (payType) {
			case 0:
				try {
		            // Coins requested are ten times the amount, e.g. 2 yuan gives 20.
		            int my_tool_prop = selectedAmount * 10;
					String my_tool_name = String.valueOf(userInfo.getUserId());
		            // The order text is the user id, current site and coin count separated by
		            // spaces, e.g. user 42 buying 20 coins gives "42 <site> 20".
		            String gbktypestr = new String(my_tool_name + " "
		                    + AppConfig.currentSite + " "
		                    + my_tool_prop);
		            String gbkstr = gbktypestr;
		            // productIds[productIndex] selects the product code; any exception in this
		            // branch, including a null payService or userInfo, is printed and the purchase
		            // is dropped.
		            payService.a(this,
		                    productIds[productIndex], gbkstr,
		                    payCallback);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
				
				
				break;
			case 1:
				// Order body in query form with a trailing ampersand, e.g.
				// "userId=42&channelCode=<site>&dMoney=50&" for 5 yuan.
				String body = "userId=" + userInfo.getUserId()
						+ "&channelCode="
						+ AppConfig.currentSite + "&dMoney="
						+ selectedAmount * 10 + "&";
				Map<String, String> params = new HashMap<String, String>();
				params.put("subject", "多币充值");
				params.put("body", body);
				// AlipayTask runs off the main thread and reports through payHandler.
				AlipayTask task = new AlipayTask(payHandler, params);
				new Thread(task).start();
				break;

			case 2:
				Intent intent = new Intent();
				intent.setClass(this, V2User19PayActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("userInfo", userInfo);
				// The card screen receives the yuan amount, not the coin count.
				intent.putExtra("money", selectedAmount);
				startActivity(intent);
				break;

			default:
				break;
			}
			
			
			break;
		default:
			break;
		}
	}

	
	/**
	 * Display names in type-code order, used for both the type label and the type dialog.
	 */
	public static String[] payTypeNames = { "短信充值", "支付宝充值", "手机充值卡", "信用卡快捷充值" };
	/**
	 * Both handlers are created with the activity instance before onCreate runs, so payHandler
	 * exists when the Alipay branch starts its task.
	 */
	private Handler payHandler = new PayOrderHandler(V2UserPayMoneyActivity.this);
	Handler orderHandler = new AlipayResultHandler(V2UserPayMoneyActivity.this);
}
