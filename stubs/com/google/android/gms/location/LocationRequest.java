// Stand-in for Google Play services' LocationRequest (play-services-location): how often, and how precisely, to locate.
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int priority = 102;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** 100: high accuracy, 102: balanced power */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** high accuracy takes GPS too; any other priority the network alone */
    String[] providers() {
        return priority == 100 ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
    }

    long getFastestInterval() {
        return Math.min(fastestInterval, interval);
    }
}
