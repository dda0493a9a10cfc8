/*
 * Handles messages sent to the local shelf fragment. Code 1 reloads the shelf. Code 2 shows the
 * import popup and stores 0 under "localpopshow" through SettingsStore. Every message, unknown
 * codes included, then dismisses the fragment's progress dialog.
 */
package com.lorribex.mr.shujiafragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.SettingsStore;

final class LocalShelfHandler extends Handler
{
	private final V2LocalShuJiaFragment fragment;

	LocalShelfHandler(V2LocalShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			fragment.loadShelf();
			break;
		case 2:
			fragment.showPopup();
			new SettingsStore(fragment.getActivity());
			SettingsStore.putInt("localpopshow", 0);
			break;
		default:
			break;
		}
		fragment.progressDialog.dismiss();
		super.handleMessage(message);
	}
}
