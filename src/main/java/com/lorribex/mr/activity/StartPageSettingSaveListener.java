/*
 * Dialog button listener that saves the edit box text, trimmed of surrounding whitespace, under
 * personText in settings and shows a toast. The which argument is ignored, so it saves the same
 * way for whichever button it is set on.
 */
package com.lorribex.mr.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class StartPageSettingSaveListener implements
		android.content.DialogInterface.OnClickListener {
	private final EditText editText;
	final StartPageSettingActivity activity;

	StartPageSettingSaveListener(final StartPageSettingActivity activity,
			final EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.settings.putString("personText",
				editText.getText().toString().trim());
		activity.toastDialog.showToast("");
	}

}
