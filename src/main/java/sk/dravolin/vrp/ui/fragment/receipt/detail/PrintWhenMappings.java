/*
 * Holds two lookup tables indexed by enum ordinal. One maps the PrinterStatus constants PROGRESS,
 * NO_DEVICE, PRINT_FAILURE and PRINT_SUCCESS to 1 through 4, and the other maps EPrintFormat A4,
 * A5 and A6 to 1 through 3; every other constant keeps the default 0.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail;

import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.dravolin.vrp.print.pos.PrinterStatus;

public final class PrintWhenMappings {
  /**
   * Sized from values().length so every ordinal is a valid index, even for constants that have no
   * entry.
   */
  public static final int[] $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus = new int[PrinterStatus.values().length];
  public static final int[] $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat;

  static {
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.PROGRESS.ordinal()] = 1;
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.NO_DEVICE.ordinal()] = 2;
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.PRINT_FAILURE.ordinal()] = 3;
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.PRINT_SUCCESS.ordinal()] = 4;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat = new int[EPrintFormat.values().length];
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat[EPrintFormat.A4.ordinal()] = 1;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat[EPrintFormat.A5.ordinal()] = 2;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat[EPrintFormat.A6.ordinal()] = 3;
  }
}
