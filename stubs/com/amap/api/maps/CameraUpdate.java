/* Stand-in for the AMap 3D map SDK's CameraUpdate: a camera move, applied by AMap.moveCamera (no renderer). */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, from the one before and the map's size in pixels. */
    CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
        if (bounds != null) {
            return new CameraPosition(bounds.getCenter(), zoomToFit(widthPx, heightPx),
                    current.tilt, current.bearing);
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? AMap.clampZoom(zoom) : current.zoom;
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    /** The largest zoom (256-pixel tiles, Web Mercator) that shows the bounds inside the padding. */
    private float zoomToFit(int widthPx, int heightPx) {
        // 未布局的地图按常见手机屏幕计算
        int w = Math.max(1, (widthPx > 0 ? widthPx : 1080) - 2 * padding);
        int h = Math.max(1, (heightPx > 0 ? heightPx : 1920) - 2 * padding);
        double lngSpan = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
        double ySpan = Math.max(1e-12, mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double zoomX = log2(w * 360.0 / (lngSpan * 256.0));
        double zoomY = log2(h * 2 * Math.PI / (ySpan * 256.0));
        return AMap.clampZoom((float) Math.min(zoomX, zoomY));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
