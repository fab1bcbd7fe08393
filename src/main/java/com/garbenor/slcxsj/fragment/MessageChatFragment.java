/*
 * Shows a chat list in a lazily initialised fragment. onCreateView inflates the layout through
 * LazyFragment and binds the annotated views. onFirstVisibleToUser then attaches a linear layout
 * and a new ChatListAdapter once per created view. The visible and invisible hooks only log.
 */
package com.garbenor.slcxsj.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.ChatListAdapter;

public class MessageChatFragment extends LazyFragment {
    private static final String TAG = "MessageChatFragment";
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_last;
    }

    Unbinder binder;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;

    @Override
    protected void onVisibleToUser() {
        Log.e(TAG, "onVisibleToUser: ");
    }

    @Override
    protected void onInvisibleToUser() {
        Log.e(TAG, "onInvisibleToUser: ");
    }

    @Override
    protected void onFirstVisibleToUser() {
        // Runs after binding, so mRvDetail is already set.
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvDetail.setAdapter(new ChatListAdapter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super, which inflates the view the fields are looked up in.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the view fields; it assumes onCreateView ran and set binder.
        binder.unbind();
    }
}
