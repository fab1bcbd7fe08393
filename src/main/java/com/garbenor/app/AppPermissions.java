package com.garbenor.app;

public final class AppPermissions {
    public static final class JPushPermissions {
        public static final String PERMISSION_JPUSH_MESSAGE =
                "com.garbenor.slcxsj.permission.JPUSH_MESSAGE";
    }
}
