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
					String path=AppConfig.downloadDir + "/"
						+ parent.parent.activity.cartonId + "/" + parent.parent.activity.chapterNumber
								+ ".t";
					
					ActivityLauncher.openReader(parent.parent.activity, path,
							parent.parent.activity.payWay, Integer.valueOf(parent.parent.activity.chapterNumber),
							parent.parent.activity.payBy, parent.parent.activity.cartonId,
							parent.parent.activity.priceText, parent.parent.activity.priceUnit, parent.parent.activity.payMoney,
							parent.parent.activity.bookType,parent.parent.activity.bookAuthor,parent.parent.activity.chapterName,
							parent.parent.activity.chapterExtra);
					break;
				default:
					parent.parent.activity.messageHelper.show(parent.parent.activity
							.getString(R.string.unbind_error));
					break;
				}
				super.handleMessage(message);
			}

		}
