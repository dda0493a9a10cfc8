/*
 * Drives the surprise screen from the codes posted by LotteryTask. Codes 1 to 6 stop the rolling
 * animation and show the matching die face. Code -1 switches to the no-win layout with a close
 * link. Code 0 switches to the win layout, starts a RecordAddTask on a new thread, and wires the
 * close view to CheckClickListener, which checks and opens the chapter. Both result layouts bind
 * closeView and actionButton again, because setContentView replaces the view tree and the earlier
 * references point at views no longer shown.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.network.RecordAddTask;

final class SurpriseStateHandler extends Handler{
		SurpriseStateHandler(SurpriseActivity activity) {
			this.activity = activity;
		}

		final SurpriseActivity activity;

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case -1:
				activity.setContentView(R.layout.surprise_nobody);
				activity.closeView = (TextView) activity
						.findViewById(R.id.surprise_nobody_close);
				activity.closeView.setOnClickListener(new CloseClickListener(
						this));
				TextView messageView = (TextView) activity
						.findViewById(R.id.surprise_state_message);
				messageView.setText(activity.chapterItem.getId()
						+ "\u63d0\u9192\u4f60:\u60ca\u559c\u5929\u5929\u6709\u54e6\uff0c\u660e\u5929\u518d\u6765\u8bd5\u8bd5!");

				activity.actionButton = (Button) activity
						.findViewById(R.id.surprise_action);
				activity.actionButton.setOnClickListener(activity);
				break;
			case 0:
				activity.setContentView(R.layout.surprise_win);
				// The record is written off the UI thread, and the win layout is bound without
				// waiting for it to finish.
				new Thread(new RecordAddTask(activity,activity.bookId,activity.price,3,1,activity
						.chapterId,activity.payBy,activity.bookName,activity.chapterName,activity.mode)).start();
				activity.prizeNameView = (TextView) activity
						.findViewById(R.id.surprise_prize_name);
				activity.prizeImage = (ImageView) activity
						.findViewById(R.id.surprise_prize_icon);
				activity.closeView = (TextView) activity
						.findViewById(R.id.surprise_prize_close);
				activity.closeView.setOnClickListener(new CheckClickListener(
						this));
				activity.actionButton = (Button) activity
						.findViewById(R.id.surprise_action);
				activity.actionButton.setOnClickListener(activity);

				activity.prizeNameView.setText(activity.chapterItem
						.getPrice());
				SurpriseActivity.loadImage(activity,activity.prizeImage,activity.chapterItem
						.getSize());
				break;
			// Every other code stops the animation, but codes outside 1 to 6 leave the current
			// image unchanged.
			default:
				activity.animation.stop();
				switch (message.what) {
				case 1:
					activity.surpriseImage.setImageResource(R.drawable.d1);
					break;
				case 2:
					activity.surpriseImage.setImageResource(R.drawable.d2);
					break;
				case 3:
					activity.surpriseImage.setImageResource(R.drawable.d3);
					break;
				case 4:
					activity.surpriseImage.setImageResource(R.drawable.d4);
					break;
				case 5:
					activity.surpriseImage.setImageResource(R.drawable.d5);
					break;
				case 6:
					activity.surpriseImage.setImageResource(R.drawable.d6);
					break;
				}
			}
			super.handleMessage(message);
		}
	}
