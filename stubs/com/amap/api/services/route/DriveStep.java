/* Stand-in for the AMap search SDK's DriveStep: one leg of a computed driving route. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private final String instruction;
    private final String road;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;

    DriveStep(String instruction, String road, float distance, float duration, List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.road = road;
        this.distance = distance;
        this.duration = duration;
        this.polyline = new ArrayList<LatLonPoint>(polyline);
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    /** The points of this leg, start to end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
