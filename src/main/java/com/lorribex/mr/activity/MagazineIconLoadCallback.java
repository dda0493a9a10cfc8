package com.lorribex.mr.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * DetailedZazhiActivity内部回调<br>
 * 封面加载完成后显示到指定控件
 */
final class MagazineIconLoadCallback implements BitmapCallback {

	final DetailedZazhiActivity activity;
	private final ImageView view;

	MagazineIconLoadCallback(DetailedZazhiActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		view.setImageBitmap(bitmap);
	}
}
