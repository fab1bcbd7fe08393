package com.garbenor.slcxsj.activity.account;

/**
 * Takes no input. Each call shows the bound VehicleTypeActivity's loading dialog.
 */
final class VehicleTypeLoadingAction implements rx.functions.Action0 {
    private final VehicleTypeActivity activity;

    private VehicleTypeLoadingAction(VehicleTypeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 of(VehicleTypeActivity activity) {
        return new VehicleTypeLoadingAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }

}
