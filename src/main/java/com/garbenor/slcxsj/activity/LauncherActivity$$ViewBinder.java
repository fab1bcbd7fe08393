/*
 * Binds LauncherActivity's image and countdown label by id, and routes label clicks to the
 * activity's onClick through a debouncing listener that drops rapid repeat taps. bind returns a
 * holder that keeps the activity and the label view. unbind nulls both fields and removes the
 * click listener. A second unbind throws, because the holder's target was set to null by the
 * first.
 */
package com.garbenor.slcxsj.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewBinderHolder<T> viewHolder = createHolder(target);
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // The holder keeps this view so unbind can detach the click listener even after
        // target.tv_time has been nulled.
        viewHolder.skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        return viewHolder;
    }

    /**
     * An overridable factory, so a subclass binder can supply its own holder.
     */
    protected ViewBinderHolder<T> createHolder(T target) {
        return new ViewBinderHolder<>(target);
    }

    protected static class ViewBinderHolder<T extends LauncherActivity> implements Unbinder {
        private T target;
        View skipView;

        protected ViewBinderHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbindViews(target);

            target = null;

        }

        protected void unbindViews(T target) {
            target.image = null;
            skipView.setOnClickListener(null);
            target.tv_time = null;
        }
    }
}
