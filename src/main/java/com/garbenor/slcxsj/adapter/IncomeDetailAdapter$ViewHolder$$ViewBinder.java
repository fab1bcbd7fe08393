/*
 * Connects an IncomeDetailAdapter row holder to its time and money views by id. It returns an
 * unbinder that keeps the holder until unbind sets those two fields back to null.
 */
package com.garbenor.slcxsj.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class IncomeDetailAdapter$ViewHolder$$ViewBinder<T extends IncomeDetailAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        IncomeDetailUnbinder<T> unbinder = createUnbinder(target);

        // A row layout missing either id fails here with an exception naming the field.
        target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time,
            "field 'mTvTime'");
        target.mTvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'"), R.id.tv_money,
            "field 'mTvMoney'");

        return unbinder;
    }

    protected IncomeDetailUnbinder<T> createUnbinder(T target) {
        return new IncomeDetailUnbinder<>(target);
    }

    protected static class IncomeDetailUnbinder<T extends IncomeDetailAdapter.ViewHolder> implements
        Unbinder {
        private T target;

        protected IncomeDetailUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, since the first call nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            // Dropping the reference means the unbinder no longer keeps the holder alive once it
            // has been used.
            target = null;
        }

        protected void clearFields(T target) {
            target.mTvTime = null;
            target.mTvMoney = null;
        }
    }
}
