// Stand-in for Google Play services' location API (play-services-location): under Robolectric no Play services app
// stands behind the served client (its calls fail with API_UNAVAILABLE), so the fused provider is stood in here.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
