package com.lorribex.mr.activity;

import java.io.UnsupportedEncodingException;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.FileUtils;
import com.teltetra.util.TimeUtil;

final class LotteryTask implements Runnable{
		LotteryTask(SurpriseActivity activity) {
			this.activity = activity;
		}

		final SurpriseActivity activity;

		@Override
		public final void run() {
			String timestamp = TimeUtil.getTimeStamp();
			String infoPath = AppConfig.surpriseDir + "/" + timestamp
					+ ".info";
			String recordContent="";
			if (activity.bookType.contains("\u672c")) {
				recordContent = activity.cartonId + "#,";
			} else {
				recordContent = activity.cartonId + "#"
						+ activity.chapterNumber + ",";
			}
			try {
				FileUtils.writeFile(infoPath, recordContent.getBytes("utf-8"),
						true);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Weighted so that the lucky number comes up far more often than the others
			int[] luckyNumbers = new int[] { 1, 2, 3, 4, 5, 6,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber,
					activity.luckyNumber, activity.luckyNumber };
			int luckyIndex = (int) (Math.random() * luckyNumbers.length);
			activity.resultHandler.sendEmptyMessage(luckyNumbers[luckyIndex]);
			try {
				Thread.sleep(1500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (luckyNumbers[luckyIndex] == activity.luckyNumber) {
				activity.resultHandler.sendEmptyMessage(0);
			} else {
				activity.resultHandler.sendEmptyMessage( -1);
			}
		}

	}
