/*
 * Binds LoginActivity's phone and password input fields and routes clicks on the login button,
 * register link and forget link to one onViewClicked(View) method, which tells them apart by the
 * clicked view's id. Each clickable view gets its own debouncing listener and is kept in Bindings.
 * unbind can then null both fields and remove all three listeners, and it throws if called twice.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Bindings<T> bindings = createBindings(target);
        // Each lookup fails with the quoted field or method name if the layout lacks the id or the
        // view has another type.
        View view = finder.findRequiredView(source, R.id.mobile_phone, "field 'mMobilePhone'");
        target.mMobilePhone = finder.castView(view, R.id.mobile_phone, "field 'mMobilePhone'");
        view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        bindings.loginButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v through is what lets the single handler switch on v.getId().
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        bindings.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
        bindings.forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return bindings;
    }

    protected Bindings<T> createBindings(T target) {
        return new Bindings<>(target);
    }

    protected static class Bindings<T extends LoginActivity> implements Unbinder {
        View forgetView;
        View loginButton;
        private T target;
        View registerView;

        protected Bindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after clearing, which marks these bindings as spent.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.mMobilePhone = null;
            target.mPassword = null;
            // Removing the listeners drops the anonymous classes that hold target, so the views no
            // longer reach the activity.
            this.loginButton.setOnClickListener(null);
            this.registerView.setOnClickListener(null);
            this.forgetView.setOnClickListener(null);
        }
    }
}
