package com.lorribex.mr.activity.by;

import com.bind.phone.PhoneBinder;
import com.lorribex.mr.callback.OnItemSelectListener;

final class BindResultListener implements OnItemSelectListener {
	final ByDetailActivity activity;
	
	BindResultListener(ByDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int result) {
		// Only result 1 starts binding and shows the progress message. Any other result does
		// nothing.
		switch (result) {
			case 1:
				activity.loadingDialog.showMessage("手机绑定中...");
				
				// The result goes to bindHandler, which dismisses the progress dialog.
				PhoneBinder.bind(
						activity, 
						activity.bindHandler,
						false);
				
				break;
			
			default:
				break;
		}
	}
}
