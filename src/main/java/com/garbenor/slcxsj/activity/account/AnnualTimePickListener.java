/*
 * Hands a date chosen in a DatePickerFragment to RegisterNextActivity.onAnnualTimePicked, passing
 * year, month and day exactly as the picker gives them; nothing is checked, shifted or converted
 * here.
 */
package com.garbenor.slcxsj.activity.account;

import com.garbenor.slcxsj.picker.DatePickerFragment;

final class AnnualTimePickListener implements DatePickerFragment.OnDateSelectedListener {
    private final RegisterNextActivity activity;

    private AnnualTimePickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static DatePickerFragment.OnDateSelectedListener of(RegisterNextActivity activity) {
        return new AnnualTimePickListener(activity);
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        activity.onAnnualTimePicked(year, month, day);
    }

}
