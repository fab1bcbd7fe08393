package com.garbenor.slcxsj.activity.account;

import com.garbenor.slcxsj.picker.DatePickerFragment;

/**
 * Routes a picked date to onDrivingYearsPicked. Year, month and day are not checked or converted
 * here.
 */
final class DrivingYearsPickListener implements DatePickerFragment.OnDateSelectedListener {
    private final RegisterNextActivity activity;

    private DrivingYearsPickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static DatePickerFragment.OnDateSelectedListener of(RegisterNextActivity activity) {
        return new DrivingYearsPickListener(activity);
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        activity.onDrivingYearsPicked(year, month, day);
    }

}
