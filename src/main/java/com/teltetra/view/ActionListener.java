/*
 * Callback interface whose one method, onAction, takes no arguments and returns nothing.
 */
package com.teltetra.view;

public interface ActionListener {
	void onAction();
}
