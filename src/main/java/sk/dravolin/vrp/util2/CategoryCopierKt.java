/*
 * Creates a new CCategoryDto and passes the id, order, name, short name and color of the given one
 * through its setters. A null argument throws NullPointerException at the first getter.
 */
package sk.dravolin.vrp.util2;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;

public final class CategoryCopierKt {
    public static final CCategoryDto copyCategory(CCategoryDto $receiver) {
        CCategoryDto copy = new CCategoryDto();
        copy.setId($receiver.getId());
        copy.setOrder($receiver.getOrder());
        copy.setName($receiver.getName());
        copy.setShortName($receiver.getShortName());
        copy.setColor($receiver.getColor());
        return copy;
    }

}
