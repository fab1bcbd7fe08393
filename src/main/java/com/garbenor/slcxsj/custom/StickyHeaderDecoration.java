/*
 * Draws group headers and dividers for a RecyclerView using only the subclass's isSameGroup and
 * getGroupName. getItemOffsets reserves a header-height gap above each group's first item and a
 * divider gap above the others. onDraw paints those gaps, and onDrawOver paints a pinned header
 * for the first visible item at the top padding. When that item is the last of its group and
 * scrolls past, the pinned header is shifted up with it. All setters only change fields or paints
 * and return this for chaining.
 */
package com.garbenor.slcxsj.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分组标题的 ItemDecoration: 每组第一项上方留出标题高度并画组名, 列表顶部的组名吸顶,
 * 下一组标题顶上来时把它推走; 同组的项之间画一条分隔线.
 * 子类给出 isSameGroup 与 getGroupName. 尺寸单位都是 px, 颜色为 ARGB.
 */
public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults in px: a 60 header band, a 1 divider line and a 30 text inset.
     */
    private int groupHeight = 60;
    private int dividerHeight = 1;
    private int textPaddingLeft = 30;
    private int groupBackground = Color.parseColor("#F5F5F5");
    private int dividerColor = Color.parseColor("#EEEEEE");
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    public StickyHeaderDecoration() {
        backgroundPaint.setColor(groupBackground);
        dividerPaint.setColor(dividerColor);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(36);
    }

    /**
     * 两个位置是否属于同一组
     */
    public abstract boolean isSameGroup(int itemPosition1, int itemPosition2);

    /**
     * 位置所在组的名字
     */
    public abstract String getGroupName(int itemPosition);

    public StickyHeaderDecoration setGroupHeight(int groupHeight) {
        this.groupHeight = groupHeight;
        return this;
    }

    public StickyHeaderDecoration setGroupTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        return this;
    }

    public StickyHeaderDecoration setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public StickyHeaderDecoration setGroupBackground(int color) {
        this.groupBackground = color;
        backgroundPaint.setColor(color);
        return this;
    }

    public StickyHeaderDecoration setGroupTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public StickyHeaderDecoration setTextPaddingLeft(int paddingLeft) {
        this.textPaddingLeft = paddingLeft;
        return this;
    }

    private boolean isGroupFirst(int position) {
        // Position 0 always starts a group; any other position starts one where isSameGroup with
        // the previous item is false.
        return position == 0 || !isSameGroup(position - 1, position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The gap reserved here is exactly what onDraw fills: a header band above a group's first
        // item, a divider line above the rest.
        outRect.top = isGroupFirst(position) ? groupHeight : dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (isGroupFirst(position)) {
                // The header fills the offset gap just above the child; for example, child top 200
                // with height 60 paints 140 to 200.
                drawGroup(c, left, right, child.getTop() - groupHeight, getGroupName(position));
            } else {
                // The divider fills the dividerHeight gap directly above the child.
                c.drawRect(left, child.getTop() - dividerHeight, right, child.getTop(), dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        // The pinned header is named after the first child on screen, so it shows the group of the
        // topmost visible item.
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // 当前组的最后一项滑到标题下面时, 标题随它一起上移
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position + 1 < count && !isSameGroup(position, position + 1)) {
            int bottom = first.getBottom();
            // Example: groupHeight 60, top padding 0 and a first item bottom of 40 give top -20,
            // so only the lower 40px show and the next header appears to push it out.
            if (bottom < top + groupHeight) {
                top = bottom - groupHeight;
            }
        }
        // Painted in onDrawOver, so it sits above the item views.
        drawGroup(c, left, right, top, getGroupName(position));
    }

    private void drawGroup(Canvas c, int left, int right, int top, String name) {
        c.drawRect(left, top, right, top + groupHeight, backgroundPaint);
        // A null name leaves a blank band.
        if (name != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centers text vertically; fm.top is negative and fm.bottom positive. For example, top
            // 0, height 60, fm.top -38 and fm.bottom 10 give a baseline of 44.
            float baseline = top + (groupHeight - fm.bottom - fm.top) / 2f;
            c.drawText(name, left + textPaddingLeft, baseline, textPaint);
        }
    }
}
