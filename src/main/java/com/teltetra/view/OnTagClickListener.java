/*
 * Callback receiving the text of the tag that TagClickListener reports as clicked.
 */
package com.teltetra.view;

public interface OnTagClickListener {
	public void onTagClick(String text);
}
