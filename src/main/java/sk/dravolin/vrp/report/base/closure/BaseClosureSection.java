/*
 * Shared base for the closure report sections: each is a serializable POS print job, and this
 * class supplies the column width sets they use to lay out rows, picked by the printer's line
 * width.
 */
package sk.dravolin.vrp.report.base.closure;

import java.io.Serializable;

import sk.dravolin.vrp.print.pos.PosPrintJob;

abstract class BaseClosureSection implements Serializable, PosPrintJob {

    /**
     * Narrow sets sum to 42 characters (21+21, 6+12+12+12) and wide sets to 48 (21+27,
     * 6+14+14+14); the arrays are shared static instances, so callers must only read them.
     */
    private static final int[] twoColumnWidths = {21, 21};
    private static final int[] twoColumnWidthsWide = {21, 27};
    private static final int[] fourColumnWidths = {6, 12, 12, 12};
    private static final int[] fourColumnWidthsWide = {6, 14, 14, 14};

    // 48-character lines get wider columns, every other width uses the narrow layout
    int[] getTwoColumnWidths(int lineWidth) {
        switch (lineWidth) {
            case 48:
                return twoColumnWidthsWide;
            default:
                return twoColumnWidths;
        }
    }

    /**
     * The same rule as the two-column sets: only a line width of exactly 48 selects the wide set.
     */
    int[] getFourColumnWidths(int lineWidth) {
        switch (lineWidth) {
            case 48:
                return fourColumnWidthsWide;
            default:
                return fourColumnWidths;
        }
    }
}
