/*
 * Builds a vertical LinearLayout of horizontal rows of colored, clickable tag TextViews, starting
 * a new row when the measured widths would exceed the given width. Tag backgrounds cycle through
 * seven drawables by index. Each tag gets a TagClickListener with its index, which reports the
 * tag's text to the listener set by setListener.
 */
package com.teltetra.view;

import com.lorribex.mr.activity.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class TagLayout {

	private LinearLayout container;
	private Context context;
	List tags;
	OnTagClickListener listener;
	private int width;
	private int textSize=16;
	int[] tagColors = { R.drawable.tag_color_1,
		R.drawable.tag_color_2, R.drawable.tag_color_3,
		R.drawable.tag_color_7, R.drawable.tag_color_6,
		R.drawable.tag_color_5, R.drawable.tag_color_4 };

	/**
	 * tags must hold CharSequence items, and width is the available row width in the same pixels
	 * that measure reports.
	 */
	public TagLayout(Context context, List tags,int width) {
		this.context = context;
		this.tags = tags;
		container = new LinearLayout(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		container.setLayoutParams(lp);
		container.setOrientation(LinearLayout.VERTICAL);
		this.width=width;
		
	}

	public LinearLayout buildLayout() {
		int k = 0;
		for (int i = 0; i < tags.size(); i++) {
			LinearLayout lLayout = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lLayout.setLayoutParams(layoutParams);
			lLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			lLayout.setPadding(10, 10, 10, 10);
			// Tag 9, for example, uses tagColors[2].
			int colorPosition = i % 7;

			int color = tagColors[colorPosition];
			TextView tag = new TextView(context);
			tag.setPadding(10, 8, 10, 8);

			layoutParams.setMargins(10, 0, 10, 0);
			tag.setLayoutParams(layoutParams);
			tag.setBackgroundResource(color);
			tag.setText((CharSequence) tags.get(i));
			tag.setTextColor(0xffffffff);
			tag.setMaxLines(1);
			tag.setTextSize(textSize);
			tag.setOnClickListener(new TagClickListener(this,i));

			lLayout.addView(tag, 0);
			
			/**
			 * 当不是最后个标签时，测量该标签布局的宽度，达到换行的效果
			 */
			if(i!=tags.size()-1) {
			// measure(0, 0) passes UNSPECIFIED specs, which gives each tag its natural width; the
			// extra 20 covers its 10 px margins on each side.
			tag.measure(0, 0);
			int measuredWidth = tag.getMeasuredWidth();
			int widthSum = measuredWidth + 20;
			int j = 0;
			// Keeps appending tags to this row while the running width stays within width - 20,
			// the row's padding; a width of 400 allows up to 380.
			while (true) {
				i++;
				j++;
				colorPosition = i % 7;
				color = tagColors[colorPosition];

				tag = new TextView(context);
				tag.setPadding(10, 8, 10, 8);

				tag.setBackgroundResource(color);
				tag.setText((CharSequence) tags.get(i));

				layoutParams.setMargins(10, 0, 10, 0);
				tag.setTextColor(0xffffffff);
				tag.setLayoutParams(layoutParams);
				tag.setMaxLines(1);
				tag.setTextSize(textSize);

				tag.setOnClickListener(new TagClickListener(this,i));
				tag.measure(0, 0);
				int tagMeasuredWidth = tag.getMeasuredWidth();
				
				widthSum = widthSum + tagMeasuredWidth + 20;
				if (widthSum > width-20) {
					// Steps back so that the outer loop's i++ starts the next row with the tag
					// that didn't fit.
					i--;
					break;
				}
				lLayout.addView(tag, j);
				// Stops at the last tag so that tags.get(i) is never read past the end.
				if(i==tags.size()-1)break;
			}
			}

			// k counts the rows added so far, so rows are appended in order.
			container.addView(lLayout, k);
			k++;

		}
		return container;
	}

	public void setListener(OnTagClickListener listener) {
		this.listener = listener;
	}

}
