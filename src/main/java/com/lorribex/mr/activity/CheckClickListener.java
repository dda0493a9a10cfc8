/*
 * On click, shows the loading dialog and runs PurchaseCheckTask on a new thread. Its result goes
 * to a BookOpenHandler created here on the UI thread, so it is handled there.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.view.View;

final class CheckClickListener implements View.OnClickListener{
			CheckClickListener(SurpriseStateHandler parent) {
				this.parent = parent;
			}

			final SurpriseStateHandler parent;

			@Override
			public final void onClick(View view) {
				parent.activity.loadingDialog.show();
				Handler resultHandler = new BookOpenHandler(this);
				new Thread(new PurchaseCheckTask(this,resultHandler)).start();

			}

		}
