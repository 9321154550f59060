/*
 * Builds a new CServiceDTO and fills its twelve listed properties from the given one's getters, so
 * setting a property on the result later does not affect the source object. Properties not listed
 * keep the new object's defaults, and a null argument throws NullPointerException.
 */
package sk.dravolin.vrp.util2;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;

public final class ServiceCopierKt {
    public static final CServiceDTO copyService(CServiceDTO $receiver) {
        CServiceDTO copy = new CServiceDTO();
        copy.setCategory($receiver.getCategory());
        copy.setCode($receiver.getCode());
        copy.setCodeCustom($receiver.getCodeCustom());
        copy.setEan($receiver.getEan());
        copy.setFavourite($receiver.getFavourite());
        copy.setName($receiver.getName());
        copy.setNote($receiver.getNote());
        copy.setPrice($receiver.getPrice());
        copy.setPriceWithVat($receiver.getPriceWithVat());
        copy.setValidFrom($receiver.getValidFrom());
        copy.setValidTo($receiver.getValidTo());
        copy.setVat($receiver.getVat());
        return copy;
    }
}
