/*
 * initView wires the title bar and starts location updates. The first successful fix in
 * onLocationChanged fills the location field, places or moves a single marker, centres the map at
 * zoom 16 and stops updates. The send button finishes only once that field is set. Both close
 * controls finish without a result, so the caller sees RESULT_CANCELED.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import unnamed.ToastUtil;

/**
 * Picks the user's current location to send in a chat: shows it on the map, and "发送" returns it
 * (extra "location", a LocationInfoBean) to the chat screen.
 */
public class MyLocationActivity extends MichatBaseActivity implements TencentLocationListener {

    private TencentMap map;
    private Marker locationMarker;
    private TencentLocationManager locationManager;
    /**
     * Stays null until the first successful fix; the send button checks it to tell whether a
     * position is ready.
     */
    private LocationInfoBean location;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seelocation;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        map = ((MapView) findViewById(R.id.map)).getMap();
        ((TextView) findViewById(R.id.tv_centertitle)).setText("我的位置");
        // The layout's tv_delete view is relabelled and reused as the send button.
        TextView send = (TextView) findViewById(R.id.tv_delete);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location == null) {
                    ToastUtil.showToast("正在定位，请稍候");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("location", location));
                finish();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.iv_topback).setOnClickListener(close);
        findViewById(R.id.tv_cancle).setOnClickListener(close);
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestLocationUpdates(TencentLocationRequest.create(), this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Failed fixes are ignored and updates stay registered, so a later fix can still succeed.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        location = new LocationInfoBean();
        location.setLat(tencentLocation.getLatitude());
        location.setLng(tencentLocation.getLongitude());
        // A null address becomes an empty poi string; imgUrl is always empty here.
        location.setPoi(tencentLocation.getAddress() == null ? "" : tencentLocation.getAddress());
        location.setImgUrl("");
        // The marker is created once and only moved afterwards, so repeated fixes never stack
        // markers.
        if (locationMarker == null) {
            locationMarker = map.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
                    .anchor(0.5f, 0.8f));
        }
        locationMarker.setPosition(latLng);
        map.animateTo(latLng);
        map.setZoom(16);
        // Stopping after one good fix means the shown position does not follow the user if they
        // move.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is assigned only near the end of initView, so it can still be null here;
        // this call also stops updates when no fix ever succeeded.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}
