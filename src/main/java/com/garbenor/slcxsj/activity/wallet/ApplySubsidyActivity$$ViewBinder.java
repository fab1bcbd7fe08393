/*
 * Binds an ApplySubsidyActivity's four text views and its apply button from a view source, and
 * sends button clicks to onViewClicked. It returns an unbinder that later nulls those fields and
 * removes the click listener. bind has to run before unbind, and the unbinder holds the only
 * reference to the button so the listener can be cleared.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class ApplySubsidyActivity$$ViewBinder<T extends ApplySubsidyActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target,Object source) {
    // The unbinder is created before any lookup so the button reference can be stored on it during
    // binding. Subclasses can override createUnbinder to supply their own unbinder.
    ApplySubsidyUnbinder<T> unbinder = createUnbinder(target);
    target.mTvPeopleNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_people_number, "field 'mTvPeopleNumber'"), R.id.tv_people_number, "field 'mTvPeopleNumber'");
    target.mTvVacancy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_vacancy, "field 'mTvVacancy'"), R.id.tv_vacancy, "field 'mTvVacancy'");
    target.mTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mTvTotalPrices = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_prices, "field 'mTvTotalPrices'"), R.id.tv_total_prices, "field 'mTvTotalPrices'");
    // The button is looked up but not stored on the activity. Only the unbinder keeps it, which
    // lets clearFields remove the listener.
    unbinder.applyButton = (View) finder.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    (unbinder.applyButton).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener drops a tap that arrives while an earlier one is still pending,
        // so a quick double tap does not call onViewClicked twice.
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected ApplySubsidyUnbinder<T> createUnbinder(T target) {
    return new ApplySubsidyUnbinder<T>(target);
  }

  protected static class ApplySubsidyUnbinder<T extends ApplySubsidyActivity> implements Unbinder {
    private T target;

    View applyButton;

    protected ApplySubsidyUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is null after the first unbind, so a second call throws and each unbinder works
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mTvPeopleNumber = null;
      target.mTvVacancy = null;
      target.mTvPrice = null;
      target.mTvTotalPrices = null;

      (applyButton).setOnClickListener(null);
    }
  }
}
