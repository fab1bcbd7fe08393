/*
 * Wires both role rows of ChooseRoleActivity, rl_taxi and rl_k_car, to its onViewClick method
 * through debouncing listeners. It passes the tapped view so the activity can tell the rows apart
 * by id. Both views are kept in a Bindings holder, whose unbind detaches the two listeners once
 * and throws if called again.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class ChooseRoleActivity$$ViewBinder<T extends ChooseRoleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Bindings<T> bindings = createBindings(target);
        // findRequiredView fails with the quoted method name if the layout lacks this id.
        View view = finder.findRequiredView(source, R.id.rl_taxi, "method 'onViewClick'");
        bindings.taxiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_k_car, "method 'onViewClick'");
        bindings.kCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        return bindings;
    }

    protected Bindings<T> createBindings(T target) {
        return new Bindings<>(target);
    }

    protected static class Bindings<T extends ChooseRoleActivity> implements Unbinder {
        View kCarView;
        private T target;
        View taxiView;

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
            // No activity fields are bound here, so clearing only removes the two click listeners.
            this.taxiView.setOnClickListener(null);
            this.kCarView.setOnClickListener(null);
        }
    }
}
