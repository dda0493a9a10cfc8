package com.teltetra.util;

import android.content.Context;

/**
 * Screen sizes: dp to pixels, and the reading font size of a level (1 smallest, 2 the default,
 * 3 largest, as the reading settings step it).
 */
public final class DimenUtil {

	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	/**
	 * The default, level 2, is 18sp in pixels; each level is 8 px, four steps of the 2 px the
	 * size buttons add or take, so stepping from one level always lands on the next.
	 */
	public static int getFontSize(Context context, int level) {
		int size = (int) (18.0F * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
		return size + (level - 2) * 8;
	}
}
