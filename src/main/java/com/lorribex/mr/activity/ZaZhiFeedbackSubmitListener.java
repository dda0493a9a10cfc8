package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * ZaZhiActivity内部监听器<br>
 * 提交纠错: 勾选项与"其他"说明以"#_#"连接后上报, 并关闭纠错面板
 */
final class ZaZhiFeedbackSubmitListener implements View.OnClickListener {

	final ZaZhiActivity activity;
	private final CheckBox[] reasons;
	private final CheckBox otherBox;
	private final EditText otherText;

	ZaZhiFeedbackSubmitListener(ZaZhiActivity activity, CheckBox reason1, CheckBox reason2, CheckBox reason3,
			CheckBox reason4, CheckBox otherBox, EditText otherText) {
		this.activity = activity;
		this.reasons = new CheckBox[] { reason1, reason2, reason3, reason4 };
		this.otherBox = otherBox;
		this.otherText = otherText;
	}

	@Override
	public final void onClick(View v) {
		String message = MagazineReportTask.reportMessage(activity.messageHelper, reasons, otherBox, otherText);
		if (message == null) {
			return;
		}
		new Thread(new MagazineReportTask(activity.context, message, activity.bookId, activity.bookAuthor,
				activity.bookName, new MagazineReportHandler(activity.context, activity.messageHelper))).start();
		activity.topPanel.setVisibility(View.GONE);
	}
}
