/*
 * Supplies BirthdayFormatter to Dagger: create() keeps one provider for each of the two long-form
 * date formats, and each get() draws a format from both providers and passes them to
 * newInstance(). Callers that already hold the formats can use newInstance() and skip the
 * providers.
 */
package com.squareup.ui.crm.cards.birthday;

import java.text.DateFormat;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for BirthdayFormatter; each get() builds a new one. */
public final class BirthdayFormatter_Factory implements Factory<BirthdayFormatter> {
  private final Provider<DateFormat> noYearFormatProvider;
  private final Provider<DateFormat> withYearFormatProvider;

  public BirthdayFormatter_Factory(Provider<DateFormat> noYearFormatProvider, Provider<DateFormat> withYearFormatProvider) {
    this.noYearFormatProvider = noYearFormatProvider;
    this.withYearFormatProvider = withYearFormatProvider;
  }

  @Override public BirthdayFormatter get() {
    // The order matters: the no-year format comes first. If the two were swapped, a birthday saved
    // without its year would be printed with the placeholder year 2000.
    return newInstance(noYearFormatProvider.get(), withYearFormatProvider.get());
  }

  public static BirthdayFormatter_Factory create(Provider<DateFormat> noYearFormatProvider, Provider<DateFormat> withYearFormatProvider) {
    return new BirthdayFormatter_Factory(noYearFormatProvider, withYearFormatProvider);
  }

  public static BirthdayFormatter newInstance(DateFormat noYearFormat, DateFormat withYearFormat) {
    return new BirthdayFormatter(noYearFormat, withYearFormat);
  }
}
