package sk.dravolin.vrp.ui.fragment.closure.detail;

import sk.dravolin.vrp.print.pos.PrintStatus;

public final class PrintStatusSwitchMap {
    public static final int[] $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus = new int[PrintStatus.values().length];

    static {
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.PROGRESS.ordinal()] = 1;
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.NO_DEVICE.ordinal()] = 2;
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.PRINT_FAILURE.ordinal()] = 3;
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrintStatus.PRINT_SUCCESS.ordinal()] = 4;
    }
}
