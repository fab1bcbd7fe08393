/* Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration: a horizontal divider of a
 * colour or a drawable, of a given height, with left/right margins, below every item but the last of a
 * vertical list; made through its Builder. */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;
    /**
     * Used when the builder gets neither a colour nor a drawable: this stub then paints a grey
     * bar, unlike the library, which in that case draws the theme's android:listDivider drawable.
     */
    private static final int DEFAULT_COLOR = 0xffdddddd;

    private final Paint paint;
    private final Drawable drawable;
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    protected HorizontalDividerItemDecoration(Builder builder) {
        drawable = builder.drawable;
        if (drawable == null) {
            paint = new Paint();
            paint.setColor(builder.color);
        } else {
            paint = null;
        }
        if (builder.size >= 0) {
            size = builder.size;
        } else if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            size = drawable.getIntrinsicHeight();
        } else {
            size = DEFAULT_SIZE;
        }
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + size;
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int color = DEFAULT_COLOR;
        private Drawable drawable;
        private int size = -1;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            this.drawable = null;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /** 高度（px） */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** 左右边距（px） */
        public Builder margin(int horizontalMargin) {
            this.marginLeft = horizontalMargin;
            this.marginRight = horizontalMargin;
            return this;
        }

        public Builder marginResId(int leftMarginId, int rightMarginId) {
            this.marginLeft = context.getResources().getDimensionPixelSize(leftMarginId);
            this.marginRight = context.getResources().getDimensionPixelSize(rightMarginId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
