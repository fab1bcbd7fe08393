/*
 * Abstract base for map screens built on the AMap SDK, combining a map view, a location client and
 * asynchronous driving-route search. In onCreate the subclass supplies the MapView; the map is
 * then read and configured, and finally a location client is built and started. Each location fix
 * passes through a precision filter and reaches the onLocationUpdated hook. Route searches report
 * back through routeSearchListener to the onDriveRouteResult hook, and a subclass can draw a
 * chosen path with addDriveRoute. Drawn routes are tracked so they can be removed one at a time or
 * all at once. Lifecycle calls are forwarded to the MapView, and onDestroy tears down the location
 * client.
 */
package com.garbenor.slcxsj.activity.work;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.garbenor.slcxsj.custom.map.RouteDrawer;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDriveMapActivity extends BaseTitleActivity {

    private MapView mapView;
    public AMap map;

    /**
     * Created and started at the end of onCreate, then set back to null in onDestroy after its
     * listener is unregistered.
     */
    public AMapLocationClient locationClient = null;

    /**
     * Created on the first addDriveRoute call, it holds each drawer that has been added and not
     * yet removed.
     */
    private List<RouteDrawer> routeOverlays;
    /**
     * Built on the first searchDriveRoute call and reused for later queries.
     */
    private RouteSearch routeSearch;

    /**
     * Last accepted position: the first fix seen, and after that only fixes that pass the
     * decimal-digit check below.
     */
    private LatLng lastLocation;

    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            LogUtil.d("---onDriveRouteSearched-->" + errorCode);
            // 1000 为成功
            if (errorCode == 1000) {
                // The hook runs only for a success code with at least one path, so an empty path
                // list reaches neither the hook nor a log line.
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        onDriveRouteResult(result);
                    } else if (result.getPaths() == null) {
                        LogUtil.d("路径规划失败！");
                    }
                } else {
                    LogUtil.d("路径规划失败！");
                }
            } else {
                LogUtil.d("路径规划失败！");
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        }
    };

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                LatLng newLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                String strLongitude = String.valueOf(newLatLng.longitude);
                String strLatitude = String.valueOf(newLatLng.latitude);

                // The first fix is kept even when coarse, so onLocationUpdated never receives a
                // null position.
                if (lastLocation == null) {
                    lastLocation = newLatLng;
                }

                if (strLongitude.contains(".") && strLatitude.contains(".")) {
                    int index_Longitude = strLongitude.indexOf(".");
                    int index_Latitude = strLatitude.indexOf(".");
                    // count is the number of digits after the dot plus two. "116.3974" gives 8 - 3
                    // + 1 = 6 and is accepted, while "116.39" gives 4 and the previous location is
                    // kept.
                    int count_Longitude = strLongitude.length() - index_Longitude + 1;
                    int count_Latitude = strLatitude.length() - index_Latitude + 1;
                    if (count_Longitude >= 6 && count_Latitude >= 6) {
                        lastLocation = newLatLng;
                    }
                }

                // Subclasses get the filtered position together with the raw AMapLocation of the
                // current fix.
                onLocationUpdated(lastLocation, amapLocation);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view must exist before mapView.onCreate, and the map must be read before setupMap;
        // the location client starts last.
        mapView = createMapView();
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();

        setupMap(map);

        locationClient = createLocationClient();
    }

    @NonNull
    protected abstract MapView createMapView();

    /**
     * Built on the application context, with the listener and options set before startLocation so
     * the first fix already uses them. getLocationListener must return the same instance each
     * time, because onDestroy unregisters whatever it returns.
     */
    public AMapLocationClient createLocationClient() {
        AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(getLocationListener());
        //设置定位参数
        locationClient.setLocationOption(createLocationOption());
//启动定位
        locationClient.startLocation();

        return locationClient;
    }

    public AMapLocationListener getLocationListener() {
        return locationListener;
    }


    /**
     * Hook called for each non-null fix; the default does nothing.
     */
    public void onLocationUpdated(LatLng latLng, AMapLocation location) {
    }

    public RouteSearch.OnRouteSearchListener getRouteSearchListener() {
        return routeSearchListener;
    }


    /**
     * Hook called only with a result that holds at least one path; the default does nothing.
     */
    public void onDriveRouteResult(DriveRouteResult result) {
    }

    //设置定位参数
    public AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();

//设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

//设置定位间隔,单位毫秒
        option.setInterval(5000);

        return option;
    }

    /**
     * Runs once from onCreate, right after the map is read; the default only hides the zoom
     * buttons.
     */
    public void setupMap(AMap map) {
        map.getUiSettings().setZoomControlsEnabled(false);
    }


    public void searchDriveRoute(LatLonPoint start, LatLonPoint end) {
        // The listener is read only when the search object is first built, so later changes to
        // getRouteSearchListener are not picked up.
        if (routeSearch == null) {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(getRouteSearchListener());
        }

        // fromAndTo 包含路径规划的起点和终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }


    /**
     * Draws the path with node icons hidden, moves the camera to fit it, and records the drawer so
     * it can be removed later; several routes can be shown at once.
     */
    public RouteDrawer addDriveRoute(DrivePath path, LatLonPoint start, LatLonPoint end) {
        RouteDrawer drawer = new RouteDrawer(this, map, path, start, end);
        drawer.clear();
        drawer.setNodeIconVisible(false);
        drawer.drawRoute();
        drawer.zoomToSpan();

        if (routeOverlays == null) {
            routeOverlays = new ArrayList<>();
        }
        routeOverlays.add(drawer);


        return drawer;
    }

    public void removeRouteOverlay(RouteDrawer overlay) {
        // Null or untracked overlays are ignored; a tracked overlay is cleared from the map and
        // then dropped from the list.
        if (overlay != null && routeOverlays.contains(overlay)) {
            overlay.clear();
            routeOverlays.remove(overlay);
        }
    }

    public void clearRouteOverlays() {
        if (routeOverlays != null) {
            // Walking from the end means removing by index never shifts an entry that has not been
            // visited yet. The list is left empty but kept.
            for (int i = routeOverlays.size() - 1; i >= 0; i--) {
                RouteDrawer overlay = routeOverlays.remove(i);
                overlay.clear();
            }
        }
    }

    public double calculateDistanceKm(LatLng from, LatLng to) {
        // calculateLineDistance returns metres as a float, so 2500 m becomes 2.5 km.
        return AMapUtils.calculateLineDistance(from, to) / 1000;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs the activity's save, resume, pause and destroy calls forwarded to keep its
        // state and rendering in step.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mapView != null) {
            mapView.onDestroy();
        }

        if (locationClient != null) {
            locationClient.unRegisterLocationListener(getLocationListener());

            //销毁定位客户端
            locationClient.onDestroy();
            // Setting it to null makes a second destroy skip this block.
            locationClient = null;
        }
    }


}
