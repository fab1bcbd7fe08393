/*
 * Extends Fresco's DraweeView with pinch zoom from 1x to 4x, panning while zoomed, and double-tap
 * toggling between 1x and 2x. Each touch goes first to the Drawee controller and then to a scale
 * detector and a gesture detector. Their callbacks change scale and translation through zoomTo or
 * direct panning. Both paths end in clampAndApply, which rebuilds the matrix and invalidates, and
 * onDraw applies that matrix before Fresco draws. Setting a new controller resets to 1x.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

/**
 * 可缩放的 Fresco 图片视图：双指缩放（1 到 4 倍）、放大后拖动、双击在 1 倍和 2 倍间切换；单击交给 OnClickListener。
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /**
     * Scale followed by translation; only clampAndApply writes it and only onDraw reads it.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    /**
     * Offset of the content's top-left corner in view pixels, kept between size*(1-scale) and 0.
     */
    private float translateX = 0f;
    private float translateY = 0f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it multiplies the
                // current scale.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 returns to 1; at 1 it zooms to 2x around the tapped point.
                zoomTo(scale > MIN_SCALE ? MIN_SCALE : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x there is nothing to pan, and scrolls during a pinch are ignored so the two
                // gestures don't both move the image.
                if (scale <= MIN_SCALE || scaleDetector.isInProgress()) {
                    return false;
                }
                // distance is the previous position minus the current one, so subtracting it moves
                // the content with the finger.
                translateX -= distanceX;
                translateY -= distanceY;
                clampAndApply();
                return true;
            }
        });
    }

    /** 以 (focusX, focusY) 为中心缩放到 newScale */
    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        float factor = newScale / scale;
        // 焦点处的内容在缩放前后停在同一位置
        translateX = focusX - (focusX - translateX) * factor;
        translateY = focusY - (focusY - translateY) * factor;
        scale = newScale;
        clampAndApply();
    }

    /** 不让放大后的图移出视图边缘 */
    private void clampAndApply() {
        // Example: width 500 at scale 2 gives minX -500, so translateX stays in [-500, 0]; at
        // scale 1 both bounds are 0.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        translateX = Math.max(minX, Math.min(0, translateX));
        translateY = Math.max(minY, Math.min(0, translateY));
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        invalidate();
    }

    /** 回到 1 倍 */
    private void resetZoom() {
        scale = MIN_SCALE;
        translateX = 0;
        translateY = 0;
        clampAndApply();
    }

    @Override
    public void setController(DraweeController draweeController) {
        super.setController(draweeController);
        // The detectors are null until init runs after the super constructor, so an earlier call
        // skips the reset.
        if (scaleDetector != null) {
            resetZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 加载失败且允许点击重试时，先交给 Fresco 的控制器
        DraweeController controller = getController();
        // An event the controller consumes reaches neither detector.
        if (controller != null && controller.onTouchEvent(event)) {
            return true;
        }
        // The scale detector runs first so that isInProgress is current when onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > MIN_SCALE && getParent() != null) {
            // 放大时由本视图处理拖动，不让外层（如 ViewPager）截走
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 所有触摸都在这里处理，单击由 onSingleTapConfirmed 交给 OnClickListener
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the zoom matrix out of any drawing done after this
        // view.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
