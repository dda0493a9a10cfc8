/*
 * A Gallery for paging through zoomable images, where each gesture re-reads the selected view into
 * currenImageView. A fling becomes a single left or right key step, so it moves one item. While a
 * drag is under way, an image whose scaled size fits the ImageReadingActivity screen size lets the
 * gallery page, and the end listener is told at the matching position. A larger image is panned
 * until its edge reaches the screen side, and after that the drag pages the gallery. When the
 * finger lifts, the image is scrolled vertically to close any gap above or below it.
 */
package com.teltetra.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.lorribex.mr.activity.ImageReadingActivity;

public class MyGallery_Image extends Gallery{
	private LastPageListener pageEndListener; 
	float edgeOffset;
	 ZoomImageView currenImageView;
	public MyGallery_Image(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGallery_Image(Context context) {
		super(context);
	}

	public MyGallery_Image(Context context, AttributeSet attrs) {
		super(context,attrs);
		// LayoutInflater builds views from XML through this two-argument constructor, and only
		// this one attaches a GalleryTouchListener.
		setOnTouchListener(new GalleryTouchListener(this));
		
	}
	
	public final void setPageEndListener(final LastPageListener listener)  {
		pageEndListener=listener;
	}
	/**
	 * Above the minimum scale it zooms back to getMinScale(), otherwise to 1.0, both about the
	 * screen midpoint. A selection that is not a ZoomImageView is left alone, and the result is
	 * always true.
	 */
	public final boolean toggleZoom() {
		
		
		View view = getSelectedView();
		if( view instanceof ZoomImageView ) {
			
			currenImageView =((ZoomImageView)view);
			float scale=currenImageView.getScale();
			float MinScale=currenImageView.getMinScale();
			if( scale > MinScale ) {
				currenImageView.zoomTo( currenImageView.getMinScale() ,ImageReadingActivity.screenWidth/2,ImageReadingActivity.screenHeight/2);
			}else {
				currenImageView.zoomTo( 1.0f , ImageReadingActivity.screenWidth/2,ImageReadingActivity.screenHeight/2);
			}
		}
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger moving right (e2 right of e1) maps to DPAD_LEFT, the previous item. Stepping by
		// key moves exactly one item and ignores the fling's velocity.
		int event= e2.getX()>e1.getX()?KeyEvent.KEYCODE_DPAD_LEFT:KeyEvent.KEYCODE_DPAD_RIGHT;
		this.onKeyDown(event, null);
		return true;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		View view = getSelectedView();
		if (view instanceof ZoomImageView) {
			currenImageView = (ZoomImageView) view;
			float values[] = new float[9];
			currenImageView.getImageMatrix().getValues(values);
			// On-screen size is scaled size times scale, and it picks paging or panning. Example:
			// width 400 at scale 2 gives 800, which exceeds a 480-wide screen, so the pan branch
			// runs.
			float imagew = currenImageView.getScaledWidth() * currenImageView
					.getScale();
			float imageh = currenImageView.getScaledHeight() * currenImageView
					.getScale();
			if ((int) imagew <= ImageReadingActivity.screenWidth && (int) imageh <= ImageReadingActivity.screenHeight) {
				// distanceX is the previous x minus the current x, so a positive value means the
				// finger moved left, toward the next item.
				if(distanceX>0){
					if(this.getSelectedItemPosition()+1==ImageReadingActivity.pageIndex){
						// setPageEndListener must have been called before a forward drag reaches
						// this position, because the listener is used without a check.
						this.pageEndListener.onLastPage();
					}
				}
				
				 super.onScroll(e1, e2, distanceX, distanceY);
			} else {		
				// MTRANS_X is the image's left edge inside the view, and adding the scaled width
				// gives its right edge.
				float left=values[Matrix.MTRANS_X];
				float right=left+imagew;
				Rect r = new Rect();
				currenImageView.getGlobalVisibleRect(r);
				if (distanceX > 0) {
					// A visible rect starting right of the screen's left edge means the gallery is
					// still between items, so it keeps scrolling instead of panning.
					if (r.left>0) {
						super.onScroll(e1, e2, distanceX, distanceY);

					} else {

						// Once the image's right edge is inside the screen there is nothing left
						// to pan, so the drag moves on to the next item.
						if (right < ImageReadingActivity.screenWidth) {
							super.onScroll(e1, e2, distanceX, distanceY);
						}else {
							// The image pans in both directions when it is also taller than the
							// screen. If it is only wider, it pans horizontally only.
							if ((int) imageh > ImageReadingActivity.screenHeight) {
								currenImageView.scrollBy(-distanceX, -distanceY);
							}else {
								currenImageView.scrollBy(-distanceX, 0);
							}
						}
					}
				} else if(distanceX<0){
					// Mirror of the forward case: the view is still between items, or the image's
					// left edge is already inside the screen, so the gallery scrolls.
					if(r.right<ImageReadingActivity.screenWidth){
						super.onScroll(e1, e2, distanceX, distanceY);
					}else if(left>0){
						super.onScroll(e1, e2, distanceX, distanceY);
					}else if ((int) imageh > ImageReadingActivity.screenHeight) {
						currenImageView.scrollBy(-distanceX, -distanceY);
					}else {
						currenImageView.scrollBy(-distanceX, 0);
					}
				}
			}
		}else{
			super.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		
		return super.onSingleTapUp(e);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Releasing the finger re-aligns an oversized image vertically, so no empty band stays
		// above or below it.
		case MotionEvent.ACTION_UP:
			 View view = getSelectedView();
             if( view instanceof ZoomImageView ) {
                     currenImageView = (ZoomImageView)view;
                     float imagew = currenImageView.getScaledWidth() * currenImageView.getScale();
                     float imageh = currenImageView.getScaledHeight() * currenImageView.getScale();
                     if( (int) imagew <= ImageReadingActivity.screenWidth && (int) imageh <= ImageReadingActivity.screenHeight ) {
                       
                     } else {
                         float values[] = new float[9];
                         currenImageView.getImageMatrix().getValues(values);
                         // This reads MTRANS_Y, so "left" holds the image's top edge. Example:
                         // height 1200 on an 800 screen with top at -500 gives bottom 700, which
                         // is below 800, so the image scrolls 100 to fill the bottom.
                         float left = values[Matrix.MTRANS_Y];
                         float bottom = left + imageh;
                         Log.i("manga", "bottom:"+bottom);
                         if(imageh>currenImageView.getHeight()){
                             // A positive top leaves a gap above, so the image scrolls up by that
                             // amount to bring its top to 0.
                             if(left>0){
                                 currenImageView.scrollVertical(-left);
                                 
                                 }
                             if(bottom<ImageReadingActivity.screenHeight){
                            	 currenImageView.scrollVertical(ImageReadingActivity.screenHeight- bottom);
                             }
                         }else if(edgeOffset==0&&imageh>ImageReadingActivity.screenHeight){
                        	 if(left>0){
                        		
                        		 currenImageView.scrollVertical(-left);

                        	 }
                        	 if(bottom<ImageReadingActivity.screenHeight){
                        		
                        		
                        		 currenImageView.scrollVertical(ImageReadingActivity.screenHeight- bottom);
                        	 }

                         }
                     }
             }
			break;

		default:
			break;
		}
		
		// The event is always handed on to Gallery afterwards, so its own release handling still
		// runs.
		return super.onTouchEvent(event);
	}
}
