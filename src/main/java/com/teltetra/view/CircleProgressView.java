/*
 * Draws a circular progress indicator: a full background ring, a progress arc that starts at the
 * top with its sweep set by setProgress, and two short vertical bars at the center. The view takes
 * the exact measure spec as its size, or 45 pixels per side otherwise.
 */
package com.teltetra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
	private int viewWidth = 0;
	private int viewHeight = 0;
	private float strokeWidth = 5.0f;
	private float radius;
	private int backColor = 0xffDADDDF;
	private int progressColor = 0xff54A8BC;
	private int textColor = 0x00000000;
	private int maxProgress = 100;
	private int sweepAngle = 0;
	private int tickHalfHeight = 8;
	private int tickOffset = 5;
	private Paint paint;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);		

		// 确定 viewWidth 的大小
		if (widthSpecMode == MeasureSpec.EXACTLY) {
			viewWidth = widthSpecSize;
		} else {
			// AT_MOST and UNSPECIFIED both fall back to 45 px and ignore any size the parent
			// offers.
			viewWidth = 45;
		}
		// 确定 viewHeight 的大小
		if (heightSpecMode == MeasureSpec.EXACTLY) {
			viewHeight = heightSpecSize;
		} else {
			viewHeight = 45;
		}
		// The radius comes from the width only, after integer division, so a width of 45 gives 22.
		radius = viewWidth / 2;
		setMeasuredDimension(viewWidth, viewHeight);
	}	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(backColor);
		paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度

		// 绘制外圆环
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius - strokeWidth, paint);

		paint.setColor(progressColor);
		// A start angle of -90 is 12 o'clock. Inset by strokeWidth, the arc lines up with the
		// background circle in a square view.
		canvas.drawArc(new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth), -90, sweepAngle, false, paint);
		
		// The bars stand tickOffset px left and right of center, for example at x 17 and 27 in a
		// 45 px view.
		paint.setColor(progressColor);
		// 画刻度线
		canvas.drawLine(viewWidth / 2 - tickOffset, viewHeight / 2 - tickHalfHeight, viewWidth / 2 - tickOffset,
				viewHeight / 2 + tickHalfHeight, paint);
		canvas.drawLine(viewWidth / 2 + tickOffset, viewHeight / 2 - tickHalfHeight, viewWidth / 2 + tickOffset,
				viewHeight / 2 + tickHalfHeight, paint);

	}	
	
	public final void setProgress(float progress) {
		// Progress is a fraction, so 0.25 gives 90 degrees. The cast truncates, and no clamp is
		// applied.
		sweepAngle = (int) (360 * progress);
		invalidate();
	}
	
	
}
