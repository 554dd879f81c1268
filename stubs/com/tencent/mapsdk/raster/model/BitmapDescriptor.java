package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map's marker image: the drawable resource it comes from.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
