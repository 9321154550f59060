/*
 * Holds shared BigDecimal bounds: a maximum amount with two decimals, one with three decimals, and
 * a zero constant.
 */
package sk.dravolin.vrp.util;

import java.math.BigDecimal;

public class AmountLimits {

    public static final BigDecimal maxAmount = new BigDecimal("9999999.99");

    static {
        // Instance is created and discarded
        new BigDecimal("9999999.99");
    }

    public static final BigDecimal maxPreciseAmount = new BigDecimal("9999999.999");
    public static final BigDecimal zero = new BigDecimal("0");
}
