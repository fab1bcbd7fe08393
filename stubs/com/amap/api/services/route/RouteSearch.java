/* Stand-in for the AMap search SDK's RouteSearch: driving routes computed here instead of by the AMap server.
   A route runs in straight legs from the start through the waypoints to the end; each leg's length is the
   great-circle distance and its time that length at an assumed average speed (30 km/h). The AMap service
   covers mainland China only, so points outside it get AMap's "no route" code. Answers arrive
   asynchronously, on the main looper. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int DrivingShortDistance = 2;
    public static final int DrivingNoExpressways = 3;

    /** AMap's codes: success, invalid parameter, no route between the points. */
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMETER = 1901;
    public static final int CODE_NO_ROUTE = 3003;

    /** Assumed average driving speed, metres per second (30 km/h). */
    static final double SPEED = 30000.0 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener l = listener;
                if (l == null) {
                    return;
                }
                int code = check(query);
                l.onDriveRouteSearched(code == CODE_SUCCESS ? calculate(query) : null, code);
            }
        });
    }

    /** CODE_SUCCESS, or why no route can be computed. */
    static int check(DriveRouteQuery query) {
        if (query == null || query.getFromAndTo() == null
                || query.getFromAndTo().getFrom() == null || query.getFromAndTo().getTo() == null) {
            return CODE_INVALID_PARAMETER;
        }
        for (LatLonPoint p : stops(query)) {
            if (p == null) {
                return CODE_INVALID_PARAMETER;
            }
            if (!inServiceArea(p)) {
                return CODE_NO_ROUTE;
            }
        }
        return CODE_SUCCESS;
    }

    /** Mainland China's bounding box, the service area of AMap's route planning. */
    static boolean inServiceArea(LatLonPoint p) {
        return p.getLatitude() >= 3.8 && p.getLatitude() <= 53.6
                && p.getLongitude() >= 73.4 && p.getLongitude() <= 135.1;
    }

    private static List<LatLonPoint> stops(DriveRouteQuery query) {
        List<LatLonPoint> stops = new ArrayList<LatLonPoint>();
        stops.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            stops.addAll(query.getPassedByPoints());
        }
        stops.add(query.getFromAndTo().getTo());
        return stops;
    }

    static DriveRouteResult calculate(DriveRouteQuery query) {
        List<LatLonPoint> stops = stops(query);
        List<DriveStep> steps = new ArrayList<DriveStep>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i);
            LatLonPoint b = stops.get(i + 1);
            float metres = (float) AMapUtils.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            List<LatLonPoint> line = new ArrayList<LatLonPoint>();
            line.add(a.copy());
            line.add(b.copy());
            String instruction = metres < 1 ? "到达"
                    : String.format(Locale.CHINA, "向%s行驶%d米", direction(a, b), Math.round(metres));
            steps.add(new DriveStep(instruction, "", metres, (float) (metres / SPEED), line));
        }
        List<DrivePath> paths = new ArrayList<DrivePath>();
        paths.add(new DrivePath("速度最快", steps));
        return new DriveRouteResult(query, paths);
    }

    /** The compass direction from a to b, in Chinese (东, 东北, ...). */
    private static String direction(LatLonPoint a, LatLonPoint b) {
        double dy = b.getLatitude() - a.getLatitude();
        double dx = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
        double angle = Math.toDegrees(Math.atan2(dx, dy));
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        int index = (int) Math.round(((angle + 360) % 360) / 45.0) % 8;
        return names[index];
    }
}
