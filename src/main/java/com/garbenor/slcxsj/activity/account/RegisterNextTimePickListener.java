package com.garbenor.slcxsj.activity.account;

import com.garbenor.slcxsj.picker.DatePickerFragment;

/**
 * This receives a date, not a time, and routes it to onDrivingYearsPicked. Year, month and day are
 * not checked or converted here.
 */
final class RegisterNextTimePickListener implements DatePickerFragment.OnDateSelectedListener {
    private final RegisterNextActivity activity;

    private RegisterNextTimePickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static DatePickerFragment.OnDateSelectedListener of(RegisterNextActivity activity) {
        return new RegisterNextTimePickListener(activity);
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        activity.onDrivingYearsPicked(year, month, day);
    }

}
