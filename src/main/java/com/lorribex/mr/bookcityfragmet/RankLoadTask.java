/*
 * Runnable that asks the ranking fragment to load its tab data when it runs.
 */
package com.lorribex.mr.bookcityfragmet;

final class RankLoadTask implements Runnable {
    final RankFragment fragment;

    RankLoadTask(RankFragment rankFragment) {
        fragment = rankFragment;
    }

    @Override
    public final void run() {
        fragment.loadTabData();
    }
}
