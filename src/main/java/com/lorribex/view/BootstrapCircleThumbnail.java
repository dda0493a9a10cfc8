package com.lorribex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the bitmap given to setImage is drawn scaled into the largest circle that fits.
 * Until then (or after a null bitmap) it draws as a plain ImageView.
 */
public class BootstrapCircleThumbnail extends ImageView {
	private Bitmap image;
	private int shaderSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BootstrapCircleThumbnail(Context context) {
		super(context);
	}

	public BootstrapCircleThumbnail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setImage(Bitmap bitmap) {
		image = bitmap;
		shaderSize = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight());
		if (image == null || size <= 0) {
			super.onDraw(canvas);
			return;
		}
		if (shaderSize != size) {
			paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(image, size, size, true),
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			shaderSize = size;
		}
		canvas.save();
		canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		canvas.restore();
	}
}
