/*
 * Turns server address DTOs into display strings by copying their fields into AddressData and
 * calling its format method. It also builds the unit address shown for a cash register from its
 * dashboard data. A standard unit shows its address with country. A portable register shows a
 * localized label, then the location taken from a structured address, else GPS coordinates, else
 * free text. A null DTO formats to an empty string, while a missing or unhandled trade type yields
 * null.
 */
package sk.dravolin.vrp.util2;

import android.content.Context;

import java.util.Locale;

import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CAddressOutputDTO;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CLocationAddressOutputDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.util.NumberFormatter;

public final class AddressFormatterKt {
    /**
     * Returns null when the unit has no itinerant trade type or it is neither STANDARD nor
     * PORTABLE_REGISTER, so callers must handle null. The context supplies the localized labels,
     * and the locale is used only for formatting the coordinates.
     */
    public static final String formatUnitAddress(final CCashRegisterDashboardDtoV2 $receiver, Context context, Locale locale) {
        EItinerantTradeType itinerantTrade = $receiver.getUnit().getItinerantTrade();
        if (itinerantTrade != null) {
            switch (itinerantTrade) {
                case STANDARD:
                    return formatAddressWithCountry($receiver.getUnit().getAddress());
                case PORTABLE_REGISTER:
                    String unitLabel = context.getText(R.string.text_new_receipt_unit_portable_register).toString();
                    String addressText;
                    String locationText;
                    // With no location address, the result is the unit label followed by a newline
                    // and nothing more.
                    if ($receiver.getUnit().getLocationAddress() != null) {
                        String locationLabel = context.getText(R.string.text_cashregister_location).toString();
                        // The structured address takes priority over GPS, and GPS over the
                        // free-text value. Only the first source that is present is shown.
                        if ($receiver.getUnit().getLocationAddress().getaddress() != null) {
                            locationText = locationLabel + '\n' + formatLocationAddress($receiver.getUnit().getLocationAddress().getaddress());
                        } else if ($receiver.getUnit().getLocationAddress().getGps() != null) {
                            // The Y axis is treated as latitude and X as longitude. Both go
                            // through NumberFormatter.formatWithDigits with the same 6, 6, false
                            // arguments, and each number appears on its own line followed by its
                            // label.
                            String formattedLatitude = NumberFormatter.formatWithDigits(locale, $receiver.getUnit().getLocationAddress().getGps().getAxisY(), 6, 6, false);
                            String formattedLongitude = NumberFormatter.formatWithDigits(locale, $receiver.getUnit().getLocationAddress().getGps().getAxisX(), 6, 6, false);
                            String latitudeLabel = context.getString(R.string.text_latitude);
                            String longitudeLabel = context.getString(R.string.text_longitude);
                            String separator = "\n";
                            locationText = locationLabel + separator + formattedLatitude + ' ' + latitudeLabel + '\n' + formattedLongitude + ' ' + longitudeLabel;
                        } else {
                            String str;
                            if ($receiver.getUnit().getLocationAddress().getOther() != null) {
                                str = locationLabel + '\n' + $receiver.getUnit().getLocationAddress().getOther();
                            } else {
                                // If none of the address, GPS or other text is present, only the
                                // location label is shown.
                                str = locationLabel;
                            }
                            locationText = str;
                        }
                    } else {
                        locationText = "";
                    }
                    addressText = unitLabel + '\n' + locationText;
                    return addressText;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Country is passed as null, so location addresses never get a country suffix, and the DTO's
     * house number fills the building-number slot.
     */
    private static final String formatLocationAddress(CLocationAddressOutputDTO $receiver) {
        AddressData addressData;
        if ($receiver != null) {
            // The numeric property number becomes its decimal string, so 125L gives "125". A null
            // value stays null, so format omits it.
            Long propertyNumber = $receiver.getPropertyNumber();
            addressData = new AddressData($receiver.getStreetName(), $receiver.getAddressData(),
                    $receiver.getHouseNumber(),
                    propertyNumber != null ? String.valueOf(propertyNumber.longValue()) : null, $receiver.getCity(),
                    $receiver.getZipCode(), null);
        } else {
            addressData = null;
        }
        AddressData addr = addressData;
        String formatted;
        if (addr == null) {
            formatted = "";
        } else {
            formatted = addr.format();
        }
        return formatted;
    }

    /**
     * Uses the same mapping as formatAddressWithCountry but with a null country, so the output
     * ends at the municipality.
     */
    public static final String formatAddress(CAddressOutputDTO $receiver) {
        AddressData addressData;
        if ($receiver != null) {
            addressData = new AddressData($receiver.getStreetName(), $receiver.getAddressData(),
                    $receiver.getBuildingNumber(), $receiver.getPropertyNumber(), $receiver.getCity(),
                    $receiver.getZipCode(), null);
        } else {
            addressData = null;
        }
        AddressData addr = addressData;
        String formatted;
        if (addr == null) {
            formatted = "";
        } else {
            formatted = addr.format();
        }
        return formatted;
    }

    /**
     * Includes the DTO's country, which format appends after ", " when it is non-null.
     */
    public static final String formatAddressWithCountry(CAddressOutputDTO $receiver) {
        AddressData addressData;
        if ($receiver != null) {
            addressData = new AddressData($receiver.getStreetName(), $receiver.getAddressData(),
                    $receiver.getBuildingNumber(), $receiver.getPropertyNumber(), $receiver.getCity(),
                    $receiver.getZipCode(), $receiver.getCountry());
        } else {
            addressData = null;
        }
        AddressData addr = addressData;
        String formatted;
        if (addr == null) {
            formatted = "";
        } else {
            formatted = addr.format();
        }
        return formatted;
    }

}
