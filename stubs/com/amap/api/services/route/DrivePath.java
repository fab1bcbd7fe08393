/* Stand-in for the AMap search SDK's DrivePath: a computed driving route, made of steps. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final String strategy;
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(String strategy, List<DriveStep> steps) {
        this.strategy = strategy;
        this.steps = new ArrayList<DriveStep>(steps);
        float d = 0;
        float t = 0;
        for (DriveStep step : steps) {
            d += step.getDistance();
            t += step.getDuration();
        }
        this.distance = d;
        this.duration = Math.round(t);
    }

    public String getStrategy() {
        return strategy;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    /**
     * This is always 0 in this stub; the real DrivePath gives the route's toll cost.
     */
    public float getTolls() {
        return 0f;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    /** Every point of the route, start to end. */
    public List<LatLonPoint> getPolyline() {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        for (DriveStep step : steps) {
            for (LatLonPoint p : step.getPolyline()) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) {
                    points.add(p);
                }
            }
        }
        return points;
    }
}
