package com.garbenor.slcxsj.activity.account;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.garbenor.app.R;
import com.garbenor.slcxsj.custom.WaveSideBar;

/**
 * Binds the four views by id; none of them gets a click listener.
 */
public class VehicleTypeActivity$$ViewBinder<T extends VehicleTypeActivity> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        BindingHolder<T> holder = createBinding(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_brand, "field 'mRvBrand'");
        target.mRvBrand = (RecyclerView) finder.castView(view, R.id.rv_brand, "field 'mRvBrand'");
        view = (View) finder.findRequiredView(source, R.id.rv_type, "field 'mRvType'");
        target.mRvType = (RecyclerView) finder.castView(view, R.id.rv_type, "field 'mRvType'");
        view = (View) finder.findRequiredView(source, R.id.dl_root, "field 'mDlRoot'");
        target.mDlRoot = (DrawerLayout) finder.castView(view, R.id.dl_root, "field 'mDlRoot'");
        view = (View) finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
        target.mSideBar = (WaveSideBar) finder.castView(view, R.id.side_bar, "field 'mSideBar'");
        return holder;
    }

    protected BindingHolder<T> createBinding(T target) {
        return new BindingHolder<T>(target);
    }

    /**
     * Unbinder that holds the target until cleared.
     */
    protected static class BindingHolder<T extends VehicleTypeActivity> implements Unbinder {
        private T target;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws, since the first leaves target null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Only nulls fields, because no listeners were attached.
         */
        protected void clearFields(T target) {
            target.mRvBrand = null;
            target.mRvType = null;
            target.mDlRoot = null;
            target.mSideBar = null;
        }
    }
}
