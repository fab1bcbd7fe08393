/*
 * Tracks every marker and polyline that a route overlay puts on an AMap, so they can be removed or
 * framed together. Code that draws a route sets startPoint and endPoint and fills allPolyLines and
 * stationMarkers. addStartAndEndMarker then places the two end markers. zoomToSpan folds the end
 * points and every polyline vertex into one bounds box for the camera. clear removes every tracked
 * overlay and empties the lists, so the same object can draw again.
 */
package com.garbenor.slcxsj.custom.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.garbenor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上一条路线的覆盖物: 起点, 终点标记, 路线折线和途经节点标记. 子类负责生成折线 (drawRoute).
 * clear() 移除自己添加的全部覆盖物.
 */
public class RouteOverlay {

    protected final Context mContext;
    protected final AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Nothing in this class adds to this list; clear removes and empties it, and
     * setNodeIconVisible toggles each entry.
     */
    protected final List<Marker> stationMarkers = new ArrayList<>();
    protected final List<Polyline> allPolyLines = new ArrayList<>();
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * 是否显示途经节点的标记
     */
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap aMap) {
        this.mContext = context;
        this.mAMap = aMap;
    }

    /**
     * 移除路线的所有标记和折线
     */
    public void clear() {
        // Each end marker is nulled after removal, so a second clear call skips it instead of
        // removing it again.
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    /**
     * 设置途经节点标记是否显示; 起点终点标记总是显示
     */
    public void setNodeIconVisible(boolean visible) {
        // The flag is stored as well as applied, so markers created later can read it; only
        // markers already in the list are toggled here.
        this.nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    protected void addStartAndEndMarker() {
        // An end gets a marker only when its point is set, so a route with only a start point
        // shows a single marker.
        if (startPoint != null) {
            startMarker = mAMap.addMarker(new MarkerOptions()
                    .position(startPoint)
                    .title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.qidian)));
        }
        if (endPoint != null) {
            endMarker = mAMap.addMarker(new MarkerOptions()
                    .position(endPoint)
                    .title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mudidi_xingzhong)));
        }
    }

    /**
     * Includes both end points and every vertex of every tracked polyline, so the box also covers
     * parts of the route that bulge outside the start-end rectangle.
     */
    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (startPoint != null) {
            builder.include(startPoint);
        }
        if (endPoint != null) {
            builder.include(endPoint);
        }
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        return builder.build();
    }

    /**
     * 移动镜头, 使整条路线都在视野内
     */
    public void zoomToSpan() {
        // Returning without a start point means the builder below always has at least one point;
        // the 100 passed to newLatLngBounds is the padding in pixels around the box.
        if (startPoint == null || mAMap == null) {
            return;
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), 100));
    }
}
