/*
 * Runs one surprise lottery draw on a background thread and reports each stage to the activity's
 * stateHandler. It first writes a book record to a file in surpriseDir named by
 * TimeUtil.getCurrentDate, then waits 3 seconds. Next it draws from a weighted array and posts the
 * drawn number so the matching die face can be shown. After another 1.5 seconds it posts 0 for a
 * win or -1 for a loss, which SurpriseStateHandler turns into the result screen.
 */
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
			String timestamp = TimeUtil.getCurrentDate();
			String infoPath = AppConfig.surpriseDir + "/" + timestamp
					+ ".info";
			String recordContent="";
			// Each record ends with a comma: it is bookId followed by "#," when priceStr contains
			// that character, and otherwise bookId#chapterId followed by a comma.
			if (activity.priceStr.contains("\u672c")) {
				recordContent = activity.bookId + "#,";
			} else {
				recordContent = activity.bookId + "#"
						+ activity.chapterId + ",";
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
			// Math.random() is below 1.0, so the index always stays in the range 0 to length-1.
			int luckyIndex = (int) (Math.random() * luckyNumbers.length);
			activity.stateHandler.sendEmptyMessage(luckyNumbers[luckyIndex]);
			try {
				Thread.sleep(1500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The test compares the drawn value, not the index, so drawing the plain face equal to
			// luckyNumber also counts as a win.
			if (luckyNumbers[luckyIndex] == activity.luckyNumber) {
				activity.stateHandler.sendEmptyMessage(0);
			} else {
				activity.stateHandler.sendEmptyMessage( -1);
			}
		}

	}
