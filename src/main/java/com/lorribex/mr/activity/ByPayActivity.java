package com.lorribex.mr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.task.book.PayStatisticsTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.KeyboardUtil;
import com.teltetra.util.SmsSender;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

/**
 * Payment page: loads the pay URL in a WebView, and offers SMS-based login by phone number.
 */
public class ByPayActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;

    Context context = this;
    String url = null;
    WebView webView;
    ToastDialog uiHelper;
    private SmsResultReceiver smsSentReceiver, smsDeliveredReceiver;
    LinearLayout loginPanel;
    private EditText phoneInput;
    private Button loginGoButton;
    String cookie = null;
    LoadingView loadingView;
    Handler handler = new PayLoginHandler(this);
    String bookId;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.by_pay);
        uiHelper = new ToastDialog(context);
        this.backButton = ((Button) findViewById(R.id.by_pay_back));
        this.backButton.setOnClickListener(this);
        this.webView = ((WebView) findViewById(R.id.webView_by_pay));
        loadingView = (LoadingView) findViewById(R.id.pay_lv);
        loginPanel = (LinearLayout) this.findViewById(R.id.pay_login);
        phoneInput = (EditText) findViewById(R.id.pay_login_phonenum);
        loginGoButton = (Button) findViewById(R.id.pay_login_go);
        loginGoButton.setOnClickListener(this);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        Intent localIntent = getIntent();
        url = localIntent.getStringExtra("url");
        bookId = localIntent.getStringExtra("bookid");
        this.webView.setWebViewClient(new PayWebViewClient2(this));
        loadingView.showLoading(null);
        // The cookie is fetched off the UI thread; the loading view stays up until that work
        // reports back.
        new Thread(new PayCookieRunnable(this)).start();

        // Uploads user info for this book in parallel with the cookie fetch.
        new Thread(new PayStatisticsTask(context, bookId, 0)).start();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_login_go:
                String phoneNum = phoneInput.getText().toString();
                // getText().toString() is never null, so only the empty check can trigger here.
                if (phoneNum == null || phoneNum.equals("")) {
                    uiHelper.showToast("电话号码不能为空!");
                } else if (phoneNum.length() != 11) {
                    uiHelper.showToast("请输入11位本机电话号码!");
                } else {
                    // The device id is sent as the message body together with the "getcookie" tag.
                    SmsSender.getInstance(context).send(
                            "106500000",
                            DeviceInfo.getDeviceId(context),
                            "getcookie");
                    KeyboardUtil.hideSoftInput(this, loginGoButton);
                    // The number is stored only after the SMS request has been issued.
                    SettingsStore.init(context);
                    SettingsStore.putString(
                            "login_phonenum", phoneNum);


                    loginPanel.setVisibility(View.GONE);
                }

                break;
            case R.id.by_pay_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onResume.
        this.unregisterReceiver(smsSentReceiver);
        this.unregisterReceiver(smsDeliveredReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // New receivers are created on every resume, replacing the fields that onDestroy
        // unregisters.
        smsSentReceiver = new SmsResultReceiver(this);
        smsDeliveredReceiver = new SmsResultReceiver(this);
        // 注册发送短信广播
        IntentFilter sentFilter = new IntentFilter("SMS_SEND_ACTIOIN");
        registerReceiver(smsSentReceiver, sentFilter);
        // 注册发送短信成功后广播
        IntentFilter deliverFilter = new IntentFilter("SMS_DELIVERED_ACTION");
        registerReceiver(smsDeliveredReceiver, deliverFilter);

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
