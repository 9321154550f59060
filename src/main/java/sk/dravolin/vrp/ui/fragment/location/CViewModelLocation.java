/*
 * Turns location input from the location screen into a set-location request, sends it through the
 * repository and returns the repository's LiveData so the caller can observe the send status. Each
 * of the three save methods builds a new request around one location DTO that carries a single
 * form of location: free text, GPS coordinates or a postal address. The other methods pass
 * straight through to the repository to start or stop location updates and to expose its stream of
 * coordinate pairs.
 */
package sk.dravolin.vrp.ui.fragment.location;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import sk.pelrira.crp.client.requests.CSetLocationRequest;
import sk.pelrira.crp.client.responses.dto.CCashRegisterLocationInputDto;
import sk.pelrira.crp.client.responses.dto.CGpsDto;
import sk.pelrira.crp.client.responses.dto.CLocationAddressInputDto;
import sk.dravolin.vrp.viewmodel.LocationViewModel;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.util.NumberFormatter;
import sk.dravolin.vrp.livedata.SingleLiveEvent;

public final class CViewModelLocation extends AndroidViewModel {

    /**
     * The only collaborator for every call; it is set once in the constructor and never replaced.
     */
    private final LocationViewModel repository;

    public CViewModelLocation(Application application, LocationViewModel repositoryLocation) {
        super(application);
        // Both arguments are checked for null before anything else, so a missing dependency fails
        // at construction with an exception that names the parameter.
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(repositoryLocation, "repositoryLocation");
        this.repository = repositoryLocation;
    }

    /**
     * Returns whatever int the repository's startLocationUpdates reports for the given flag; no
     * mapping is applied here.
     */
    public final int getStatusCode(boolean enabled) {
        return this.repository.startLocationUpdates(enabled);
    }

    public final LiveData<StatusResource> saveOtherLocation(String other) {
        Intrinsics.checkParameterIsNotNull(other, "other");

        // Only the free-text field of the DTO is filled; GPS and address stay unset.
        CSetLocationRequest locationRequest = new CSetLocationRequest();
        CCashRegisterLocationInputDto locationData = new CCashRegisterLocationInputDto();
        locationData.setOther(other);
        locationRequest.setDto(locationData);
        MutableLiveData<StatusResource> publicRequest = repository.sendLocation(locationRequest);

        Intrinsics.checkExpressionValueIsNotNull(publicRequest, "repositoryLocation.saveA…endLocation(locationData)");
        return publicRequest;
    }

    public final LiveData<StatusResource> saveGpsLocation(String latitude, String longitude) {
        Intrinsics.checkParameterIsNotNull(latitude, "latitude");
        Intrinsics.checkParameterIsNotNull(longitude, "longitude");
        CSetLocationRequest locationRequest = new CSetLocationRequest();
        CCashRegisterLocationInputDto locationData = new CCashRegisterLocationInputDto();
        CGpsDto cGpsDto = new CGpsDto();
        // Longitude goes to axis X and latitude to axis Y, so swapped arguments swap the stored
        // coordinates; both raw strings are parsed by NumberFormatter.parseDecimal.
        cGpsDto.setAxisX(NumberFormatter.parseDecimal(longitude));
        cGpsDto.setAxisY(NumberFormatter.parseDecimal(latitude));

        locationData.setGps(cGpsDto);
        locationRequest.setDto(locationData);
        MutableLiveData<StatusResource> statusSetLocation2 = repository.sendLocation(locationRequest);

        Intrinsics.checkExpressionValueIsNotNull(statusSetLocation2, "repositoryLocation.saveA…Location(locationRequest)");
        return statusSetLocation2;
    }

    public final LiveData<StatusResource> saveAddressLocation(String city, String street, String houseNumber, String propertyNumber, String psc) {
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(street, "street");
        Intrinsics.checkParameterIsNotNull(houseNumber, "houseNumber");
        Intrinsics.checkParameterIsNotNull(propertyNumber, "propertyNumber");
        Intrinsics.checkParameterIsNotNull(psc, "psc");
        CSetLocationRequest locationRequest = new CSetLocationRequest();
        CCashRegisterLocationInputDto locationData = new CCashRegisterLocationInputDto();
        CLocationAddressInputDto addressData = new CLocationAddressInputDto();
        addressData.setCity(city);
        addressData.setStreet(street);
        // City and street are always set, even when empty, while an empty propertyNumber,
        // houseNumber or psc leaves that field unset. A non-empty propertyNumber must be all
        // digits: "12" becomes 12L, but "12a" makes Long.parseLong throw NumberFormatException
        // before any request is sent.
        if (propertyNumber.length() > 0) {
            addressData.setPropertyNumber(Long.parseLong(propertyNumber));
        }

        if (houseNumber.length() > 0) {
            addressData.setHouseNumber(houseNumber);
        }

        if (psc.length() > 0) {
            addressData.setZipCode(psc);
        }

        locationData.setAddress(addressData);
        locationRequest.setDto(locationData);
        MutableLiveData<StatusResource> statusSetLocation2 = repository.sendLocation(locationRequest);

        Intrinsics.checkExpressionValueIsNotNull(statusSetLocation2, "repositoryLocation.saveA…Location(locationRequest)");
        return statusSetLocation2;
    }

    /**
     * Returns the repository's SingleLiveEvent typed as plain LiveData; each pair holds two Double
     * values supplied by the repository.
     */
    public final LiveData<Resource<Pair<Double, Double>>> getLocationStatus() {
        SingleLiveEvent<Resource<Pair<Double, Double>>> locationStatus = this.repository.getLocation();
        Intrinsics.checkExpressionValueIsNotNull(locationStatus, "repositoryLocation.getLocationStatus");
        return locationStatus;
    }

    /**
     * Only stops the repository's location updates; this class itself holds no location state to
     * reset.
     */
    public final void resetLocation() {
        this.repository.stopLocationUpdates();
    }
}
