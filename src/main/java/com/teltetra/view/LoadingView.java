/*
 * A horizontal status strip whose three children are built in code: an error icon, a spinner and a
 * message text. Each show method makes the strip visible and switches which children appear:
 * showLoading shows spinner and text, showMessage the text only, showError the icon only. hide
 * removes the whole strip. setOnRetryListener stores the listener and puts a click listener built
 * around this view on the error icon.
 */
package com.teltetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.teltetra.util.DimenUtil;

public class LoadingView extends LinearLayout {
	private int padding = 5;
	private int iconSize = 18;
	private TextView messageView;
	private ProgressBar progressBar;
	private ImageView errorImage;
	ActionListener listener;

	public LoadingView(Context context) {
		super(context);
		initViews(context);
	}

	public LoadingView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initViews(paramContext);
	}
	
	private void initViews(Context context) {
		errorImage = new ImageView(context);
		errorImage.setImageResource(R.drawable.exception);
		errorImage.setVisibility(View.GONE);
		
		progressBar = new ProgressBar(context);
		// The spinner is sized from iconSize through DimenUtil.dipToPx.
		int i = DimenUtil.dipToPx(context, iconSize);
		progressBar.setLayoutParams(new LayoutParams(i, i));
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress));

		messageView = new TextView(context);
		messageView.setTextColor(getResources().getColor(R.color.white));
		messageView.setPadding(padding, padding, padding, padding);
		messageView.setText(R.string.loading);
		messageView.setShadowLayer(1.0F, 0.0F, 1.0F,getResources().getColor(R.color.black50));

		// Fixed indices keep the order icon, spinner, message.
		addView(this.errorImage, 0);
		addView(this.progressBar, 1);
		addView(this.messageView, 2);
	}

	public final void showError() {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		errorImage.setVisibility(View.VISIBLE);	
	}

	
	public final void setOnRetryListener(ActionListener actionlistener) {
		listener = actionlistener;
		errorImage.setOnClickListener(new RetryClickListener(this));
	}

	public final void showMessage(String message) {
		messageView.setText(message);
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP. The text stays at 20sp for later showLoading
		// calls, which do not reset the size.
		messageView.setTextSize(2, 20);
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.GONE);
	}

	public final void hide() {
		setVisibility(View.GONE);
	}


	public final void showLoading(String message) {
		// Null or empty text falls back to the default loading string.
		if (message != null && !message.equals("")) {
			messageView.setText(message);
		} else {
			messageView.setText(R.string.loading);
		}
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.GONE);
	}
}
