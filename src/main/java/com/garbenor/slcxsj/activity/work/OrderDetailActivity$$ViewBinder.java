/*
 * Connects an OrderDetailActivity to its layout through ButterKnife's Finder. bind looks up each
 * required view by resource id and casts it into the matching activity field. It also attaches
 * debounced click listeners to tv_right and tv_lift, and both forward to onViewClicked. The
 * returned Holder keeps the target and those two clickable views, so unbind can later detach the
 * listeners and null every field. bind needs the layout already set so the views can be found, and
 * each binding can be unbound only once.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garbenor.app.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is created before any lookup so the clickable views can be stored in it as
        // they are bound; going through createHolder lets a subclass supply its own Holder.
        Holder<T> returnedBinding = createHolder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that failure message.
        view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
        target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
        view = finder.findRequiredView(source, R.id.layout_carpool_1, "field 'mLayoutCarpool1'");
        target.mLayoutCarpool1 = finder.castView(view, R.id.layout_carpool_1, "field 'mLayoutCarpool1'");
        view = finder.findRequiredView(source, R.id.layout_carpool_2, "field 'mLayoutCarpool2'");
        target.mLayoutCarpool2 = finder.castView(view, R.id.layout_carpool_2, "field 'mLayoutCarpool2'");
        view = finder.findRequiredView(source, R.id.layout_no_carpool_1, "field 'mLayoutNoCarpool1'");
        target.mLayoutNoCarpool1 = finder.castView(view, R.id.layout_no_carpool_1, "field 'mLayoutNoCarpool1'");
        view = finder.findRequiredView(source, R.id.layout_no_carpool_2, "field 'mLayoutNoCarpool2'");
        target.mLayoutNoCarpool2 = finder.castView(view, R.id.layout_no_carpool_2, "field 'mLayoutNoCarpool2'");
        // This one view backs both a field and a click method, so its description names both.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        // Keeping the view in the holder lets releaseViews reach it after the activity field has
        // been nulled.
        returnedBinding.rightView = view;
        // ButterKnife's debouncing listener drops further clicks until the one in progress has
        // been dispatched, so a quick double tap does not trigger two deletes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_lift shares the same handler; onViewClicked tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.tv_lift, "field 'mTvLift' and method 'onViewClicked'");
        target.mTvLift = finder.castView(view, R.id.tv_lift, "field 'mTvLift'");
        returnedBinding.liftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_carpool_route, "field 'mTvCarpoolRoute'");
        target.mTvCarpoolRoute = finder.castView(view, R.id.tv_carpool_route, "field 'mTvCarpoolRoute'");
        view = finder.findRequiredView(source, R.id.tv_carpool_num, "field 'mTvCarpoolNum'");
        target.mTvCarpoolNum = finder.castView(view, R.id.tv_carpool_num, "field 'mTvCarpoolNum'");
        view = finder.findRequiredView(source, R.id.tv_carpool_start_time, "field 'mTvCarpoolStartTime'");
        target.mTvCarpoolStartTime = finder.castView(view, R.id.tv_carpool_start_time, "field 'mTvCarpoolStartTime'");
        view = finder.findRequiredView(source, R.id.tv_carpool_start_name, "field 'mTvCarpoolStartName'");
        target.mTvCarpoolStartName = finder.castView(view, R.id.tv_carpool_start_name, "field 'mTvCarpoolStartName'");
        view = finder.findRequiredView(source, R.id.tv_carpool_money, "field 'mTvCarpoolMoney'");
        target.mTvCarpoolMoney = finder.castView(view, R.id.tv_carpool_money, "field 'mTvCarpoolMoney'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
        view = finder.findRequiredView(source, R.id.tv_no_carpool_start_address, "field 'mTvNoCarpoolStartAddress'");
        target.mTvNoCarpoolStartAddress = finder.castView(view, R.id.tv_no_carpool_start_address, "field 'mTvNoCarpoolStartAddress'");
        view = finder.findRequiredView(source, R.id.tv_no_carpool_end_address, "field 'mTvNoCarpoolEndAddress'");
        target.mTvNoCarpoolEndAddress = finder.castView(view, R.id.tv_no_carpool_end_address, "field 'mTvNoCarpoolEndAddress'");
        view = finder.findRequiredView(source, R.id.tv_no_carpool_order_num, "field 'mTvNoCarpoolOrderNum'");
        target.mTvNoCarpoolOrderNum = finder.castView(view, R.id.tv_no_carpool_order_num, "field 'mTvNoCarpoolOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_no_carpool_add_time, "field 'mTvNoCarpoolAddTime'");
        target.mTvNoCarpoolAddTime = finder.castView(view, R.id.tv_no_carpool_add_time, "field 'mTvNoCarpoolAddTime'");
        view = finder.findRequiredView(source, R.id.tv_no_carpool_start_time, "field 'mTvNoCarpoolStartTime'");
        target.mTvNoCarpoolStartTime = finder.castView(view, R.id.tv_no_carpool_start_time, "field 'mTvNoCarpoolStartTime'");
        view = finder.findRequiredView(source, R.id.tv_no_carpool_money, "field 'mTvNoCarpoolMoney'");
        target.mTvNoCarpoolMoney = finder.castView(view, R.id.tv_no_carpool_money, "field 'mTvNoCarpoolMoney'");
        // The caller must keep this holder, because it is the only route to unbind this binding.
        return returnedBinding;
    }

    protected Holder<T> createHolder(T target) {
        return new Holder<>(target);
    }

    /**
     * Owns what bind created: the target stays non-null until unbind, and null then marks the
     * binding as cleared.
     */
    protected static class Holder<T extends OrderDetailActivity> implements Unbinder {
        private T target;
        View rightView;
        View liftView;

        protected Holder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind on the same holder is rejected instead of silently running
            // releaseViews again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Views are released before target is cleared, because releaseViews needs the target
            // to null its fields.
            this.releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.mRvDetail = null;
            target.mLayoutCarpool1 = null;
            target.mLayoutCarpool2 = null;
            target.mLayoutNoCarpool1 = null;
            target.mLayoutNoCarpool2 = null;
            // Clearing the listener drops the anonymous listener's reference to the activity from
            // a view that may outlive it.
            rightView.setOnClickListener(null);
            target.mTvRight = null;
            liftView.setOnClickListener(null);
            target.mTvLift = null;
            target.mTvCarpoolRoute = null;
            target.mTvCarpoolNum = null;
            target.mTvCarpoolStartTime = null;
            target.mTvCarpoolStartName = null;
            target.mTvCarpoolMoney = null;
            target.mTvState = null;
            target.mTvNoCarpoolStartAddress = null;
            target.mTvNoCarpoolEndAddress = null;
            target.mTvNoCarpoolOrderNum = null;
            target.mTvNoCarpoolAddTime = null;
            target.mTvNoCarpoolStartTime = null;
            target.mTvNoCarpoolMoney = null;
        }
    }
}
