/*
 * Shows a map screen in one of two modes, chosen in onCreate by the latitude extra of the
 * launching intent. With a nonzero latitude it only displays the given point and address and hides
 * the send button. With latitude 0 it enters pick mode: a location client feeds fixes to
 * onLocationChanged, which centres a marker on the device, and each finished camera move is
 * reverse-geocoded through regeocoder and onRegeocodeSearched, which keep lastLatLng and address
 * in step. sendLocation hands that point and address back to the caller as the activity result.
 */
package com.hyphenate.easeui.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hyphenate.easeui.R;

import java.util.List;

public class EaseMapActivity extends EaseBaseActivity implements AMapLocationListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener{
    /**
     * Receives the activity's create, pause, resume and destroy calls, as an AMap MapView
     * requires.
     */
    MapView mMapView = null;
    private AMap aMap;
    Button sendButton = null;
    private TextView tv_address;
    /**
     * Address text returned by sendLocation; it comes either from a location fix or from the first
     * POI title or formatted address of a reverse-geocode result.
     */
    private String address;
    
    ProgressDialog progressDialog;
    /**
     * Point returned by sendLocation; in pick mode it is set from each new fix and from the centre
     * of each finished camera move, and it stays null until one of these happens.
     */
    LatLng lastLatLng;
    /** The device's last fix; lastLatLng follows the point the user picks and may differ. */
    LatLng lastFixLatLng;
    /**
     * 1 selects pick mode; it stays 0 in view mode, which makes onCameraChangeFinish ignore camera
     * moves.
     */
    private int type;
    private AMapLocationClient locationClient;
    private GeocodeSearch geocoderSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_baidumap);
    
        mMapView = (MapView) findViewById(R.id.mMapView);
        tv_address = (TextView) findViewById(R.id.tv_address);
        sendButton = (Button) findViewById(R.id.btn_location_send);

        // Forwards the saved state to the map view before the map object is read from it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        Intent intent = getIntent();
        double latitude = intent.getDoubleExtra("latitude", 0);
        // A missing latitude extra reads as the default 0, so a caller that passes no point gets
        // pick mode.
        if(latitude == 0){
            type = 1;
            showMapWithLocationClient();
        }else{
            double longtitude = intent.getDoubleExtra("longitude", 0);
            String address = intent.getStringExtra("address");
            tv_address.setText(address);
            showMap(latitude, longtitude, address);
        }
    }
    
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix with an error code (no permission, no signal) carries no position, so the next
        // fix is awaited.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            Log.d("map","On location change received:" + amapLocation);
            Log.d("map","addr:" + amapLocation.getAddress());
            sendButton.setEnabled(true);
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            if (lastFixLatLng != null && lastFixLatLng.latitude == amapLocation.getLatitude()
                    && lastFixLatLng.longitude == amapLocation.getLongitude()) {
                Log.d("map", "same location, skip refresh");
                // 与上次定位结果相同，不必刷新图标和地图中心点
            } else {
                // Both fields move to the fix: lastFixLatLng for the next duplicate check, and
                // lastLatLng so that sendLocation returns the device's point until the user picks
                // another.
                lastFixLatLng = lastLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                address = amapLocation.getAddress();
                tv_address.setText(address);
                // Clearing removes the previous marker before the new one is drawn, so one marker
                // remains on the map.
                aMap.clear();
                LatLng latLng = lastLatLng;
                MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_bg));
                markerOptions.draggable(true);
                aMap.addMarker(markerOptions);
                // Zoom level 16 frames the marker closely; showMap uses the same level.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        }

    }

    /**
     * View mode draws the given point without clearing the map or geocoding it, because no camera
     * listener is registered in this mode.
     */
    private void showMap(double latitude, double longitude, String address){
        sendButton.setVisibility(View.GONE);
        LatLng llA = new LatLng(latitude,longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(llA);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_bg));
        markerOptions.draggable(true);
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llA, 16));
    }

    /**
     * 开启定位
     */
    private void showMapWithLocationClient() {

        String st1 = getResources().getString(R.string.Making_sure_your_location);
        progressDialog = new ProgressDialog(this);
        // Touching outside does not cancel the wait, but the back key does, and the cancel
        // listener below then closes the screen.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(st1);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("map", "cancel retrieve location");
                finish();
            }
        });
        progressDialog.show();
        //初始化定位集成类
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setMockEnable(false);
        locationOption.setNeedAddress(true);
        // A fix is requested every 30000 ms, that is every 30 s; a repeated fix at the same point
        // is filtered out in onLocationChanged.
        locationOption.setInterval(30000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        if(locationClient.isStarted()){
            locationClient.stopLocation();
        }
        //启动定位
        locationClient.startLocation();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 初始化地址变化监听
        aMap.setOnCameraChangeListener(this);
        //初始化地址搜索监听器
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // locationClient is null in view mode, because only pick mode creates it.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        super.onDestroy();
        locationClient = null;
    }

    @Override
    public void back(View view) {
        finish();
    }
    
    /**
     * 发送按钮点击事件
     * 
     * @param view
     */
    public void sendLocation(View view) {
        // The result reuses the launching intent, so any latitude, longitude and address extras it
        // came with are overwritten with the picked values.
        Intent intent = this.getIntent();
        intent.putExtra("latitude", lastLatLng.latitude);
        intent.putExtra("longitude", lastLatLng.longitude);
        intent.putExtra("address", address);
        this.setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only pick mode reverse-geocodes the map centre. Send stays disabled until
        // onRegeocodeSearched answers with an address, so the sent address matches the point.
        if (type == 1) {
            sendButton.setEnabled(false);
            regeocoder(cameraPosition.target);
        }
    }

    /**
     * 逆地理编码
     */
    void regeocoder(LatLng target){
        // lastLatLng is set now rather than in the callback, so the marker that
        // onRegeocodeSearched draws sits at the most recently requested centre.
        lastLatLng = target;
        tv_address.setText("位置获取中...");
        LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
        // Searches within 200 metres of the point, with the coordinates given in AMap's own
        // system, named autonavi.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is AMap's success code; on a failure (e.g. no network) the result is null and send
        // stays disabled, since no address matches the point.
        if (rCode != 1000 || regeocodeResult == null) {
            return;
        }
        sendButton.setEnabled(true);
        // The title of the first POI found near the point is preferred; an empty POI list falls
        // back to the full formatted address.
        List<PoiItem> list = regeocodeResult.getRegeocodeAddress().getPois();
        if(list.size()>0){
            address=list.get(0).getTitle();
        }else{
            address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        }
        tv_address.setText(address);
        LatLng latLng = lastLatLng;
        // The map is cleared and a single marker is redrawn at lastLatLng, the centre last passed
        // to regeocoder.
        aMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_bg));
        markerOptions.draggable(true);
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
}
