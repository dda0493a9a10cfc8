/*
 * Builds an error report from the feedback form's four option boxes and its "other" text, then
 * sends it with FeedbackPostTask if the device is bound. Each ticked option appends its string
 * resource followed by "#_#". The free text is added as "5." plus the text. The report is refused
 * with a toast when "other" is ticked with no text, or when nothing is selected at all. Once the
 * send starts, the menu layout is hidden at once, before the server replies.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorribex.mr.activity.R;
import com.teltetra.util.BindController;

final class FeedbackSubmitListener implements
			android.view.View.OnClickListener {

		FeedbackSubmitListener(TxtReadingActivity activity,
				CheckBox optionBox1, CheckBox optionBox2,
				CheckBox optionBox3, CheckBox optionBox4, CheckBox otherBox,
				EditText otherText) {
			this.activity = activity;
			this.optionBox1 = optionBox1;
			this.optionBox2 = optionBox2;
			this.optionBox3 = optionBox3;
			this.optionBox4 = optionBox4;
			this.otherBox = otherBox;
			this.otherText = otherText;
		}

		final TxtReadingActivity activity;
		private final CheckBox optionBox1;
		private final CheckBox optionBox2;
		private final CheckBox optionBox3;
		private final CheckBox optionBox4;
		private final CheckBox otherBox;
		private final EditText otherText;

		@Override
		public final void onClick(View view) {
			String message = "";
			// Boxes are read in order 1 to 4, but box 2 maps to errorreport_17 and box 3 to
			// errorreport_16. Ticking boxes 1 and 4 gives errorreport_15 + "#_#" + errorreport_18
			// + "#_#".
			if (optionBox1.isChecked()) {
				message += activity.context
						.getString(R.string.errorreport_15) + "#_#";
			}
			if (optionBox2.isChecked()) {
				message += activity.context
						.getString(R.string.errorreport_17) + "#_#";
			}

			if (optionBox3.isChecked()) {
				message += activity.context
						.getString(R.string.errorreport_16) + "#_#";
			}

			if (optionBox4.isChecked()) {
				message += activity.context
						.getString(R.string.errorreport_18) + "#_#";
			}

			// An empty "other" text blocks the whole report, even when option boxes are ticked.
			boolean isIllegal = false;
			if (otherBox.isChecked()) {
				String otherMessage = otherText.getText().toString();
				if (otherMessage == null || otherMessage.equals("")) {
					isIllegal = true;
					activity.messageHelper.showToast("\u8bf7\u8f93\u5165\u5185\u5bb9\uff01");
				} else {
					message += ("5." + otherMessage + "#_#");
				}
			}
			if (!isIllegal) {
				if (message == null || message.equals("")) {
					activity.messageHelper.showToast("\u8bf7\u9009\u62e9\u9519\u8bef\u5185\u5bb9\uff01");
				} else {
					Handler resultHandler = new FeedbackResultHandler(this);
					BindController bindController = new BindController(
							activity.context);
					boolean isBound = bindController.isBound();
					// Without a binding no thread starts, and the menu stays open.
					if (isBound) {
						new Thread(new FeedbackPostTask(this, message,
								resultHandler)).start();
						activity.menuLayout.setVisibility(View.GONE);
					} else {
						activity.messageHelper.showToast(activity.context
								.getString(R.string.unbind_error));
					}

				}
			}
		}
	}
