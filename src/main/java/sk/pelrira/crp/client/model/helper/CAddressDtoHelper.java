package sk.pelrira.crp.client.model.helper;

import org.apache.commons.lang.StringUtils;

import sk.pelrira.crp.client.responses.dto.CAddressOutputDTO;

/**
 * Helper pre CAddressOutputDTO.
 */
public class CAddressDtoHelper {
    private CAddressDtoHelper() {
    }

    public static boolean isAddressValid(CAddressOutputDTO addressOutputDTO) {
        if (addressOutputDTO == null) {
            return false;
        }

        if (StringUtils.isBlank(addressOutputDTO.getStreet())) {
            return false;
        }

        if (StringUtils.isBlank(addressOutputDTO.getCity())) {
            return false;
        }

        if (StringUtils.isBlank(addressOutputDTO.getCountry())) {
            return false;
        }

        if (StringUtils.isBlank(addressOutputDTO.getZipCode())) {
            return false;
        }

        return true;
    }
}
