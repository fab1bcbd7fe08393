/*
 * Attaches ChangePasswordActivity's three password EditText fields and its next-button click
 * handler to views found in the bound source, and returns an Unbinder that reverses this. bind
 * looks up each view by id and casts it into the activity field. It keeps the button in a Bindings
 * holder so unbind can later detach its listener. unbind may run only once per bind.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Bindings<T> bindings = createBindings(target);
        // findRequiredView and castView fail if the id is missing or the view has the wrong type,
        // and the quoted field name goes into that error.
        View view = finder.findRequiredView(source, R.id.et_original_password, "field 'mEtOriginalPassword'");
        target.mEtOriginalPassword = finder.castView(view, R.id.et_original_password, "field 'mEtOriginalPassword'");
        view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
        target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
        view = finder.findRequiredView(source, R.id.et_again_password, "field 'mEtAgainPassword'");
        target.mEtAgainPassword = finder.castView(view, R.id.et_again_password, "field 'mEtAgainPassword'");
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        bindings.nextButton = view;
        // The debouncing listener drops taps that arrive before it re-enables itself, so a quick
        // double tap submits the form once.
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

    protected static class Bindings<T extends ChangePasswordActivity> implements Unbinder {
        private T target;
        View nextButton;

        protected Bindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound marker: it is nulled after clearing, so a second unbind
            // throws instead of clearing twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.mEtOriginalPassword = null;
            target.mEtNewPassword = null;
            target.mEtAgainPassword = null;
            this.nextButton.setOnClickListener(null);
        }
    }
}
