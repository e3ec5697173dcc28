package com.squareup.sdk.reader.internal;

import com.squareup.sdk.reader.checkout.Money;

import java.util.Locale;

/** Writes the Reader SDK's amounts as money in a locale ("$12.50"). */
public interface MoneyFormatHelper {
  String format(Money money, Locale locale);
}
