package com.tencent.map.geolocation;

/**
 * Stand-in for a position of the Tencent location SDK (its served builds don't load on the JVM
 * here): the platform's fix, in degrees and metres; no address is looked up.
 */
public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getAddress();
}
