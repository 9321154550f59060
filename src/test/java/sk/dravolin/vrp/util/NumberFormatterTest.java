package sk.dravolin.vrp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;

/** The number forms that prices, quantities and rates are shown and read in. */
public class NumberFormatterTest {

    private static final Locale SK = new Locale("sk", "SK");

    @Test
    public void amountsAreGroupedWithNoBreakSpaceAndRoundedHalfUp() {
        assertEquals("1\u00a0234,50", NumberFormatter.formatTwoToFourDecimals(SK, new BigDecimal("1234.5")));
        assertEquals("1,2346", NumberFormatter.formatTwoToFourDecimals(SK, new BigDecimal("1.23455")));
        assertEquals("0,12346", NumberFormatter.formatFiveDecimals(SK, new BigDecimal("0.123456")));
        assertEquals("2,5", NumberFormatter.formatDecimal(SK, new BigDecimal("2.500")));
        assertEquals("150", NumberFormatter.formatAsCents(new BigDecimal("1.50")));
    }

    @Test
    public void typedNumbersAreReadWithCommaAndSpaces() {
        assertEquals(new BigDecimal("1234.5"), NumberFormatter.parseDecimal("1 234,5"));
        assertNull(NumberFormatter.parseDecimal("12a"));
        assertNull(NumberFormatter.parseDecimal(""));
    }
}
