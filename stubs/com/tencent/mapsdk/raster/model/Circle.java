package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for a circle on the Tencent raster map (radius in metres).
 */
public class Circle {
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
