package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK's manager (its served builds don't load on the JVM here):
 * positions come from the platform's LocationManager, the last known one at once, then each fix
 * of the enabled providers, on the main thread, until removeUpdates.
 */
public class TencentLocationManager {
    private final LocationManager platform;
    private final Map<TencentLocationListener, LocationListener> relays = new HashMap<TencentLocationListener, LocationListener>();

    private TencentLocationManager(Context context) {
        platform = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        // A new manager on every call, unlike the Tencent location SDK, which hands back one
        // shared manager, so removeUpdates only finds listeners registered through the same
        // object.
        return new TencentLocationManager(context.getApplicationContext());
    }

    /** 0 when the listener is registered; 1 when no enabled provider may be used (no permission). */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final LocationListener relay = new LocationListener() {
            @Override
            public void onLocationChanged(Location fix) {
                listener.onLocationChanged(wrap(fix), TencentLocation.ERROR_OK, "");
            }
        };
        Location last = null;
        for (String provider : platform.getProviders(true)) {
            try {
                platform.requestLocationUpdates(provider, 0, 0, relay, Looper.getMainLooper());
                relays.put(listener, relay);
                last = last != null ? last : platform.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // a provider this app has no permission for
            }
        }
        final Location known = last;
        if (known != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (relays.get(listener) == relay) {
                        relay.onLocationChanged(known);
                    }
                }
            });
        }
        return relays.containsKey(listener) ? 0 : 1;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener relay = relays.remove(listener);
        if (relay != null) {
            platform.removeUpdates(relay);
        }
    }

    private static TencentLocation wrap(final Location fix) {
        return new TencentLocation() {
            public double getLatitude() {
                return fix.getLatitude();
            }

            public double getLongitude() {
                return fix.getLongitude();
            }

            public float getAccuracy() {
                return fix.getAccuracy();
            }

            public String getAddress() {
                // Always null here; the Tencent location SDK gives an address when the request
                // asks for that level of detail.
                return null;
            }
        };
    }
}
