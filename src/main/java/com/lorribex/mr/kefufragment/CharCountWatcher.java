/*
 * Watches the feedback fragment's question input and, on each text change, recounts its length to
 * update the count label and the submit button. It reads and writes the fragment's questionInput,
 * wordCount and submitButton fields, so these must be set before any text change fires.
 */
package com.lorribex.mr.kefufragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorribex.mr.activity.R;

final class CharCountWatcher implements TextWatcher {
		final FanKuiFragment fragment;
		
		CharCountWatcher(FanKuiFragment paramFeedbackFragment) {
			this.fragment = paramFeedbackFragment;
		}

		public final void afterTextChanged(Editable paramEditable) {
		}

		public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		}

		// Feedback is limited to 100 characters; submitting is disabled beyond that.
		public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
			// Measures the whole input after trimming rather than the changed range given in the
			// arguments, so surrounding spaces are not counted; "  hi " counts as 2.
			int i = this.fragment.questionInput.getText().toString().trim().length();
			String s;
			if (i <= 100) {
				this.fragment.wordCount.setTextColor(Color.BLACK);
				// Shows the remaining allowance: 96 characters gives 4, and exactly 100 gives 0
				// and still enables submit.
				s = String.format(this.fragment.getResources().getString(R.string.fankui_str_num), new StringBuilder(String.valueOf(100 - i)).toString());
				this.fragment.wordCount.setText(s);
				if (!this.fragment.submitButton.isEnabled()) {
					this.fragment.submitButton.setEnabled(true);
				}
				
			} else {
				// Overflow amount shown in red with the other format string, e.g. 103 characters
				// gives 3.
				int j = i - 100;
				this.fragment.wordCount.setTextColor(Color.RED);
				s = String.format(this.fragment.getResources().getString(R.string.fankui_str_num_gt), new StringBuilder(String.valueOf(j)).toString());
				this.fragment.wordCount.setText(s);
				if (this.fragment.submitButton.isEnabled()) {
					this.fragment.submitButton.setEnabled(false);
				}
			}

		}
	}
