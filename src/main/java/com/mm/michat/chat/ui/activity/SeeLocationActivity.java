/*
 * Shows a location received as a string extra on a Tencent map and, on request, the device's own
 * position. getIntentData reads the extras, then initView parses the string into a
 * LocationInfoBean, drops a marker there and, once the map has loaded, either centers on that
 * marker or falls back to a location request. requestLocationUpdate registers this activity as
 * listener, onLocationChanged draws or moves a marker and accuracy circle for the first good fix
 * and then unregisters, and onDestroy unregisters again before destroying the map view.
 */
package com.mm.michat.chat.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import unnamed.DebugLog;
import unnamed.MessageParser;
import unnamed.StringUtils;

public class SeeLocationActivity extends MichatBaseActivity implements TencentLocationListener {

    @BindView(R.id.map) public MapView mMap;

    @BindView(R.id.rlMap) public RelativeLayout rlMap;

    @BindView(R.id.iv_topback) public ImageView ivTopback;

    @BindView(R.id.tv_cancle) public TextView tvCancle;

    @BindView(R.id.tv_centertitle) public TextView tvCentertitle;

    @BindView(R.id.tv_delete) public TextView tvDelete;

    @BindView(R.id.rl_titlebar) public RelativeLayout rlTitlebar;

    @BindView(R.id.ibShowLocation) public ImageButton ibShowLocation;

    /**
     * Marker for the parsed location; stays null when parsing fails, which onMapLoaded uses to
     * choose the device-location fallback.
     */
    private Marker poiMarker;
    /**
     * Device-position marker and its accuracy circle, created lazily on the first successful fix
     * and reused on later requests.
     */
    private Marker locationMarker;
    private Circle accuracyCircle;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private TencentMap map;
    /**
     * Position of poiMarker, kept so onMapLoaded can animate to it.
     */
    private LatLng latLng;
    String locationExtra ="";
    /**
     * Defaults to -1 when the "isSelf" extra is absent; only the value 0 selects the first title
     * in initView.
     */
    int selfFlag=-1;

    LocationInfoBean locationInfo = new LocationInfoBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seelocation;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both extras must be read here because initView branches on them.
        locationExtra = getIntent().getStringExtra("location");
        selfFlag = getIntent().getIntExtra("isSelf",-1);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(SeeLocationActivity.this,R.drawable.tpv_statusbar_background);

        map = mMap.getMap();
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // With an empty or missing extra none of the map setup below runs, so no marker,
        // map-loaded listener or button listener is installed.
        if (!StringUtils.isEmpty(locationExtra)) {
            // 0 picks the first title; any other value, including the -1 default, picks the
            // second.
            if(selfFlag==0){
                tvCentertitle.setText("TA的位置");
            }else{
                tvCentertitle.setText("我的位置");
            }
            locationInfo = MessageParser.parseLocationMessage(locationExtra);
            if (locationInfo != null) {
                latLng = new LatLng(locationInfo.getLat(), locationInfo.getLng());
                // Anchor (0.5, 0.8) puts the point under the icon's horizontal middle, 80% of the
                // way down.
                poiMarker = map.addMarker(new MarkerOptions().position(latLng).title(locationInfo.getPoi())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
                        .anchor(0.5f, 0.8f));
            }

            // Centering waits for the map-loaded callback, when the marker exists and its info
            // window can be shown.
            map.setOnMapLoadedListener(new TencentMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (poiMarker != null) {
                        poiMarker.showInfoWindow();
                        map.animateTo(latLng);
                        map.setZoom(16);
                    } else {
                        // Parsing gave no marker, so the device's own location is shown instead.
                        requestLocationUpdate();
                    }
                }
            });

            ibShowLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestLocationUpdate();
                }
            });
        }
    }

    /**
     * Receives results of requestLocationUpdate; non-OK errors are ignored and leave updates
     * registered.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            // Local latLng shadows the field, so the parsed location is left untouched.
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            if (locationMarker == null) {
                locationMarker = map.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
                        .anchor(0.5f, 0.8f));
            }

            if (accuracyCircle == null) {
                accuracyCircle = map.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(tencentLocation.getAccuracy())
                        .fillColor(0x440000ff)
                        .strokeWidth(0));
            }

            // Runs on every fix, so a marker and circle kept from an earlier request are moved to
            // the new position.
            locationMarker.setPosition(latLng);
            accuracyCircle.setCenter(latLng);
            accuracyCircle.setRadius(tencentLocation.getAccuracy());
            map.animateTo(latLng);
            map.setZoom(16);

            // Only a single fix is needed
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Maps status codes 0 to 5 to a description for the debug log; other codes log an empty
     * description.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        String des = "";
        switch (i) {
            case 0:
                des = "模块关闭";
                break;
            case 1:
                des = "模块开启";
                break;
            case 2:
                des = "权限被禁止";
                break;
            case 3:
                des = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4:
                des = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                des = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
            default:
                break;
        }
        DebugLog.d("location status:" + s + ", " + s1 + " " + des);
    }

    /**
     * The requestLocationUpdates return code is only logged: 0 means the listener was registered,
     * 1 to 3 describe setup failures, other values are not logged.
     */
    private void requestLocationUpdate() {
        int error = locationManager.requestLocationUpdates(locationRequest, this);
        switch (error) {
            case 0:
                DebugLog.d("成功注册监听器");
                break;
            case 1:
                DebugLog.d("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                DebugLog.d("manifest 中配置的 key 不正确");
                break;
            case 3:
                DebugLog.d("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before mMap.onDestroy keeps a late fix from calling into the destroyed
        // map.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (mMap != null) {
            mMap.onDestroy();
        }
        super.onDestroy();
    }
    @OnClick({R.id.iv_topback, R.id.tv_cancle, R.id.tv_delete, R.id.tv_centertitle, R.id.ibShowLocation})
    public void onViewClicked(View view) {
        // Only the back icon has a case; clicks on the other bound ids do nothing here.
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
        }
    }
}
