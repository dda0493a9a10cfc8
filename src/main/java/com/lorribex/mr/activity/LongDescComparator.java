package com.lorribex.mr.activity;

import java.util.Comparator;

// 按长整数降序比较
final class LongDescComparator implements Comparator {
	final ScanResultActivity activity;

	LongDescComparator(ScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		return ((Long) rhs).compareTo((Long) lhs);
	}
}
