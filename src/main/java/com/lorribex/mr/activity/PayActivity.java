/*
 * Purchase screen for a book or chapter. It reads the order details from the intent, loads the
 * order page in a JavaScript-enabled WebView through PayWebViewClient while PayPageTask runs on a
 * new thread, and handles a phone-number login with a verification code. fetchPayPage parses an
 * order page with Jsoup, posts the chosen link with the stored cookie, and reports 1 or -1 to
 * PayMessageHandler. SMS send and delivery receivers are registered in onResume and unregistered
 * in onDestroy. onCreate clears the saved login number when its prefix group differs from
 * AppConfig.loginState.
 */
package com.lorribex.mr.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.umeng.analytics.MobclickAgent;
import com.teltetra.util.PageFetcher;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;

import org.jsoup.Jsoup;

@SuppressWarnings("deprecation")
@SuppressLint("SetJavaScriptEnabled")
public class PayActivity extends BaseActivity {

	Context context = this;
	/**
	 * 订购地址，链接地址
	 */
	String url;
	
	int mode;
	/**订购图书id*/
	String bookId;
	ToastDialog toaster;
	Dialog dialog;
	
	String priceStr;
	/**订购章节、卷id*/
	String chapId;
	/**订购章节、卷名字*/
	String chapName;
	/**订购章节、卷排序*/
	int chapNum;
	/**图书完结状态*/
	String bookState;
	/**图书作者*/
	String bookAuthor;
	/**图书图片地址*/
	String bookImgUrl;
	/**阅读器打开模式*/
	int readMode;
	/**订购图书名称*/
	String name;
	/**订购图书的价格*/
	String price;
	
	
	/**判断按本 按章*/
	int priceType = 2;

	private Button backButton;
	
	LoadingView loadingView;
	WebView webView;

	CheckBox smsCheck;
	
	//登录部分
	ScrollView messageScroll;
	LinearLayout loginLayout;
	EditText phoneEdit , codeEdit;
	Button loginButton , regetButton;
	private Button payButton;
	TextView messageView;
	
	/**
	 * Sent with the POST in fetchPayPage.
	 */
	String cookie = null;
	String lastResult = null;
	
	static void showDialogAndStart(PayActivity activity) {
		// The tip dialog is shown on the calling thread before DialogTask starts.
		activity.dialog.show();
		new Thread(new DialogTask(activity)).start();
	}
	
	final void loginWithPhone(String phonenum){
		// The login request runs on its own thread, not the caller's.
		new Thread(new PhoneLoginTask(this , phonenum)).start();
	}
	
	/**显示登录布局，联通卡时自动填入手机号码*/
	static void showLogin(PayActivity activity) {
		activity.loginLayout.setVisibility(View.VISIBLE);
		// Auto-fill happens only when loginState is 2. The SIM number, with "+86" stripped, is
		// preferred over the saved login_phonenum. With a number, login starts and the code field
		// appears; without one, the login button is hidden.
		if (AppConfig.loginState == 2) {
			String simPhone = DeviceInfo.getPhoneNumber(activity.context);
			String phonenum;
			if (simPhone != null && !simPhone.equals("")) {
				phonenum = simPhone.replace("+86", "");
			} else {
				SettingsStore.init(activity.context);
				phonenum = SettingsStore.getString("login_phonenum", "");
			}
			activity.regetButton.setVisibility(View.VISIBLE);
			if (phonenum != null && !phonenum.equals("")) {
				activity.loginWithPhone(phonenum);
				activity.phoneEdit.setText(phonenum);
				activity.codeEdit.setVisibility(View.VISIBLE);
			} else {
				activity.loginButton.setVisibility(View.GONE);
			}
		}
	}
	
	
	Handler handler = new PayMessageHandler(this);
	
	
	// SMS返回
	private SmsReceiver sentReceiver;
	private SmsReceiver deliveredReceiver;

	protected final void fetchPayPage(String urlResult) {
		// Stays -1 unless the fetched page is stored successfully.
		int flag = -1;
		String urlFetch;
		// Pages with this text take the action of the form with class c_order_f; other pages take
		// the href of the first link in the body.
		if(urlResult.contains("免费开通短信更新提醒")){
			String urlStr = Jsoup.parse(urlResult , "utf-8").select("form[class=c_order_f]").attr("action");
			urlFetch = "http://wap.cmread.com" + urlStr;
		}else{
			String urlStr = Jsoup.parse(urlResult , "utf-8").select("body").select("a").get(0).attr("href");
			urlFetch = "http://wap.cmread.com" + urlStr;
		}
		// A blocking HTTP POST, so this method must run off the main thread.
		String pay = HttpUtil.httpPostWithCookie(urlFetch, 8000, cookie);
		// Null, empty and "NO" responses all count as failure.
		if (pay != null && !pay.equals("") && !pay.equals("NO")) {
			int reCode = PageFetcher.fetchChapter(pay , bookId ,chapId , context);
			// fetchChapter returning 1 is treated as success.
			if (reCode == 1) {
				flag = 1;
			}
		}
		handler.sendEmptyMessage(flag);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		
		toaster = new ToastDialog(context);
		dialog = toaster.createTipDialog();
		
		loadingView = (LoadingView) findViewById(R.id.pay_lv);
		webView = (WebView) findViewById(R.id.webView_pay);
		smsCheck = (CheckBox) findViewById(R.id.pay_sms_check);
		payButton = (Button) findViewById(R.id.pay_paygo);
		regetButton = (Button) findViewById(R.id.pay_login_reget);
		regetButton.setOnClickListener(new com.lorribex.mr.activity.LoginRegetClick(this));
		payButton.setOnClickListener(new com.lorribex.mr.activity.PayGoClick(this));
		messageScroll = (ScrollView) findViewById(R.id.pay_paymsg);
		messageView = (TextView) findViewById(R.id.paysmg_con);
		
		// The auto-pay box appears only when loginState is 1 and starts from the saved cm_auto_pay
		// value.
		if (AppConfig.loginState == 1){
			SettingsStore.init(context);
			smsCheck.setChecked(SettingsStore.getBoolean("cm_auto_pay"));
			smsCheck.setOnCheckedChangeListener(new com.lorribex.mr.activity.SmsCheckChange(this));
		}else{
			smsCheck.setVisibility(View.GONE);
		}
		backButton = (Button) findViewById(R.id.pay_back);
		loginLayout = (LinearLayout) findViewById(R.id.pay_login);
		phoneEdit = (EditText) findViewById(R.id.pay_login_phonenum);
		codeEdit = (EditText) findViewById(R.id.pay_login_yanz);
		loginButton = (Button) findViewById(R.id.pay_login_go);
		loginButton.setOnClickListener(new com.lorribex.mr.activity.LoginGoClick(this));
		
		backButton.setOnClickListener(new BackClick(this));
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		Intent intent = getIntent();
		this.url = intent.getStringExtra("url");
		this.mode = intent.getIntExtra("mode", 1);
		this.bookId = intent.getStringExtra("bookid");
		this.priceStr = intent.getStringExtra("pricestr");
		this.chapId = intent.getStringExtra("chapid");
		this.chapName = intent.getStringExtra("chapname");
		this.chapNum = intent.getIntExtra("chapnum", 1);
		this.bookState = intent.getStringExtra("bookstate");
		this.bookAuthor = intent.getStringExtra("bookauthor");
		this.bookImgUrl = intent.getStringExtra("bookimgurl");
		this.readMode = intent.getIntExtra("read_mode", 0);
		this.name = intent.getStringExtra("name");
		this.price = intent.getStringExtra("price");
		
		if(priceStr.contains("本")){
			priceType = 1;
		}else if(priceStr.contains("章")){
			priceType = 2;
		}

		webView.setWebViewClient(new PayWebViewClient(this));
		loadingView.showLoading(null);
		// The order page is loaded in the background while the loading view is shown.
		new Thread(new PayPageTask(this)).start();
		
		
		
		//检测上次登录手机号码和电信商与电信商是否相同
		SettingsStore.init(context);
		String phonenum = SettingsStore.getString("login_phonenum", "");
		System.out.println(phonenum);
		int serialCard = AppConfig.loginState;
		int tempCard = 0;
		// After stripping "+86", an 11-digit number is sorted by its first three digits into one
		// of three prefix lists (1, 2 or 3); anything else leaves tempCard at 0.
		if (phonenum != null) {
			if (phonenum.contains("+86")) {
				phonenum = phonenum.replace("+86", "");
			}
			if (phonenum.trim().length() == 11) {
				// 中国移动号段
				if (phonenum.trim().substring(0, 3).equals("134")
						|| phonenum.trim().substring(0, 3).equals("135")
						|| phonenum.trim().substring(0, 3).equals("136")
						|| phonenum.trim().substring(0, 3).equals("137")
						|| phonenum.trim().substring(0, 3).equals("138")
						|| phonenum.trim().substring(0, 3).equals("139")
						|| phonenum.trim().substring(0, 3).equals("182")
						|| phonenum.trim().substring(0, 3).equals("150")
						|| phonenum.trim().substring(0, 3).equals("151")
						|| phonenum.trim().substring(0, 3).equals("152")
						|| phonenum.trim().substring(0, 3).equals("157")
						|| phonenum.trim().substring(0, 3).equals("158")
						|| phonenum.trim().substring(0, 3).equals("159")
						|| phonenum.trim().substring(0, 3).equals("187")
						|| phonenum.trim().substring(0, 3).equals("188")) {
					tempCard = 1;
				} else if (phonenum.trim().substring(0, 3).equals("130")
						|| phonenum.trim().substring(0, 3).equals("131")
						|| phonenum.trim().substring(0, 3).equals("132")
						|| phonenum.trim().substring(0, 3).equals("156")
						|| phonenum.trim().substring(0, 3).equals("185")
						|| phonenum.trim().substring(0, 3).equals("186")) {
					tempCard = 2;
				} else if (phonenum.trim().substring(0, 3).equals("133")
						|| phonenum.trim().substring(0, 3).equals("153")
						|| phonenum.trim().substring(0, 3).equals("180")
						|| phonenum.trim().substring(0, 3).equals("189")) {
					tempCard = 3;
				}
			}
		}
		// A mismatch clears the saved number. For example "13812345678" maps to 1, so with
		// loginState 2 it is wiped and showLogin will not reuse it. An empty saved number maps to
		// 0 and is cleared again whenever loginState is nonzero.
		if (serialCard != tempCard) {
			SettingsStore.init(context);
			SettingsStore.putString("login_phonenum", "");
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Removes the receivers registered in onResume.
		unregisterReceiver(sentReceiver);
		unregisterReceiver(deliveredReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		// 为发送和接收分别注册广播接收器，通过Action进行识别
		sentReceiver = new SmsReceiver(this);
		deliveredReceiver = new SmsReceiver(this);
		registerReceiver(sentReceiver, new IntentFilter("SMS_SEND_ACTIOIN"));
		registerReceiver(deliveredReceiver, new IntentFilter(
				"SMS_DELIVERED_ACTION"));
		super.onResume();
		
		com.umeng.a.a_2.b(this);
	}

}
