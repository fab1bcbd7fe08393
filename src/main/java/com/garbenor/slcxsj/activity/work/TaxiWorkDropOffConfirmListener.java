/*
 * Message-dialog confirm handler that calls TaxiWorkActivity's onDropOffConfirmed. Each create
 * call returns a new instance, and that instance holds the activity strongly for as long as the
 * dialog keeps it.
 */
package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

final class TaxiWorkDropOffConfirmListener implements OnConfirmListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkDropOffConfirmListener(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkDropOffConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onDropOffConfirmed();
    }
}
