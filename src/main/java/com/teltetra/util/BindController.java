/*
 * Runs one pay attempt for a book or chapter. startPay reads the saved user profile, checks the
 * bound phone and the stored SIM, and then chooses one of three outcomes: the pay dialog, the pay
 * page, or showPaymentOptions. It makes that choice from AppConfig.loginState and the name of the
 * active network. showPaymentOptions builds a pay-confirm dialog and a network-switch dialog,
 * fills their text, and attaches the listener classes of this package. Those listeners reach back
 * through the shared context field. Networks are named "WIFI" for wifi and by their extra info
 * otherwise, and startPay compares that name with "ctwap" and "ctnet".
 */
package com.teltetra.util;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.user.UserSyncTask;
import com.lorribex.view.PayDialogs;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BindController {
	/**
	 * Package-visible so the listener classes can read it directly to start activities, build
	 * dialogs and reach system services.
	 */
	Context context;

	public BindController(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Entry point for one pay attempt. With no bound phone (the profile keeps it under getEmail)
	 * the phone-binding dialog opens instead of paying. loginState 1 and 2 go straight to the pay dialog, 3 chooses a dialog from the
	 * active network, and any other value shows nothing.
	 */
	public final void startPay(String url, int orderType, String bookid,
			String chapid, String bookName, String chapName, String price,
			int chap_amount, int chap_index, String price1, String bookState,
			String author, String imgUrl, int costComputeType) {
		// The wait dialog and handler are only passed to the binding callbacks, but they are built
		// on every call, even when the pay path is taken.
		LoadingDialog v_wait = new LoadingDialog(context);
		ToastDialog toast = new ToastDialog(context);
		UserProfile user = UserSyncTask.loadUserInfo(context);
		BindHandler handler = new BindHandler(this, v_wait, toast);
		if (EncodingUtils2.isNonEmptyString(user.getEmail())) {
			// The token holds the subscriber id saved at binding time; an empty token skips the
			// SIM comparison and goes on to payment.
			String localsiminfo = user.getToken();
			// A stored SIM that differs from the current one needs a new binding
			if (EncodingUtils2.isNonEmptyString(localsiminfo)
					&& !localsiminfo.equals(DeviceInfo.getSubscriberId2(context))) {
				DialogFactory.showConfirmDialog(context, "系统检测您的SIM卡已经改变,请重新绑定新SIM卡！",
						"重新绑定", "温馨提示", new BindCallback(this, v_wait, handler));
			} else {
				// All distinct network names, used only by the loginState 3 wifi branches to see
				// whether a ctwap or ctnet network also exists.
				List type = getNetworkTypes();
				String tmp = getActiveNetworkType();
				// null means no available active network; an empty string comes from a non-wifi
				// network whose extra info is empty. In both cases nothing is shown.
				if (tmp == null || tmp.equals(""))
					;
				else {
					// loginState 1 and 2 make the same call; only loginState 3 looks at the
					// network.
					if (AppConfig.loginState == 1) {
						PayDialogs.showPayDialog(url, orderType, bookid, chapid,
								bookName, chapName, price, chap_amount,
								chap_index, price1, bookState, author,
								imgUrl, costComputeType, context);
					} else if (AppConfig.loginState == 2) {
						PayDialogs.showPayDialog(url, orderType, bookid, chapid,
								bookName, chapName, price, chap_amount,
								chap_index, price1, bookState, author,
								imgUrl, costComputeType, context);
					} else if (AppConfig.loginState == 3) {
						String wap_set = "ctwap";
						String net_set = "ctnet";
						String mobile_data = "mobile_data";
						// The secure setting "mobile_data" reads as 0 when absent; the branches
						// below only test 0 and 1, so any other value shows nothing on wifi.
						int mobile_data_value = Settings.Secure.getInt(
								context.getContentResolver(), mobile_data, 0);
						// Branches are tried in order, so with wifi active, mobile data 1 and both
						// ctwap and ctnet present, type 4 wins over 5. An active name other than
						// ctwap, ctnet or WIFI shows nothing.
						if (tmp.equals(wap_set)) {
							ActivityLauncher.openPayPage(context, url,
									orderType, bookid, chapid, bookName,
									chapName, price, chap_index, price1,
									bookState, author, imgUrl);
						} else if (tmp.equals(net_set)) {
							// Type 2: the network dialog's action opens APN settings without
							// touching wifi.
							showPaymentOptions(2, url, orderType, bookid,
									chapid, bookName, chapName, price,
									chap_amount, chap_index, price1, bookState,
									author, imgUrl, costComputeType);
						} else if (mobile_data_value == 0
								&& tmp.equals("WIFI")) {
							// Type 3: wifi active with mobile data off, so the action turns wifi
							// off and opens data roaming settings.
							showPaymentOptions(3, url, orderType, bookid,
									chapid, bookName, chapName, price,
									chap_amount, chap_index, price1, bookState,
									author, imgUrl, costComputeType);
						} else if (mobile_data_value == 1
								&& tmp.equals("WIFI") && type.contains(wap_set)) {
							// Type 4: mobile data is on and a ctwap network exists, so turning
							// wifi off is the whole action.
							showPaymentOptions(4, url, orderType, bookid,
									chapid, bookName, chapName, price,
									chap_amount, chap_index, price1, bookState,
									author, imgUrl, costComputeType);
						} else if (mobile_data_value == 1
								&& tmp.equals("WIFI") && type.contains(net_set)) {
							// Type 5: only ctnet exists, so the action turns wifi off and then
							// opens APN settings.
							showPaymentOptions(5, url, orderType, bookid,
									chapid, bookName, chapName, price,
									chap_amount, chap_index, price1, bookState,
									author, imgUrl, costComputeType);
						} else if (mobile_data_value == 1
								&& tmp.equals("WIFI")) {
							// Mobile data on but neither APN listed falls back to type 4, the same
							// as the ctwap case.
							showPaymentOptions(4, url, orderType, bookid,
									chapid, bookName, chapName, price,
									chap_amount, chap_index, price1, bookState,
									author, imgUrl, costComputeType);
						}
					}
				}
			}
		} else {
			// No bound phone: the binding dialog replaces payment, and startPay must be called
			// again after binding.
			DialogFactory.showConfirmDialog(context, null, null, "温馨提示",
					new PhoneBindCallback(this, v_wait, handler));
		}
	}

	/**
	 * At most one of the two dialogs is shown, and costComputeType picks which: 0 and 1 show the
	 * pay dialog, 2 and 3 show the network dialog, and any other value shows neither. type only
	 * changes the text and what the listeners do. Content views and gravity are set at the very
	 * end, after any show() call in the switch.
	 */
	private void showPaymentOptions(final int type, final String url,
			final int orderType, final String bookid, final String chapid,
			final String bookName, final String chapName, final String price,
			final int chap_amount, final int chap_index, final String price1,
			final String bookState, final String author,
			final String imgUrl, final int costComputeType) {
		final ToastDialog toast = new ToastDialog(this.context);
		Dialog mobile_net_pay = new Dialog(this.context, R.style.my_dialog);
		Dialog provedo = new Dialog(this.context, R.style.my_dialog);
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View ct_dialog = inflater.inflate(R.layout.pro_dialog, null);
		View pay_dialog = inflater.inflate(R.layout.pay_dialog, null);
		TextView userid = (TextView) pay_dialog.findViewById(R.id.userid);
		TextView bookName_pay = (TextView) pay_dialog
				.findViewById(R.id.bookname);
		TextView chapter_price = (TextView) pay_dialog
				.findViewById(R.id.price_content);
		TextView book_price = (TextView) pay_dialog.findViewById(R.id.price);
		String ltu = "";
		SettingsStore userStore = new SettingsStore(this.context);
		// The saved "userinfo" string is parsed for the user id; when it is missing or empty the
		// id field shows the fixed placeholder text.
		ltu = userStore.getString("userinfo", "");
		if (ltu == null || ltu.equals("")) {
			userid.setText("未知");
		} else {
			UserProfile user = UserSyncTask.parseUser(ltu);
			userid.setText(user.getUserId());
		}
		bookName_pay.setText(bookName);
		chapter_price.setText(price1);
		// price is the amount charged and is shown with the yuan suffix; price1 fills the
		// chapter-price line and is also what PayConfirmListener inspects.
		book_price.setText("本次支付" + price + "元");
		TextView pay_title = (TextView) pay_dialog.findViewById(R.id.tips_title);
		TextView title_tips2 = (TextView) pay_dialog.findViewById(R.id.title_tips2);
		Button pay_now = (Button) pay_dialog.findViewById(R.id.pay_now);
		TextView wifi_title = (TextView) ct_dialog.findViewById(R.id.wifi_title);
		TextView wifi_content = (TextView) ct_dialog.findViewById(R.id.wifi_content);
		TextView wifi_title1 = (TextView) ct_dialog.findViewById(R.id.wifi_title1);
		Button help_image = (Button) ct_dialog.findViewById(R.id.ct_network_help);
		Button close_protocol = (Button) pay_dialog.findViewById(R.id.btn_close);
		// The arguments are positional and differ from this method's order: orderType becomes
		// mode, chap_index becomes chapNum, and chap_amount becomes readMode.
		pay_now.setOnClickListener(new PayConfirmListener(this,
				price1, bookid, chapid, provedo, price, bookName, chapName,
				orderType, chap_index, chap_amount, bookState, imgUrl, author,
				url, toast));
		// Cases 2 and 3 differ only in the title prefix; each loginState gets its own network name
		// in the text.
		switch (costComputeType) {
		case 0:
			provedo.show();
			break;
		case 1:
			provedo.show();
			pay_now.setVisibility(Button.VISIBLE);
			break;
		case 2:
			if (AppConfig.loginState == 1) {
				wifi_title.setText("'您已是付费用户'在线阅读需切换'cmwap'模式才能免费阅读哦,赶紧切换网络阅读吧!");
				wifi_content.setText("    您当前已是'移动网络cmwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入阅读页面.");
			} else if (AppConfig.loginState == 2) {
				wifi_title.setText("'您已是付费用户'在线阅读需切换'移动网络3gwap或者uniwap'模式才能免费阅读哦,赶紧切换网络阅读吧!");
				wifi_content.setText("    您当前已是'移动网络3gwap或者uniwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入阅读页面.");
			} else if (AppConfig.loginState == 3) {
				wifi_title.setText("'您已是付费用户'在线阅读需切换'ctwap'模式才能免费阅读哦,赶紧切换网络阅读吧!");
				wifi_content.setText("    您当前已是'移动网络ctwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入阅读页面.");
			}
			wifi_title1.setText("一键关闭wifi");
			help_image.setVisibility(Button.GONE);
			mobile_net_pay.show();
			break;
		case 3:
			if (AppConfig.loginState == 1) {
				wifi_title.setText("'本章节免费'在线阅读需切换'cmwap'模式才能免费阅读哦,赶紧切换网络阅读吧!");
				wifi_content.setText("    您当前已是'移动网络cmwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入阅读页面.");
			} else if (AppConfig.loginState == 2) {
				wifi_title.setText("'本章节免费'在线阅读需切换'移动网络3gwap或者uniwap'模式才能免费阅读哦,赶紧切换网络阅读吧!");
				wifi_content.setText("    您当前已是'移动网络3gwap或者uniwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入阅读页面.");
			} else if (AppConfig.loginState == 3) {
				wifi_title.setText("'本章节免费'在线阅读需切换'ctwap'模式才能免费阅读哦,赶紧切换网络阅读吧!");
				wifi_content.setText("    您当前已是'移动网络ctwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入阅读页面.");
			}
			wifi_title1.setText("一键关闭wifi");
			help_image.setVisibility(Button.GONE);
			mobile_net_pay.show();
			break;
		default:
			break;
		}

		// This runs after the switch, so for loginState 2 and 3 these resource strings replace the
		// wifi_title set there. loginState 1 keeps the layout's own pay title and tips.
		if (AppConfig.loginState == 2) {
			pay_title.setText(context.getString(R.string.title_product1));
			title_tips2.setText(context.getString(R.string.cmwap_tips2));
			wifi_title.setText(context.getString(R.string.title_switch1));
		} else if (AppConfig.loginState == 3) {
			pay_title.setText(context.getString(R.string.title_product11));
			title_tips2.setText(context.getString(R.string.cmwap_tips21));
			wifi_title.setText(context.getString(R.string.title_switch11));
		}

		Button btn_cancel = (Button) pay_dialog
				.findViewById(R.id.price_cancel_btn);
		btn_cancel.setOnClickListener(new DismissPayDialogListener(this,
				provedo));
		Button btn_un_close = (Button) ct_dialog.findViewById(R.id.btn_un_close);
		btn_un_close.setOnClickListener(new DismissWifiDialogListener(this,
				mobile_net_pay));

		// This comes after the resource-string step, so for type 4 this text replaces both wifi
		// texts for every loginState, including the title just set for 2 and 3.
		if (type == 4) {
			if (AppConfig.loginState == 1) {
				wifi_title.setText("'话费支付'需使用'移动网络cmwap'模式才能支付,请关闭wifi.");
				wifi_content.setText("    您当前已是'移动网络cmwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入支付页面.");
			} else if (AppConfig.loginState == 2) {
				wifi_title.setText("'话费支付'需使用'移动网络3gwap或者uniwap'模式才能支付,请关闭wifi.");
				wifi_content.setText("    您当前已是'移动网络3gwap或者uniwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入支付页面.");
			} else if (AppConfig.loginState == 3) {
				wifi_title.setText("'话费支付'需使用'移动网络ctwap'模式才能支付,请关闭wifi.");
				wifi_content.setText("    您当前已是'移动网络ctwap'模式,点击'一键关闭wifi'待网络切换完毕后重新点击该目录章节即可直接进入支付页面.");
			}
			wifi_title1.setText("一键关闭wifi");
			help_image.setVisibility(Button.GONE);
		}

		// The pay dialog's close button either opens the pay page or swaps to the network dialog,
		// depending on type.
		close_protocol.setOnClickListener(new PayPageListener(this,
				provedo, type, url, orderType, bookid, chapid, bookName,
				chapName, price, chap_amount, chap_index, price1, bookState,
				author, imgUrl, mobile_net_pay));
		// The wifi_title1 text view acts as the one-tap button; WifiActionListener maps type to
		// its action.
		wifi_title1.setOnClickListener(new WifiActionListener(this,
				mobile_net_pay, type));
		help_image.setOnClickListener(new HelpImageListener(this));
		mobile_net_pay.setContentView(ct_dialog);
		Window dialogWindow = mobile_net_pay.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		provedo.setContentView(pay_dialog);
		Window dialogWindow2 = provedo.getWindow();
		dialogWindow2.setGravity(Gravity.CENTER);
	}

	/**
	 * True when the user has a bound phone (the profile keeps it under getEmail), as startPay asks.
	 */
	public final boolean isBound() {
		// Same check startPay uses to choose between binding and paying.
		return EncodingUtils2.isNonEmptyString(UserSyncTask.loadUserInfo(context).getEmail());
	}

	/**
	 * True for any active network, even one that is not available, unlike getActiveNetworkType,
	 * which also checks isAvailable.
	 */
	public final boolean hasNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null;
	}

	/**
	 * For example, a wifi entry plus a mobile entry with extra info "ctnet" gives ["WIFI",
	 * "ctnet"]. Null names are skipped, duplicates are kept once, and the order follows
	 * getAllNetworkInfo.
	 */
	public final List getNetworkTypes() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info[] = connectivity.getAllNetworkInfo();
		List<String> type = new ArrayList<String>();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				String tmp;
				if (info[i].getTypeName().equals("WIFI")) {
					tmp = info[i].getTypeName();
				} else {
					tmp = info[i].getExtraInfo();
				}
				if (tmp != null && !type.contains(tmp)) {
					type.add(tmp);
				}

			}
		}

		return type;
	}

	/**
	 * A non-wifi network may give null or an empty string here, because the value is its extra
	 * info; startPay treats both like no network.
	 */
	public final String getActiveNetworkType() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		String tmp = "";
		if (info != null && info.isAvailable()) {
			if (info.getTypeName().equals("WIFI")) {
				tmp = info.getTypeName();
			} else {
				tmp = info.getExtraInfo();
			}
			return tmp;
		} else {
			return null;
		}

	}

	// Looks up the book or chapter in today's record file
	static boolean isNotRecorded(String payType, String bookid, String chapid) {
		// "本" is checked first, so a string with both characters is treated as a whole-book entry,
		// bookid followed by "#". A chapter entry is bookid + "#" + chapid, for example 12#7.
		String event_id = null;
		if (payType.contains("本")) {
			event_id = bookid + "#";
		} else if (payType.contains("章")) {
			event_id = bookid + "#" + chapid;
		}
		String date = TimeUtil.getCurrentDate();
		// One record file per day under AppConfig.surpriseDir, named by TimeUtil.getCurrentDate;
		// when the file is missing the method returns true. Read errors are printed and also give
		// true.
		File file = new File(AppConfig.surpriseDir + "/" + date + ".info");
		if (file.exists()) {
			String eventInfo = null;
			try {
				eventInfo = FileUtils.readFileAsString(file.toString());
				if (eventInfo.contains(event_id)) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Static so the listeners can call it through the class, given only a context.
	 */
	public static void disableWifi(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(false);
	}
}
