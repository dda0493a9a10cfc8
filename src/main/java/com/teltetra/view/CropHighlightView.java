/*
 * Draws and edits a crop rectangle over an image view. cropBounds holds the crop in image
 * coordinates and imageBounds holds the image limits. imageMatrix maps these to screen pixels, and
 * cropRect caches the mapped crop, so it has to be refreshed (updateRect, or the end of
 * applyMotion) whenever cropBounds or the matrix changes. setup must run first, because it creates
 * the matrix copy, paints and icons that hitTest, applyMotion and draw rely on. hitTest returns an
 * edge bit mask for a touch point, and applyMotion takes that mask with a screen-space drag to
 * move or resize cropBounds within imageBounds.
 */
package com.teltetra.view;

import com.lorribex.mr.activity.R;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class CropHighlightView {

	private final Paint dimPaint = new Paint();
	private final Paint dimPaintAlt = new Paint();
	private final Paint borderPaint = new Paint();
	private HighlightMode mode = HighlightMode.None;
	/**
	 * When true, resizing keeps width divided by height equal to aspectRatio; setup turns it on.
	 */
	private boolean useAspect = false;
	/**
	 * Selects the circular hit test and outline; setup sets it to false.
	 */
	private boolean circular = false;
	private float aspectRatio;

	/**
	 * When false, draw strokes only a plain rectangle, with no dimming or handles.
	 */
	public boolean visible;
	/**
	 * When true, draw paints nothing at all.
	 */
	boolean locked;
	public RectF cropBounds;
	public RectF imageBounds;
	public Rect cropRect;
	public Matrix imageMatrix;

	private Drawable growIcon;
	private Drawable moveIcon;

	View view;

	/**
	 * Maps a copy of cropBounds through imageMatrix and rounds each edge; for example, a left edge
	 * of 10.4 under a 2x scale becomes 21 (20.8 rounded).
	 */
	private Rect computeDisplayRect() {
		RectF r = new RectF(this.cropBounds.left, this.cropBounds.top, cropBounds.right, cropBounds.bottom);
		imageMatrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top),
				Math.round(r.right), Math.round(r.bottom));
	}

	public CropHighlightView(View ctx) {
		this.view = ctx;
	}

	/***
	 *  手势判断
	 */
	public final int hitTest(float x, float y) {
		// Returns a bit mask: 1 means outside, 2 left edge, 4 right, 8 top, 16 bottom and 32
		// inside; edges within 20 px of the touch combine.
		Rect r = computeDisplayRect();
		int q = 1;
		if (this.circular) {
			float f1 = x - r.centerX();
			float f2 = y - r.centerY();
			int c = (int) Math.sqrt(f1 * f1 + f2 * f2);
			int r1 = this.cropRect.width() / 2;
			// A touch within 20 px of the radius counts as the edge, and the dominant axis of the
			// offset picks top (8) or bottom (16), or left (2) or right (4); an offset of (-30, 5)
			// gives 2.
			if (Math.abs(c - r1) <= 20f) {
				q = Math.abs(f2) > Math.abs(f1) ? (f2 < 0.0f ? 8 : 16)
						: (f1 < 0.0f ? 2 : 4);
			} else if (c < r1) {
				q = 32;
			}
		} else {
			// j and k widen the rect by 20 px, so an edge counts only when the touch also lies
			// along that edge's span.
			boolean j = (y >= r.top - 20f) && (y < r.bottom + 20f);
			boolean k = (x >= r.left - 20f) && (x < r.right + 20f);
			// The left edge yields 3, keeping bit 1 set; a touch 5 px left of the left edge at
			// mid-height returns 3, and one near the top-left corner returns 3|8 = 11.
			q = Math.abs(r.left - x) < 20f && j ? 3 : 1;
			if (Math.abs(r.right - x) < 20f && j) {
				q |= 4;
			}
			if (Math.abs(r.top - y) < 20f && k) {
				q |= 8;
			}
			if (Math.abs(r.bottom - y) < 20f && k) {
				q |= 16;
			}
			// Only a touch that hit no edge and lies inside the rect becomes 32 (move).
			if ((q == 1) && r.contains((int) x, (int) y)) {
				q = 32;
			}
		}
		return q;
	}

	public final void updateRect() {
		this.cropRect = computeDisplayRect();
	}

	/**
	 * 手势移动
	 */
	public final void applyMotion(int n, float dx, float dy) {
		// n is a hitTest mask and dx, dy are screen deltas. crop converts them to image units as
		// cropBounds width / screen width * dx, so 100 image units shown as 200 px turn a 10 px
		// drag into 5.
		Rect crop = computeDisplayRect();
		// Mask 1 (outside) changes nothing.
		if (n != 1) {
			if (n == 32) {
				float cropWidthScaled = cropBounds.width() / crop.width() * dx;
				float cropHeightScaled = cropBounds.height() / crop.height() * dy;
				Rect invalRect = new Rect(cropRect);
				this.cropBounds.offset(cropWidthScaled, cropHeightScaled);
				// These two offsets push the moved crop back inside imageBounds: the first
				// corrects left or top overshoot, the second right or bottom.
				cropBounds.offset(
						Math.max(0f, this.imageBounds.left - cropBounds.left),
						Math.max(0f, imageBounds.top - cropBounds.top));
				this.cropBounds.offset(
						Math.min(0f, this.imageBounds.right - cropBounds.right),
						Math.min(0f, this.imageBounds.bottom - cropBounds.bottom));
				this.cropRect = computeDisplayRect();
				invalRect.union(cropRect);
				invalRect.inset(-10, -10);
				this.view.invalidate();
			} else {
				// Bits 2|4 enable horizontal resizing and bits 8|16 vertical; the other axis gets
				// zero.
				float xDelta = (n & 0x6) == 0 ? 0f : dx;
				float yDelta = (n & 0x18) == 0 ? 0f : dy;
				float f3 = (this.cropBounds.width() / crop.width() * xDelta);
				float f4 = (this.cropBounds.height() / crop.height() * yDelta);
				// Dragging the left or top edge outward means a negative delta, so those deltas
				// flip sign; a left edge dragged by -6 image units grows the crop by +6.
				float udpatedX = f3 * (((n & 2) != 0) ? -1 : 1);
				float udpatedY = f4
						* (((n & 8) != 0) ? -1 : 1);
				// With a fixed aspect, the horizontal change drives the vertical one; for example,
				// ratio 1.0 and x growth 4 give y growth 4.
				if (this.useAspect) {
					if (udpatedX != 0f) {
						udpatedY = udpatedX / this.aspectRatio;
					} else if (udpatedY != 0f) {
						udpatedX = udpatedY * this.aspectRatio;
					}
				}
				RectF updatedCropBounds = new RectF(this.cropBounds);
				// Growth applies to both sides through inset, so it is capped at half the spare
				// width; an image 300 wide with a crop 280 wide turns a request of 15 into
				// (300-280)/2 = 10.
				if (udpatedX > 0f) {
					if (updatedCropBounds.width() + 2f * udpatedX > this.imageBounds.width()) {
						udpatedX = (this.imageBounds.width() - updatedCropBounds.width()) / 2f;
						if (this.useAspect) {
							udpatedY = udpatedX / this.aspectRatio;
						}
					}
				}
				if (udpatedY > 0f) {
					if (updatedCropBounds.height() + 2f * udpatedY > this.imageBounds.height()) {
						udpatedY = (this.imageBounds.height() - updatedCropBounds.height()) / 2f;
						if (this.useAspect) {
							udpatedX = udpatedY * this.aspectRatio;
						}
					}
				}
				// A negative inset enlarges the rect by udpatedX on the left and right and by
				// udpatedY on the top and bottom, keeping its center fixed.
				updatedCropBounds.inset(-udpatedX, -udpatedY);
				// Results narrower than 25 units, or shorter than 25/aspectRatio when the aspect
				// is fixed, are rejected and leave cropBounds untouched.
				float updateBounds = 25.0F;
				if (!(updatedCropBounds.width() < updateBounds)) {
					updateBounds = this.useAspect ? updateBounds
							/ this.aspectRatio : updateBounds;
					if (!(updatedCropBounds.height() < updateBounds)) {
						// Shifts the enlarged rect back inside imageBounds, first horizontally and
						// then vertically, without changing its size.
						if (updatedCropBounds.left < this.imageBounds.left) {
							updatedCropBounds.offset(this.imageBounds.left
									- updatedCropBounds.left, 0f);
						} else if (updatedCropBounds.right > this.imageBounds.right) {
							updatedCropBounds.offset(-updatedCropBounds.right
									+ this.imageBounds.right, 0f);
						}
						if (updatedCropBounds.top < this.imageBounds.top) {
							updatedCropBounds.offset(0f, this.imageBounds.top
									- updatedCropBounds.top);
						} else if (updatedCropBounds.bottom > this.imageBounds.bottom) {
							updatedCropBounds.offset(0f,
									-updatedCropBounds.bottom
											+ this.imageBounds.bottom);
						}
						this.cropBounds.set(updatedCropBounds);
						this.cropRect = computeDisplayRect();
						this.view.invalidate();
					}
				}
			}
		}
	}

	/**
	 * Needs setup and an up-to-date cropRect before it is called.
	 */
	public final void draw(Canvas canvas) {
		if (!this.locked) {
			canvas.save();
			Path path = new Path();
			if (!this.visible) {
				borderPaint.setColor(-16777216);
				canvas.drawRect(this.cropRect, this.borderPaint);
			} else {
				Rect r = new Rect();
				this.view.getDrawingRect(r);
				float f1;
				float f2;
				if (this.circular) {
					f1 = this.cropRect.width();
					f2 = this.cropRect.height();
					path.addCircle(f1 / 2f + this.cropRect.left, f2 / 2f
							+ this.cropRect.top, f1 / 2f, Path.Direction.CW);
					borderPaint.setColor(-1112874);
				} else {
					path.addRect(new RectF(this.cropRect), Path.Direction.CW);
					borderPaint.setColor(-30208);
				}

				// The region is the view's drawing rect minus cropRect, and each rectangle of that
				// difference is filled with the translucent dim paint, so the crop area stays
				// undimmed.
				Region region = new Region();
				region.set(r);
				region.op(cropRect, Region.Op.DIFFERENCE);
				RegionIterator iterator = new RegionIterator(region);
				Rect dirtyRect = new Rect();
				while (iterator.next(dirtyRect)) {
					canvas.drawRect(dirtyRect,
							!this.visible ? this.dimPaintAlt : dimPaint);
				}
				canvas.restore();
				// The outline is drawn after restore so that it sits on top of the dimming.
				canvas.drawPath(path, borderPaint);
				int w;
				int h;
				int left;
				int top;
				// The circular grow handle sits on the circle at 45 degrees up and to the right; a
				// width of 200 gives diff = round(100*0.7071) = 71.
				if ((mode == HighlightMode.Grow) && circular) {
					w = growIcon.getIntrinsicWidth();
					h = growIcon.getIntrinsicHeight();
					int diff = (int) Math
							.round(cropRect.width() / 2.0D
									* Math.cos(Math.toRadians(45.0D)));
					left = cropRect.left + cropRect.width() / 2 + diff - w / 2;
					top = cropRect.top + cropRect.height() / 2 - diff - h / 2;
					growIcon
							.setBounds(left, top,
									left + growIcon.getIntrinsicWidth(), top
											+ growIcon.getIntrinsicHeight());
					growIcon.draw(canvas);
				}
				// For a rectangle, icons are centered near the four corners, with move icons at
				// top-left and bottom-right and grow icons at top-right and bottom-left; here top
				// holds the right x plus 1, and both half sizes come from growIcon.
				if (!this.circular) {
					left = cropRect.left + 1;
					top = cropRect.right + 1;
					int b = cropRect.top + 4;
					int m = cropRect.bottom + 3;
					w = growIcon.getIntrinsicWidth() / 2;
					h = growIcon.getIntrinsicHeight() / 2;
					moveIcon.setBounds(left - w, b - h, left + w, b + h);
					moveIcon.draw(canvas);
					growIcon.setBounds(top - w, b - h, top + w, b + h);
					growIcon.draw(canvas);
					growIcon.setBounds(left - w, m - h, left + w, m + h);
					growIcon.draw(canvas);
					moveIcon.setBounds(top - w, m - h, top + w, m + h);
					moveIcon.draw(canvas);
				}
			}
		}
	}

	/**
	 * Locks the aspect to the given crop's ratio, so a 160x160 crop gives 1.0. cropRect is stored
	 * by reference, so later moves change the caller's RectF too.
	 */
	public final void setup(Matrix m, Rect imageRect, RectF cropRect) {
		imageMatrix = new Matrix(m);
		cropBounds = cropRect;
		imageBounds = new RectF(imageRect);
		useAspect = true;
		circular = false;
		aspectRatio = cropBounds.width() / cropBounds.height();
		this.cropRect = computeDisplayRect();

		dimPaint.setARGB(125, 50, 50, 50);
		dimPaintAlt.setARGB(125, 50, 50, 50);

		borderPaint.setStrokeWidth(3.0F);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);

		mode = HighlightMode.None;
		Resources resources = view.getResources();
		growIcon = resources.getDrawable(R.drawable.indicator_autocrop);
		moveIcon = resources.getDrawable(R.drawable.indicator_autocrop_move);
	}

	/**
	 * Invalidates only when the mode actually changes; draw shows the circular handle only in
	 * Grow.
	 */
	public final void setMode(HighlightMode hm) {
		if (hm != this.mode) {
			this.mode = hm;
			this.view.invalidate();
		}
	}
}
