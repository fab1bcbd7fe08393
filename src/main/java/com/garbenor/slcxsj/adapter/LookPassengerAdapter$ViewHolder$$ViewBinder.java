/*
 * Connects a LookPassengerAdapter row holder to six views: portrait, time-and-count text, start,
 * destination, call icon and name. bind looks each one up by id and casts it to the field's type.
 * The returned unbinder keeps the holder until unbind clears all six fields, and after that it
 * cannot be used again.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class LookPassengerAdapter$ViewHolder$$ViewBinder<T extends LookPassengerAdapter.ViewHolder> implements
    ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        PassengerUnbinder<T> unbinder = createUnbinder(target);

        // Each lookup fails with an exception naming the field if its id is missing from the row.
        // castView fails the same way if the view is not of the field's type.
        target.mSdvPortrait = finder.castView((View) finder.findRequiredView(source, R.id.sdv_portrait, "field 'mSdvPortrait'"),
            R.id.sdv_portrait, "field 'mSdvPortrait'");
        target.mTvTimePeople = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_people, "field 'mTvTimePeople'"),
            R.id.tv_time_people, "field 'mTvTimePeople'");
        target.mTvStartOrigin = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_origin, "field " +
            "'mTvStartOrigin'"), R.id.tv_start_origin, "field 'mTvStartOrigin'");
        target.mTvDestination = finder.castView((View) finder.findRequiredView(source, R.id.tv_destination, "field 'mTvDestination'"),
            R.id.tv_destination, "field 'mTvDestination'");
        target.mIvCall = finder.castView((View) finder.findRequiredView(source, R.id.iv_call, "field 'mIvCall'"), R.id.iv_call,
            "field 'mIvCall'");
        target.mTvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name,
            "field 'mTvName'");

        return unbinder;
    }

    protected PassengerUnbinder<T> createUnbinder(T target) {
        return new PassengerUnbinder<>(target);
    }

    protected static class PassengerUnbinder<T extends LookPassengerAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected PassengerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws because target is already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            target = null;
        }

        /**
         * This list must match the fields that bind assigns, or those views stay referenced after
         * unbind.
         */
        protected void clearFields(T target) {
            target.mSdvPortrait = null;
            target.mTvTimePeople = null;
            target.mTvStartOrigin = null;
            target.mTvDestination = null;
            target.mIvCall = null;
            target.mTvName = null;
        }
    }
}
