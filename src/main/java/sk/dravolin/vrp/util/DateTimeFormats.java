/*
 * Converts between strings and Joda DateTime values in fixed day.month.year patterns, always in
 * the time zone named by the timezone string resource. Public parse and format methods delegate to
 * private factories that build a fresh formatter on each call. Date-time patterns take a separator
 * between the date and the time: formatting defaults to " | ", and parsing recovers whatever
 * separator sits between the fixed-width date and time parts. Month-year text comes either from a
 * 12-entry string array or from a locale-aware pattern.
 */
package sk.dravolin.vrp.util;

import android.content.Context;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import kotlin.jvm.internal.Intrinsics;
import sk.dravolin.vrp.R;

public final class DateTimeFormats {
   public static final DateTime parseDate(Context context, String stringToDate) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // Only the date part is parsed, so Joda rejects input with extra text such as a time by
      // throwing IllegalArgumentException.
      DateTime date = getDateFormatter(context).parseDateTime(stringToDate);
      Intrinsics.checkExpressionValueIsNotNull(date, "getDateFormatterShort(co\u2026rseDateTime(stringToDate)");
      return date;
   }

   public static final DateTime parseDateTime(Context context, String stringToDate) {
      Intrinsics.checkParameterIsNotNull(context, "context");

      try {
         // Extract the separator between the date and the time
         String separator = String.valueOf(stringToDate != null ? stringToDate.subSequence(10, stringToDate.length() - 5) : null);
         // The separator is spliced into the pattern unquoted, so any letters in it are read as
         // pattern symbols.
         DateTime dateTime = getDateTimeFormatterWithSpecialSeparator(context, separator).parseDateTime(stringToDate);
         Intrinsics.checkExpressionValueIsNotNull(dateTime, "getDateTimeFormatterWith\u2026rseDateTime(stringToDate)");
         return dateTime;
      } catch (IllegalArgumentException e) {
         // Both pattern and parse failures are rethrown with the expected layout in the message;
         // the original exception is embedded only as text, not as the cause.
         throw new IllegalArgumentException("Date and time must by formatted as [dd.MM.yyyy] and [HH:mm] to correctly extract separator. \n " + e);
      }
   }

   public static final String formatDateTime(Context context, DateTime dateTimeToFormat) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // Uses the same " | " separator that parseDateTime extracts, so its output parses back.
      return formatDateTime(context, dateTimeToFormat, " | ");
   }

   public static final String formatDateTimeWithSeconds(Context context, DateTime dateTimeToFormat) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // Seconds add three characters to the time part, so this output does not fit parseDateTime,
      // which expects exactly HH:mm at the end.
      return formatDateTimeWithSeconds(context, dateTimeToFormat, " | ");
   }

   public static final String formatDate(Context context, DateTime dateTimeToFormat) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      String formatted = getDateFormatter(context).print(dateTimeToFormat);
      Intrinsics.checkExpressionValueIsNotNull((Object) formatted, "getDateFormatterShort(co\u2026).print(dateTimeToFormat)");
      return formatted;
   }

   public static final String formatDateTime(Context context, DateTime dateTimeToFormat, String separator) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(separator, "separator");
      String formatted = getDateTimeFormatterWithSpecialSeparator(context, separator).print(dateTimeToFormat);
      Intrinsics.checkExpressionValueIsNotNull((Object) formatted, "getDateTimeFormatterWith\u2026).print(dateTimeToFormat)");
      return formatted;
   }

   public static final String formatDateTimeWithSeconds(Context context, DateTime dateTimeToFormat, String separator) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(separator, "separator");
      String formatted = getDateTimeWithSecondsFormatterWithSpecialSeparator(context, separator).print(dateTimeToFormat);
      Intrinsics.checkExpressionValueIsNotNull((Object) formatted, "getDateTimeFormatterWith\u2026).print(dateTimeToFormat)");
      return formatted;
   }

   public static final String formatMonthYear(Context context, Locale locale, DateTime dateTimeToFormat, boolean isGeneralLedger) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      String result;
      // General-ledger mode takes month names from the app's own resource array instead of the
      // locale.
      if (isGeneralLedger) {
         String[] months = context.getResources().getStringArray(R.array.months);
         Intrinsics.checkExpressionValueIsNotNull(months, "context.resources.getStringArray(R.array.months)");
         // The indexing below needs exactly twelve names, one per month in order.
         if (months.length != 12) {
            throw new IllegalArgumentException("The number of months in the array must be 12!");
         }

         Integer month;
         if (dateTimeToFormat != null) {
            month = dateTimeToFormat.getMonthOfYear();
         } else {
            month = null;
         }

         Integer year;
         if (dateTimeToFormat != null) {
            year = dateTimeToFormat.getYear();
         } else {
            year = null;
         }

         // A null date yields an empty string; otherwise the 1-based Joda month picks the array
         // entry, so month 3 reads months[2].
         if (month == null || year == null) {
            result = "";
         } else {
            result = months[month - 1] + " " + year;
         }
      } else {
         // Outside general-ledger mode, the locale decides the abbreviated month name, which is
         // followed by a literal dot and the four-digit year.
         result = getMonthYearFormatter(context, locale).print(dateTimeToFormat);
         Intrinsics.checkExpressionValueIsNotNull((Object) result, "getDateFormatterMonthYea\u2026).print(dateTimeToFormat)");
      }

      return result;
   }

   private static final DateTimeFormatter getDateFormatter(Context context) {
      // DateTimeZone.forID throws IllegalArgumentException if the timezone resource is not a known
      // zone ID.
      DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy").withZone(DateTimeZone.forID(context.getString(R.string.timezone)));
      Intrinsics.checkExpressionValueIsNotNull(formatter, "DateTimeFormat.forPatter\u2026ring(R.string.timezone)))");
      return formatter;
   }

   private static final DateTimeFormatter getDateTimeFormatterWithSpecialSeparator(Context context, String separator) {
      DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy" + separator + "HH:mm").withZone(DateTimeZone.forID(context.getString(R.string.timezone)));
      Intrinsics.checkExpressionValueIsNotNull(formatter, "DateTimeFormat.forPatter\u2026ring(R.string.timezone)))");
      return formatter;
   }

   private static final DateTimeFormatter getDateTimeWithSecondsFormatterWithSpecialSeparator(Context context, String separator) {
      DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy" + separator + "HH:mm:ss").withZone(DateTimeZone.forID(context.getString(R.string.timezone)));
      Intrinsics.checkExpressionValueIsNotNull(formatter, "DateTimeFormat.forPatter\u2026ring(R.string.timezone)))");
      return formatter;
   }

   private static final DateTimeFormatter getMonthYearFormatter(Context context, Locale locale) {
      DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM. yyyy").withZone(DateTimeZone.forID(context.getString(R.string.timezone))).withLocale(locale);
      Intrinsics.checkExpressionValueIsNotNull(formatter, "DateTimeFormat.forPatter\u2026one))).withLocale(locale)");
      return formatter;
   }
}
