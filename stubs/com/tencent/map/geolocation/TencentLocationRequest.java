package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's request: the default one (positions only, as they come). */
public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
