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
        return ((Integer) lhs).intValue() > ((Integer) rhs).intValue() ? -1 : 1;
    }
}
