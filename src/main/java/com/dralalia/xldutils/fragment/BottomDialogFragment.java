/*
 * Dialog fragment with no frame, styled by a bottom theme. Its window is stretched to the full
 * screen and it closes on a touch outside its content.
 */
package com.dralalia.xldutils.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.dralalia.xldutils.ResIds;

/**
 * 从底部弹出的Dialog
 */
public class BottomDialogFragment extends DialogFragment {

    /**
     * Adds and commits in one transaction. Committing after the host's state is saved throws
     * IllegalStateException.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        transaction.commit();
        // The constant 1 is returned, not the id from commit.
        return 1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the style and theme to
        // apply.
        setStyle(STYLE_NO_FRAME, ResIds.style.Theme_Dialog_Bottom);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MATCH_PARENT for both width and height, so the window fills the screen. This runs
        // after super.onActivityCreated, once the dialog has its content view.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
