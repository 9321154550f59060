package sk.dravolin.vrp.ui.fragment.receipt.detail;

import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.dravolin.vrp.print.pos.PrintStatus;

public final class PrintWhenMappings {
  public static final int[] $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus = new int[PrintStatus.values().length];
  public static final int[] $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat;

  static {
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.PROGRESS.ordinal()] = 1;
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.NO_DEVICE.ordinal()] = 2;
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.PRINT_FAILURE.ordinal()] = 3;
    $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.PRINT_SUCCESS.ordinal()] = 4;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat = new int[EPrintFormat.values().length];
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat[EPrintFormat.A4.ordinal()] = 1;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat[EPrintFormat.A5.ordinal()] = 2;
    $SwitchMap$sk$pelrira$crp$client$model$enumerates$EPrintFormat[EPrintFormat.A6.ordinal()] = 3;
  }
}
