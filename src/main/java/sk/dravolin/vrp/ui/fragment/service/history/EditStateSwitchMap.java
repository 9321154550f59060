package sk.dravolin.vrp.ui.fragment.service.history;

import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;

/**
 * Maps FilterStatus constants to the case indexes of a switch over the edit state.
 */
public final class EditStateSwitchMap {
    /**
     * The array is indexed by FilterStatus ordinal and sized to the enum. EDITED maps to 1; every
     * other status stays 0, including constants added later.
     */
    public static final int[] $SwitchMap$sk$dravolin$vrp$ui$customview$closurefilter$FilterStatus = new int[FilterStatus.values().length];

    static {
        $SwitchMap$sk$dravolin$vrp$ui$customview$closurefilter$FilterStatus[FilterStatus.EDITED.ordinal()] = 1;
    }
}
