/*
 * Finishes the surprise screen's activity when its close view is clicked.
 */
package com.lorribex.mr.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
			CloseClickListener(SurpriseStateHandler parent) {
				this.parent = parent;
			}

			final SurpriseStateHandler parent;

			@Override
			public final void onClick(View view) {
				parent.activity.finish();
			}

		}
