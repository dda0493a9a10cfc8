/*
 * Closes the reading menu popup when the menu key goes down while the popup is showing. It returns
 * false in every case, so the key event is never consumed here and continues to other handlers.
 */
package com.lorribex.mr.activity;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener{
			MenuKeyListener(TxtReadingActivity activity) {
				this.activity = activity;
			}

			final TxtReadingActivity activity;

			@Override
			public final boolean onKey(View view, int keyCode,
					KeyEvent keyEvent) {
				// Menu key pressed down while the popup is showing
				if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == 0
						&& activity.popupWindow != null) {
					if (activity.popupWindow.isShowing()) {
						activity.dismissMenu();
					}
				}
				return false;
			}

		}
