/*
 * Adapter item-click handler that passes the clicked view and its position n to WorkActivity's
 * selectOrder. Each create call returns a new instance holding the activity, which stays
 * referenced while the adapter keeps the listener.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import com.dralalia.xldutils.adapter.BaseAdapter.OnItemClickListener;

final class WorkItemClickListener implements OnItemClickListener
{
    private final WorkActivity activity;
    
    private WorkItemClickListener(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnItemClickListener create(final WorkActivity activity) {
        return new WorkItemClickListener(activity);
    }
    
    @Override
    public void onItemClick(final View view, final int n) {
        this.activity.selectOrder(view, n);
    }
}
