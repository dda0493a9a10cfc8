/*
 * Adds pull-to-refresh to a ScrollView. Its single child is a vertical wrapper holding an inflated
 * header, which a negative top padding hides. While the view is at scroll top, a downward drag
 * reveals the header at a third of the finger travel and steps headerState from DONE to
 * PULL_TO_REFRESH to RELEASE_TO_REFRESH. Releasing past the threshold switches to REFRESHING and
 * calls the listener's onComplete, and the header stays open until onRefreshComplete is called.
 * Touch handling for refresh is active only once setOnRefreshListener has run.
 */
package com.teltetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

import java.util.Date;

public class ElasticScrollView extends ScrollView {

    private LinearLayout contentLayout;
    /**
     * Header states. RELEASE_TO_REFRESH is 0, the default of an int field, so initHeader sets DONE
     * explicitly.
     */
    private static final int DONE = 3;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int REFRESHING = 2;
    private RotateAnimation rotateUpAnimation_;
    private RotateAnimation rotateDownAnimation_;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView timeText;
    /**
     * Set when a pull crosses into RELEASE_TO_REFRESH, so dragging back to PULL_TO_REFRESH plays
     * the rotate-down animation once.
     */
    private boolean flipArrow;
    /**
     * Marks a move event handled as a pull, so onTouchEvent returns true and the ScrollView does
     * not scroll for it.
     */
    private boolean pulling;
    private LinearLayout headerLayout;
    private int headerHeight;
    private int headerState;
    /**
     * The Y position where tracking began; every pull distance is measured from here.
     */
    private int startY;
    private ActionCallback refreshListener;
    private boolean refreshEnabled;
    private boolean tracking;
    
    public ElasticScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initHeader(paramContext);
    }

    public ElasticScrollView(Context paramContext) {
        super(paramContext);
        initHeader(paramContext);
    }

    private void initHeader(Context paramContext) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
        contentLayout = new LinearLayout(paramContext);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        contentLayout.setOrientation(1);
        headerLayout = ((LinearLayout)localLayoutInflater.inflate(R.layout.frame_header, null));

        arrowImage = ((ImageView)headerLayout.findViewById(R.id.head_arrowImageView));
        progressBar = ((ProgressBar)headerLayout.findViewById(R.id.head_progressBar));
        statusText = ((TextView)headerLayout.findViewById(R.id.head_tipsTextView));
        timeText = ((TextView)headerLayout.findViewById(R.id.head_lastUpdatedTextView));

        LinearLayout layout = (LinearLayout) headerLayout;

        // Measures the header before any layout so its height is known for hiding it. The width
        // spec comes from getChildMeasureSpec(0, 0, width). The height is EXACTLY when a positive
        // height is set, otherwise UNSPECIFIED. The default -2 height gives UNSPECIFIED, so the
        // header takes its natural height.
        int i = 0;
        int j = 0;
        int k = 0;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -2);
        }
        i = getChildMeasureSpec(j, k, params.width);
        k = params.height;
        if (k > 0) {
            j = MeasureSpec.makeMeasureSpec(k, MeasureSpec.EXACTLY);
        } else {
            j = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        layout.measure(i, j);
        headerHeight = headerLayout.getMeasuredHeight();
        
        // A top padding of minus the header height slides the header fully above the content: an
        // 80 px header gets -80.
        headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
        headerLayout.invalidate();
        contentLayout.addView(headerLayout);
        addView(contentLayout);

        // Pivot type 1 is RELATIVE_TO_SELF, so the arrow spins around its own center, and
        // fillAfter keeps the final angle.
        rotateUpAnimation_ = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        rotateUpAnimation_.setInterpolator(new LinearInterpolator());
        rotateUpAnimation_.setDuration(250L);
        rotateUpAnimation_.setFillAfter(true);

        rotateDownAnimation_ = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        rotateDownAnimation_.setInterpolator(new LinearInterpolator());
        rotateDownAnimation_.setDuration(200L);
        rotateDownAnimation_.setFillAfter(true);

        headerState = DONE;
        refreshEnabled = false;
        pulling = false;        
    }

    /**
     * Applies headerState to the header widgets. Only REFRESHING and DONE change the padding here;
     * in the pull states onTouchEvent sets it.
     */
    private void updateHeaderState() {

        switch (headerState) {
        case PULL_TO_REFRESH:
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            if (flipArrow) {
                flipArrow = false;
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateDownAnimation_);
                statusText.setText("下拉刷新");
            } else {
            	statusText.setText("下拉刷新");
            }
            break;
            
        case REFRESHING:
            headerLayout.setPadding(0, 0, 0, 0);
            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            statusText.setText("正在刷新...");
            timeText.setVisibility(View.VISIBLE);
            break;
            
        case RELEASE_TO_REFRESH:
        	progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);
            arrowImage.startAnimation(rotateUpAnimation_);
            statusText.setText("松开刷新");
            break;
            
        case DONE:
        	headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
        	progressBar.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.arrow);
            statusText.setText("下拉刷新");
            timeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to DONE, which hides the header again, stamps the update time and scrolls to the
     * top. This ends a refresh that ACTION_UP started by calling onComplete.
     */
    public final void onRefreshComplete() {
        headerState = DONE;
        timeText.setText("最近更新:" + new Date().toLocaleString());
        updateHeaderState();
        invalidate();
        scrollTo(0, 0);
        
    }

    /**
     * Index 1 places the view directly below the refresh header inside the wrapper.
     */
    public final void addHeaderView(View view) {
        contentLayout.addView(view, 1);
    }

    public final void setOnRefreshListener(ActionCallback onRefreshListener) {
        refreshListener = onRefreshListener;
        refreshEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    	if (refreshEnabled) {
    		switch (paramMotionEvent.getAction()) {
    		case MotionEvent.ACTION_DOWN:
    			// Tracking starts only at scroll top, so a gesture that begins lower in the
    			// content does not pull the header.
    			if (getScrollY() == 0 && !tracking) {
    				tracking = true;
    				startY = (int) paramMotionEvent.getY();
    			}
    			break;	
    		case MotionEvent.ACTION_UP:
    			// A release still in PULL_TO_REFRESH cancels back to DONE. A release in
    			// RELEASE_TO_REFRESH starts the refresh and notifies the listener. Tracking and
    			// flipArrow reset on every release.
    			if ((headerState != REFRESHING) && (headerState != 4)) {
    				if (headerState == PULL_TO_REFRESH) {
    					headerState = DONE;
    					updateHeaderState();
    				}
    				if (headerState == RELEASE_TO_REFRESH) {
    					headerState = REFRESHING;
    					updateHeaderState();
    					if (refreshListener != null) {
    	                    refreshListener.onComplete();
    	                }
    				}
    			}
    			tracking = false;
    			flipArrow = false;
    			break;	
    		case MotionEvent.ACTION_MOVE:
    			int i = (int) paramMotionEvent.getY();
                // Tracking can also begin on a move, once the content has scrolled to the top
                // during the gesture.
                if (!tracking && getScrollY() == 0) {
                	tracking = true;
                    startY = i;
                }
                if ((headerState != REFRESHING) && (tracking) && (headerState != 4)) {
                	if (headerState == RELEASE_TO_REFRESH) {
                		pulling = true;
                        // Dragging back below the threshold returns from release to pull state,
                        // and moving back to or above the start cancels to DONE.
                        if (((i - startY) / 3 < headerHeight) && (i - startY > 0)) {
                            headerState = PULL_TO_REFRESH;
                            updateHeaderState();
                        } else if (i - startY <= 0) {
                        	headerState = DONE;
                            updateHeaderState();
                        }
                	}
                	if (headerState == PULL_TO_REFRESH) {
                		pulling = true;
                        // With a 60 px header, a 150 px drag gives 150/3 = 50, which stays below
                        // the threshold, while 180 px gives 60 and switches to RELEASE_TO_REFRESH.
                        if ((i - startY) / 3 >= headerHeight) {
                            headerState = RELEASE_TO_REFRESH;
                            flipArrow = true;
                            updateHeaderState();
                        } else if (i - startY <= 0) {
                            headerState = DONE;
                            updateHeaderState();
                        }
                	}
                	if (headerState == DONE && i - startY > 0) {
                		headerState = PULL_TO_REFRESH;
                        updateHeaderState();
                    }
                	// The padding lowers the header by a third of the drag: with a 60 px header
                	// and a 150 px drag it is -60 + 50 = -10.
                	if (headerState == PULL_TO_REFRESH) {
                		headerLayout.setPadding(0, -1 * headerHeight + (i - startY)/3, 0,0);
                	}
                	if (headerState == RELEASE_TO_REFRESH) {
                		// Past the threshold the padding turns positive, so the header shows with
                		// space above it: 240/3 - 60 = 20.
                		headerLayout.setPadding(0, (i - startY) / 3 - headerHeight, 0,0);
                	}
                	// Consuming pull moves keeps ScrollView from scrolling at the same time. Every
                	// other event goes on to super.
                	if (pulling) {
                        pulling = false;
                        return true;
                    }
                }
                break;
    		}
    	}
        return super.onTouchEvent(paramMotionEvent);
    }

}
