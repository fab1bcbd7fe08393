/* Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding without the AMap server. The address
   is made from the coordinates; the places near the point come from the ones a test or the start registered
   with addPoi. Answers arrive asynchronously, on the main looper. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    /** AMap's success code. */
    public static final int CODE_SUCCESS = 1000;
    /** AMap's "invalid parameter" code. */
    public static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final List<PoiItem> knownPois = new ArrayList<PoiItem>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (query == null || query.getPoint() == null) {
                    l.onRegeocodeSearched(null, CODE_INVALID_PARAMETER);
                } else {
                    l.onRegeocodeSearched(regeocode(query), CODE_SUCCESS);
                }
            }
        });
    }

    /** The answer for a query: coordinates as the address, registered places within the radius. */
    static RegeocodeResult regeocode(RegeocodeQuery query) {
        final LatLonPoint point = query.getPoint();
        List<PoiItem> near = new ArrayList<PoiItem>();
        synchronized (knownPois) {
            for (PoiItem poi : knownPois) {
                LatLonPoint p = poi.getLatLonPoint();
                double d = AMapUtils.distance(point.getLatitude(), point.getLongitude(), p.getLatitude(), p.getLongitude());
                if (d <= query.getRadius()) {
                    PoiItem found = new PoiItem(poi.getPoiId(), p, poi.getTitle(), poi.getSnippet());
                    found.setDistance((int) Math.round(d));
                    near.add(found);
                }
            }
        }
        Collections.sort(near, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return a.getDistance() - b.getDistance();
            }
        });
        return new RegeocodeResult(query, new RegeocodeAddress(formatAddress(point), near));
    }

    /** e.g. "北纬26.64702° 东经106.63018°" */
    public static String formatAddress(LatLonPoint point) {
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        return String.format(Locale.CHINA, "%s%.5f° %s%.5f°", lat >= 0 ? "北纬" : "南纬", Math.abs(lat),
                lng >= 0 ? "东经" : "西经", Math.abs(lng));
    }

    /** Test/start hook: registers a named place that reverse geocoding reports when it is in range. */
    public static void addPoi(String title, double latitude, double longitude) {
        synchronized (knownPois) {
            knownPois.add(new PoiItem("poi" + (knownPois.size() + 1), new LatLonPoint(latitude, longitude), title, ""));
        }
    }

    /** Test hook: forgets every registered place. */
    public static void clearPois() {
        synchronized (knownPois) {
            knownPois.clear();
        }
    }
}
