/*
 * Binds a TaxiConfirmActivity. Four fields are filled from the layout, and a TextWatcher on
 * et_money forwards every text change to onMoneyChanged. tv_sure and iv_call share debounced click
 * listeners that lead to onViewClick. The Holder stores the money view, its watcher and the two
 * clickable views so that unbind can remove exactly the listeners bind added and null the fields.
 */
package com.garbenor.slcxsj.activity.work;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class TaxiConfirmActivity$$ViewBinder<T extends TaxiConfirmActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        Holder<T> returnedBinding = createHolder(target);
        View view;
        view = finder.findRequiredView(source, R.id.sdv_portrait, "field 'sdv_portrait'");
        target.sdv_portrait = finder.castView(view, R.id.sdv_portrait, "field 'sdv_portrait'");
        view = finder.findRequiredView(source, R.id.tv_origin, "field 'tv_origin'");
        target.tv_origin = finder.castView(view, R.id.tv_origin, "field 'tv_origin'");
        view = finder.findRequiredView(source, R.id.tv_terminal, "field 'tv_terminal'");
        target.tv_terminal = finder.castView(view, R.id.tv_terminal, "field 'tv_terminal'");
        // et_money backs both a field and a text-change method, so its description names both.
        view = finder.findRequiredView(source, R.id.et_money, "field 'et_money' and method 'onMoneyChanged'");
        target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
        returnedBinding.moneyView = view;
        // The watcher instance is kept because removeTextChangedListener needs the same object
        // that was added.
        returnedBinding.moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // castParam turns the CharSequence argument into the Editable that onMoneyChanged
                // takes; only onTextChanged forwards, and the other two callbacks do nothing.
                target.onMoneyChanged(finder.<Editable>castParam(s, "onTextChanged", 0, "onMoneyChanged", 0));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(returnedBinding.moneyWatcher);
        // tv_sure binds no field, only the click method, so just the view is kept for release.
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
        returnedBinding.sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // iv_call goes to the same handler; onViewClick tells the two apart by id.
        view = finder.findRequiredView(source, R.id.iv_call, "method 'onViewClick'");
        returnedBinding.callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        return returnedBinding;
    }

    protected Holder<T> createHolder(T target) {
        return new Holder<>(target);
    }

    protected static class Holder<T extends TaxiConfirmActivity> implements Unbinder {
        private T target;
        View moneyView;
        TextWatcher moneyWatcher;
        View sureView;
        View callView;

        protected Holder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means bindings were already released, so a second unbind fails.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.releaseViews(this.target);
            this.target = null;
        }

        /**
         * Each listener is removed through the view stored at bind time, and each field bound
         * there is nulled.
         */
        protected void releaseViews(T target) {
            target.sdv_portrait = null;
            target.tv_origin = null;
            target.tv_terminal = null;
            ((TextView) moneyView).removeTextChangedListener(moneyWatcher);
            target.et_money = null;
            sureView.setOnClickListener(null);
            callView.setOnClickListener(null);
        }
    }
}
