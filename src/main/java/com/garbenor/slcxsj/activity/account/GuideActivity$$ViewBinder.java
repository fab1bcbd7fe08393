/*
 * Binds GuideActivity's view pager and indicator container fields and wires the tv_time view to
 * its onViewClicked handler with a debouncing listener. The returned Bindings keeps tv_time so
 * unbind can null the two fields and remove that listener; a second unbind throws.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Bindings<T> bindings = createBindings(target);
        View view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
        // castView fails if the found view is not the field's type, for example if mViewPager were
        // not a ViewPager.
        target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.ll_indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.ll_indicator, "field 'indicator'");
        // The handler takes no view, so the clicked view is not passed on.
        view = finder.findRequiredView(source, R.id.tv_time, "method 'onViewClicked'");
        bindings.skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        return bindings;
    }

    protected Bindings<T> createBindings(T target) {
        return new Bindings<>(target);
    }

    protected static class Bindings<T extends GuideActivity> implements Unbinder {
        private T target;
        View skipView;

        protected Bindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.mViewPager = null;
            target.indicator = null;
            // After unbind the activity must not touch mViewPager or indicator, which are now
            // null.
            this.skipView.setOnClickListener(null);
        }
    }
}
