package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * DetailedZazhiActivity内部监听器<br>
 * 提交纠错: 勾选项与"其他"说明以"#_#"连接后上报, 并关闭对话框
 */
final class MagazineErrorReportListener implements View.OnClickListener {

	final DetailedZazhiActivity activity;
	private final CheckBox[] reasons;
	private final CheckBox otherBox;
	private final EditText otherText;
	private final String magazineId;

	MagazineErrorReportListener(DetailedZazhiActivity activity, CheckBox reason1, CheckBox reason2,
			CheckBox reason3, CheckBox reason4, CheckBox otherBox, EditText otherText, String magazineId) {
		this.activity = activity;
		this.reasons = new CheckBox[] { reason1, reason2, reason3, reason4 };
		this.otherBox = otherBox;
		this.otherText = otherText;
		this.magazineId = magazineId;
	}

	@Override
	public final void onClick(View v) {
		String message = MagazineReportTask.reportMessage(activity.dialogHelper, reasons, otherBox, otherText);
		if (message == null) {
			return;
		}
		new Thread(new MagazineReportTask(activity.context, message, magazineId, activity.bookInfo.getSubtitle(),
				activity.magazineName, new MagazineReportHandler(activity.context, activity.dialogHelper))).start();
		activity.errorPopup.dismiss();
	}
}
