package com.lorribex.mr.activity.by;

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

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.BaseActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.Album;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.task.book.BookDetailTask;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.BindController;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月详情
 */
public class ByDetailActivity extends BaseActivity implements View.OnClickListener, ActionListener {
	
	/**
	 * bookId comes from the "id" extra and is passed to every BookDetailTask request.
	 */
	private String			bookId;
	Album					bookInfo;
	int						mode;
	ImageLoader				imageLoader;
	BindController			networkState;
	
	/**
	 * itemList backs listView and pageList backs moreListView. Both are handed to BookDetailTask
	 * and read by DetailHandler when a result message arrives.
	 */
	ArrayList				itemList;
	ArrayList				pageList;
	
	private Button	backButton;
	private TextView	smButton;
	TextView			payButton;
	ListView			listView;
	ListView			moreListView;
	
	private TextView listTitle;
	private RelativeLayout moreContainer;
	
	/**
	 * Load more treats a pageList size that is not a multiple of this as the last page.
	 */
	private static final int PAGE_SIZE = 20;
	
	/**
	 * This handler is created on the main thread, so DetailHandler touches views there even though
	 * BookDetailTask runs on its own thread.
	 */
	private Handler dataHandler = new DetailHandler(this);
	
	/**
	 * PhoneBinder.bind reports its result here, started from BindResultListener.
	 */
	Handler bindHandler = new BindHandler(this);
	
	View emptyView;
	
	ImageView coverView;
	TextView titleView;
	TextView nameView;
	
	TextView priceView;
	
	TextView introView;
	
	ToastDialog toast;
	
	LoadingDialog loadingDialog;
	
	LoadingView loadingView;
	
	private TextView loadMoreView;
	
	/**
	 * Builds the pay confirmation dialog and a second tip dialog. Only the first is shown here.
	 * The second is handed to ConfirmDialogClickListener along with the pay arguments. onClick
	 * passes action 2 to 5, and only 4 changes the tip dialog.
	 */
	private void showPayDialog(
			int action, 
			String url, 
			int mode, 
			String bookid,
			String name,
			String price, 
			final String priceStr) {
		final Dialog dialog = new Dialog(this, R.style.dailog);
		final Dialog dialog2 = new Dialog(this, R.style.dailog);
		LayoutInflater factory = LayoutInflater.from(this);
		
		View view2 = factory.inflate(R.layout.by_alert5_dialog_view1, null);
		View view = factory.inflate(R.layout.by_alert5_dialog_view, null);
		
		((TextView) view.findViewById(R.id.by_alert5_id_dialog_view_name)).setText(name); 
		// Constructed only for its side effect before the static get. The instance is not kept.
		new SettingsStore(this);
		// An absent or empty user record shows 未知 instead of being parsed.
		String userInfo = SettingsStore.get("userinfo", "");
		((TextView) view.findViewById(R.id.by_alert5_id_dialog_view_phone)).setText(
				userInfo != null && !userInfo.equals("") 
							? UserSyncTask.parseUser(userInfo).getEmail() : "未知");
		((TextView) view.findViewById(R.id.by_alert5_id_dialog_view_kind)).setText(priceStr);
		((TextView) view.findViewById(R.id.by_alert5_id_dialog_view_text)).setText("包月后可免费看大量图书."); 
		((TextView) view.findViewById(R.id.by_alert5_id_dialog_view_text_charge)).setText("本次支付" + price + "元");
		
		TextView option1 = (TextView) view.findViewById(R.id.by_alert5_id_dialog_view_dlgPrompt1);
		TextView option2 = (TextView) view.findViewById(R.id.by_alert5_id_dialog_view_dlgPrompt2);
		
		TextView tv1 = (TextView) view2.findViewById(R.id.by_alert5_id_dialog_view1_title);
		TextView tv2 = (TextView) view2.findViewById(R.id.by_alert5_id_dialog_view1_tv);
		
		// For loginState 2 or 3 the prompt texts are replaced. Any other value keeps the layout's
		// texts.
		if (AppConfig.loginState == 2) {
			option1.setText(getString(R.string.alert_5_dialog_view_text_1_cmwap));
			option2.setText(getString(R.string.alert_5_dialog_view_text_2_cmwap));
			tv1.setText(getString(R.string.alert_5_dialog_view1_title_cmwap));
		}
		else if (AppConfig.loginState == 3) {
			option1.setText(getString(R.string.alert_5_dialog_view_text_1_ctwap));
			option2.setText(getString(R.string.alert_5_dialog_view_text_2_ctwap));
			tv1.setText(getString(R.string.alert_5_dialog_view1_title_ctwap));
		}
		
		Button cancelButton = (Button) view.findViewById(R.id.by_alert5_id_dialog_view_dialog_cancel);
		Button cancelButton2 = (Button) view2.findViewById(R.id.by_alert5_id_dialog_view1_back); 
		TextView closeWifi = (TextView) view2.findViewById(R.id.by_alert5_id_dialog_view1_free_flow);
		Button imagePay = (Button) view2.findViewById(R.id.by_alert5_id_dialog_view1_image_pay);
		Button yesButton = (Button) view.findViewById(R.id.by_alert5_id_dialog_view_dialog_pay_button);
		
		// For action 4 the tip title and body follow loginState and the image pay button is
		// hidden. Other actions keep the layout's tip texts.
		if (action == 4) {
			if (AppConfig.loginState == 1) {
				tv1.setText("\u201c\u8bdd\u8d39\u652f\u4ed8\u201d\u9700\u4f7f\u7528\u201c\u79fb\u52a8\u7f51\u7edccmwap\u201d\u6a21\u5f0f\u624d\u80fd\u652f\u4ed8\uff0c\u8bf7\u5173\u95edwifi\u3002");
				tv2.setText("\u3000  \u60a8\u5f53\u524d\u5df2\u662f\u201d\u79fb\u52a8\u7f51\u7edccmwap\u201d\u6a21\u5f0f\uff0c\u70b9\u51fb\u201c\u4e00\u952e\u5173\u95edwifi\u201d\u5f85\u7f51\u7edc\u5207\u6362\u5b8c\u6bd5\u540e\u91cd\u65b0\u70b9\u51fb\u8be5\u76ee\u5f55\u7ae0\u8282\u5373\u53ef\u76f4\u63a5\u8fdb\u5165\u652f\u4ed8\u9875\u9762\u3002");
			}
			else if (AppConfig.loginState == 2) {
				((TextView) view2.findViewById(R.id.by_alert5_id_dialog_view1_title)).setText("\u201c\u8bdd\u8d39\u652f\u4ed8\u201d\u9700\u4f7f\u7528\u201c\u79fb\u52a8\u7f51\u7edc3gwap\u6216\u8005uniwap\u201d\u6a21\u5f0f\u624d\u80fd\u652f\u4ed8\uff0c\u8bf7\u5173\u95edwifi\u3002");
				tv2.setText("\u3000  \u60a8\u5f53\u524d\u5df2\u662f\u201d\u79fb\u52a8\u7f51\u7edc3gwap\u6216\u8005uniwap\u201d\u6a21\u5f0f\uff0c\u70b9\u51fb\u201c\u4e00\u952e\u5173\u95edwifi\u201d\u5f85\u7f51\u7edc\u5207\u6362\u5b8c\u6bd5\u540e\u91cd\u65b0\u70b9\u51fb\u8be5\u76ee\u5f55\u7ae0\u8282\u5373\u53ef\u76f4\u63a5\u8fdb\u5165\u652f\u4ed8\u9875\u9762\u3002");
			}
			else if (AppConfig.loginState == 3) {
				((TextView) view2.findViewById(R.id.by_alert5_id_dialog_view1_title)).setText("\u201c\u8bdd\u8d39\u652f\u4ed8\u201d\u9700\u4f7f\u7528\u201c\u79fb\u52a8\u7f51\u7edcctwap\u201d\u6a21\u5f0f\u624d\u80fd\u652f\u4ed8\uff0c\u8bf7\u5173\u95edwifi\u3002");
				tv2.setText("\u3000  \u60a8\u5f53\u524d\u5df2\u662f\u201d\u79fb\u52a8\u7f51\u7edcctwap\u201d\u6a21\u5f0f\uff0c\u70b9\u51fb\u201c\u4e00\u952e\u5173\u95edwifi\u201d\u5f85\u7f51\u7edc\u5207\u6362\u5b8c\u6bd5\u540e\u91cd\u65b0\u70b9\u51fb\u8be5\u76ee\u5f55\u7ae0\u8282\u5373\u53ef\u76f4\u63a5\u8fdb\u5165\u652f\u4ed8\u9875\u9762\u3002");
			}
			closeWifi.setText("一键关闭wifi");
			imagePay.setVisibility(View.GONE);
		}
		
		yesButton.setOnClickListener(new ConfirmDialogClickListener(this, dialog, action, url, mode, bookid, name, price, priceStr, dialog2));
		closeWifi.setOnClickListener(new PayOptionClickListener(this, dialog2, action));
		cancelButton.setOnClickListener(new DismissPayDialogListener(this, dialog));
		cancelButton2.setOnClickListener(new DismissTipDialogListener(this, dialog2));
		imagePay.setOnClickListener(new ImageDialogClickListener(this));
		
		// dialog2 is prepared but never shown in this method.
		dialog2.setContentView(view2);
		dialog2.getWindow().setGravity(Gravity.CENTER);
		
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}
	
	/**
	 * 按所有子项的高度设置列表高度
	 */
	static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				// measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
				// height.
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			// Height is the dividers between rows plus the row heights plus 1. For example, 3 rows
			// of 50px with a 2px divider give 2*2 + 150 + 1 = 155.
			listView.getLayoutParams().height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight + 1;
		}
	}
	
	/**
	 * The extra keys must match what ByPayActivity reads, which is only "url" and "bookid".
	 */
	final void startPayActivity(String url, int mode, String bookid, String name, String price, String priceStr) {
		Intent intent = new Intent();
		
		intent.setClass(this, ByPayActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("mode", mode);
		intent.putExtra("bookid", bookid);
		intent.putExtra("name", name);
		intent.putExtra("price", price);
		intent.putExtra("pricestr", priceStr);
		
		startActivity(intent);
	}
	
	@Override
	public final void onAction() {
		loadingView.showLoading(null);
		new Thread(new BookDetailTask(bookInfo, bookId, dataHandler, itemList, pageList, 0, 1, PAGE_SIZE, this)).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.by_id_detail_back_btn:
				ByDetailActivity.this.finish();
				break;
			case R.id.by_id_detail_sm_button:
				Intent intent = new Intent();
				
				intent.putExtra("con", bookInfo.getDescription());
				intent.setClass(this, BySmActivity.class);
				
				startActivity(intent);
				
				break;
			case R.id.m_id_detail_by:
				// Paying needs a bound phone. Without one, a confirm dialog offers to bind it.
				if (EncodingUtils2.isNonEmptyString(UserSyncTask.loadUserInfo(this).getEmail())) {
					String url = bookInfo.getOrderUrl();
					int mode = this.mode;
					String bookid = bookId;
					String name = bookInfo.getName();
					String price = bookInfo.getPrice();
					String priceStr = String.valueOf(bookInfo.getPrice()) + "元";
					
					List networkTypes = networkState.getNetworkTypes();
					String networkType = networkState.getActiveNetworkType();

					// Without a network type the click does nothing and shows nothing.
					if (!EncodingUtils2.isNonEmptyString(networkType)) {
						return;
					}

					// loginState 1 goes straight to payment with no network checks.
					if (AppConfig.loginState == 1) {
						startPayActivity(url, mode, bookid, name, price, priceStr);
					}
					else if (AppConfig.loginState == 2) {
						// A missing mobile_data setting reads as 0, the same as mobile data off.
						int state = Settings.Secure.getInt(getContentResolver(), "mobile_data", 0);

						// On a wap connection payment starts directly. On a net connection dialog
						// action 2 is shown. On WIFI the dialog depends on mobile_data and the APN
						// list.
						if (networkType.equals("3gwap") || networkType.equals("uniwap")) {
							startPayActivity(url, mode, bookid, name, price, priceStr);
						}
						else if (networkType.equals("3gnet") || networkType.equals("uninet")) {
							showPayDialog(2, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 0 && networkType.equals("WIFI")) {
							showPayDialog(3, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 1 && networkType.equals("WIFI") && 
								(networkTypes.contains("3gwap") || networkTypes.contains("uniwap"))) {
							showPayDialog(4, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 1 && networkType.equals("WIFI") && 
								(networkTypes.contains("3gnet") || networkTypes.contains("uninet"))) {
							showPayDialog(5, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 1 && networkType.equals("WIFI")) {
							showPayDialog(4, url, mode, bookid, name, price, priceStr);
						}
					}
					else if (AppConfig.loginState == 3) {
						int state = Settings.Secure.getInt(getContentResolver(), "mobile_data", 0);
						
						if (networkType.equals("ctwap")) {
							startPayActivity(url, mode, bookid, name, price, priceStr);
						}
						else if (networkType.equals("ctnet")) {
							showPayDialog(2, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 0 && networkType.equals("WIFI")) {
							showPayDialog(3, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 1 && networkType.equals("WIFI") && networkTypes.contains("ctwap")) {
							showPayDialog(4, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 1 && networkType.equals("WIFI") && networkTypes.contains("ctnet")) {
							showPayDialog(5, url, mode, bookid, name, price, priceStr);
						}
						else if (state == 1 && networkType.equals("WIFI")) { //关闭wifi逻辑
							showPayDialog(4, url, mode, bookid, name, price, priceStr);
						}
					}
				}
				else {
					DialogFactory.showConfirmDialog(this, null, null, "温馨提示", new BindResultListener(this));
				}
				
				break;
				
			case R.id.by_load_more:
				// loadMoreView is the footer added to moreListView in onCreate.
				if (v == loadMoreView) {
					int count = pageList.size();
					
					if (count > 0) {
						// A full last page means more may exist. For example, 40 loaded asks for
						// page 40/20 + 1 = 3, and 45 loaded shows the no-more toast.
						if (count % PAGE_SIZE == 0) {
							int nextPage = count / PAGE_SIZE + 1;
							
							loadingDialog.show();
							new Thread(new BookDetailTask(bookInfo, bookId, dataHandler, itemList, pageList, 2, nextPage, PAGE_SIZE, this)).start();
						}
						else {
							this.toast.showToast("已经没有更多的数据了！");
						}
					}
					else {
						// Nothing is loaded yet, so page 1 is requested.
						loadingDialog.show();
						new Thread(new BookDetailTask(bookInfo, bookId, dataHandler, itemList, pageList, 2, 1, PAGE_SIZE, this)).start();
					}
				}
				
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.by_id_detail_view);
		
		networkState = new BindController(this);
		
		bookInfo = new Album();
        
        toast = new ToastDialog(this);
        loadingDialog = new LoadingDialog(this);
        
        itemList = new ArrayList();
		pageList = new ArrayList();
		
		imageLoader = new ImageLoader();
		
		backButton = (Button) findViewById(R.id.by_id_detail_back_btn);
		backButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		
		bookId = intent.getStringExtra("id");
		mode = intent.getIntExtra("mode", 1);
		
		titleView = (TextView) findViewById(R.id.by_id_detail_book_list_title);
		
		moreContainer = (RelativeLayout) findViewById(R.id.by_id_detail_more_book_list_view);
		
		this.listView = (ListView) findViewById(R.id.by_id_detail_book_list);
		this.moreListView = (ListView) findViewById(R.id.by_id_detail_find_more_book_list);
		
		emptyView = (View) findViewById(R.id.by_id_detail_no_data);
		listTitle = (TextView) findViewById(R.id.detail_list_title);
		
		View view = LayoutInflater.from(this).inflate(R.layout.load_more, null);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		this.loadMoreView = (TextView) view.findViewById(R.id.by_load_more);
		this.loadMoreView.setOnClickListener(this);
		// The footer must be added before moreListView gets its adapter in DetailHandler.
		this.moreListView.addFooterView(view);
        
        loadingView = (LoadingView) findViewById(R.id.wait);
        loadingView.setOnRetryListener(this);
        
        nameView = (TextView) findViewById(R.id.book_detail_name);
        priceView = (TextView) findViewById(R.id.book_detail_price);
        introView = (TextView) findViewById(R.id.book_detail_intro);
        
        smButton = (TextView) findViewById(R.id.by_id_detail_sm_button);
    	payButton = (TextView) findViewById(R.id.m_id_detail_by);
		
        smButton.setOnClickListener(this);
    	payButton.setOnClickListener(this);
        
        coverView = (ImageView) findViewById(R.id.by_id_detail_cover_image);
		
		// For loginState 2 the extra list and its container are hidden and the main list gets its
		// own title.
		if (AppConfig.loginState == 2) {
			this.moreListView.setVisibility(View.GONE);
			
			this.moreContainer.setVisibility(View.GONE);
			
			this.listTitle.setText("包月图书列表");
		}
		
        // The loading view stays up until DetailHandler hides it, whatever message arrives.
        loadingView.showLoading(null);
        new Thread(new BookDetailTask(bookInfo, bookId, dataHandler, itemList, pageList, 0, 1, PAGE_SIZE, this)).start();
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
