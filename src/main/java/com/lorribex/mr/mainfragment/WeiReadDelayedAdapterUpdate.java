/*
 * Sleeps 200 ms on the running thread, then sends code 1 to the fragment's main handler, which
 * rebuilds the list adapter.
 */
package com.lorribex.mr.mainfragment;

final class WeiReadDelayedAdapterUpdate implements Runnable {
    final V2WeiReadFragment fragment;

    WeiReadDelayedAdapterUpdate(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(200L);
        }
        catch (InterruptedException interruptedexception) {
            // If the sleep is interrupted, the trace is printed and the message goes out anyway.
            interruptedexception.printStackTrace();
        }
        fragment.mainHandler.sendEmptyMessage(1);
    }
}
