/*
 * When the month wheel settles on an item, asks the three-wheel popup to rebuild its day list for
 * the chosen year and month, passing on the two lists it was built with.
 */
package com.garbenor.slcxsj.picker;

import com.weigan.loopview.OnItemSelectedListener;

import java.util.List;

final class MonthSelectListener implements OnItemSelectedListener {
  private final ThreePickerPopup owner;
  private final List yearList;
  private final List monthList;

  private MonthSelectListener(ThreePickerPopup owner, List yearList, List monthList) {
    this.owner = owner;
    this.yearList = yearList;
    this.monthList = monthList;
  }

  public static OnItemSelectedListener create(ThreePickerPopup owner, List yearList, List monthList) {
    return new MonthSelectListener(owner, yearList, monthList);
  }

  @Override
  public void onItemSelected(int position) {
    // The position is passed along, but refreshDays reads both selections from the wheels itself.
    owner.refreshDays(yearList, monthList, position);
  }
}
