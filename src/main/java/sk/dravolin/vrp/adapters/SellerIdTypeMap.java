/*
 * Maps ESellerIdType ordinals to switch case numbers: DIC gives 1, IC_DPH gives 2, and every other
 * constant stays 0 since new int arrays start zeroed.
 */
package sk.dravolin.vrp.adapters;

import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;

public final class SellerIdTypeMap {
    public static final int[] $SwitchMap$sk$pelrira$crp$client$model$domain$enumerates$ESellerIdType = new int[ESellerIdType.values().length];

    static {
        $SwitchMap$sk$pelrira$crp$client$model$domain$enumerates$ESellerIdType[ESellerIdType.DIC.ordinal()] = 1;
        $SwitchMap$sk$pelrira$crp$client$model$domain$enumerates$ESellerIdType[ESellerIdType.IC_DPH.ordinal()] = 2;
    }
}
