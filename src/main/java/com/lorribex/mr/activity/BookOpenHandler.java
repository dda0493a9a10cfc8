/*
 * Receives the result of PurchaseCheckTask on the thread that owns the handler and acts on the
 * activity reached through the SurpriseStateHandler. Message 1 finishes the activity and opens the
 * reader on the downloaded chapter file; any other code shows the unbind_error toast.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.view.ActivityLauncher;

final class BookOpenHandler extends Handler{
			BookOpenHandler(CheckClickListener parent) {
				this.parent = parent;
			}

			final CheckClickListener parent;

			@Override
			public final void handleMessage(Message message) {
				switch (message.what) {
				case 1:
					parent.parent.activity.finish();
					// The path is downloadDir/bookId/chapterId.t, and chapterId is also passed
					// through Integer.valueOf, so it must hold a decimal number or this throws.
					String path=AppConfig.downloadDir + "/"
						+ parent.parent.activity.bookId + "/" + parent.parent.activity.chapterId
								+ ".t";
					
					ActivityLauncher.openReader(parent.parent.activity, path,
							parent.parent.activity.bookName, Integer.valueOf(parent.parent.activity.chapterId),
							parent.parent.activity.chapterName, parent.parent.activity.bookId,
							parent.parent.activity.chapterNum, parent.parent.activity.readMode, parent.parent.activity.price,
							parent.parent.activity.priceStr,parent.parent.activity.bookState,parent.parent.activity.extra,
							parent.parent.activity.author);
					break;
				default:
					parent.parent.activity.toastDialog.showToast(parent.parent.activity
							.getString(R.string.unbind_error));
					break;
				}
				super.handleMessage(message);
			}

		}
