/* Stand-in for the LoopView wheel picker (com.weigan.loopview): a vertical wheel of text items that is
 * dragged or flung and settles on one item, the selected one, then tells its OnItemSelectedListener.
 * The items are kept in the private List<String> field "items" (the app's pickers read it by
 * reflection). */
package com.weigan.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** 可见的行数（奇数，中间一行为选中行） */
    private static final int VISIBLE_COUNT = 5;
    private static final int COLOR_CENTER = 0xff313131;
    private static final int COLOR_OUTER = 0xffafafaf;
    private static final int COLOR_LINE = 0xffd4d4d4;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int selectedItem;
    /** 当前滚动位置，以行为单位（可为小数） */
    private float position;
    private float textSize;
    private OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ValueAnimator animator;
    private boolean flinging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setPosition(position + distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) < itemHeight() * 4) {
                    // 慢慢拖动后松手：不算甩动，停在最近的一行
                    return false;
                }
                flinging = true;
                // 按初速度多滚动约 0.3 秒的距离
                float target = position - velocityY * 0.3f / itemHeight();
                settleTo(Math.round(target), 600);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点中上下的行，滚到那一行
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                flinging = true;
                settleTo(Math.round(position) + rows, 250);
                return true;
            }
        });
    }

    public final void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        if (!this.items.isEmpty() && selectedItem >= this.items.size()) {
            selectedItem = this.items.size() - 1;
        }
        cancelAnimation();
        position = selectedItem;
        requestLayout();
        invalidate();
    }

    public final void setNotLoop() {
        loop = false;
        setPosition(position);
    }

    public final void setInitPosition(int initPosition) {
        if (initPosition < 0 || (!items.isEmpty() && initPosition >= items.size())) {
            return;
        }
        cancelAnimation();
        selectedItem = initPosition;
        position = initPosition;
        invalidate();
    }

    /** 字号，单位 sp */
    public final void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize * 1.1f);
        outerPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return textSize * 2.2f;
    }

    private void setPosition(float value) {
        if (!loop && !items.isEmpty()) {
            value = Math.max(0, Math.min(items.size() - 1, value));
        }
        position = value;
        invalidate();
    }

    /** 滚到第 target 行后停住并通知 */
    private void settleTo(int target, long duration) {
        cancelAnimation();
        if (!loop && !items.isEmpty()) {
            target = Math.max(0, Math.min(items.size() - 1, target));
        }
        final int end = target;
        animator = ValueAnimator.ofFloat(position, end);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    position = end;
                    onSettled();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void onSettled() {
        animator = null;
        if (items.isEmpty()) {
            return;
        }
        int size = items.size();
        int index = ((Math.round(position) % size) + size) % size;
        position = index;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            flinging = false;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settleTo(Math.round(position), 200);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, centerPaint.measureText(item == null ? "" : item));
        }
        int width = resolveSize((int) (widest + textSize * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        if (items.isEmpty()) {
            return;
        }
        int size = items.size();
        int first = (int) Math.floor(position) - VISIBLE_COUNT / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_COUNT / 2 + 1;
        for (int row = first; row <= last; row++) {
            int index = row;
            if (loop) {
                index = ((row % size) + size) % size;
            } else if (row < 0 || row >= size) {
                continue;
            }
            String text = items.get(index);
            if (text == null) {
                continue;
            }
            // Rows are drawn flat, evenly spaced and faded by distance from the centre row
            // (distance 1 gives 1 - 1/3.5 ≈ 0.71, so alpha 182; at least 20%), whereas the
            // library's LoopView draws them on a curved, drum-like surface.
            float distance = row - position;
            float y = centerY + distance * rowHeight;
            boolean center = Math.abs(distance) < 0.5f;
            Paint paint = center ? centerPaint : outerPaint;
            int alpha = (int) (255 * Math.max(0.2f, 1f - Math.abs(distance) / (VISIBLE_COUNT / 2f + 1)));
            paint.setAlpha(alpha);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(text, centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
