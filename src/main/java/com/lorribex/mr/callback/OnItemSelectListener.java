package com.lorribex.mr.callback;

/**
 * Told which item of a choice dialog (list row, or button 0/1) was picked.
 */
public interface OnItemSelectListener {

	void onItemSelected(int position);
}
