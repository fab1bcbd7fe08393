package com.garbenor.slcxsj.activity.wallet;

import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.garbenor.slcxsj.dialog.MessageDialog;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;

/**
 * Answer of the withdraw check (isBinding) in WalletActivity. When no card is bound, the prompt's
 * confirm goes through WalletConfirmListener to navigateToBindCard with the confirmed dialog.
 */
abstract class WalletSubscriber extends ResultSubscriber<JsonObject> {

    WalletSubscriber(BaseActivity activity) {
        super(activity);
    }

    /**
     * Opens the bind-card screen and dismisses the prompt.
     */
    abstract void navigateToBindCard(MessageDialog confirmDialog);
}
