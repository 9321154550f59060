package sk.dravolin.vrp.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import sk.dravolin.vrp.util2.StringUtils2;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class NumberFormatter {

  /**
   * Take a number and format it as a number of cents. For example 1.50 will become 150.
   *
   * @param price The price of the transaction
   * @return 'Sum in hallers' as String representation of number of cents (i.e. 150)
   */
  public static String formatAsCents(BigDecimal price) {
    Intrinsics.checkParameterIsNotNull(price, "price");
    // For example, 1.505 * 100 = 150.500. With no fraction digits, DecimalFormat rounds HALF_EVEN,
    // so 150.5 gives 150 and 151.5 gives 152. Symbols follow the default locale.
    BigDecimal number = price.multiply(new BigDecimal(100));

    DecimalFormat df = new DecimalFormat();
    df.setMaximumFractionDigits(0);
    df.setMinimumFractionDigits(0);
    df.setGroupingUsed(false); // To make sure there will be no commas or spaces in the number

    return df.format(number);
  }

  /**
   * Formats number as percent.
   *
   * @param locale A preferred formatting locale
   * @param number A number to be formatted
   * @return Formatted number
   */
  public static String formatPercent(Locale locale, BigDecimal number) {
    if (locale != null && number != null) {
      String percentValue = getPercentFormat(getFormattingLocale(locale)).format(number);
      return StringUtils2.normalize(percentValue);

    } else {
      return "";
    }
  }

  /**
   * Formats percent value.
   *
   * @param locale An actual locale
   * @param percent An amount of percent value
   * @param defaultValue A value that is returned if percent value is zero
   * @return A String
   */
  public static String formatPercentOrDefault(final Locale locale,
      final BigDecimal percent,
      final String defaultValue) {
    Intrinsics.checkParameterIsNotNull(locale, "locale");
    String result;

    if (percent == null) {
      result = "";
    } else if (Intrinsics.areEqual(percent, BigDecimal.ZERO)) {
      if (defaultValue != null) {
        result = defaultValue;
      } else {
        result = "";
      }
    } else {
      result = formatPercent(locale, percent);
    }
    return result;
  }

  /**
   * Formats number to 5 decimals.
   *
   * @param locale A preferred formatting locale
   * @param value A number to be formatted
   * @return Formatted number
   */
  public static String formatFiveDecimals(Locale locale, BigDecimal value) {
    // The format is built before the null check, so locale must be non-null even when value is
    // null.
    NumberFormat format = getNumberFormat(getFormattingLocale(locale), true);
    format.setMinimumFractionDigits(5);
    format.setMaximumFractionDigits(5);
    return value != null ? format.format(value) : null;
  }

  /**
   * Formats number to 2-4 decimals.
   *
   * @param locale A preferred formatting locale
   * @param value A number to be formatted
   * @return Formatted number
   */
  public static String formatTwoToFourDecimals(Locale locale, BigDecimal value) {
    NumberFormat format = getNumberFormat(getFormattingLocale(locale), true);
    format.setMinimumFractionDigits(2);
    format.setMaximumFractionDigits(4);
    return value != null ? format.format(value) : null;
  }

  /**
   * Formats number with specific digits setup.
   *
   * @param locale A preferred formatting locale
   * @param value A number to be formatted
   * @param mininumFractionDigits Minimum number of fractional digits
   * @param maximunFractionDigits for example two means only first two fractional digits
   * @param addSeparators Whether to use separators (space) for thousands
   * @return Formatted number
   */
  public static String formatWithDigits(
      Locale locale, BigDecimal value, int mininumFractionDigits, int maximunFractionDigits,
      boolean addSeparators) {
    String returnValue = "";

    if (locale != null && value != null) {
      NumberFormat numberFormat = getNumberFormat(getFormattingLocale(locale), addSeparators);
      numberFormat.setMinimumFractionDigits(mininumFractionDigits);
      numberFormat.setMaximumFractionDigits(maximunFractionDigits);

      returnValue = numberFormat.format(value);
    }

    return returnValue;
  }

  /**
   * Formats decimal to at most 3 fraction digits.
   *
   * @param locale A preferred formatting locale
   * @param value A decimal to be formatted
   * @return Formatted decimal
   */
  public static String formatDecimal(Locale locale, BigDecimal value) {
    // formatWithUnit applies getFormattingLocale again, which is harmless: "ar-MA" maps to itself.
    return formatWithUnit(getFormattingLocale(locale), value, null);
  }

  /**
   * Formats number with specified unit.
   *
   * @param locale A preferred formatting locale
   * @param value A number to be formatted
   * @param unit An unit string to be appended
   * @return Formatted number
   */
  public static String formatWithUnit(Locale locale, BigDecimal value, String unit) {
    NumberFormat format = getNumberFormat(getFormattingLocale(locale), true);
    format.setMinimumFractionDigits(0);
    format.setMaximumFractionDigits(3);
    if (value != null) {
      String formatted = format.format(value);
      if (unit != null) {
        // The unit goes after the number for Arabic and before it otherwise, so "€" with 12.5
        // gives "€" followed by the formatted number.
        if (Intrinsics.areEqual(locale.getLanguage(), "ar")) {
          return formatted + unit;
        } else {
          return unit + formatted;
        }
      } else {
        return formatted;
      }
    } else {
      return null;
    }
  }

  /**
   * Return formatting locale for current system language (e.g. for arabic the "MA" country is used)
   *
   * @param currentLocale Current locale
   * @return Actual Locale to be used (e.g. for arabic: "ar-MA" is returned)
   */
  public static Locale getFormattingLocale(final Locale currentLocale) {
    Intrinsics.checkParameterIsNotNull(currentLocale, "locale");
    if (Intrinsics.areEqual(currentLocale.getLanguage(), "ar")) {
      return new Locale("ar", "MA");
    } else {
      return currentLocale;
    }
  }

  /**
   * Creates normal number format.
   *
   * @param locale A preferred formatting locale
   * @param grouping Whether grouping is used or not
   * @return Number format
   */
  private static NumberFormat getNumberFormat(Locale locale, boolean grouping) {
    NumberFormat format = NumberFormat.getNumberInstance(getFormattingLocale(locale));
    if (format instanceof DecimalFormat) {
      DecimalFormat df = (DecimalFormat) format;
      DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
      // Every locale groups digits with a no-break space, so 1234567 prints as 1 234 567 with
      // U+00A0 and does not wrap.
      dfs.setGroupingSeparator('\u00a0');
      df.setDecimalFormatSymbols(dfs);
    }
    format.setGroupingUsed(grouping);
    // HALF_UP: 2.345 to two digits gives 2.35, where the DecimalFormat default HALF_EVEN gives
    // 2.34.
    format.setRoundingMode(RoundingMode.HALF_UP);
    return format;
  }

  /**
   * Creates percent number format.
   *
   * @param locale A preferred formatting locale
   * @return Percent number format
   */
  private static NumberFormat getPercentFormat(Locale locale) {
    // The percent instance multiplies by 100, so 0.2 prints as 20 with a percent sign. It gets
    // neither the no-break grouping nor HALF_UP.
    return NumberFormat.getPercentInstance(getFormattingLocale(locale));
  }

  public static BigDecimal parseDecimal(String input) {
    BigDecimal num = null;
    try {
      if (input != null && input.length() > 0) {
        // [\s] matches only ASCII whitespace, so a U+00A0 group separator stays in and the parse
        // yields null. "1 234,5" with plain spaces gives 1234.5, while "1,234.5" becomes "1.234.5"
        // and yields null.
        String amount = new Regex("[\\s]").replace(input, "");
        String alignedInput = StringsKt.replace(amount, ",", ".", false);
        num = new BigDecimal(alignedInput);
      }
    } catch (Exception e) {
      // Any parse failure returns null, and so do null and empty input.
      e.printStackTrace();
    }
    return num;
  }
}
