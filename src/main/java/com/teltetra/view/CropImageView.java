/*
 * Shows an image with crop rectangles (highlights) over it and lets touch move or resize them. It
 * builds on the base class's pan and zoom matrices: panBy and zoomAt are overridden so each
 * highlight's own matrix follows the image, and onLayout resyncs them after layout. setBitmap
 * loads an image and places one square highlight. onTouchEvent dereferences the FaceCropper from
 * setCropSettings, so that call has to come before any touch. With hasFace set, touches choose
 * among highlights and release makes the visible one the crop window; otherwise a drag moves or
 * resizes the highlight hit on touch down.
 */
package com.teltetra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ImageViewTouchBase {
	
	/**
	 * The highlight being dragged between a down and an up event on the non-face path; null while
	 * no drag is active.
	 */
	CropHighlightView activeHighlight = null;
	
	/**
	 * The hit-test code from the drag's down event, passed to applyMotion on every move.
	 */
	int hitMode;
	
	public ArrayList highlights = new ArrayList<Object>();

	private FaceCropper settings;

	/**
	 * Last pointer position. Each move applies only the delta since the previous event, then
	 * stores the new position.
	 */
	float touchX;

	float touchY;

	public CropImageView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	/**
	 * Hides every highlight, then shows only the first one whose hitTest result is not 1. If none
	 * qualifies, all stay hidden.
	 */
	private void updateHighlightSelection(MotionEvent paramMotionEvent) {
	    for (int j = 0; j < highlights.size(); ++j) {
	        CropHighlightView localCropHighlightView = (CropHighlightView) highlights.get(j);
	        localCropHighlightView.visible = false;
	        localCropHighlightView.updateRect();
	    }
	    
        for (int j = 0; j < highlights.size(); ++j) {
            CropHighlightView localCropHighlightView = (CropHighlightView) highlights.get(j);
            if (localCropHighlightView.hitTest(paramMotionEvent.getX(),paramMotionEvent.getY()) != 1) {
                if (!localCropHighlightView.visible) {
                    localCropHighlightView.visible = true;
                    localCropHighlightView.updateRect();
                }
                break;
            }
        }
        invalidate();
	}
	
	/**
	 * Computes the pan that brings the crop rect back within the view's
	 * getLeft/getTop/getRight/getBottom edges. For example, left -10 with getLeft() 0 gives i =
	 * 10, a pan of 10 to the right. Each axis checks the far edge only when the near edge is
	 * inside, and then gives a zero or negative shift.
	 */
	private void ensureInBounds(CropHighlightView paramCropHighlightView)
	  {
	    Rect localRect1 = paramCropHighlightView.cropRect;
	    int i;
	    if (localRect1.left < getLeft())
		      i = Math.max(0, getLeft() - localRect1.left);
		    else
		      i = Math.min(0, getRight() - localRect1.right);
		 
	    int j;
	    if (localRect1.top < getTop())
	    	j = Math.max(0, getTop() - localRect1.top);
		else
			j = Math.min(0, getBottom() - localRect1.bottom);
		
	    if ((i != 0) || (j != 0)) {
	    	panAndRefresh(i, j);
	    }
	 }
	
	/**
	 * The target scale makes the crop rect fill 60% of the view on its tighter axis, never below
	 * 1. For example, a 200x200 rect in a 600x800 view at scale 1 gives min(1.8, 2.4) = 1.8. The
	 * zoom animates only when the target differs from the current scale by more than 10% of the
	 * target, centered on the crop bounds mapped to the screen. The bounds check runs in either
	 * case.
	 */
	private void zoomToHighlight(CropHighlightView paramCropHighlightView) {
	    Rect localRect1 = paramCropHighlightView.cropRect;
	    float f1 = localRect1.width();
	    float f2 = localRect1.height();
	    float f3 = Math.max(1.0F, Math.min(getWidth() / f1 * 0.6F, getHeight() / f2 * 0.6F) * getScale());
	    if (Math.abs(f3 - getScale()) / f3 > 0.1D) {
	      float[] arrayOfFloat = { paramCropHighlightView.cropBounds.centerX(), paramCropHighlightView.cropBounds.centerY() };
	      getImageMatrix().mapPoints(arrayOfFloat);
	      zoomAnimated(f3, arrayOfFloat[0], arrayOfFloat[1]);
	    }
	    ensureInBounds(paramCropHighlightView);
	 }
	
	/**
	 * Every highlight gets the same translation, so the rectangles stay fixed on the image.
	 */
	@Override
	protected final void panBy(float paramFloat1, float paramFloat2)  {
		  super.panBy(paramFloat1, paramFloat2);
		  for (int j = 0; j < this.highlights.size(); j++) {
		      CropHighlightView localCropHighlightView = (CropHighlightView) this.highlights.get(j);
		      localCropHighlightView.imageMatrix.postTranslate(paramFloat1, paramFloat2);
		      localCropHighlightView.updateRect();
		 }
	}
	
	/**
	 * After the zoom, each highlight copies the whole image matrix instead of applying the scale
	 * on its own.
	 */
	@Override
	protected final void zoomAt(float paramFloat1, float paramFloat2, float paramFloat3) {
	    super.zoomAt(paramFloat1, paramFloat2, paramFloat3);
	    Iterator localIterator = highlights.iterator();
	    while(localIterator.hasNext()) {
	        CropHighlightView localCropHighlightView = (CropHighlightView)localIterator.next();
	        localCropHighlightView.imageMatrix.set(getImageMatrix());
	        localCropHighlightView.updateRect();
	      }
	}

	/**
	 * The bitmap goes through both setImageBitmap and setBitmapWithMatrix, so rotatableBitmap and
	 * the base matrix are both current before the highlight is sized.
	 */
	public final void setBitmap(Bitmap paramBitmap) {
		setImageBitmap(paramBitmap);
		setBitmapWithMatrix(paramBitmap);
		setImageMatrix(getImageViewMatrix());
		RotatableBitmap localRotatableBitmap = rotatableBitmap;
		int k = localRotatableBitmap.getDisplayWidth();
		int l = localRotatableBitmap.getDisplayHeight();
		Rect localRect2 = new Rect(0, 0, k, l);
		// For a 1000x600 display: m = 4*600/5 = 480, n = (1000-480)/2 = 260, i1 = 60. The
		// highlight is the square from 260,60 to 740,540 inside the image rect 0,0,1000,600.
		int m = 4 * Math.min(k, l) / 5;
		int n = (k - m) / 2;
		int i1 = (l - m) / 2;
		RectF localRectF = new RectF(n, i1, n + m, m + i1);
		CropHighlightView localCropHighlightView = new CropHighlightView(this);
		Matrix localMatrix = getImageViewMatrix();
		localCropHighlightView.setup(localMatrix, localRect2, localRectF);
		localCropHighlightView.visible = true;
		setSingleHighlight(localCropHighlightView);
		zoomToHighlight(localCropHighlightView);
		localCropHighlightView.setMode(HighlightMode.None);
		center();
		invalidate();
	}

	public final void setCropSettings(FaceCropper cropSettings) {
		settings = cropSettings;
	}
	
	/**
	 * Replaces any existing highlights with just this one.
	 */
	public final void setSingleHighlight(CropHighlightView paramCropHighlightView) {
	    highlights.clear();
	    highlights.add(paramCropHighlightView);
	    invalidate();
	}
	
	@Override
	protected void onDraw(Canvas paramCanvas) {
	    super.onDraw(paramCanvas);
	    for (int j = 0; j < highlights.size(); j++) {
	        CropHighlightView localCropHighlightView = (CropHighlightView) highlights.get(j);
	        localCropHighlightView.draw(paramCanvas);
	    }
	}
	
	/**
	 * Once the base layout has refitted its matrices, each highlight takes the new image matrix,
	 * and visible ones are zoomed to again.
	 */
	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		if (rotatableBitmap.getBitmap() != null) {
      		for(Iterator localIterator =  highlights.iterator();localIterator.hasNext();) {
      			CropHighlightView localCropHighlightView = (CropHighlightView)localIterator.next();
                Matrix localMatrix = getImageMatrix();
                localCropHighlightView.imageMatrix.set(localMatrix);
                localCropHighlightView.updateRect();
                if (localCropHighlightView.visible)
                	zoomToHighlight(localCropHighlightView);
      		}
      }
	}
	
	/**
	 * Action values 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Once cropDone is set,
	 * every event is left unhandled and false is returned; otherwise the event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
	    boolean flag = false;
	    FaceCropper localFaceCropper = settings;
	    if (!localFaceCropper.cropDone) {
	    	switch (paramMotionEvent.getAction()) {
	    	case 0:
	    		if (localFaceCropper.hasFace) {
	    			updateHighlightSelection(paramMotionEvent);
	    			break;
	    		}
	    		// On the non-face path, the first highlight whose hit code is not 1 becomes the
	    		// drag target. The break inside only leaves the loop.
	    		for(int j = 0;j < highlights.size();++j){
	    			CropHighlightView localCropHighlightView = (CropHighlightView)highlights.get(j);
	    			int m = localCropHighlightView.hitTest(paramMotionEvent.getX(),paramMotionEvent.getY());
	    			if (m != 1) {
	    				hitMode = m;
	    				activeHighlight = localCropHighlightView;
	    				touchX = paramMotionEvent.getX();
	    				touchY = paramMotionEvent.getY();
	    				// hit code 32 moves the highlight, other hits resize it
	    				activeHighlight.setMode(m == 32 ? HighlightMode.Move : HighlightMode.Grow);
	    				break;
	    			} 
	    		}
	    		break;
	    	case 1:
	    		// On release in face mode, the first visible highlight becomes the crop window and
	    		// every other highlight is locked. hasFace is cleared so later touches take the
	    		// drag path. Returning true also skips the centering below. With no visible
	    		// highlight, control falls through to clear activeHighlight.
	    		if (localFaceCropper.hasFace) {
	    			for(int j = 0;j < highlights.size();++j) {
	    				CropHighlightView localCropHighlightView2 = (CropHighlightView)highlights.get(j);
	    				if (localCropHighlightView2.visible) {
	    					localFaceCropper.cropWindow = localCropHighlightView2;
	    					for(int m = 0;m < highlights.size();++m)
	    						if (m != j) {
	    							CropHighlightView localCropHighlightView3 = (CropHighlightView)highlights.get(m);
	    							localCropHighlightView3.locked = true;
	    					}
	    					zoomToHighlight(localCropHighlightView2);
	    					settings.hasFace = false;
	    					return true;
	    			   }
	    			} 
	    		}else if (activeHighlight != null) {
	    			CropHighlightView localCropHighlightView1 = activeHighlight;
	    			zoomToHighlight(localCropHighlightView1);
	    			activeHighlight.setMode(HighlightMode.None);
	    		}activeHighlight = null;
	    		break;
	    	case 2:
	    		if (localFaceCropper.hasFace) {
	    			updateHighlightSelection(paramMotionEvent);
	    		}else if (activeHighlight != null) {
	    			// The delta is taken from the previous event: a last X of 100 and a current X
	    			// of 112 apply a move of 12.
	    			float f1 = touchX;
	    			float f2 = touchY;
	    			activeHighlight.applyMotion(hitMode,paramMotionEvent.getX() - f1,paramMotionEvent.getY() - f2);
	    			touchX = paramMotionEvent.getX();
	    		    touchY = paramMotionEvent.getY();
	    		    ensureInBounds(activeHighlight);
	    		}
	    		break;
	    	}
	    	// Up and move events re-center the image after the highlight handling.
	    	switch(paramMotionEvent.getAction()) {
	    	case 1:
	    		center();
	    		break;
	    	case 2:
	    		center();
	    		break;
	    	}
	    	flag = true;
	    }
	    return flag;
	}

}
