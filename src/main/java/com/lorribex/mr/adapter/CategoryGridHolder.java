package com.lorribex.mr.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one category_grid_item row: a left and a right card.
 */
final class CategoryGridHolder {
	LinearLayout leftCard;
	LinearLayout rightCard;
	LinearLayout leftPanel;
	LinearLayout rightPanel;
	ImageView leftCoverView;
	ImageView rightCoverView;
	TextView leftTitleView;
	TextView rightTitleView;
	TextView leftIndexView;
	TextView leftBadgeView;
	TextView rightBadgeView;
	TextView leftFooterView;
	TextView rightFooterView;
	TextView leftCountView;
	TextView rightCountView;
	TextView leftAuthorView;
	TextView rightAuthorView;
	TextView leftTypeView;
	TextView rightTypeView;
	TextView leftTagView;
	TextView rightTagView;
}
