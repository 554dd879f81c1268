package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent raster map (no map tiles here): it keeps the markers and circles put
 * on it, the point it shows and the zoom level, and tells the listener once the map view has
 * loaded (MapView).
 */
public class TencentMap {
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private LatLng center;
    private int zoom = 10;
    private OnMapLoadedListener loadedListener;
    private boolean loaded;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /**
     * Sets the centre at once, unlike the SDK map, which moves the view there over time.
     */
    public void animateTo(LatLng point) {
        center = point;
    }

    public LatLng getMapCenter() {
        return center;
    }

    public void setZoom(int level) {
        zoom = level;
    }

    public int getZoomLevel() {
        return zoom;
    }

    /** A map already loaded tells the listener at once. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
