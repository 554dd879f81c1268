package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map's marker settings (a builder).
 */
public class MarkerOptions {
    LatLng position;
    String title;
    /**
     * Stub Marker ignores icon and anchor; the Tencent map uses both.
     */
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
