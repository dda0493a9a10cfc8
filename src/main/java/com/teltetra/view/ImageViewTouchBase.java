/*
 * Displays a bitmap with ImageView's MATRIX scale type, combining a base matrix that rotates and
 * fits the image to the view with supplementalMatrix, which holds user pan and zoom.
 * getImageViewMatrix returns the base followed by the supplemental matrix, and each change ends by
 * passing that product to setImageMatrix. Before the view has a width, setRotatableBitmap stores
 * its work as a pending runnable, which onLayout runs once. onLayout refits the base matrix
 * whenever a bitmap is set. CropImageView overrides panBy and zoomAt to keep its highlights in
 * step.
 */
package com.teltetra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public abstract class ImageViewTouchBase extends ImageView {

	public final RotatableBitmap rotatableBitmap = new RotatableBitmap(null);
	/**
	 * The maximum zoom that zoomAt allows, set in setRotatableBitmap.
	 */
	float scale;
	 private CropMarker pendingMatrixHelper;
	 protected Matrix baseMatrix = new Matrix();
	 protected Handler handler;
	 protected Matrix supplementalMatrix = new Matrix();
	 protected int zoomMode = 0; 
	 /**
	  * Reused by getImageViewMatrix, so the returned Matrix is overwritten on the next call and
	  * callers that keep it need their own copy.
	  */
	 private final Matrix tempMatrix = new Matrix();
	 private final float[] matrixValues = new float[9];
	 /**
	  * Set on each layout; -1 until the first one.
	  */
	 int viewHeight = -1;
	 int viewWidth = -1;
	 private Runnable pendingLayout = null;	


	public ImageViewTouchBase(Context paramContext) {
		super(paramContext);
		handler = new Handler();
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		handler = new Handler();
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * Sets the drawable with dithering and records the bitmap and rotation in rotatableBitmap.
	 */
	private void applyBitmap(Bitmap paramBitmap, int paramInt) {
		super.setImageBitmap(paramBitmap);
		Drawable localDrawable = getDrawable();
		if (localDrawable != null) {
			localDrawable.setDither(true);
		}
		Bitmap localBitmap = rotatableBitmap.getBitmap();
		rotatableBitmap.setBitmap(paramBitmap);
		rotatableBitmap.setRotation(paramInt);
		if ((localBitmap != null) && (localBitmap != paramBitmap) && (pendingMatrixHelper != null)) {
			CropMarker localPlaceholder = pendingMatrixHelper;
		}
	}

	/**
	 * Fits the rotated image into the view with enlargement capped at 2x, then centers it. For a
	 * 400x300 image in a 1000x900 view, the ratios 2.5 and 3.0 clamp to 2, the image becomes
	 * 800x600 and is offset by 100 and 150.
	 */
	private void computeBaseMatrix(RotatableBitmap paramRotatableBitmap,
			Matrix paramMatrix) {
		float f1 = getWidth();
		float f2 = getHeight();
		float f3 = paramRotatableBitmap.getDisplayWidth();
		float f4 = paramRotatableBitmap.getDisplayHeight();
		paramMatrix.reset();
		float f5 = f1 / f3;
		float f6 = f2 / f4;
		float f7 = Math.min(f5, 2.0F);
		float f8 = Math.min(f6, 2.0F);
		float f9 = Math.min(f7, f8);
		Matrix localMatrix = paramRotatableBitmap.getRotationMatrix();
		paramMatrix.postConcat(localMatrix);
		paramMatrix.postScale(f9, f9);
		paramMatrix.postTranslate((f1 - f3 * f9) / 2.0F, (f2 - f4 * f9) / 2.0F);
	}

	public final void resetMatrix() {
		setBitmapWithMatrix(null);
	}

	protected void panBy(float paramFloat1, float paramFloat2) {
	    supplementalMatrix.postTranslate(paramFloat1, paramFloat2);
	}
	
	/**
	 * Clamps the target to scale (the maximum) and applies the ratio to the current supplemental
	 * scale around the given point. A current scale of 2 and a target of 3 post-scale by 1.5.
	 * There is no lower clamp here.
	 */
	protected void zoomAt(float paramFloat1, float paramFloat2, float paramFloat3)  {
	    float f1;
	    if (paramFloat1 > scale)
	      f1 = scale;
	    else
	      f1 = paramFloat1;
	    float f2 = f1 / getScale();
	    supplementalMatrix.postScale(f2, f2, paramFloat2, paramFloat3);
	    setImageMatrix(getImageViewMatrix());
	    center();
	}
	
	public final void setRotatableBitmap(RotatableBitmap paramRotatableBitmap, boolean paramBoolean)  {
	    // With no width yet, the fit would be computed against a zero size, so the work is
	    // deferred to onLayout.
	    if (getWidth() <= 0)
	      pendingLayout = new ZoomRunnable(this,paramRotatableBitmap, paramBoolean);
	    else {
	      if (paramRotatableBitmap.getBitmap() != null) {
	        computeBaseMatrix(paramRotatableBitmap, baseMatrix);
	        applyBitmap(paramRotatableBitmap.getBitmap(), paramRotatableBitmap.getRotation());
	      } else {
	        baseMatrix.reset();
	        setImageBitmap(null);
	      }
	      if (paramBoolean)
	        supplementalMatrix.reset();
	      setImageMatrix(getImageViewMatrix());
	      float f1 = 1.0F;
	      if (rotatableBitmap.getBitmap() != null) {
	        // The maximum zoom is four times the larger image-to-view ratio, and at least 1. A
	        // 2000x1000 image in a 500x500 view gives max(4, 2) * 4 = 16.
	        float f2 = Math.max((float) rotatableBitmap.getDisplayWidth() / viewWidth, (float) rotatableBitmap.getDisplayHeight() / viewHeight) * 4.0F;
	        if (!(f2 < f1))
	          f1 = f2;
	      }
	      scale = f1;
	    }
	}
	
	/**
	 * Maps the bitmap bounds through the current matrix, then handles each axis. If the image is
	 * smaller than the view it is centered; otherwise any gap at an edge is closed. For example,
	 * an image 300 tall in a 500 view with top at 50 shifts by (500-300)/2 - 50 = 50.
	 */
	public final void center() {
	    float f1 = 0.0F;
	    if (rotatableBitmap.getBitmap() == null)
	      return;
	    Matrix localMatrix = getImageViewMatrix();
	    RectF localRectF = new RectF(f1, f1, rotatableBitmap.getBitmap().getWidth(), rotatableBitmap.getBitmap().getHeight());
	    localMatrix.mapRect(localRectF);
	    float f2 = localRectF.height();
	    float f3 = localRectF.width();
	    int i = getHeight();
	    if (f2 < i)
	      f1 = (i - f2) / 2.0F - localRectF.top;
	    else if (localRectF.top > 0.0F)
	      f1 = -localRectF.top;
	    else if (localRectF.bottom < i)
	      f1 = getHeight() - localRectF.bottom;
	    float f4;
	    int j = getWidth();
	    if (f3 < j)
	      f4 = (j - f3) / 2.0F - localRectF.left;
	    else if (localRectF.left > 0.0F)
	      f4 = -localRectF.left;
	    else if (localRectF.right < j)
	      f4 = j - localRectF.right;
	    else
	      f4 = 0.0F;
	    panBy(f4, f1);
	    setImageMatrix(getImageViewMatrix());
	}
	
	protected final void panAndRefresh(float f0, float f1) {
		panBy(f0, f1);
		setImageMatrix(getImageViewMatrix());
	}
	
	/**
	 * Posts the animation with the start time, the starting scale and the scale difference divided
	 * by 300.0. Going from 1 to 2.5 passes 0.005.
	 */
	protected final void zoomAnimated(float paramFloat1, float paramFloat2, float paramFloat3){
	    float f1 = 300.0F;
	    float f2 = paramFloat1 - getScale();
	    float f3 = getScale();
	    long l = System.currentTimeMillis();
	    handler.post(new AnimateZoomRunnable(this,l, f3, f2 / f1, paramFloat2, paramFloat3));
	}
	
	/**
	 * Routes plain bitmaps through applyBitmap with rotation 0, so rotatableBitmap stays in sync.
	 */
	@Override
	public void setImageBitmap(Bitmap paramBitmap) {
		applyBitmap(paramBitmap, 0);
	}
	
	public final void setBitmapWithMatrix(Bitmap paramBitmap) {
		RotatableBitmap localRotatableBitmap = new RotatableBitmap(
				paramBitmap);
		setRotatableBitmap(localRotatableBitmap, true);
	}
	
	/**
	 * Reads index 0 (MSCALE_X) of the supplemental matrix only, which gives the user zoom relative
	 * to the fitted base: 1 when unzoomed.
	 */
	public final float getScale() {
		supplementalMatrix.getValues(matrixValues);
		return matrixValues[0];
	}
	
	protected final Matrix getImageViewMatrix() {
		tempMatrix.set(baseMatrix);
		tempMatrix.postConcat(supplementalMatrix);
		return tempMatrix;
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
	    boolean flag = true;
	    float f1 = 1.0F;
	    // Key code 4 is KEYCODE_BACK. When zoomed in, back zooms out to 1 around the view center
	    // and consumes the key instead of passing it on.
	    if ((paramInt != 4) || (getScale() <= f1)){
	    	flag = super.onKeyDown(paramInt, paramKeyEvent);
	    }else {
	    	float f2 = getWidth() / 2.0F;
	    	float f3 = getHeight() / 2.0F;
	    	zoomAt(f1, f2, f3);
	    }
	    return flag;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;
		// The deferred setRotatableBitmap runs after the sizes are known. The field is cleared
		// first, so it runs only once.
		Runnable r = this.pendingLayout;
		if (r != null) {
			this.pendingLayout = null;
			r.run();
		}
		// Each layout refits the base matrix to the new size while the supplemental zoom and pan
		// are kept.
		if (rotatableBitmap.getBitmap() != null) {
			computeBaseMatrix(rotatableBitmap, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

}
