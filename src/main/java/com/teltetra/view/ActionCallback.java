/*
 * Callback interface whose one method, onComplete, takes no arguments and returns nothing.
 */
package com.teltetra.view;

public interface ActionCallback {
	void onComplete();
}
