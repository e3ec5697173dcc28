package com.squareup.shared.i18n;

import com.squareup.protos.common.Money;

/** Localized strings, dates, percentages and money for the shared catalog and pricing code. */
public interface Localizer {
  enum DateTimeType {
    SHORT_DATE, SHORT_DATE_NO_YEAR, MEDIUM_DATE, MEDIUM_DATE_NO_YEAR, LONG_DATE, TIME
  }

  enum PercentageType {
    DEFAULT, TAX, DISCOUNT, WHOLE_NUMBER
  }

  enum MoneyType {
    DEFAULT, SHORTER, CENTS
  }

  /** Formats an ISO 8601 date-time. */
  String dateTime(String dateInIso8601, DateTimeType type);

  /** Formats a percentage given as a decimal string, such as "12.5". */
  String percentage(String percentageInDouble, PercentageType type);

  LocalizedStringBuilder string(Key key);

  String simpleString(Key key);

  String money(Money money, MoneyType type);
}
