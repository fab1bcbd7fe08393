package com.garbenor.slcxsj.activity.account;

/**
 * Takes no input. Each call only runs refresh on the bound VehicleTypeActivity.
 */
final class VehicleTypeRefreshAction implements rx.d.b_2 {
    private final VehicleTypeActivity activity;

    private VehicleTypeRefreshAction(VehicleTypeActivity activity) {
        this.activity = activity;
    }

    public static rx.d.b_2 of(VehicleTypeActivity activity) {
        return new VehicleTypeRefreshAction(activity);
    }

    private static rx.d.b_2 create(VehicleTypeActivity activity) {
        return new VehicleTypeRefreshAction(activity);
    }

    @Override
    public void call() {
        activity.refresh();
    }

}
