/*
 * Draws a driving path on an AMap as one polyline. The line runs through the start point, every
 * point of each step's polyline in order, and the end point. Each step with points also adds a
 * marker at its first point, titled with the step instruction and shown according to the inherited
 * nodeIconVisible flag. The markers and the polyline are stored in the inherited lists, and the
 * start and end markers are added last.
 */
package com.garbenor.slcxsj.custom.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线: 把 DrivePath 的每一段 (DriveStep) 的点连成一条折线, 加上起终点标记,
 * 每段起点处一个节点标记 (可用 setNodeIconVisible 隐藏).
 */
public class RouteDrawer extends RouteOverlay {

    private static final int ROUTE_COLOR = Color.parseColor("#FF8C00");
    private static final float ROUTE_WIDTH = 18f;

    private final DrivePath drivePath;

    public RouteDrawer(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap);
        this.drivePath = path;
        // Converted once; a null point stays null and is left out of the line.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 在地图上画出路线
     */
    public void drawRoute() {
        // Nothing is drawn without both a map and a path.
        if (mAMap == null || drivePath == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> stepPoints = step.getPolyline();
                // A step with no points adds neither a marker nor points.
                if (stepPoints == null || stepPoints.isEmpty()) {
                    continue;
                }
                LatLng first = toLatLng(stepPoints.get(0));
                stationMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(first)
                        .title(step.getInstruction())
                        .visible(nodeIconVisible)));
                for (LatLonPoint p : stepPoints) {
                    points.add(toLatLng(p));
                }
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        // The whole route becomes a single polyline with a fixed color and width 18.
        allPolyLines.add(mAMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(ROUTE_COLOR)
                .width(ROUTE_WIDTH)));
        // Start and end markers are added after the line.
        addStartAndEndMarker();
    }
}
