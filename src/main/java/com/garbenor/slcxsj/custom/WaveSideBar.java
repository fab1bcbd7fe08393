/*
 * Draws 27 index letters in evenly split rows and maps touches to one of them. Down and move
 * events turn the finger's y into a clamped row index, notify the listener when it changes and
 * redraw. Release or cancel clears the selection. onDraw reads selectedIndex to draw the chosen
 * letter on a circle and to enlarge up to two neighbours on each side.
 */
package com.garbenor.slcxsj.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条 (A-Z, #). 手指按下或滑过时, 当前字母以圆底突出, 相邻字母依次放大 (波浪效果),
 * 并回调 OnLetterSelectedListener.onLetterSelected(字母); 同一字母只回调一次.
 */
public class WaveSideBar extends View {

    /**
     * 选中字母的回调
     */
    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;
    /**
     * -1 while no touch is in progress; onDraw then draws every letter at base size.
     */
    private int selectedIndex = -1;
    private final float textSize;
    private final float waveRadius;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12sp and 14dp are converted to pixels once, from the display metrics.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        waveRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setTextSize(textSize * 1.3f);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);
        bubblePaint.setColor(Color.parseColor("#FF8C00"));
    }

    public void setOnSelectIndexItemListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Content height is split evenly among 27 letters; before layout the height is 0, which
        // onTouchEvent rejects.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The circle radius is capped at waveRadius, at centerX and at 90% of a row height.
        float radius = Math.min(waveRadius, Math.min(centerX, itemHeight * 0.9f));
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            if (i == selectedIndex) {
                // 选中的字母: 橙色圆底, 白色放大字
                canvas.drawCircle(centerX, centerY, radius, bubblePaint);
                Paint.FontMetrics sfm = selectedPaint.getFontMetrics();
                // Subtracting the midpoint of top and bottom puts the middle of the glyph box on
                // centerY.
                canvas.drawText(LETTERS[i], centerX, centerY - (sfm.top + sfm.bottom) / 2, selectedPaint);
            } else {
                // 离选中字母越近字越大, 形成波浪
                float scale = 1f;
                if (selectedIndex >= 0) {
                    int distance = Math.abs(i - selectedIndex);
                    if (distance <= 2) {
                        // Distance 1 gives 1.2x, distance 2 gives 1.1x, and anything farther stays
                        // at 1x.
                        scale = 1f + (3 - distance) * 0.1f;
                    }
                }
                textPaint.setTextSize(textSize * scale);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                canvas.drawText(LETTERS[i], centerX, centerY - (fm.top + fm.bottom) / 2, textPaint);
            }
        }
        // textPaint is shared and resized per letter, so it is left at base size once drawing
        // ends.
        textPaint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        // With no row height there is no letter to hit, so the touch is not consumed.
        if (itemHeight <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: 540px of content gives 20px rows, and y = 105 gives index 5, "F"; a y
                // above the top or below the bottom clamps to "A" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The callback fires only when the row changes, so a finger held or moving within
                // one row notifies once.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                }
                // Redraws even without a change, so the first down shows its highlight.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the highlight without a callback.
                selectedIndex = -1;
                invalidate();
                return true;
        }
        // Any other action goes to the default handling.
        return super.onTouchEvent(event);
    }
}
