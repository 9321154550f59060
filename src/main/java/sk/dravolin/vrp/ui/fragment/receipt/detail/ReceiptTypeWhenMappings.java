/*
 * Maps the EReceiptTypeNameDto ordinals of INVOICE, DEPOSIT and WITHDRAW to 1, 2 and 3 in an array
 * sized to all constants, so every other receipt type reads as 0.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;

public final class ReceiptTypeWhenMappings {
  public static final int[] $SwitchMap$sk$pelrira$crp$client$model$enumerates$EReceiptTypeNameDto = new int[EReceiptTypeNameDto.values().length];

  static {
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EReceiptTypeNameDto[EReceiptTypeNameDto.INVOICE.ordinal()] = 1;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EReceiptTypeNameDto[EReceiptTypeNameDto.DEPOSIT.ordinal()] = 2;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EReceiptTypeNameDto[EReceiptTypeNameDto.WITHDRAW.ordinal()] = 3;
  }
}
