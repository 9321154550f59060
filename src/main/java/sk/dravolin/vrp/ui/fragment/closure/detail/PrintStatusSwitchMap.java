/*
 * Lookup table from PrinterStatus ordinals to small case numbers, so code can switch on a printer
 * status by index.
 */
package sk.dravolin.vrp.ui.fragment.closure.detail;

import sk.dravolin.vrp.print.pos.PrinterStatus;

public final class PrintStatusSwitchMap {
    /**
     * The array is sized to the number of PrinterStatus constants. Any constant not set below
     * stays 0.
     */
    public static final int[] $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus = new int[PrinterStatus.values().length];

    static {
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.PROGRESS.ordinal()] = 1;
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.NO_DEVICE.ordinal()] = 2;
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.PRINT_FAILURE.ordinal()] = 3;
        $SwitchMap$sk$dravolin$vrp$print$pos$PrintStatus[PrinterStatus.PRINT_SUCCESS.ordinal()] = 4;
    }
}
