/*
 * Builds ConversationPresenter instances for dependency injection. The constructor stores fourteen
 * providers. get() resolves each one and passes the values positionally to newInstance, which
 * calls the presenter's constructor. Several dependencies share a type, namely three DateFormat
 * providers and two Formatter of Money providers, so only argument position decides which
 * formatter the presenter receives for each role. Every get() builds a new presenter, and create()
 * and newInstance are static entry points to the same construction.
 */
package com.squareup.ui.crm;

import com.squareup.analytics.Analytics;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.protos.common.Money;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.util.Res;
import dagger.internal.Factory;
import java.text.DateFormat;
import java.util.Locale;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ConversationPresenter on every get() call.
 */
public final class ConversationPresenter_Factory implements Factory<ConversationPresenter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AddCouponState> addCouponStateProvider;

  /**
   * This is the first of three DateFormat providers, alongside timeFormatterProvider and
   * mediumDateFormatterProvider. Swapping any two would compile but change how dates and times are
   * shown.
   */
  private final Provider<DateFormat> dateFormatterProvider;

  private final Provider<DateFormat> timeFormatterProvider;

  private final Provider<DialogueServiceHelper> dialogueProvider;

  private final Provider<ErrorsBarPresenter> errorBarPresenterProvider;

  private final Provider<Locale> localeProvider;

  /**
   * Shares its type with shortMoneyFormatterProvider. The presenter tells the two apart only by
   * parameter position.
   */
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Formatter<Money>> shortMoneyFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<BillListServiceHelper> billListServiceProvider;

  private final Provider<Features> featuresProvider;

  /**
   * This DateFormat is the last argument, not next to the other two DateFormat providers, so a
   * reorder that groups them would silently misassign formatters.
   */
  private final Provider<DateFormat> mediumDateFormatterProvider;

  /**
   * Only stores the fourteen providers. Nothing is resolved until get() is called.
   */
  public ConversationPresenter_Factory(Provider<Analytics> analyticsProvider, Provider<AddCouponState> addCouponStateProvider, Provider<DateFormat> dateFormatterProvider, Provider<DateFormat> timeFormatterProvider, Provider<DialogueServiceHelper> dialogueProvider, Provider<ErrorsBarPresenter> errorBarPresenterProvider, Provider<Locale> localeProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<Formatter<Money>> shortMoneyFormatterProvider, Provider<Res> resProvider, Provider<VoidCompSettings> voidCompSettingsProvider, Provider<BillListServiceHelper> billListServiceProvider, Provider<Features> featuresProvider, Provider<DateFormat> mediumDateFormatterProvider) {
    this.analyticsProvider = analyticsProvider;
    this.addCouponStateProvider = addCouponStateProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.dialogueProvider = dialogueProvider;
    this.errorBarPresenterProvider = errorBarPresenterProvider;
    this.localeProvider = localeProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.shortMoneyFormatterProvider = shortMoneyFormatterProvider;
    this.resProvider = resProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.billListServiceProvider = billListServiceProvider;
    this.featuresProvider = featuresProvider;
    this.mediumDateFormatterProvider = mediumDateFormatterProvider;
  }

  @Override
  public ConversationPresenter get() {
    // The argument order must mirror newInstance exactly. Because of the repeated DateFormat and
    // Formatter of Money types, a mistake here would not be caught at compile time.
    return newInstance(analyticsProvider.get(), addCouponStateProvider.get(), dateFormatterProvider.get(), timeFormatterProvider.get(), dialogueProvider.get(), errorBarPresenterProvider.get(), localeProvider.get(), moneyFormatterProvider.get(), shortMoneyFormatterProvider.get(), resProvider.get(), voidCompSettingsProvider.get(), billListServiceProvider.get(), featuresProvider.get(), mediumDateFormatterProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static ConversationPresenter_Factory create(Provider<Analytics> analyticsProvider, Provider<AddCouponState> addCouponStateProvider, Provider<DateFormat> dateFormatterProvider, Provider<DateFormat> timeFormatterProvider, Provider<DialogueServiceHelper> dialogueProvider, Provider<ErrorsBarPresenter> errorBarPresenterProvider, Provider<Locale> localeProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<Formatter<Money>> shortMoneyFormatterProvider, Provider<Res> resProvider, Provider<VoidCompSettings> voidCompSettingsProvider, Provider<BillListServiceHelper> billListServiceProvider, Provider<Features> featuresProvider, Provider<DateFormat> mediumDateFormatterProvider) {
    return new ConversationPresenter_Factory(analyticsProvider, addCouponStateProvider, dateFormatterProvider, timeFormatterProvider, dialogueProvider, errorBarPresenterProvider, localeProvider, moneyFormatterProvider, shortMoneyFormatterProvider, resProvider, voidCompSettingsProvider, billListServiceProvider, featuresProvider, mediumDateFormatterProvider);
  }

  /**
   * Builds a presenter from values already in hand. The parameter order matches
   * ConversationPresenter's constructor one to one.
   */
  public static ConversationPresenter newInstance(Analytics analytics, AddCouponState addCouponState, DateFormat dateFormatter, DateFormat timeFormatter, DialogueServiceHelper dialogue, ErrorsBarPresenter errorBarPresenter, Locale locale, Formatter<Money> moneyFormatter, Formatter<Money> shortMoneyFormatter, Res res, VoidCompSettings voidCompSettings, BillListServiceHelper billListService, Features features, DateFormat mediumDateFormatter) {
    // Each call creates a new presenter. Any state it keeps, such as the coupon held in
    // addCouponState, comes from the shared objects passed in.
    return new ConversationPresenter(analytics, addCouponState, dateFormatter, timeFormatter, dialogue, errorBarPresenter, locale, moneyFormatter, shortMoneyFormatter, res, voidCompSettings, billListService, features, mediumDateFormatter);
  }
}
