/*
 * Connects an OrderAdapter row holder to eight views by id: order time, state, route, first
 * address, people count, start time, mTvRight and mTvLift. bind assigns each field in turn. The
 * returned unbinder keeps the holder until unbind nulls the same eight fields, and a second unbind
 * throws.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        OrderUnbinder<T> unbinder = createUnbinder(target);

        // Lookups run in field order, so the first id missing from the row stops binding with an
        // exception naming that field, and the later fields stay unset.
        target.mTvOrderTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'"), R.id.tv_order_time,
                "field 'mTvOrderTime'");
        target.mTvState = finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'"), R.id.tv_state,
                "field 'mTvState'");
        target.mTvRoute = finder.castView((View) finder.findRequiredView(source, R.id.tv_route, "field 'mTvRoute'"), R.id.tv_route,
                "field 'mTvRoute'");
        target.mTvFirstAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_first_address, "field 'mTvFirstAddress'"),
                R.id.tv_first_address, "field 'mTvFirstAddress'");
        target.mTvPeopleNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_people_number, "field 'mTvPeopleNumber'"),
                R.id.tv_people_number, "field 'mTvPeopleNumber'");
        target.mTvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"),
                R.id.tv_start_time, "field 'mTvStartTime'");
        target.mTvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right,
                "field 'mTvRight'");
        target.mTvLift = finder.castView((View) finder.findRequiredView(source, R.id.tv_lift, "field 'mTvLift'"), R.id.tv_lift,
                "field 'mTvLift'");

        return unbinder;
    }

    /**
     * This overridable factory lets a subclass binder return its own unbinder, which can clear
     * extra fields in clearFields.
     */
    protected OrderUnbinder<T> createUnbinder(T target) {
        return new OrderUnbinder<>(target);
    }

    protected static class OrderUnbinder<T extends OrderAdapter.ViewHolder> implements
            Unbinder {
        private T target;

        protected OrderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            // Clearing the reference marks the unbinder as used and stops it from keeping the
            // holder alive.
            target = null;
        }

        /**
         * Every field that bind assigned is reset here, so the row's views can be released with
         * the holder.
         */
        protected void clearFields(T target) {
            target.mTvOrderTime = null;
            target.mTvState = null;
            target.mTvRoute = null;
            target.mTvFirstAddress = null;
            target.mTvPeopleNumber = null;
            target.mTvStartTime = null;
            target.mTvRight = null;
            target.mTvLift = null;
        }
    }
}
