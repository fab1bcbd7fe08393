/*
 * Looks up child views by id, either inside a given view or in an activity's current content. The
 * result is cast to whatever type the caller expects.
 */
package com.dralalia.xldutils.view.holder;

import android.app.Activity;
import android.view.View;

/**
 * 按 id 找控件：在一个视图里，或在一个界面当前的内容视图里（每次现找，所以界面的 setContentView 前后都能用）。
 */
public class ViewFinder {
    private final View view;
    private final Activity activity;

    public ViewFinder(View view) {
        this.view = view;
        this.activity = null;
    }

    public ViewFinder(Activity activity) {
        this.view = null;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        // A missing id yields null. A wrong expected type throws ClassCastException at the
        // caller's assignment, not here.
        View found = view != null ? view.findViewById(id) : activity.findViewById(id);
        return (T) found;
    }
}
