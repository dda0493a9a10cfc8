/*
 * Hides the soft keyboard from the currently focused view, then forces it to show for the given
 * view. The activity must have a focused view, or this throws NullPointerException.
 */
package com.teltetra.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil
{
  public static void reshowSoftInput(Activity activity, View a_input)
  {
    InputMethodManager localInputMethodManager = 
      (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	localInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    localInputMethodManager.showSoftInput(a_input,InputMethodManager.SHOW_FORCED);
  }
}
