package com.garbenor.slcxsj.activity.account;

/**
 * Sends every click, with its view, to VehicleTypeActivity.onBackClick. It holds no state besides
 * the activity.
 */
final class VehicleTypeClickListener implements android.view.View.OnClickListener {
    private final VehicleTypeActivity activity;

    private VehicleTypeClickListener(VehicleTypeActivity activity) {
        this.activity = activity;
    }

    public static android.view.View.OnClickListener of(VehicleTypeActivity activity) {
        return new VehicleTypeClickListener(activity);
    }

    @Override
    public void onClick(android.view.View view) {
        activity.onBackClick(view);
    }

}
