/* Stand-in for the AMap 3D map SDK's MapsInitializer: keeps the application context the map parts load
   their images with (no renderer here). Every MapView calls initialize itself. */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static Context context;

    private MapsInitializer() {
    }

    public static void initialize(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The context given to initialize, or null before any map was made. */
    public static Context getContext() {
        return context;
    }
}
