/*
 * Holds a row view and caches child lookups by id in a SparseArray, so each id is searched once
 * per row rather than on every bind.
 */
package com.dralalia.xldutils.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表项的 ViewHolder：按 id 取子控件（取过的记住），给 TextView 设文字。
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, which get treats as absent, so the search runs again on
            // the next call.
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }
}
