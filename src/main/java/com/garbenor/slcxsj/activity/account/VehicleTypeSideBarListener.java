/*
 * Forwards each letter chosen on the WaveSideBar to VehicleTypeActivity.scrollToInitial; the
 * string is passed exactly as received, with no check for null, case or length.
 */
package com.garbenor.slcxsj.activity.account;

import com.garbenor.slcxsj.custom.WaveSideBar;

final class VehicleTypeSideBarListener implements WaveSideBar.OnLetterSelectedListener {
    private final VehicleTypeActivity activity;

    private VehicleTypeSideBarListener(VehicleTypeActivity activity) {
        this.activity = activity;
    }

    public static WaveSideBar.OnLetterSelectedListener of(VehicleTypeActivity activity) {
        return new VehicleTypeSideBarListener(activity);
    }

    @Override
    public void onLetterSelected(String letter) {
        activity.scrollToInitial(letter);
    }

}
