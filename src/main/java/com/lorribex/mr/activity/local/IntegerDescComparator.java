/*
 * Orders Integer objects largest first. The raw Comparator casts both arguments, so any
 * non-Integer element throws ClassCastException.
 */
package com.lorribex.mr.activity.local;

import java.util.Comparator;

// 按整数降序比较
final class IntegerDescComparator implements Comparator {
    final LocalSdcardDirActivity activity;

    IntegerDescComparator(LocalSdcardDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int l = ((Integer) lhs).intValue();
        int r = ((Integer) rhs).intValue();
        // Compares explicitly instead of subtracting, so far-apart values such as
        // Integer.MIN_VALUE and 1 cannot overflow the result.
        return l > r ? -1 : (l < r ? 1 : 0);
    }
}
