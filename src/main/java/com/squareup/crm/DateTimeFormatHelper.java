/*
 * Static helpers that turn date protos (DateTime, ISO8601Date and the dates inside a Coupon) into
 * display strings. Most of them format a java.util.Date with a DateFormat and substitute the text
 * into a localized phrase resource through Res. The helpers share no mutable state. Every
 * SimpleDateFormat is built inside the call from a pattern constant and the caller's Locale, so no
 * formatter instance is shared between threads.
 */
package com.squareup.crm;

import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.common.time.DateTime;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.ProtoTimes;
import com.squareup.util.Res;
import com.squareup.util.Times;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for some common date/time formatting
 */
public class DateTimeFormatHelper {
  /**
   * Year-month-day followed by a 12-hour time with an AM/PM marker. The Locale passed by the
   * caller decides the marker text.
   */
  private static final String FILENAME_DATE_FORMAT = "yyyy-MM-dd h:mm a";

  /**
   * Month name plus four-digit year, with no day. All three coupon helpers use this pattern, so
   * the expiration, redemption and creation texts all show only month and year.
   */
  private static final String COUPON_EXPIRATION_FORMAT = "MMMM yyyy";

  public static String formatDateForTransaction(final DateFormat timeFormat,
      final DateFormat longDateFormat, final DateTime dateTime, Locale locale) {
    // A null dateTime yields null instead of a string, so callers must handle a null return.
    if (dateTime == null) {
      return null;
    }
    // The current time is read on every call, so the same dateTime can produce different text on
    // different days.
    Date now = new Date();
    Date dateOfTransaction = ProtoTimes.asDate(dateTime, locale);
    if (Times.onDifferentDay(now, dateOfTransaction)) {
      return timeFormat.format(dateOfTransaction);
    } else {
      return longDateFormat.format(dateOfTransaction);
    }
  }

  /**
   * Normalizes the ISO string and classifies it against System.currentTimeMillis(). TODAY and
   * YESTERDAY become the localized words, and any other relative date is printed with the given
   * format. date must be non-null because date_string is dereferenced directly.
   */
  public static String formatDateForInvoice(ISO8601Date date, Res res, DateFormat format) {
    Date normalized = Times.Iso8601ToNormalizedDate(date.date_string);
    Times.RelativeDate relativeDate =
        Times.getRelativeDate(normalized, System.currentTimeMillis());
    switch (relativeDate) {
      case TODAY:
        return res.getString(R.string.today);
      case YESTERDAY:
        return res.getString(R.string.yesterday);
      default:
        return format.format(normalized);
    }
  }

  public static String formatDateTimeForProfileAttachments(Res res, DateFormat dateFormat,
      DateFormat timeFormat, Locale locale, DateTime dateCreated) {
    // The proto DateTime is converted once, and that single Date feeds both the date and the time
    // placeholders of the phrase.
    Date date = ProtoTimes.asDate(dateCreated, locale);
    return res.phrase(R.string.date_format)
        .put("date", dateFormat.format(date))
        .put("time", timeFormat.format(date))
        .format()
        .toString();
  }

  public static String formatDateTimeForProfileAttachmentsFilename(Res res, Date date,
      Locale locale) {
    // A fresh formatter on each call keeps the filename text in the caller's locale.
    final DateFormat dateFormat = new SimpleDateFormat(FILENAME_DATE_FORMAT, locale);
    String formattedDate = dateFormat.format(date);
    return res.phrase(R.string.crm_profile_attachments_filename_template)
        .put("filename", formattedDate)
        .format()
        .toString();
  }

  public static String formatCouponExpirationDate(Res res, ISO8601Date expirationDate,
      Locale locale) {
    final DateFormat dateFormat = new SimpleDateFormat(COUPON_EXPIRATION_FORMAT, locale);
    // The string is parsed with Times.tryParseIso8601Date, and the resulting Date goes straight to
    // the month-year formatter.
    String formattedExpirationDate = dateFormat.format(
        Times.tryParseIso8601Date(expirationDate.date_string));

    return res.phrase(R.string.crm_coupon_expiration)
        .put("expiration_date", formattedExpirationDate)
        .format()
        .toString();
  }

  public static String formatCouponAlreadyRedeemedDate(Res res, ISO8601Date redeemedDate,
      Locale locale) {
    final DateFormat dateFormat = new SimpleDateFormat(COUPON_EXPIRATION_FORMAT, locale);
    String formattedRedeemedDate = dateFormat.format(
        Times.tryParseIso8601Date(redeemedDate.date_string));

    return res.phrase(R.string.crm_coupon_redeemed_date)
        .put("redeemed_date", formattedRedeemedDate)
        .format()
        .toString();
  }

  public static String formatCouponAwardedDate(Res res, ISO8601Date creationDate, Locale locale) {
    final DateFormat dateFormat = new SimpleDateFormat(COUPON_EXPIRATION_FORMAT, locale);
    String formattedCreationDate = dateFormat.format(
        Times.tryParseIso8601Date(creationDate.date_string));

    return res.phrase(R.string.crm_coupon_creation)
        .put("creation_date", formattedCreationDate)
        .format()
        .toString();
  }

  /**
   * Picks one of three results. If code, expires_at and created_at are all set, it returns the
   * full details phrase built from the two helpers above. If only expires_at is set (for example,
   * a coupon with an expiry but no code), it returns just the expiration phrase. Otherwise it
   * returns null.
   */
  public static String formatCouponDetails(Res res, Coupon coupon, Locale locale) {
    if (coupon.code != null && coupon.expires_at != null && coupon.created_at != null) {
      return res.phrase(R.string.crm_coupon_details)
          .put("code", coupon.code)
          .put("expiration", formatCouponExpirationDate(res, coupon.expires_at, locale))
          .put("creation", formatCouponAwardedDate(res, coupon.created_at, locale))
          .format()
          .toString();
    } else if (coupon.expires_at != null) {
      return formatCouponExpirationDate(res, coupon.expires_at, locale);
    }

    return null;
  }
}
