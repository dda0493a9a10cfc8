package com.lorribex.mr.shujiafragment;

/**
 * Started by refreshAsync while "localpopshow" is still 1 (the local tab has not yet offered
 * its import popup). The tab can be selected before its fragment has made its view, so this waits
 * for the view (addButton) off the main thread; then what=2 makes LocalShelfHandler show the
 * popup on the main thread and store 0, so the offer is made once.
 */
final class ShelfRefreshTask implements Runnable {
	final V2LocalShuJiaFragment fragment;

	ShelfRefreshTask(V2LocalShuJiaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.addButton == null) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
		fragment.handler.sendEmptyMessage(2);
	}
}
