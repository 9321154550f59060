/*
 * Gets a single device location through the fused location client and reports a server upload of a
 * location through a separate status LiveData. startLocationUpdates checks which providers are on
 * and, if allowed, starts updates. The shared callback publishes the first fix as a latitude and
 * longitude pair on the location event, then stops updates itself. sendLocation is independent of
 * that flow: the caller builds the request, so a fix has to be copied into it by hand.
 */
package sk.dravolin.vrp.viewmodel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.requests.CSetLocationRequest;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.livedata.SingleLiveEvent;

public class LocationViewModel extends RestRepository {

    private final Context context;

    private FusedLocationProviderClient locationClient;

    private LocationCallback locationCallback;

    private LocationRequest locationRequest = new LocationRequest();

    private MutableLiveData<StatusResource> locationState = new MutableLiveData<>();

    /**
     * Receives either a latitude/longitude pair or an error with no data; read through
     * getLocation.
     */
    private SingleLiveEvent<Resource<Pair<Double, Double>>> location = new SingleLiveEvent<>();

    public LocationViewModel(Context context, CRestAdapter restAdapter) {
        super(restAdapter);
        this.context = context;
        this.locationClient = LocationServices.getFusedLocationProviderClient(context);
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result with no last location is reported as an error, but updates keep
                // running, so a later result can still deliver a fix.
                if (locationResult.getLastLocation() != null) {
                    location.setValue(Resource.success(new Pair<>(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude())));
                    // Removing updates right after the first fix means each start produces at most
                    // one successful location.
                    locationClient.removeLocationUpdates(locationCallback);
                } else {
                    location.setValue(Resource.error(null, null, null));
                }
            }
        };

        // Both intervals are 2000 ms, so updates arrive about every two seconds until the callback
        // stops them.
        locationRequest.setInterval(2000L);
        locationRequest.setFastestInterval(2000L);
        // 100 is the fused provider's high-accuracy priority.
        locationRequest.setPriority(100);
    }

    /**
     * Returns 1 when updates were requested, 2 when only GPS is on, 3 when only the network
     * provider is on, and 0 when neither is on or no LocationManager exists. checkEnabled is
     * unboxed, so it must not be null.
     */
    @SuppressLint("MissingPermission")
    public int startLocationUpdates(Boolean checkEnabled) {
        if (checkEnabled) {
            // Passing true skips the provider check and requests updates at once; Looper.myLooper
            // ties delivery to the calling thread's looper, so that thread must have one.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            return 1;
        }

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // Updates start only when both GPS and network are on; with one of them on, the code
            // only reports which one, and starts nothing.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                return 1;

            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return 2;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return 3;
            } else {
                return 0;
            }
        } else {
            return 0;
        }


    }

    public MutableLiveData<StatusResource> sendLocation(CSetLocationRequest request) {
        // request already in progress
        if (locationState != null && locationState.getValue() != null && locationState.getValue().status == 1) {
            if (locationState == null || (locationState.getValue() == null || locationState.getValue().status == 1)) {
                locationState.setValue(StatusResource.loading());
            }

            return locationState;
        }

        locationState.setValue(StatusResource.loading());
        restAdapter.getApi().setLocation(request).enqueue(new Callback<CReturnValueResponse>() {
            @Override
            public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx response still counts as an error unless its body has return value 0;
                    // for example a body with return value 3 goes to the error branch with the 2xx
                    // code.
                    if (response.body() != null && response.body().getReturnValue() == 0) {
                        locationState.setValue(StatusResource.success());
                    } else {
                        locationState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                } else {
                    locationState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                }
            }

            @Override
            public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                locationState.setValue(StatusResource.error(null, null));
            }
        });

        return locationState;
    }

    public SingleLiveEvent<Resource<Pair<Double, Double>>> getLocation() {
        return location;
    }

    /**
     * Safe to call with no active request; it stops a pending fix that the callback has not yet
     * stopped itself.
     */
    public void stopLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
    }
}
