/*
 * Connects an AnnouncementAdapter row holder to its views and clears them later. bind looks up the
 * icon, title and time views by id in the row and assigns them to the holder's fields. It returns
 * an unbinder that keeps the holder until unbind nulls those same three fields.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class AnnouncementAdapter$ViewHolder$$ViewBinder<T extends AnnouncementAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        AnnouncementUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails with an exception naming the field when the id is absent, so a
        // row layout missing any of these three views fails here.
        target.mSdvIcon = finder.castView((View) finder.findRequiredView(source, R.id.sdv_icon, "field 'mSdvIcon'"), R.id.sdv_icon,
            "field 'mSdvIcon'");
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title,
            "field 'mTvTitle'");
        target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time,
            "field 'mTvTime'");

        return unbinder;
    }

    protected AnnouncementUnbinder<T> createUnbinder(T target) {
        return new AnnouncementUnbinder<>(target);
    }

    protected static class AnnouncementUnbinder<T extends AnnouncementAdapter.ViewHolder> implements
        Unbinder {
        private T target;

        protected AnnouncementUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            target = null;
        }

        protected void clearFields(T target) {
            target.mSdvIcon = null;
            target.mTvTitle = null;
            target.mTvTime = null;
        }
    }
}
