/*
 * Builds a title bar in code as a RelativeLayout. It holds a back button on the left, a main right
 * button, a second right button placed to its left, and a centered EditText title. Positions 0, 1
 * and 2 select those buttons through getButton, which the position-based setters use. setButton
 * and setRightAction each change one of the same three TextViews directly. The right buttons stay
 * hidden until a setter shows them, and the title starts read-only. Color ints go through color(),
 * which accepts either a resource id or a raw color.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.utils.DensityUtils;

/**
 * 标题栏：左按钮、居中的标题（EditText，默认不可编辑）和右边两个按钮。
 * 按钮位置号：0 右按钮（setRightAction），1 左按钮，2 右边第二个按钮（setButton 给了右图标时）。
 * 颜色参数都是颜色资源 id。
 */
public class TitleBar extends RelativeLayout {

    public static final int POSITION_RIGHT = 0;
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT_SECOND = 2;

    /**
     * The left button starts visible, with the text "返回" and no click listener.
     */
    private final TextView leftButton;
    private final TextView rightButton;
    private final TextView rightSecondButton;
    private final EditText titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, ResIds.color.xld_title_bar_bg));
        int textColor = ContextCompat.getColor(context, ResIds.color.textColor);
        int padding = DensityUtils.dp2px(context, 12);
        // This width is reserved on both sides of the title so centered text stops short of the
        // buttons.
        int sideWidth = getResources().getDimensionPixelSize(ResIds.dimen.xld_title_side_width);

        leftButton = createButton(context, textColor, padding);
        // Generated ids let RelativeLayout rules refer to these views. rightSecondButton is
        // positioned using rightButton's id.
        leftButton.setId(View.generateViewId());
        leftButton.setText("返回");
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftButton, leftParams);

        rightButton = createButton(context, textColor, padding);
        rightButton.setId(View.generateViewId());
        // Hidden until setRightAction, setButtonText or setButtonVisibility shows it.
        rightButton.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);

        rightSecondButton = createButton(context, textColor, padding);
        rightSecondButton.setVisibility(GONE);
        LayoutParams secondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Placed directly to the left of the right button.
        secondParams.addRule(LEFT_OF, rightButton.getId());
        addView(rightSecondButton, secondParams);

        titleView = new EditText(context);
        titleView.setBackground(null);
        titleView.setPadding(0, 0, 0, 0);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Equal left and right margins keep the title's center at the bar's center.
        titleParams.leftMargin = sideWidth;
        titleParams.rightMargin = sideWidth;
        addView(titleView, titleParams);
        // Called last, so the title starts unfocusable and without a cursor.
        setCanEditable(false);
    }

    private static TextView createButton(Context context, int textColor, int padding) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Gap of 4 dp between an icon and the button text.
        button.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
        return button;
    }

    public void setLeftButtonVisible(boolean visible) {
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftButton(View.OnClickListener listener) {
        // The left button has no listener by default, so callers set the back action here.
        leftButton.setOnClickListener(listener);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
    }

    /**
     * 设置一个按钮：rightImageRes 不为 0 时是右边第二个按钮，否则是左按钮（图标 leftImageRes，0 为无）。
     * 图标可以是图片，也可以是颜色资源。
     */
    public void setButton(String text, int leftImageRes, int rightImageRes, View.OnClickListener listener) {
        // Example: setButton("编辑", 0, R, l) fills the second right button with icon R and ignores
        // leftImageRes. With rightImageRes 0, it fills the left button with leftImageRes instead.
        TextView button = rightImageRes != 0 ? rightSecondButton : leftButton;
        int imageRes = rightImageRes != 0 ? rightImageRes : leftImageRes;
        button.setText(text);
        // The icon always goes to the left of the text, whichever parameter supplied it. A value
        // of 0 removes any icon.
        button.setCompoundDrawablesWithIntrinsicBounds(imageRes != 0 ? drawable(imageRes) : null, null, null, null);
        button.setOnClickListener(listener);
        // The button is shown even if it had been hidden, for example the left button after
        // setLeftButtonVisible(false).
        button.setVisibility(VISIBLE);
    }

    /** 右按钮：文字（可为 null）、图标（0 为无）和点击 */
    public void setRightAction(String text, int resId, View.OnClickListener listener) {
        rightButton.setText(text);
        // The icon is drawn to the left of the text, and resId 0 clears it.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(resId != 0 ? drawable(resId) : null, null, null, null);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleBackground(Drawable drawable) {
        // Changes the background of the whole bar, not just the title.
        setBackground(drawable);
    }

    /** 标题颜色：颜色资源 id（不是资源 id 时当作颜色值） */
    public void setTitleColor(int colorRes) {
        titleView.setTextColor(color(colorRes));
    }

    public EditText getTitleView() {
        return titleView;
    }

    public void setButtonText(int position, String text) {
        TextView button = getButton(position);
        button.setText(text);
        button.setVisibility(VISIBLE);
    }

    public TextView getButton(int position) {
        // Any position other than 1 or 2, such as 5, falls back to the right button.
        switch (position) {
            case POSITION_LEFT:
                return leftButton;
            case POSITION_RIGHT_SECOND:
                return rightSecondButton;
            default:
                return rightButton;
        }
    }

    /** 标题能否编辑（可编辑时可获得焦点、弹出键盘） */
    public void setCanEditable(boolean canEditable) {
        // All four settings switch together, so a read-only title cannot gain focus, show a cursor
        // or respond to a long press.
        titleView.setFocusable(canEditable);
        titleView.setFocusableInTouchMode(canEditable);
        titleView.setCursorVisible(canEditable);
        titleView.setLongClickable(canEditable);
        if (!canEditable) {
            // Drops any focus the title still holds from when it was editable.
            titleView.clearFocus();
        }
    }

    public void setButtonTextWithColor(int position, String text, int colorRes) {
        setButtonText(position, text);
        // The color is applied after setButtonText, which has already made the button visible.
        getButton(position).setTextColor(color(colorRes));
    }

    public void setButtonVisibility(int position, boolean visible) {
        getButton(position).setVisibility(visible ? VISIBLE : GONE);
    }

    private int color(int colorRes) {
        try {
            return ContextCompat.getColor(getContext(), colorRes);
        } catch (Resources.NotFoundException e) {
            // An int that is not a color resource, such as a raw ARGB color, is returned unchanged
            // and used as the color itself.
            return colorRes;
        }
    }

    private Drawable drawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }
}
