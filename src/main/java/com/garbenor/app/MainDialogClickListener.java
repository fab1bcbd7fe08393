/*
 * A dialog click listener that forwards every click, with its dialog and button index, to
 * MainActivity.exitApp. Instances come only from the static create factory.
 */
package com.garbenor.app;

import android.content.DialogInterface;

final class MainDialogClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp(dialog, which);
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new MainDialogClickListener(activity);
    }
}
