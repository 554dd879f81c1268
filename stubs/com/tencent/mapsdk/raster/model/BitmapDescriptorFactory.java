package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map's marker-image factory.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
