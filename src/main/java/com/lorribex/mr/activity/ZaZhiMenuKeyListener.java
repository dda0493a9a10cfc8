package com.lorribex.mr.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * ZaZhiActivity内部监听器<br>
 * 菜单打开时再按菜单键关闭菜单
 */
final class ZaZhiMenuKeyListener implements View.OnKeyListener {

	final ZaZhiActivity activity;

	ZaZhiMenuKeyListener(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN
				&& activity.menuPopup != null && activity.menuPopup.isShowing()) {
			activity.hideMenu();
			return true;
		}
		return false;
	}
}
