// Stand-in for Google Play services' LocationCallback (play-services-location): receives the fused provider's locations.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
