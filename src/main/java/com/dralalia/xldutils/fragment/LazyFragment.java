/*
 * Delays a subclass's first data load until two things have both happened: the activity is
 * created, and the fragment is first hinted visible, as a pager does for its current page. After
 * that it reports later visibility changes through onVisible and onInvisible. Each view lifetime
 * gets its own subscription group, which is ended on re-creation and on detach.
 */
package com.dralalia.xldutils.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.view.holder.ViewFinder;

import java.lang.reflect.Field;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 懒加载Fragment：Activity创建完成且首次对用户可见后才调用lazyLoad()
 */
public abstract class LazyFragment extends BaseFragment {
    protected ViewFinder viewFinder;

    protected abstract int getLayoutId();

    protected abstract void lazyLoad();

    protected abstract void onVisible();

    protected abstract void onInvisible();

    /**
     * Set by the first tryInit call; every tryInit after it runs lazyLoad.
     */
    private boolean initialized;
    private CompositeSubscription disposables;
    /**
     * These skip the first resume and the first hide, which happen during setup, so onVisible and
     * onInvisible report only later changes.
     */
    private boolean firstResume = true;
    private boolean firstVisible = true;
    private boolean firstHidden = true;


    public LazyFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A re-created view comes here again: the old view's subscriptions end, and lazyLoad
        // (tryInit) starts its own.
        if (disposables != null) {
            disposables.unsubscribe();
        }
        disposables = new CompositeSubscription();
        tryInit();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutId() != 0 ? inflater.inflate(getLayoutId(), null) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewFinder = new ViewFinder(view);
    }

    /**
     * Valid only after onActivityCreated, since the group is created there.
     */
    public void addSubscription(Subscription s) {
        this.disposables.add(s);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // Coming back to the page that is currently hinted visible counts as becoming visible.
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint goes to tryInit. If onActivityCreated already ran, lazyLoad
            // starts now; otherwise onActivityCreated starts it.
            if (firstVisible) {
                firstVisible = false;
                tryInit();
            } else {
                onVisible();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
            } else {
                onInvisible();
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (!disposables.isUnsubscribed()) {
            disposables.unsubscribe();
        }
        try {
            // Clears the support Fragment's private child manager field by reflection. If that
            // field can't be found or set, detach fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Example: a pager hints visible before the view exists, so that call only sets the flag and
     * onActivityCreated runs lazyLoad. With the order reversed, the hint runs it. A later view
     * re-creation passes through onActivityCreated again and reruns lazyLoad.
     */
    private synchronized void tryInit() {
        if (initialized) {
            lazyLoad();
        } else {
            initialized = true;
        }
    }
}
