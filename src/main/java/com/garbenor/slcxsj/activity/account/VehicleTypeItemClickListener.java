/*
 * Forwards an adapter item click, with its view and position, to
 * VehicleTypeActivity.onBrandSelected. The position goes through unchecked, so the activity has to
 * match it against its own list.
 */
package com.garbenor.slcxsj.activity.account;

import com.dralalia.xldutils.adapter.BaseAdapter;

final class VehicleTypeItemClickListener implements BaseAdapter.OnItemClickListener {
    private final VehicleTypeActivity activity;

    private VehicleTypeItemClickListener(VehicleTypeActivity activity) {
        this.activity = activity;
    }

    public static BaseAdapter.OnItemClickListener of(VehicleTypeActivity activity) {
        return new VehicleTypeItemClickListener(activity);
    }

    @Override
    public void onItemClick(android.view.View view, int position) {
        activity.onBrandSelected(view, position);
    }

}
