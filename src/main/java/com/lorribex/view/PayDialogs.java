/*
 * Builds and shows three dialogs: a single purchase dialog, a batch purchase dialog for the
 * following chapters, and a share dialog. It also checks a per-day record file. Each dialog is
 * inflated from a layout and filled from its arguments and from the user info stored in
 * SettingsStore. Its buttons are then wired to listener and Handler objects that carry out the
 * choices, and tasks started here run on new threads that report to those Handlers. With auto pay
 * on, and only after a first payment is recorded, showPayDialog can skip the dialog and pay at
 * once or open the pay page. isNotRecorded is also called from SurpriseLaunchListener.
 */
package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.network.PaymentSubmitTask;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.FileUtils;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支付对话框聚合类
 * 
 */
public final class PayDialogs {
	static int[] pricePoints = { 10, 20, 30, 40, 50 };

	/**
	 * 显示支付对话框
	 * 
	 * @param bookchapurl
	 * @param mode
	 * @param bookId
	 * @param chapterId
	 * @param bookName
	 * @param chapterName
	 * @param price
	 * @param readmode
	 * @param chapterNum
	 * @param priceStr
	 * @param state
	 * @param author
	 * @param imageurl
	 * @param payMode
	 * @param context
	 */
	public static void showPayDialog(String bookchapurl, int mode,
			String bookId, String chapterId, String bookName,
			String chapterName, String price, int readmode, int chapterNum,
			String priceStr, String state, String author, String imageurl,
			int payMode, Context context) {
		ToastDialog mumeiToast = new ToastDialog(context);
		final LoadingDialog progress = new LoadingDialog(context);
		UserProfile mumeiUser = null;
		final Dialog payDialog = new Dialog(context,
				R.style.reconfirm_dialog_style);
		// Two-decimal format for duobi and cash amounts. For example, 25.0 becomes "25.00".
		DecimalFormat df = new DecimalFormat("#0.00");
		// VIP discount factor. A VIP pays 80% of price in both cash and duobi.
		double ratio = 0.8;
		// view
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.paydialog, new LinearLayout(context), false);
		ImageView backImgV = (ImageView) contentView
				.findViewById(R.id.paydialog_imgv_back);
		TextView cardNumberTextV = (TextView) contentView
				.findViewById(R.id.paydialog_textv_card_number);
		CheckBox checkBox = (CheckBox) contentView
				.findViewById(R.id.paydialog_checkbox);
		TextView bookNameTextV = (TextView) contentView
				.findViewById(R.id.paydialog_textv_book_name);
		TextView chapterPriceTextV = (TextView) contentView
				.findViewById(R.id.paydialog_textv_price_chapter);
		final TextView choicePayMethodTextV = (TextView) contentView
				.findViewById(R.id.payodialog_textv_choice_pay_method);
		// Underlines the text that switches between payment options. Paint.setFlags replaces the
		// paint's whole flag set with this single flag.
		choicePayMethodTextV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		ImageView bookImageV = (ImageView) contentView
				.findViewById(R.id.paydialog_imgv_book);
		// Loads the cover image asynchronously, and ImageViewCallback puts the bitmap into
		// bookImageV when it arrives. The value 100 is passed to the loader as given.
		new ImageLoader().display(imageurl, bookImageV, context,
				new ImageViewCallback(bookImageV), 100);
		// 支付方式父容器
		final RelativeLayout payMethodRl1 = (RelativeLayout) contentView
				.findViewById(R.id.paydialog_rl_pay_method_1);
		final RelativeLayout payMethodRl2 = (RelativeLayout) contentView
				.findViewById(R.id.paydialog_rl_pay_method_2);
		final RelativeLayout payMethodRl3 = (RelativeLayout) contentView
				.findViewById(R.id.paydialog_rl_pay_method_3);
		final RelativeLayout payMethodRl4 = (RelativeLayout) contentView
				.findViewById(R.id.paydialog_rl_pay_method_4);
		TextView vipPriceTextV = (TextView) contentView
				.findViewById(R.id.payodialog_textv_vip_price);
		final TextView duobiPriceTextV = (TextView) contentView
				.findViewById(R.id.payodialog_textv_cash_price);
		Button parahgraphPriceButton = (Button) contentView
				.findViewById(R.id.paydialog_btn_chapter_price);
		bookNameTextV.setText(bookName);// 书名
		String duobiStr = "";
		String cashStr = "";
		// Duobi is ten times the price. For example, price "1.5" gives 15.0. Double.valueOf throws
		// if price is null or not numeric.
		double duobiDouble = Double.valueOf(price) * 10;
		double cashDouble = 0;
		// payMode selects the visible options. Modes other than 2 or 3 leave only option 1 and the
		// plain price. Mode 2 hides option 1 and the switch text, which leaves options 2 to 4.
		// Mode 3 shows the switch text with every option.
		if (payMode != 2 && payMode != 3) {
			duobiPriceTextV.setVisibility(View.GONE);
			chapterPriceTextV.setText(priceStr);
			choicePayMethodTextV.setVisibility(View.GONE);
			payMethodRl2.setVisibility(View.GONE);
			payMethodRl3.setVisibility(View.GONE);
			payMethodRl4.setVisibility(View.GONE);
		} else {
			// Appends the duobi equivalent in brackets. For example, price "0.1" adds "1.00".
			chapterPriceTextV.setText(priceStr + "(或" + df.format(duobiDouble)
					+ "多币)");
			if (payMode == 2) {
				choicePayMethodTextV.setVisibility(View.GONE);
				payMethodRl1.setVisibility(View.GONE);
				duobiPriceTextV.setVisibility(View.GONE);
			} else {
				choicePayMethodTextV.setVisibility(View.VISIBLE);
			}
			// The per-chapter buy button appears only when priceStr contains 章, meaning a
			// chapter-priced item.
			if (priceStr.contains("章")) {
				parahgraphPriceButton.setVisibility(View.VISIBLE);
			}
		}
		SettingsStore.init(context);
		// The auto-pay checkbox starts from the stored cm_auto_pay flag, which is true when
		// nothing has been stored. Later changes go to AutoPayCheckedListener.
		boolean checkboxState = SettingsStore.getBoolean("cm_auto_pay", true);
		checkBox.setChecked(checkboxState);
		checkBox.setOnCheckedChangeListener(new AutoPayCheckedListener(context));
		SettingsStore.init(context);
		// lastPayMode is 0 when nothing is stored. Only the values 1 and 2 change the layout
		// below, and only when payMode is 3.
		int lastPayMode = SettingsStore.getInt("lastpaymode", 0);
		// 按上次的支付方式隐藏其他选项
		if (lastPayMode != 0 && payMode == 3) {
			// A lastPayMode of 1 keeps only option 1 visible, and 2 keeps only option 2. The
			// switch listener receives lastPayMode and the hidden panels so it can bring them
			// back.
			if (lastPayMode == 1) {
				duobiPriceTextV.setVisibility(View.GONE);
				payMethodRl2.setVisibility(View.GONE);
				payMethodRl3.setVisibility(View.GONE);
				payMethodRl4.setVisibility(View.GONE);
			} else if (lastPayMode == 2) {
				duobiPriceTextV.setVisibility(View.GONE);
				payMethodRl1.setVisibility(View.GONE);
				payMethodRl3.setVisibility(View.GONE);
				payMethodRl4.setVisibility(View.GONE);
			}
		}
		// 切换支付方式
		choicePayMethodTextV.setOnClickListener(new PanelToggleClickListener(
				payMethodRl2, payMethodRl1, lastPayMode, duobiPriceTextV,
				payMethodRl3, payMethodRl4));
		// 关闭窗口
		backImgV.setOnClickListener(new CloseDialogClickListener(payDialog));
		// 用户信息
		SettingsStore.init(context);
		// The stored user info string is empty when nothing has been saved. The user is parsed and
		// shown only when it is non-empty.
		String infoStr = SettingsStore.getString("userinfo", "");
		if (EncodingUtils2.isNonEmptyString(infoStr)) {
			mumeiUser = UserSyncTask.parseUser(infoStr);
			String sessionId = mumeiUser.getSessionId();
			// 登录ID
			if (EncodingUtils2.isNonEmptyString(sessionId)) {
				// The card-number text comes from DeviceInfo.getLast11Digits applied to the
				// session ID. It falls back to the user ID when the session ID is empty.
				cardNumberTextV.setText(DeviceInfo.getLast11Digits(sessionId));
			} else {
				cardNumberTextV.setText(DeviceInfo.getLast11Digits(mumeiUser
						.getUserId()));
			}
			// VIP的价格
			if (mumeiUser.isVip()) {
				// VIP prices are scaled by ratio and formatted to two decimals. For example, price
				// "3" gives cashStr "2.40" and duobiStr "24.00".
				duobiDouble = Double.valueOf(price) * 10 * ratio;
				cashDouble = Double.valueOf(price) * ratio;
				duobiStr = df.format(duobiDouble);
				cashStr = df.format(cashDouble);
				String unitStr = "";
				// The unit is per chapter when priceStr contains 章, and per book otherwise.
				if (priceStr.contains("章")) {
					unitStr = "元/章";
				} else {
					unitStr = "元/本";
				}
				if (payMode != 2 && payMode != 3) {
					vipPriceTextV.setText(cashStr + unitStr);
				} else {
					vipPriceTextV.setText(cashStr + unitStr + "(或"
							+ duobiStr + "多币)");
				}
				// The regular price shrinks to 12 (unit 2 is SP) and is struck through, leaving
				// the VIP line as the price to read.
				chapterPriceTextV.setTextSize(2, 12);
				chapterPriceTextV.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// 非VIP的价格
			else {
				// Non-VIP users pay full price. cashStr is price unchanged, and duobiStr is the
				// plain double text rather than two decimals. For example, "1.5" gives "15.0".
				vipPriceTextV.setVisibility(View.GONE);
				duobiDouble = Double.valueOf(price) * 10;
				duobiStr = duobiDouble + "";
				cashStr = price;
			}
		}
		payMethodRl1
				.setOnClickListener(new PayModeConfirmClickListener(context,
						payDialog, bookchapurl, mode, bookId, chapterId,
						bookName, chapterName, price, readmode, chapterNum,
						priceStr, state, author, imageurl));
		// 余额值
		final String remainMoneyStr = mumeiUser.getIntro();
		// This one PayOptionCallback goes to the per-chapter button, the balance option, and both
		// auto-pay submits below.
		final PayOptionCallback handlerBook = new PayOptionCallback(progress,
				duobiStr, remainMoneyStr, context, mumeiToast, payDialog,
				bookId, chapterId, bookName, chapterName, chapterNum, readmode,
				price, priceStr, state, imageurl, author, bookchapurl,
				mode, cashStr, payMode);
		// 按章节购买
		parahgraphPriceButton.setOnClickListener(new ChapterBuyClickListener(
				context, progress, bookId, chapterId, handlerBook));
		// 余额支付
		payMethodRl2
				.setOnClickListener(new BalancePayClickListener(context,
						duobiStr, priceStr, progress, bookId, cashStr,
						chapterId, bookName, handlerBook, payDialog));
		// A separate handler receives the results of option 3's PayedChaptersTask. It also gets
		// lastPayMode and payMode.
		final CoinPayResultHandler handler = new CoinPayResultHandler(progress,
				mumeiToast, context, priceStr, payDialog, bookchapurl,
				lastPayMode, bookId, chapterId, bookName, chapterName, price,
				readmode, chapterNum, state, author, imageurl, payMode);
		payMethodRl3.setOnClickListener(new DownloadClickListener(progress,
				context, bookId, chapterId, handler));
		// 惊喜版
		payMethodRl4.setOnClickListener(new SurpriseLaunchListener(priceStr,
				bookId, chapterId, context, payDialog, price, bookName,
				chapterName, mode, chapterNum, readmode, state, imageurl,
				author, bookchapurl, mumeiToast));
		// contentView carries layout params because it was inflated against a throwaway
		// LinearLayout root without being attached. Those params size the dialog content.
		payDialog.setContentView(contentView, contentView.getLayoutParams());
		// 显示居中
		payDialog.getWindow().setGravity(Gravity.CENTER);
		SettingsStore.init(context);
		// While cm_auto_pay_first is true, which is the default, the dialog is shown with no auto
		// pay. RechargeClickListener is one place that writes false to it.
		boolean is_first = SettingsStore.getBoolean("cm_auto_pay_first", true);
		// 非首次支付时才自动支付
		if (!is_first) {
			SettingsStore.init(context);
			// Auto pay uses the same stored flag the checkbox shows, again defaulting to true.
			boolean auto_pay = SettingsStore.getBoolean("cm_auto_pay", true);
			if (auto_pay) {
				// Each branch that pays or opens the pay page returns, so payDialog is never shown
				// on those paths.
				if (payMode == 2) {
					// 余额是否足够
					if (Double.valueOf(duobiStr) < Double
							.valueOf(remainMoneyStr)) {
						// This branch is reached only when the duobi price is strictly below the
						// balance, so 20 against a balance of 20 takes the else branch.
						// chapter_type is 2 when priceStr contains 章 and 1 otherwise.
						int chapter_type = 1;
						if (priceStr.contains("章")) {
							chapter_type = 2;
						}
						// 显示请等待
						progress.show();
						// cashStr, not the duobi price, is sent as the amount. The values 1, 1,
						// "NO", "4" and 1 are passed as given, and the result goes to handlerBook.
						PaymentSubmitTask userPaymentRunnable = new PaymentSubmitTask(
								context, bookId, cashStr, chapterId,
								chapter_type, bookName, 1, 1, handlerBook,
								"NO", "4", 1);
						// The payment runs off the UI thread. Returning here leaves the loading
						// dialog up and payDialog unshown.
						new Thread(userPaymentRunnable).start();
						return;
					} else {
						// After this toast, control falls through to payDialog.show(), so the user
						// can still choose another option.
						mumeiToast.showToast("您账户上的余额不足!");
					}
				} else if (payMode == 3) {
					if (lastPayMode == 1) {
						// In mode 3, a last payment method of 1 goes straight to the pay page with
						// no balance check.
						ActivityLauncher.openPayPage(context, bookchapurl, mode,
								bookId, chapterId, bookName, chapterName,
								price, chapterNum, priceStr, state, author,
								imageurl);
						return;
					} else {
						// 余额是否足够
						if (Double.valueOf(duobiStr) < Double
								.valueOf(remainMoneyStr)) {
							int chapter_type = 1;
							if (priceStr.contains("章")) {
								chapter_type = 2;
							}
							// 显示请等待
							progress.show();
							PaymentSubmitTask userPaymentRunnable = new PaymentSubmitTask(
									context, bookId, cashStr, chapterId,
									chapter_type, bookName, 1, 1, handlerBook,
									"NO", "4", 1);
							new Thread(userPaymentRunnable).start();
							return;
						} else {
							// When the balance is too low in mode 3, this opens the pay page
							// instead of showing a toast.
							ActivityLauncher.openPayPage(context, bookchapurl,
									mode, bookId, chapterId, bookName,
									chapterName, price, chapterNum, priceStr,
									state, author, imageurl);
							return;
						}
					}
				} else {
					// Any payMode other than 2 or 3 opens the pay page when auto pay is on.
					ActivityLauncher.openPayPage(context, bookchapurl, mode,
							bookId, chapterId, bookName, chapterName, price,
							chapterNum, priceStr, state, author, imageurl);
					return;
				}
			}
		}
		// Reached when auto pay is off, on the first payment, or after the mode 2 low-balance
		// toast.
		payDialog.show();
	}

	/**
	 * 显示批量购买后续章节的对话框
	 * 
	 * @param bookId
	 * @param chapterId
	 * @param bookName
	 * @param chapterName
	 * @param price
	 *            每章价格
	 * @param readmode
	 * @param chapterNum
	 * @param imgurl
	 * @param bookchapurl
	 * @param author
	 * @param context
	 * @param isPayed
	 * @param state
	 * @param payedChapters
	 *            已付费章节的JSON数组
	 * @param buyCount
	 *            购买的章节数
	 */
	public static void showBatchPayDialog(String bookId, String chapterId,
			String bookName, String chapterName, double price, int readmode,
			int chapterNum, String imgurl, String bookchapurl, String author,
			Context context, String isPayed, String state,
			String payedChapters, int buyCount) {
		// length is the number of chapters already paid for, taken from the JSON array text. For
		// example, "[3,4]" gives 2. Unparsable text counts as 0.
		int length;
		try {
			length = new JSONArray(payedChapters).length();
		} catch (JSONException e) {
			e.printStackTrace();
			length = 0;
		}
		final Dialog payDialog = new Dialog(context,
				R.style.reconfirm_dialog_style);
		ToastDialog mumeiToast = new ToastDialog(context);
		DecimalFormat df = new DecimalFormat("#0.00");
		// One loading dialog is shared by the buy listener and its result handler.
		LoadingDialog progress = new LoadingDialog(context);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.batch_paydialog, new LinearLayout(context), false);
		ImageView backImgV = (ImageView) contentView
				.findViewById(R.id.paydialog_imgv_back);
		TextView cardNumberTextV = (TextView) contentView
				.findViewById(R.id.batchpay_textv_card_number);
		TextView bookNameTextV = (TextView) contentView
				.findViewById(R.id.batchpay_textv_book_name);
		LinearLayout payedTipLl = (LinearLayout) contentView
				.findViewById(R.id.batchpay_ll_payed_tip);
		TextView payedTipTextV = (TextView) contentView
				.findViewById(R.id.batchpay_textv_payed_tip);
		TextView chapterCountTextV = (TextView) contentView
				.findViewById(R.id.batchpay_textv_chapter_count);
		TextView unitPriceTextV = (TextView) contentView
				.findViewById(R.id.batchpay_textv_unit_price);
		TextView totalPriceTextV = (TextView) contentView
				.findViewById(R.id.batchpay_textv_total_price);
		RelativeLayout payRl = (RelativeLayout) contentView
				.findViewById(R.id.batchpay_rl_pay);
		// 关闭窗口
		backImgV.setOnClickListener(new DismissClickListener(payDialog));
		bookNameTextV.setText(bookName);// 书名
		// 已付费章节的提示
		if (length == 0) {
			payedTipLl.setVisibility(View.GONE);
		} else {
			// For example, buyCount 10 with 2 already paid tells the reader that 2 of the next 10
			// chapters are paid.
			payedTipLl.setVisibility(View.VISIBLE);
			payedTipTextV.setText("后" + buyCount + "章中已经有" + length
					+ "章已经付费。");
		}
		// 用户信息
		SettingsStore.init(context);
		String infoStr = SettingsStore.getString("userinfo", "");
		UserProfile mumeiUser = null;
		// Only unpaid chapters are charged. For example, price 0.5, buyCount 20 and length 2 give
		// 5.0 per chapter and 5.0 × 18 = 90.0 in total.
		double duobiPrice = 10 * price;
		double totalPrice = duobiPrice * (buyCount - length);
		if (EncodingUtils2.isNonEmptyString(infoStr)) {
			mumeiUser = UserSyncTask.parseUser(infoStr);
			String sessionId = mumeiUser.getSessionId();
			// 登录ID
			if (EncodingUtils2.isNonEmptyString(sessionId)) {
				cardNumberTextV.setText(DeviceInfo.getLast11Digits(sessionId));
			} else {
				cardNumberTextV.setText(DeviceInfo.getLast11Digits(mumeiUser
						.getUserId()));
			}
		}
		// 余额值
		String remainMoneyStr = mumeiUser.getIntro();
		// duobiPrice fills the handler's ratio parameter. On success, the handler subtracts
		// msg.obj times the per-chapter duobi price from the balance.
		PurchaseResultHandler handler = new PurchaseResultHandler(
				remainMoneyStr, duobiPrice, context, df, mumeiToast, payDialog,
				bookId, chapterId, bookName, chapterName, chapterNum, readmode,
				isPayed, state, imgurl, author, bookchapurl, cardNumberTextV,
				progress);
		// buyCount becomes chapterEnd and the paid count becomes chapterStart, so the listener
		// charges their difference. The paid-chapter JSON is sent as the payment remark.
		payRl.setOnClickListener(new RechargeClickListener(context, buyCount,
				length, price, progress, bookId, chapterId, bookName, handler,
				payedChapters));
		// The unit price shows the raw double text, such as "5.0", while the total uses two
		// decimals, such as "90.00".
		unitPriceTextV.setText(duobiPrice + "多币/章");
		totalPriceTextV.setText(df.format(totalPrice) + "多币");
		chapterCountTextV.setText("后" + buyCount + "章");
		payDialog.setContentView(contentView, contentView.getLayoutParams());
		// 显示居中
		payDialog.getWindow().setGravity(Gravity.CENTER);
		payDialog.show();
	}

	/**
	 * 显示分享对话框
	 * 
	 * @param userid
	 * @param bookid
	 * @param bookName
	 * @param authorName
	 * @param coin
	 * @param duobi
	 * @param duobizhuanghao
	 * @param smallImgurl
	 * @param screenshot
	 * @param longIntro
	 * @param shareInfo
	 * @param chiperNum
	 * @param context
	 * @param payMode
	 * @param mode
	 *            1:免费获得全本
	 * @param list
	 *            已完成的任务
	 */
	public static void showShareDialog(String userid, String bookid,
			String bookName, String authorName, String coin, int duobi,
			int duobizhuanghao, String smallImgurl, String screenshot,
			String longIntro, String shareInfo, int chiperNum,
			Context context, String payMode,
			int mode, ArrayList<String> list) {
		// 书名过长时截断
		String shortBookName = bookName.length() > 4 ? bookName.substring(0, 4)
				+ "XX" : bookName;
		// This share text is built once and given to all five share listeners. It embeds the app
		// name resource and the shortened title; for example, a six-character title keeps its
		// first four characters followed by XX.
		String contentTxt = "我正在用"
				+ context.getString(R.string.app_name_text)
				+ "看“"
				+ shortBookName
				+ "”这本书，内容很精彩！多点阅读新版客户端是一款汇集了几十万部小说资源(美女、都市、玄幻、影视流行作品)免费看的阅读神器！（ps：还有你找不到的图书内容哦！嘿嘿，小伙伴们都懂的，下载一起看吧）官网:http://203.0.113.10/read/load/load2.jsp";
		// ShareSDK is initialised with this context before any share button can be clicked.
		ShareSDK.initSDK(context);
		final Dialog dialog = new Dialog(context,
				R.style.reconfirm_dialog_style);
		ToastDialog mumeiToast = new ToastDialog(context);
		LoadingDialog progress = new LoadingDialog(context);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.widget_convert_dialog, new LinearLayout(context), false);
		ImageView backImgV = (ImageView) contentView
				.findViewById(R.id.paydialog_imgv_back);
		// button
		Button cycleFriendSIbutton = (Button) contentView
				.findViewById(R.id.coin2duobi_info_talk_button_cyclefriends);
		Button weixinFriendSiButton = (Button) contentView
				.findViewById(R.id.coin2duobi_info_talk_button_weixin);
		Button txzkjiButton = (Button) contentView
				.findViewById(R.id.coin2duobi_info_talk_button_kongjian);
		Button xinlangweiboSIButton = (Button) contentView
				.findViewById(R.id.coin2duobi_info_talk_button_xinlangweibo);
		Button tencentSIButton = (Button) contentView
				.findViewById(R.id.coin2duobi_info_talk_button_tecentweibo);
		TextView shareTexV = (TextView) contentView
				.findViewById(R.id.coin2duobi_info_get_duobi_from_share);
		TextView contTexV = (TextView) contentView
				.findViewById(R.id.coin2duobi_info_duobi_from_coin);
		// 免费看全本
		if (mode == 1) {
			// Mode 1 hides contTexV and retitles shareTexV. Other modes keep the layout's own
			// text.
			contTexV.setVisibility(View.GONE);
			shareTexV.setText("免费获得全本");
		}

		backImgV.setOnClickListener(new DialogDismissClickListener(dialog));
		// One PaymentHandler is shared by all five share listeners, along with the same progress
		// dialog.
		PaymentHandler mhandler = new PaymentHandler(progress, dialog,
				mumeiToast, userid, bookid, context, bookName, authorName,
				duobizhuanghao, duobi, coin, smallImgurl, screenshot,
				shareInfo, longIntro);
		// 发表到微信朋友圈
		cycleFriendSIbutton.setOnClickListener(new WechatMomentsClickListener(
				progress, context, contentTxt, mhandler, userid, coin,
				bookid, mode, bookName, chiperNum, payMode));
		// 发表到微信
		weixinFriendSiButton.setOnClickListener(new WechatClickListener(
				progress, context, contentTxt, mhandler, userid, coin,
				bookid, mode, bookName, chiperNum, payMode));
		// QQ空间
		txzkjiButton.setOnClickListener(new QZoneClickListener(progress,
				context, contentTxt, mhandler, userid, coin, bookid, mode,
				bookName, chiperNum, payMode));
		// 新浪微博
		xinlangweiboSIButton
				.setOnClickListener(new SinaWeiboClickListener(progress,
						context, contentTxt, mhandler, userid, coin,
						bookid, mode, bookName, chiperNum, payMode));
		// 腾讯微博
		tencentSIButton
				.setOnClickListener(new TencentWeiboClickListener(progress,
						context, contentTxt, mhandler, userid, coin,
						bookid, mode, bookName, chiperNum, payMode));
		// 完成已完成的任务
		if (list.contains("5")) {
			// Each of the task IDs "5", "6", "7", "8" and "10" marks one button, in the order
			// above. A finished button is disabled and relabelled so it cannot be used again.
			cycleFriendSIbutton.setEnabled(false);
			cycleFriendSIbutton.setText("已完成");
		}
		if (list.contains("6")) {
			weixinFriendSiButton.setEnabled(false);
			weixinFriendSiButton.setText("已完成");
		}
		if (list.contains("7")) {
			txzkjiButton.setEnabled(false);
			txzkjiButton.setText("已完成");
		}
		if (list.contains("8")) {
			xinlangweiboSIButton.setEnabled(false);
			xinlangweiboSIButton.setText("已完成");
		}
		if (list.contains("10")) {
			tencentSIButton.setEnabled(false);
			tencentSIButton.setText("已完成");
		}
		dialog.setContentView(contentView, contentView.getLayoutParams());
		// 显示居中
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * 惊喜版小说的判断
	 * 
	 * @param wenText
	 *            :判断的章节
	 * @param bookId
	 *            :书ID
	 * @param chapterid
	 *            :章节的ID
	 * @return 今天是否还没有记录
	 */
	public static boolean isNotRecorded(String wenText, String bookId,
			String chapterid) {
		// Returns false only when today's file exists, reads without error and contains the key. A
		// missing file or a read error both give true.
		boolean is_not_recorded = true;
		String content = null;
		// The key is bookId + "#" when wenText contains 本, otherwise bookId + "#" + chapterid when
		// it contains 章. 本 is checked first. For example, book 12 and chapter 5 give "12#" or
		// "12#5".
		if (wenText.contains("本")) {
			content = bookId + "#";
		} else if (wenText.contains("章")) {
			content = bookId + "#" + chapterid;
		}
		// There is one file per day under AppConfig.surpriseDir, named from
		// TimeUtil.getCurrentDate(). The records therefore start afresh whenever that date string
		// changes.
		String today = TimeUtil.getCurrentDate();// 获取当天的日期
		String fileName = AppConfig.surpriseDir + "/" + today
				+ ".info";
		File file = new File(fileName);
		if (file.exists()) {
			try {
				String fileContent = FileUtils.readFileAsString(file
						.toString());
				// A plain substring test over the whole file content.
				boolean is_match = fileContent.contains(content);
				if (is_match) {
					is_not_recorded = false;// 已经存在记录
				} else {
					is_not_recorded = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			is_not_recorded = true;
		}
		return is_not_recorded;
	}
}
