/*
 * Receives the record-audio permission result emitted by RxPermissions, casts it to Boolean and
 * hands it to ChatActivity.handlePermissionResult, which opens the chat or finishes.
 */
package com.garbenor.slcxsj.activity.chat;

final class ChatPermissionAction implements rx.functions.Action1 {
    private final ChatActivity activity;

    private ChatPermissionAction(ChatActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 of(ChatActivity activity) {
        return new ChatPermissionAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handlePermissionResult((Boolean) o);
    }

}
