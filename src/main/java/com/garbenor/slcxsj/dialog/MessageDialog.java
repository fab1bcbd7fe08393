/*
 * Shows a centred, full-width message dialog whose text and optional confirm label travel in the
 * arguments bundle, so the no-argument constructor can rebuild it. onCreateView inflates the
 * layout and binds the fields, onActivityCreated sizes the window and fills the text, and
 * onDestroyView releases the bindings; the view fields are only usable between the first and last
 * of these. Cancel dismisses the dialog, while confirm only calls the registered listener.
 */
package com.garbenor.slcxsj.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garbenor.app.R;
import com.dralalia.xldutils.dialog.BaseDialogFragment;

/**
 * 通用消息提示dialog
 */
@SuppressLint("ValidFragment")
public class MessageDialog extends BaseDialogFragment {
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Returns the bound field, which is null before onCreateView and after onDestroyView.
     */
    public TextView getTvCancel() {
        return mTvCancel;
    }

    /**
     * Unlike getTvCancel, looks the view up in the current view tree each time, returning null
     * when the dialog has no view yet.
     */
    public TextView getTvConfirm() {
        View view=getView();
        if (view==null) {
            return null;
        }
        return view.findViewById(R.id.tv_confirm);
    }
    private OnConfirmListener confirmListener;
    private Unbinder unbinder;

    /** For the framework, which recreates the dialog from its arguments. */
    public MessageDialog() {
    }

    public MessageDialog(String message){
        // A null confirm text later leaves the layout's own confirm label in place.
        this(message, null);
    }

    public MessageDialog(String message, String confirmText){
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("confirmText", confirmText);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_message_tip, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Runs after onCreateView has bound tv_msg; the message is read back from the arguments so
        // a recreated dialog shows the same text.
        tv_msg.setText(getArguments().getString("message"));
        String confirmText = getArguments().getString("confirmText");
        // Both null and "" count as empty here, keeping the default label.
        if(!TextUtils.isEmpty(confirmText)){
            mTvConfirm.setText(confirmText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_cancel,R.id.tv_confirm})
    void onClick(View v){
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            // Confirm does not dismiss; a listener that wants the dialog closed must call dismiss
            // itself, and with no listener set the tap does nothing.
            case R.id.tv_confirm:
                if (confirmListener != null){
                    confirmListener.onConfirm();
                }
                break;
            default:break;
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
