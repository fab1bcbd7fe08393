/*
 * Binds the activity_work layout to a WorkActivity for the annotation-based binding library.
 * bind() looks up each required view by id, stores it in the matching activity field and sends
 * clicks on the clickable views to the activity's single onViewClicked handler. Each view that
 * gets a listener is also kept in a ViewUnbinder, and bind() returns that unbinder. Calling
 * unbind() on it later removes those listeners and nulls the fields. It can be called only once.
 */
package com.garbenor.slcxsj.activity.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garbenor.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Generic over T so that the same bindings also serve subclasses of WorkActivity.
 */
public class WorkActivity$$ViewBinder<T extends com.garbenor.slcxsj.activity.work.WorkActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup so that each clickable view can be recorded on it
        // as soon as it is found. Those recorded views are the only handles clearBindings has for
        // removing the listeners.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails, quoting the given description, if the id is not in the source
        // hierarchy. castView then casts the view to the field's declared type and quotes the id
        // and description if the cast fails.
        target.mapView = finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"),R.id.map, "field 'mapView'");
        // The description names both the field and the method because this view fills a field and
        // also receives a click listener.
        view = (View) finder.findRequiredView(source, R.id.btn_batch, "field 'btn_batch' and method 'onViewClicked'");
        target.btn_batch = finder.castView(view,R.id.btn_batch, "field 'btn_batch'");
        unbinder.btnBatchView = view;
        // Debounced, so a rapid burst of taps reaches the handler once rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view goes to this one handler, which tells the views apart by
                // their id.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_batch_processing, "field 'mBtnBatchProcessing' and method 'onViewClicked'");
        target.mBtnBatchProcessing = finder.castView(view,R.id.btn_batch_processing, "field 'mBtnBatchProcessing'");
        unbinder.btnBatchProcessingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
        target.mIvCall = finder.castView(view,R.id.iv_call, "field 'mIvCall'");
        unbinder.ivCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onViewClicked'");
        target.mIvChat = finder.castView(view,R.id.iv_chat, "field 'mIvChat'");
        unbinder.ivChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mView = finder.castView((View) finder.findRequiredView(source, R.id.view, "field 'mView'"), R.id.view,"field 'mView'");
        target.mView1 = finder.castView((View) finder.findRequiredView(source, R.id.view_1, "field 'mView1'"), R.id.view_1,"field 'mView1'");
        target.mSlidingLayout = finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'"),R.id.sliding_layout, "field 'mSlidingLayout'");
        target.rv_passenger = finder.castView((View) finder.findRequiredView(source, R.id.rv_passenger, "field 'rv_passenger'"),R.id.rv_passenger, "field 'rv_passenger'");
        target.tv_day = finder.castView((View) finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'"), R.id.tv_day,"field 'tv_day'");
        target.tv_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time,"field 'tv_time'");
        target.tv_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num,"field 'tv_num'");
        target.mTvOrigin = finder.castView((View) finder.findRequiredView(source, R.id.tv_origin, "field 'mTvOrigin'"),R.id.tv_origin, "field 'mTvOrigin'");
        target.mTvTerminal = finder.castView((View) finder.findRequiredView(source, R.id.tv_terminal, "field 'mTvTerminal'"),R.id.tv_terminal, "field 'mTvTerminal'");
        target.iv_new_message = finder.castView((View) finder.findRequiredView(source, R.id.iv_new_message, "field 'iv_new_message'"),R.id.iv_new_message, "field 'iv_new_message'");
        // These three views have no field on the activity. They are kept only on the unbinder so
        // their listeners can be removed later.
        view = (View) finder.findRequiredView(source, R.id.iv_position, "method 'onViewClicked'");
        unbinder.ivPositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_nav, "method 'onViewClicked'");
        unbinder.ivNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_refuse, "method 'onViewClicked'");
        unbinder.ivRefuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The returned unbinder holds a reference to the target until unbind() is called.
        return unbinder;
    }

    /**
     * Overridable factory hook, so a subclass binder can supply its own unbinder type.
     */
    protected com.garbenor.slcxsj.activity.work.WorkActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(
            T target) {
        return new ViewUnbinder<T>((T) target);
    }

    /**
     * Holds the target and every view that received a click listener, so that unbinding can undo
     * exactly what bind() set up.
     */
    protected static class ViewUnbinder<T extends com.garbenor.slcxsj.activity.work.WorkActivity>
            implements Unbinder {
        /**
         * Nulled by unbind(); a null here marks the bindings as already cleared.
         */
        private T target;
        View btnBatchView;
        View btnBatchProcessingView;
        View ivCallView;
        View ivChatView;
        View ivPositionView;
        View ivNavView;
        View ivRefuseView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind() fails here instead of touching fields that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);
            target = null;
        }

        /**
         * For each clickable view, the listener is removed through the stored view and the
         * matching activity field is nulled. Views with no field, such as the position, navigation
         * and refuse views, only lose their listener.
         */
        protected void clearBindings(T target) {
            target.mapView = null;
            btnBatchView.setOnClickListener(null);
            target.btn_batch = null;
            btnBatchProcessingView.setOnClickListener(null);
            target.mBtnBatchProcessing = null;
            ivCallView.setOnClickListener(null);
            target.mIvCall = null;
            ivChatView.setOnClickListener(null);
            target.mIvChat = null;
            target.mView = null;
            target.mView1 = null;
            target.mSlidingLayout = null;
            target.rv_passenger = null;
            target.tv_day = null;
            target.tv_time = null;
            target.tv_num = null;
            target.mTvOrigin = null;
            target.mTvTerminal = null;
            target.iv_new_message = null;
            ivPositionView.setOnClickListener(null);
            ivNavView.setOnClickListener(null);
            ivRefuseView.setOnClickListener(null);
        }
    }
}
