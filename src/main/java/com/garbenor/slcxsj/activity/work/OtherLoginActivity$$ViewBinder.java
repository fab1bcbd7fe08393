/*
 * Wires the single tv_action view of an OtherLoginActivity to its onClick method through a
 * debounced listener, without assigning any activity field. The returned Holder remembers that
 * view so unbind can remove the listener, and it refuses a second unbind.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class OtherLoginActivity$$ViewBinder<T extends OtherLoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        Holder<T> returnedBinding = createHolder(target);
        View view;
        // The lookup is required: if the id is absent, the failure message names the method it was
        // meant for.
        view = finder.findRequiredView(source, R.id.tv_action, "method 'onClick'");
        returnedBinding.actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick takes no argument, so the clicked view is not forwarded.
                target.onClick();
            }
        });
        return returnedBinding;
    }

    protected Holder<T> createHolder(T target) {
        return new Holder<>(target);
    }

    protected static class Holder<T extends OtherLoginActivity> implements Unbinder {
        private T target;
        View actionView;

        protected Holder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means this holder was already unbound.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            // Removing the listener is the only release step, because bind set no fields on the
            // activity.
            actionView.setOnClickListener(null);

        }
    }
}
