package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.c.SubjectItem;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.task.book.BookDetailTask;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.BindController;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one monthly package: shows its info and a pageable book list, and routes the
 * pay button by carrier and current network.
 */
public class ByDetailActivity extends BaseActivity implements android.view.View.OnClickListener,ActionListener{
	
	TextView nameView,priceView,introView,titleView;
	private Button backButton;
	ArrayList dataList,loadedList;
	ImageView coverView;
	private String bookId;
	private TextView instructionView,goView;
	
	private RelativeLayout barLayout;
	private TextView barTitleView;
	
	ListView listViewOne,listViewTwo;
	View xinshuList;
	private int pageSize = 20;
	/**
	 * Loader threads report back through this handler; the lists below are filled by those threads
	 * and read when paging.
	 */
	private Handler handler = new ByDetailHandler(this);
	LoadingDialog progressHelper;
	ToastDialog uiHelper;
	LoadingView loadingView;
	private TextView loadMoreView;
	SubjectItem bookInfo;
	ImageLoader imageLoader;
	/**
	 * Read from the "mode" extra, defaulting to 1, and passed on unchanged to the pay screen.
	 */
	int mode;
	BindController networkInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoyue_in);
		
		networkInfo = new BindController(this);
		bookInfo = new SubjectItem();
		uiHelper = new ToastDialog(this);
		progressHelper = new LoadingDialog(this);
		dataList = new ArrayList();
		loadedList = new ArrayList();
		imageLoader = new ImageLoader();
		backButton = (Button)findViewById(R.id.by_back);
		backButton.setOnClickListener(this);
		Intent intent = getIntent();
		bookId = intent.getStringExtra("id");
		mode = intent.getIntExtra("mode", 1);
		nameView = (TextView)findViewById(R.id.by_name);
		barLayout = (RelativeLayout) findViewById(R.id.bar_baoyue_two);
		listViewOne = (ListView)findViewById(R.id.listView_baoyue_one);
		listViewTwo = (ListView)findViewById(R.id.listView_baoyue_two);
		xinshuList = (View)findViewById(R.id.by_xinshu_list);
		barTitleView = (TextView) findViewById(R.id.bar_txt_baoyue_one);
		
		// Footer row under the second list; tapping its text requests the next page.
		View more = LayoutInflater.from(this).inflate(R.layout.listview_bom, null);
		more.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		loadMoreView = (TextView)more.findViewById(R.id.list_bom_more);
		loadMoreView.setOnClickListener(this);
		listViewTwo.addFooterView(more);
		
		
		loadingView = (LoadingView)this.findViewById(R.id.loadingview);
		loadingView.setOnRetryListener(this);
		
		titleView = (TextView)findViewById(R.id.by_title);
		priceView = (TextView)findViewById(R.id.by_price);
		introView = (TextView)findViewById(R.id.by_jianjie);
		instructionView = (TextView)findViewById(R.id.by_shuoming);
		goView = (TextView)findViewById(R.id.by_go);
		instructionView.setOnClickListener(this);
		goView.setOnClickListener(this);
		coverView = (ImageView)findViewById(R.id.by_icon);
		
		// For AppConfig.networkType 2 the second list and its bar are hidden.
		if(AppConfig.networkType == 2){
			listViewTwo.setVisibility(View.GONE);
			barLayout.setVisibility(View.GONE);
			barTitleView.setText("包月图书列表");
		}
		
		// First page is requested at once; onAction repeats this same request when the loading
		// view asks for a retry.
		loadingView.showLoading(null);
		Thread th = new Thread(new BookDetailTask(bookInfo,bookId, handler, dataList, loadedList, 0, 1, pageSize,this));
		th.start();
	}
	
	/** Sets the list view's height so that all of its rows are shown. */
	static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh row view is built for every position, so cost grows with the adapter's
			// count.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		listView.getLayoutParams().height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight + 1;
	}
	
	/** Fills the header views with the loaded package details and loads its cover. */
	static void showBookInfo(ByDetailActivity activity) {
		activity.nameView.setText(activity.bookInfo.getName());
		activity.titleView.setText(activity.bookInfo.getName());
		activity.priceView.setText("价格: " + activity.bookInfo.getPrice() + "元");
		activity.introView.setText("　　介绍: " + activity.bookInfo.getIntro());
		ImageView cover = activity.coverView;
		String iconUrl = activity.bookInfo.getIconUrl();
		activity.imageLoader.loadImage(iconUrl, cover, activity, new CoverImageCallback(activity, cover), 80);
	}
	
	@Override
	public final void onAction() {
		loadingView.showLoading(null);
		Thread th = new Thread(new BookDetailTask(bookInfo,bookId, handler, dataList, loadedList, 0, 1, pageSize,this));;
		th.start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.by_back:
				finish();
				break;
			case R.id.by_shuoming:
				Intent instrIntent = new Intent();
				instrIntent.putExtra("con", bookInfo.getInstructions());
				instrIntent.setClass(this, BySmActivity.class);
				startActivity(instrIntent);
				break;
			case R.id.by_go:
				String url = bookInfo.getPayUrl();
				int mode = this.mode; 
				String bookid = this.bookId;
				String name = bookInfo.getName(); 
				String price = bookInfo.getPrice();
				String pricestr = bookInfo.getPrice()+"元";
				
				// APN names are checked below only when the phone is on WIFI with mobile data on.
				List list = networkInfo.getApnList();
				String networkType = networkInfo.getNetworkType();
				// With no detectable network the tap does nothing: no dialog, no toast.
				if(networkType == null || networkType.equals("")){
					return ;
				}
				// networkType 1 goes straight to payment without any dialog.
				if(AppConfig.networkType == 1){
					startPay(url, mode, bookid, name, price, pricestr);
				}else if(AppConfig.networkType == 2){
					
					// Reads the system "mobile_data" setting; 0 is used when it is absent, which
					// counts as mobile data off.
					int flag = Settings.Secure.getInt(getContentResolver(),"mobile_data", 0);
					
						// Any network type not matched by a branch below leaves the tap without
						// effect.
						if(networkType.equals("3gwap") || networkType.equals("uniwap")){
							startPay(url, mode, bookid, name, price, pricestr);
						}else if(networkType.equals("3gnet") || networkType.equals("uninet")){
							showNetDialog(2, url, mode, bookid, name, price, pricestr);
						}else if(flag == 0 && networkType.equals("WIFI") ){
							showNetDialog(3, url, mode, bookid, name, price, pricestr);
						}else if(flag == 1 && networkType.equals("WIFI") ){
							if(list.contains("3gwap") || list.contains("uniwap")){
								showNetDialog(4, url, mode, bookid, name, price, pricestr);
							}else if(list.contains("3gnet")|| list.contains("uninet")){
								showNetDialog(5, url, mode, bookid, name, price, pricestr);
							}else {
								showNetDialog(4, url, mode, bookid, name, price, pricestr);
							}
						}
						
				}else if(AppConfig.networkType == 3){
					// Same routing as for type 2, with ctwap and ctnet in place of the
					// 3gwap/uniwap and 3gnet/uninet names.
					int flag = Settings.Secure.getInt(getContentResolver(),
							"mobile_data", 0);
					
					if(networkType.equals("ctwap") ){
						//不提示，直接走cmwap的流程。
						startPay(url, mode, bookid, name, price, pricestr);
					}else if(networkType.equals("ctnet") ){
						showNetDialog(2, url, mode, bookid, name, price, pricestr);
					}else if(flag == 0 && networkType.equals("WIFI")){
						showNetDialog(3, url, mode, bookid, name, price, pricestr);
					}else if(flag == 1 && networkType.equals("WIFI") && list.contains("ctwap")){
						showNetDialog(4, url, mode, bookid, name, price, pricestr);
					}else if(flag == 1 && networkType.equals("WIFI") && list.contains("ctnet")){
						showNetDialog(5, url, mode, bookid, name, price, pricestr);
					}else if(flag == 1 && networkType.equals("WIFI")){
						showNetDialog(4, url, mode, bookid, name, price, pricestr);
					}
					
				}
				
				break;
			case R.id.list_bom_more:
				if(v == loadMoreView){
					// A full last page means more may exist. Example with pageSize 20: 40 loaded
					// asks for page 3, while 45 loaded shows the "no more data" toast.
					int currRestultCount = loadedList.size();
					if(currRestultCount > 0){
						if ((currRestultCount % pageSize) == 0) {
							int currPageNum = (currRestultCount / pageSize) + 1;
							progressHelper.show();
							
							Thread th = new Thread(new BookDetailTask(bookInfo,bookId, handler, dataList, loadedList, 2, currPageNum, pageSize,this));;
							th.start();
						}else{
							uiHelper.showToast("已经没有更多的数据了！");
						}
					}else{
						// Nothing loaded yet, so the first page is requested again.
						progressHelper.show();
						
						Thread th = new Thread(new BookDetailTask(bookInfo,bookId, handler, dataList, loadedList, 2, 1, pageSize,this));;
						th.start();
					}
					
				}
			// Falls through from the footer case, which only breaks.
			default:
				break;	
		}
	}
	/**
	 * Shows the payment confirmation dialog; flag selects the network hint
	 * shown in the second dialog.
	 */
	private void showNetDialog(int flag,final String url, final int mode, final String bookid, final String name, final String price, final String pricestr) {
		final Dialog netDialog2 = new Dialog(this,R.style.dialog);
		final Dialog netDialog1 = new Dialog(this,R.style.dialog);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.dialog_net_one, null);
		View layout2 = inflater.inflate(R.layout.dialog_net_two, null);
		
		TextView bn = (TextView)layout2.findViewById(R.id.dialog_net_two_bookname);
		bn.setText(name);
		TextView un = (TextView)layout2.findViewById(R.id.dialog_net_two_username);
		
		new SettingsStore(this);
		// Without stored "userinfo" the dialog shows "未知" as the user name.
		String data = SettingsStore.getString("userinfo", "");
		
		String username = "未知";
		if(data != null && !data.equals("") ){
			username = UserSyncTask.parseUser(data).getUserName();
		}
		
		un.setText(username);
		
		TextView bpt = (TextView)layout2.findViewById(R.id.dialog_net_two_bookprice);
		bpt.setText(pricestr);
		TextView ctt = (TextView)layout2.findViewById(R.id.dialog_net_two_centertis);
		ctt.setText("包月后可免费看大量图书.");
		TextView btp = (TextView)layout2.findViewById(R.id.dialog_net_two_bookprice_two);
		btp.setText("本次支付"+price+"元");
		
		TextView l2one = (TextView)layout2.findViewById(R.id.dialog_net_two_tis_one);
		TextView l2two = (TextView)layout2.findViewById(R.id.dialog_net_two_tis_two);
		
		
		TextView oneOne = (TextView)layout.findViewById(R.id.dialog_net_one_one);
		TextView oneWifi = (TextView)layout.findViewById(R.id.dialog_net_one_wifi);
		
		if(AppConfig.networkType == 2){
			//wap , 联通
			l2one.setText(getString(R.string.dialog_net_two_tis_3g));
			l2two.setText(getString(R.string.dialog_net_two_two_tis_3g));
			oneOne.setText(getString(R.string.dialog_net_one_tis_one_3g));
			
		}else if(AppConfig.networkType == 3){
			//电信
			l2one.setText(getString(R.string.dialog_net_two_tis_ct));
			l2two.setText(getString(R.string.dialog_net_two_two_tis_ct));
			oneOne.setText(getString(R.string.dialog_net_one_tis_one_ct));
			
		}
		
		Button backButton2 = (Button)layout2.findViewById(R.id.dialog_net_two_close);
		backButton2.setOnClickListener(new DialogDismissClickListener(this, netDialog2));
		
		Button backButton1 = (Button)layout.findViewById(R.id.dialog_tip_close);
		backButton1.setOnClickListener(new DialogDismissListener2(this, netDialog1));
		
		TextView goButton1 = (TextView)layout.findViewById(R.id.dialog_net_one_go);
		Button yanshiButton = (Button)layout.findViewById(R.id.dialog_net_one_yanshi);
		Button goButton2 = (Button)layout2.findViewById(R.id.dialog_net_two_go);
		
		// Flag 4 rewrites the first dialog for the "turn off wifi" case and hides the yanshi
		// button.
		if(flag == 4){
			if(AppConfig.networkType == 1){
				//移动
				oneOne.setText("“话费支付”需使用“移动网络cmwap”模式才能支付，请关闭wifi。");
				oneWifi.setText("\u3000  您当前已是”移动网络cmwap”模式，点击“一键关闭wifi”待网络切换完毕后重新点击该目录章节即可直接进入支付页面。");
				
			}else if(AppConfig.networkType == 2){
				//wap 联通
				oneOne.setText("“话费支付”需使用“移动网络3gwap或者uniwap”模式才能支付，请关闭wifi。");
				oneWifi.setText("\u3000  您当前已是”移动网络3gwap或者uniwap”模式，点击“一键关闭wifi”待网络切换完毕后重新点击该目录章节即可直接进入支付页面。");
			
			}else if(AppConfig.networkType == 3){
				//电信
				oneOne.setText("“话费支付”需使用“移动网络ctwap”模式才能支付，请关闭wifi。");
				oneWifi.setText("\u3000  您当前已是”移动网络ctwap”模式，点击“一键关闭wifi”待网络切换完毕后重新点击该目录章节即可直接进入支付页面。");
			
			}
			
			goButton1.setText("一键关闭wifi");
			yanshiButton.setVisibility(View.GONE);
		}
		
		DialogActionListener listl = new DialogActionListener(this, netDialog2, flag, url, mode, bookid, name, price, pricestr,netDialog1);
		goButton2.setOnClickListener(listl);
		DetailDialogClickListener l = new DetailDialogClickListener(this,netDialog1,flag);
		goButton1.setOnClickListener(l);
		
		DetailImageDialogListener l2 = new DetailImageDialogListener(this); 
		yanshiButton.setOnClickListener(l2);
		
		netDialog1.setContentView(layout);
		netDialog1.getWindow().setGravity(Gravity.CENTER);

		netDialog2.setContentView(layout2);
		netDialog2.getWindow().setGravity(Gravity.CENTER);
		netDialog2.show();
		
		return ;
	}

	
	/**
	 * Every value travels as an Intent extra; ByPayActivity reads "url" and "bookid".
	 */
	final void startPay(String url,int mode,final String bookid,String name,String price,String pricestr){
		Intent intent = new Intent();
		intent.setClass(this, ByPayActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("mode", mode);
		intent.putExtra("bookid", bookid);
		intent.putExtra("name", name);
		intent.putExtra("price", price);
		intent.putExtra("pricestr", pricestr);
		startActivity(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
