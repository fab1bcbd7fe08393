/*
 * Turns an EditText's right compound-drawable slot into a clear button. Focus changes and text
 * changes both go through setClearIconVisible, which shows the icon only while the field is
 * focused and not empty. Releasing a touch inside the icon's horizontal band empties the text.
 * hasFocus is shared between the focus callback and the text watcher.
 */
package com.garbenor.slcxsj.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时在右侧显示清除图标, 点它清空内容.
 * 图标取布局里的 drawableRight (drawableEnd), 没有设置时用系统的清除图标.
 */
public class ClearEditTextNormal extends AppCompatEditText implements View.OnFocusChangeListener {

    private Drawable clearDrawable;
    /**
     * Mirrors focus so the text watcher shows the icon only while the field is focused.
     */
    private boolean hasFocus;

    public ClearEditTextNormal(Context context) {
        this(context, null);
    }

    public ClearEditTextNormal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable; it is read before
        // setClearIconVisible(false) removes it from the view.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses the bounds exactly as set, so they must be given here. For
        // example, a 40px text size gives a 48px square.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // The view registers itself, so a listener set later with setOnFocusChangeListener
        // replaces this one and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is non-null only while the icon is showing, so taps in that area act as ordinary
        // touches when it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit band runs from width minus total right padding, which includes the drawable,
            // to width minus plain right padding. For example, width 600, total right padding 80
            // and right padding 20 clear the text for x between 520 and 580.
            int iconLeft = getWidth() - getTotalPaddingRight();
            if (event.getX() > iconLeft && event.getX() < getWidth() - getPaddingRight()) {
                // The text watcher then sees length 0 and hides the icon.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
