package com.lorribex.mr.activity;

import android.content.Context;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.ToastDialog;

import java.net.URLEncoder;

/**
 * 杂志纠错上报(release/jiuCuo.do), 供杂志详情与杂志阅读使用<br>
 * 结果交给handler: 1 成功, 0 失败
 */
final class MagazineReportTask implements Runnable {

	private final Context context;
	private final String message, magazineId, author, name;
	private final Handler handler;

	MagazineReportTask(Context context, String message, String magazineId, String author, String name,
			Handler handler) {
		this.context = context;
		this.message = message;
		this.magazineId = magazineId;
		this.author = author;
		this.name = name;
		this.handler = handler;
	}

	/**
	 * The checked reasons' texts and "5.<other text>", each followed by "#_#"; null, after a toast,
	 * when "other" is checked without text or nothing is checked.
	 */
	static String reportMessage(ToastDialog toaster, CheckBox[] reasons, CheckBox otherBox, EditText otherText) {
		String message = "";
		for (CheckBox reason : reasons) {
			if (reason.isChecked()) {
				message += reason.getText() + "#_#";
			}
		}
		if (otherBox.isChecked()) {
			String other = otherText.getText().toString();
			if (other.equals("")) {
				toaster.showToast("请输入内容！");
				return null;
			}
			message += "5." + other + "#_#";
		}
		if (message.equals("")) {
			toaster.showToast("请选择错误内容！");
			return null;
		}
		return message;
	}

	@Override
	public final void run() {
		String result = "NO";
		try {
			result = HttpUtil.httpGet("http://203.0.113.1:81/read/release/jiuCuo.do?"
					+ DeviceInfo.getShortDeviceInfoQuery(context) + "&errorMsg=" + URLEncoder.encode(message, "utf-8")
					+ "&cartonId=" + magazineId + "&bookAuthor=" + URLEncoder.encode(String.valueOf(author), "utf-8")
					+ "&bookName=" + URLEncoder.encode(String.valueOf(name), "utf-8") + "&operatorId="
					+ AppConfig.loginState, 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(result.equals("NO") ? 0 : 1);
	}
}
