/*
 * Draws a page-turn effect in which the current page bitmap curls from one corner toward a touch
 * point, revealing the next page, with gradient shadows along the fold and a mirrored, dimmed back
 * side. updateCorner picks the corner, and handleTouch moves the shared touch point. On release it
 * starts a Scroller, and computeScroll copies the Scroller's positions into touch, so every frame
 * runs through the same onDraw geometry. setBitmaps must supply both pages before drawing, and
 * setMode decides whether the curl is drawn or the next page is shown flat. The page size comes
 * from the constructor arguments.
 */
package com.lorribex.mr.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lorribex.mr.model.SettingsStore;

public final class PageCurlView extends View {
    private int mode;             // modes 1 and 2 draw the page curl
    private int cornerX = 0;      // curled corner x: 0 or viewWidth
    private int cornerY = 0;      // curled corner y: 0 or viewHeight
    /**
     * Midpoint of touch and the curled corner; the fold line is the perpendicular bisector of the
     * segment between them and passes through this point.
     */
    float midX;
    float midY;
    /**
     * Fold direction in degrees, used to rotate the fold shadow and the back-side shadow about
     * startPoint.
     */
    float angle;
    /**
     * Distance from touch to the corner; a quarter of it is the width of the fold shadow.
     */
    float touchDistance;
    /**
     * Both bitmaps are drawn without null checks, so setBitmaps must run before the first draw.
     */
    Bitmap currentPage = null;
    Bitmap nextPage = null;
    PointF touch = new PointF();
    /**
     * On the edge y = cornerY, 1.5 times as far from the corner as controlPoint; the curl outline
     * starts here.
     */
    PointF startPoint = new PointF();
    /**
     * Where the fold line meets the edge y = cornerY; it is also the control point of the lower
     * curl curve.
     */
    PointF controlPoint = new PointF();
    /**
     * midPoint1 is the middle (t = 0.5) of the curve from startPoint via controlPoint to
     * endPoint1. endPoint1 is where the line from touch through controlPoint meets the chord from
     * startPoint to cornerEdgePoint1.
     */
    PointF midPoint1 = new PointF();
    PointF endPoint1 = new PointF();
    /**
     * Counterparts on the edge x = cornerX: cornerEdgeControl is where the fold line meets that
     * edge, and cornerEdgePoint1 is 1.5 times as far from the corner.
     */
    PointF cornerEdgePoint1 = new PointF();
    PointF cornerEdgeControl = new PointF();
    /**
     * midPoint2 and endPoint2 mirror midPoint1 and endPoint1 for the curve along the vertical
     * edge.
     */
    PointF midPoint2 = new PointF();
    PointF endPoint2 = new PointF();
    /**
     * Affine matrix in Matrix.setValues order. onDraw rewrites only slots 0, 1, 3 and 4, so the
     * translation stays 0 and the last row stays 0, 0, 1.
     */
    float[] matrixValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    /**
     * Both paths are reset and rebuilt on every draw; shadowClipPath is reused for four successive
     * clip shapes.
     */
    private Path curlPath = new Path();
    private Path shadowClipPath = new Path();
    /**
     * Each shadow pairs one color array with two or four orientations, and onDraw chooses among
     * them by isDiagonalCorner.
     */
    GradientDrawable leftEdgeShadow;
    GradientDrawable rightEdgeShadow;
    int[] foldShadowColors;
    GradientDrawable foldShadowLeft;
    GradientDrawable foldShadowRight;
    int[] cornerShadowColors;
    GradientDrawable cornerShadowA;
    GradientDrawable cornerShadowB;
    GradientDrawable cornerShadowTop;
    GradientDrawable cornerShadowBottom;
    Paint paint;
    ColorMatrixColorFilter colorFilter;
    /**
     * Reused for the reflection that draws the back of the curl.
     */
    Matrix shadowMatrix;
    Scroller scroller;
    private int viewWidth;
    private int viewHeight;
    float diagonal;                          // hypot(viewWidth, viewHeight)

    /**
     * Takes height before width. All gradients and the color filter are built once here, so onDraw
     * only sets bounds and draws.
     */
    public PageCurlView(Context context, int viewHeight, int viewWidth) {
        super(context);
        int[] edgeShadowColors = new int[] {3355443, -1338821837};
        this.leftEdgeShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, edgeShadowColors);
        this.leftEdgeShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.rightEdgeShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, edgeShadowColors);
        this.rightEdgeShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.foldShadowColors = new int[] {-15658735, 1118481};
        this.foldShadowLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.foldShadowColors);
        this.foldShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.foldShadowRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.foldShadowColors);
        this.foldShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.cornerShadowColors = new int[] {-2146365167, 1118481};
        this.cornerShadowA = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.cornerShadowColors);
        this.cornerShadowA.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.cornerShadowB = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.cornerShadowColors);
        this.cornerShadowB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.cornerShadowTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.cornerShadowColors);
        this.cornerShadowTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.cornerShadowBottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.cornerShadowColors);
        this.cornerShadowBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        ColorMatrix cm = new ColorMatrix();
        // Scales red, green and blue by 0.55, adds 80 to each, and keeps 0.2 of the alpha, so the
        // back of the curl is drawn lighter, flatter and mostly transparent.
        cm.set(new float[] {0.55F, 0.0F, 0.0F, 0.0F, 80.0F, 0.0F, 0.55F, 0.0F, 0.0F, 80.0F, 0.0F, 0.0F, 0.55F, 0.0F, 80.0F, 0.0F, 0.0F, 0.0F, 0.2F, 0.0F});
        this.colorFilter = new ColorMatrixColorFilter(cm);
        this.shadowMatrix = new Matrix();
        this.scroller = new Scroller(this.getContext());
        // A tiny nonzero start instead of 0 keeps cornerX - midX and cornerY - midY from being
        // zero when the corner is (0, 0), since onDraw divides by them.
        this.touch.x = 1.0E-13F;
        this.touch.y = 1.0E-13F;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);
    }

    // Intersection of the line through the first two points with the line through the last two.
    private static PointF getCrossPoint(PointF lineStart1, PointF lineThrough1, PointF lineStart2, PointF lineThrough2) {
        // Puts each line in the form y = k*x + b with b = (x1*y2 - x2*y1) / (x1 - x2), then solves
        // k1*x + b1 = k2*x + b2. Neither line may be vertical and the two must not be parallel;
        // float division then gives infinity or NaN instead of throwing.
        PointF result = new PointF();
        float slope1 = (lineThrough1.y - lineStart1.y) / (lineThrough1.x - lineStart1.x);
        float intercept1 = (lineStart1.x * lineThrough1.y - lineThrough1.x * lineStart1.y) / (lineStart1.x - lineThrough1.x);
        float slope2 = (lineThrough2.y - lineStart2.y) / (lineThrough2.x - lineStart2.x);
        float intercept2 = (lineStart2.x * lineThrough2.y - lineThrough2.x * lineStart2.y) / (lineStart2.x - lineThrough2.x);
        result.x = (intercept2 - intercept1) / (slope1 - slope2);
        result.y = slope1 * result.x + intercept1;
        return result;
    }

    /**
     * Stopping the scroller leaves touch where computeScroll last put it, and no redraw is posted.
     */
    public final void abortScroll() {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }

    // Picks the page corner nearest to the given point.
    public final void updateCorner(float x, float y) {
        // Integer halves decide ties: with viewWidth 480, x = 240 picks cornerX = 0 and x = 241
        // picks 480.
        if (x <= viewWidth / 2) {
            this.cornerX = 0;
        } else {
            this.cornerX = viewWidth;
        }
        if (y <= viewHeight / 2) {
            this.cornerY = 0;
        } else {
            this.cornerY = viewHeight;
        }
        if (this.cornerX == 0 && this.cornerY == this.viewHeight || this.cornerX == this.viewWidth && this.cornerY == 0) {
            this.isDiagonalCorner = true;
        } else {
            this.isDiagonalCorner = false;
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * True for the bottom-left and top-right corners. onDraw uses it to choose on which side of
     * each fold line a shadow strip goes and which gradient direction it uses.
     */
    boolean isDiagonalCorner;
    public final void setBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        this.currentPage = bitmap;
        this.nextPage = bitmap2;
    }

    /**
     * Action 2 follows the finger and redraws. Action 1 takes the release point and animates the
     * corner off the page. Action 3 stores the point without redrawing, and action 4 resets it to
     * just off (0, 0), as in the constructor. The event is always reported as consumed.
     */
    public final boolean handleTouch(MotionEvent event, int action) {
        if (action == 2) {
            this.touch.x = event.getX();
            this.touch.y = event.getY();
            postInvalidate();
        } else if (action == 1) {
            this.touch.x = event.getX();
            this.touch.y = event.getY();
            int duration = 1000;
            // Right corners end at x = -viewWidth and left corners at x = 2 * viewWidth. For
            // example, viewWidth 480, touch.x 300 and a right corner give dx = -780 and an end x
            // of -480.
            int dx = cornerX > 0 ? -(int) (viewWidth + touch.x) : (int) (viewWidth - touch.x + viewWidth);
            // The vertical end is viewHeight for a bottom corner and y = 1 for a top corner.
            int dy = cornerY > 0 ? (int) (viewHeight - touch.y) : (int) (1.0f - touch.y);
            // Runs for 1000 ms; the scroller only computes positions, which computeScroll copies
            // into touch on each frame.
            scroller.startScroll((int) touch.x, (int) touch.y, dx, dy, duration);
            postInvalidate();
        } else if (action == 3) {
            this.touch.x = event.getX();
            this.touch.y = event.getY();
        } else if (action == 4) {
            this.touch.x = 1.0E-13F;
            this.touch.y = 1.0E-13F;
            postInvalidate();
        }
        return true;
    }

    public final boolean isCornerOnLeft() {
        return cornerX <= 0;
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // computeScrollOffset stays true while the animation runs; each step moves touch and posts
        // a draw, which calls computeScroll again until the scroller finishes.
        if (this.scroller.computeScrollOffset()) {
            float currX = (float) this.scroller.getCurrX();
            float currY = (float) this.scroller.getCurrY();
            this.touch.x = currX;
            this.touch.y = currY;
            this.postInvalidate();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void onDraw(Canvas canvas) {
        Context context = this.getContext();
        SettingsStore.init(context);
        // The background setting is read on every draw. Values 0 to 5 pick one of six color
        // resources, the default is 1, and any other value leaves the canvas uncleared before the
        // bitmaps are drawn.
        int type = SettingsStore.getInt("ts_bg", 1);
        switch (type) {
        case 0:
            canvas.drawColor(this.getResources().getColor(2131034193));
            break;
        case 1:
            canvas.drawColor(this.getResources().getColor(2131034194));
            break;
        case 2:
            canvas.drawColor(this.getResources().getColor(2131034195));
            break;
        case 3:
            canvas.drawColor(this.getResources().getColor(2131034196));
            break;
        case 4:
            canvas.drawColor(this.getResources().getColor(2131034197));
            break;
        case 5:
            canvas.drawColor(this.getResources().getColor(2131034198));
            break;
        default:
            break;
        }

        if (this.mode != 1 && this.mode != 2) {
            // Any other mode shows the next page flat with no curl.
            canvas.drawBitmap(this.nextPage, 0.0f, 0.0f, null);
        } else {
            this.midX = (touch.x + cornerX) / 2.0f;
            this.midY = (touch.y + cornerY) / 2.0f;

            // Solving (x - midX)(cornerX - midX) + (cornerY - midY)^2 = 0 gives the x where the
            // fold line, perpendicular to touch-corner through the midpoint, crosses y = cornerY.
            this.controlPoint.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
            this.controlPoint.y = cornerY;

            cornerEdgeControl.x = cornerX;
            cornerEdgeControl.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);
            // Example with a 480x800 view, corner (480, 800) and touch (400, 700): mid is (440,
            // 750), controlPoint.x = 440 - 50*50/40 = 377.5, cornerEdgeControl.y = 750 - 40*40/50
            // = 718, and startPoint.x = 377.5 - 102.5/2 = 326.25.
            startPoint.x = controlPoint.x - (cornerX - controlPoint.x) / 2.0f;
            startPoint.y = cornerY;

            // When the curl would leave the page, pull the touch point back and recompute the points.
            if (touch.x > 0 && touch.x < viewWidth) {
                if (startPoint.x < 0 || startPoint.x > viewWidth) {
                    if (startPoint.x < 0) {
                        // A negative x is mirrored past the right edge, so the ratio below is
                        // viewWidth over a value larger than viewWidth, which is less than 1.
                        startPoint.x = viewWidth - startPoint.x;
                    }
                    float touchDiffX = Math.abs(cornerX - touch.x);
                    // Shrinks touch's horizontal offset from the corner by viewWidth /
                    // startPoint.x and its vertical offset by the same ratio, so touch moves
                    // toward the corner on the same line. For example, startPoint.x -120 becomes
                    // 600, and a touchDiffX of 300 becomes 240 (ratio 0.8).
                    float temp0 = viewWidth * touchDiffX / startPoint.x;
                    touch.x = Math.abs(cornerX - temp0);
                    float temp1 = Math.abs(cornerX - touch.x) * Math.abs(cornerY - touch.y) / touchDiffX;
                    touch.y = Math.abs(cornerY - temp1);
                    midX = (touch.x + cornerX) / 2.0f;
                    midY = (touch.y + cornerY) / 2.0f;
                    controlPoint.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
                    controlPoint.y = cornerY;
                    cornerEdgeControl.x = cornerX;
                    cornerEdgeControl.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);
                    // startPoint.y already equals cornerY. cornerEdgePoint1 is derived after this
                    // block, so it uses the adjusted points.
                    startPoint.x = controlPoint.x - (cornerX - controlPoint.x) / 2.0f;
                }
            }

            cornerEdgePoint1.x = cornerX;
            // In the example: 718 - (800 - 718) / 2 = 677.
            cornerEdgePoint1.y = cornerEdgeControl.y - (cornerY - cornerEdgeControl.y) / 2.0f;

            touchDistance = (float) Math.hypot(touch.x - cornerX, touch.y - cornerY);

            // endPoint2 is found the same way as endPoint1, but along the line from touch through
            // cornerEdgeControl.
            endPoint1 = getCrossPoint(touch, controlPoint, startPoint, cornerEdgePoint1);
            endPoint2 = getCrossPoint(touch, cornerEdgeControl, startPoint, cornerEdgePoint1);

            // (P0 + 2*P1 + P2) / 4 is the t = 0.5 point of a quadratic Bézier, which places
            // midPoint1 and midPoint2 on their curves.
            midPoint1.x = (startPoint.x + controlPoint.x * 2.0f + endPoint1.x) / 4.0F;
            midPoint1.y = (controlPoint.y * 2.0f + startPoint.y + endPoint1.y) / 4.0F;

            midPoint2.x = (cornerEdgePoint1.x + cornerEdgeControl.x * 2.0f + endPoint2.x) / 4.0F;
            midPoint2.y = (cornerEdgeControl.y * 2.0f + cornerEdgePoint1.y + endPoint2.y) / 4.0F;

            // Outline of the curled-up part of the current page.
            Bitmap curveBitmap = this.currentPage;
            Path pathFromCurl = curlPath;
            curlPath.reset();
            curlPath.moveTo(startPoint.x, startPoint.y);
            curlPath.quadTo(controlPoint.x, controlPoint.y, endPoint1.x, endPoint1.y);
            curlPath.lineTo(touch.x, touch.y);
            curlPath.lineTo(endPoint2.x, endPoint2.y);
            curlPath.quadTo(cornerEdgeControl.x, cornerEdgeControl.y, cornerEdgePoint1.x, cornerEdgePoint1.y);
            curlPath.lineTo((float) cornerX, (float) cornerY);
            curlPath.close();

            // Current page outside the curl.
            canvas.save();
            // XOR against the full-canvas clip removes the curl area, leaving the current page
            // everywhere else.
            canvas.clipPath(pathFromCurl, Region.Op.XOR);
            canvas.drawBitmap(curveBitmap, 0.0f, 0.0f, null);
            canvas.restore();

            // Next page showing under the curl.
            Bitmap nextPageBitmap = this.nextPage;
            // Runs from startPoint through both curve midpoints to cornerEdgePoint1 and the
            // corner, covering the area between the fold and the corner.
            shadowClipPath.reset();
            shadowClipPath.moveTo(startPoint.x, startPoint.y);
            shadowClipPath.lineTo(midPoint1.x, midPoint1.y);
            shadowClipPath.lineTo(midPoint2.x, midPoint2.y);
            shadowClipPath.lineTo(cornerEdgePoint1.x, cornerEdgePoint1.y);
            shadowClipPath.lineTo((float) cornerX, (float) cornerY);
            shadowClipPath.close();
            // Fold vector from controlPoint to cornerEdgeControl, measured from the vertical;
            // rotating by it about startPoint lines up a vertical strip with the fold.
            angle = (float) Math.toDegrees(Math.atan2(controlPoint.x - cornerX, cornerEdgeControl.y - cornerY));

            int shadowLeftEdge;
            int shadowRightEdge;
            GradientDrawable foldShadowDrawable;
            // The strip is a quarter of touchDistance wide, right of startPoint for diagonal
            // corners and left otherwise. Its height of diagonal keeps the page covered once it is
            // rotated.
            if (isDiagonalCorner) {
                shadowLeftEdge = (int) startPoint.x;
                shadowRightEdge = (int) (startPoint.x + touchDistance / 4.0f);
                foldShadowDrawable = foldShadowRight;
            } else {
                shadowLeftEdge = (int) (startPoint.x - touchDistance / 4.0f);
                shadowRightEdge = (int) startPoint.x;
                foldShadowDrawable = foldShadowLeft;
            }

            canvas.save();
            canvas.clipPath(pathFromCurl);
            // Only the part of the curl area inside that shape shows the next page and its fold
            // shadow.
            canvas.clipPath(shadowClipPath, Region.Op.INTERSECT);
            canvas.drawBitmap(nextPageBitmap, 0.0f, 0.0f, null);
            canvas.rotate(angle, startPoint.x, startPoint.y);
            foldShadowDrawable.setBounds(shadowLeftEdge, (int) startPoint.y, shadowRightEdge, (int) (diagonal + startPoint.y));
            foldShadowDrawable.draw(canvas);
            canvas.restore();

            // Shadows cast by the curled part onto the current page.
            double creaseAngle;
            if (isDiagonalCorner) {
                // The offset point lies 35.35 units from touch, at 45 degrees minus the edge
                // direction from controlPoint to touch. The y difference and the sign of offsetV
                // flip together with isDiagonalCorner.
                creaseAngle = Math.PI / 4 - Math.atan2(controlPoint.y - touch.y, touch.x - controlPoint.x);
            } else {
                creaseAngle = Math.PI / 4 - Math.atan2(touch.y - controlPoint.y, touch.x - controlPoint.x);
            }
            double offsetH = 35.35 * Math.cos(creaseAngle);
            double offsetV = Math.sin(creaseAngle) * 35.35;
            float offsetX = (float) (offsetH + touch.x);
            float offsetY;
            if (isDiagonalCorner) {
                offsetY = (float) (offsetV + touch.y);
            } else {
                offsetY = (float) (touch.y - offsetV);
            }

            // Polygon from the offset point through touch, controlPoint and startPoint; clipped
            // outside the curl, it bounds the shadow cast by the curl's edge on the horizontal
            // side.
            shadowClipPath.reset();
            shadowClipPath.moveTo(offsetX, offsetY);
            shadowClipPath.lineTo(touch.x, touch.y);
            shadowClipPath.lineTo(controlPoint.x, controlPoint.y);
            shadowClipPath.lineTo(startPoint.x, startPoint.y);
            shadowClipPath.close();
            canvas.save();
            canvas.clipPath(curlPath, Region.Op.XOR);
            canvas.clipPath(shadowClipPath, Region.Op.INTERSECT);
            int creaseShadowLeft;
            int creaseShadowRight;
            GradientDrawable foldShadowAB;
            // A 25-unit-wide strip ending at controlPoint, rotated to lie along the line from
            // controlPoint toward touch and reaching diagonal beyond it.
            if (isDiagonalCorner) {
                creaseShadowLeft = (int) controlPoint.x;
                creaseShadowRight = (int) controlPoint.x + 25;
                foldShadowAB = cornerShadowA;
            } else {
                creaseShadowLeft = (int) (controlPoint.x - 25.0f);
                creaseShadowRight = (int) controlPoint.x + 1;
                foldShadowAB = cornerShadowB;
            }
            canvas.rotate((float) Math.toDegrees(Math.atan2(touch.x - controlPoint.x, controlPoint.y - touch.y)), controlPoint.x, controlPoint.y);
            foldShadowAB.setBounds(creaseShadowLeft, (int) (controlPoint.y - diagonal), creaseShadowRight, (int) controlPoint.y);
            foldShadowAB.draw(canvas);
            canvas.restore();

            // Same shadow for the curl edge on the vertical side, along touch and
            // cornerEdgeControl.
            shadowClipPath.reset();
            shadowClipPath.moveTo(offsetX, offsetY);
            shadowClipPath.lineTo(touch.x, touch.y);
            shadowClipPath.lineTo(cornerEdgeControl.x, cornerEdgeControl.y);
            shadowClipPath.lineTo(cornerEdgePoint1.x, cornerEdgePoint1.y);
            shadowClipPath.close();
            canvas.save();
            canvas.clipPath(curlPath, Region.Op.XOR);
            canvas.clipPath(shadowClipPath, Region.Op.INTERSECT);
            int cssTop;
            int cssBottom;
            GradientDrawable foldShadowTopBottom;
            if (isDiagonalCorner) {
                cssTop = (int) cornerEdgeControl.y;
                cssBottom = (int) (cornerEdgeControl.y + 25.0f);
                foldShadowTopBottom = cornerShadowTop;
            } else {
                cssTop = (int) (cornerEdgeControl.y - 25.0f);
                cssBottom = (int) (cornerEdgeControl.y + 1.0f);
                foldShadowTopBottom = cornerShadowBottom;
            }
            canvas.rotate((float) Math.toDegrees(Math.atan2(cornerEdgeControl.y - touch.y, cornerEdgeControl.x - touch.x)), cornerEdgeControl.x, cornerEdgeControl.y);
            // When cornerEdgeControl lies above the page, viewHeight is subtracted before
            // measuring its distance from the origin. If that distance exceeds diagonal, the strip
            // is shifted back by it; otherwise the strip spans diagonal units ending at
            // cornerEdgeControl.x.
            float cornerYAdjusted = cornerEdgeControl.y < 0.0f ? cornerEdgeControl.y - viewHeight : cornerEdgeControl.y;
            int cssLeftExtent = (int) Math.hypot(cornerEdgeControl.x, cornerYAdjusted);
            if (cssLeftExtent > diagonal) {
                foldShadowTopBottom.setBounds((int) (cornerEdgeControl.x - 25.0f) - cssLeftExtent, cssTop, (int) (cornerEdgeControl.x + diagonal) - cssLeftExtent, cssBottom);
            } else {
                foldShadowTopBottom.setBounds((int) (cornerEdgeControl.x - diagonal), cssTop, (int) cornerEdgeControl.x, cssBottom);
            }
            foldShadowTopBottom.draw(canvas);
            canvas.restore();

            // Back side of the curled part: the current page mirrored along the fold and dimmed.
            Bitmap backPage = this.currentPage;
            // The smaller of the half gaps startPoint-controlPoint and
            // cornerEdgePoint1-cornerEdgeControl, with the sums truncated to int before halving.
            // In the example, |351 - 377.5| = 26.5 and |697 - 718| = 21, so the width is 21.
            float backShadowWidth = Math.min(Math.abs((int) (startPoint.x + controlPoint.x) / 2 - controlPoint.x),
                    Math.abs((int) (cornerEdgePoint1.y + cornerEdgeControl.y) / 2 - cornerEdgeControl.y));
            // The visible back is the area from the curve midpoints out to the tip: midPoint2,
            // midPoint1, endPoint1, touch and endPoint2.
            shadowClipPath.reset();
            shadowClipPath.moveTo(midPoint2.x, midPoint2.y);
            shadowClipPath.lineTo(midPoint1.x, midPoint1.y);
            shadowClipPath.lineTo(endPoint1.x, endPoint1.y);
            shadowClipPath.lineTo(touch.x, touch.y);
            shadowClipPath.lineTo(endPoint2.x, endPoint2.y);
            shadowClipPath.close();
            int backShadowLeft;
            int backShadowRight;
            GradientDrawable backShadow;
            // The back shadow is backShadowWidth wide plus one unit on each side, on the side of
            // startPoint that isDiagonalCorner selects.
            if (isDiagonalCorner) {
                backShadowLeft = (int) (startPoint.x - 1.0f);
                backShadowRight = (int) (backShadowWidth + startPoint.x + 1.0f);
                backShadow = rightEdgeShadow;
            } else {
                backShadowLeft = (int) (startPoint.x - backShadowWidth - 1.0f);
                backShadowRight = (int) (startPoint.x + 1.0f);
                backShadow = leftEdgeShadow;
            }
            canvas.save();
            canvas.clipPath(curlPath);
            canvas.clipPath(shadowClipPath, Region.Op.INTERSECT);
            paint.setColorFilter(colorFilter);
            // (foldCos, foldSin) is the unit vector along the fold from controlPoint to
            // cornerEdgeControl. Entries 1 - 2s², 2sc, 2sc and 1 - 2c² form the reflection across
            // a line in that direction.
            float foldLength = (float) Math.hypot(cornerX - controlPoint.x, cornerEdgeControl.y - cornerY);
            float foldCos = (cornerX - controlPoint.x) / foldLength;
            float foldSin = (cornerEdgeControl.y - cornerY) / foldLength;
            matrixValues[0] = 1.0f - 2.0f * foldSin * foldSin;
            matrixValues[1] = foldSin * (2.0f * foldCos);
            matrixValues[3] = matrixValues[1];
            matrixValues[4] = 1.0f - foldCos * (2.0f * foldCos);
            shadowMatrix.reset();
            shadowMatrix.setValues(matrixValues);
            // preTranslate and postTranslate make controlPoint, which lies on the fold, the fixed
            // point, so the page is mirrored across the actual fold line.
            shadowMatrix.preTranslate(-controlPoint.x, -controlPoint.y);
            shadowMatrix.postTranslate(controlPoint.x, controlPoint.y);
            canvas.drawBitmap(backPage, shadowMatrix, paint);
            // Cleared so that later draws with this paint are unfiltered.
            paint.setColorFilter(null);
            canvas.rotate(angle, startPoint.x, startPoint.y);
            backShadow.setBounds(backShadowLeft, (int) startPoint.y, backShadowRight, (int) (startPoint.y + diagonal));
            backShadow.draw(canvas);
            canvas.restore();
        }
    }
}
