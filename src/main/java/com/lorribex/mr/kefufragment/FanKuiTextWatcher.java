/*
 * Only onTextChanged does any work; the before and after callbacks are left empty.
 */
package com.lorribex.mr.kefufragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorribex.mr.activity.R;

/**
 * 监听留言输入，显示剩余或超出的字数，超出100字时禁用提交
 */
final class FanKuiTextWatcher implements TextWatcher{
	final FanKuiFragment fragment;

	FanKuiTextWatcher(FanKuiFragment owner) {
		this.fragment = owner;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		// The count is read from the trimmed field rather than the text argument, so outer spaces
		// are ignored; 105 characters give i = -5.
		int i = 100 - this.fragment.questionInput.getText().toString().trim()
				.length();
		if (i >= 0) {
			// The two setTextColor literals are packed color ints, one for text within the limit
			// and one for text over it.
			this.fragment.wordCount.setTextColor(-16777216);
			String counText = String.format(this.fragment.getResources()
					.getString(R.string.count_word), i + "");
			this.fragment.wordCount.setText(counText);
			// Checking isEnabled first avoids calling setEnabled when the state already matches.
			if (!this.fragment.submitButton.isEnabled()) {
				this.fragment.submitButton.setEnabled(true);
			}
		} else {
			// Negating turns the overflow into a positive count for the over-limit label, so -5
			// becomes 5.
			i *= -1;
			this.fragment.wordCount.setTextColor(-65536);
			String counText = String.format(this.fragment.getResources()
					.getString(R.string.count_word_over), i + "");
			this.fragment.wordCount.setText(counText);
			if (this.fragment.submitButton.isEnabled()) {
				this.fragment.submitButton.setEnabled(false);
			}
		}
	}
}
