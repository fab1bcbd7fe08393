/*
 * Binds one VehicleType to a result callback: when the callback fires, the result is cast to
 * VehicleType.CarTypesBean and passed with the bound type to returnCarMessage. A result of another
 * type throws ClassCastException.
 */
package com.garbenor.slcxsj.activity.account;

import com.garbenor.slcxsj.listener.ResultListener;
import com.garbenor.slcxsj.entity.VehicleType;

final class VehicleTypeSelectAction implements ResultListener {
    private final VehicleTypeActivity activity;
    private final VehicleType type;

    private VehicleTypeSelectAction(VehicleTypeActivity activity, VehicleType type) {
        this.activity = activity;
        this.type = type;
    }

    public static ResultListener of(VehicleTypeActivity activity, VehicleType type) {
        return new VehicleTypeSelectAction(activity, type);
    }

    @Override
    public void onResult(Object o) {
        activity.returnCarMessage(type, (VehicleType.CarTypesBean) o);
    }

}
