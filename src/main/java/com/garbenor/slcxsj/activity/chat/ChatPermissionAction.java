package com.garbenor.slcxsj.activity.chat;

/**
 * Delivers the permission outcome to ChatActivity.handlePermissionResult. The input has to be a
 * Boolean.
 */
final class ChatPermissionAction implements rx.d.c {
    private final ChatActivity activity;

    private ChatPermissionAction(ChatActivity activity) {
        this.activity = activity;
    }

    public static rx.d.c of(ChatActivity activity) {
        return new ChatPermissionAction(activity);
    }

    private static rx.d.c create(ChatActivity activity) {
        return new ChatPermissionAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handlePermissionResult((Boolean) o);
    }

}
