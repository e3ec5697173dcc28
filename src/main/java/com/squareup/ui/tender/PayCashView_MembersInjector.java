/*
 * Fills the four @Inject fields of PayCashView from stored providers. injectMembers queries each
 * provider once per call and assigns the result through static inject methods that write the
 * package-visible fields directly. create builds the injector from the same four providers. Field
 * order carries no dependency between fields.
 */
package com.squareup.ui.tender;

import com.squareup.analytics.Analytics;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCashView_MembersInjector implements MembersInjector<PayCashView> {
  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<PayCashPresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public PayCashView_MembersInjector(Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<PayCashPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PayCashView> create(
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<PayCashPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    return new PayCashView_MembersInjector(
        moneyLocaleHelperProvider, moneyFormatterProvider, presenterProvider, analyticsProvider);
  }

  /**
   * Each call queries every provider again, so two views receive the same presenter only if that
   * provider returns a shared instance.
   */
  @Override public void injectMembers(PayCashView instance) {
    injectMoneyLocaleHelper(instance, moneyLocaleHelperProvider.get());
    injectMoneyFormatter(instance, moneyFormatterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * These static setters let other injection code set a single field without an injector instance;
   * because they write the field directly, the fields in PayCashView must stay non-private.
   */
  public static void injectMoneyLocaleHelper(PayCashView instance,
      MoneyLocaleHelper moneyLocaleHelper) {
    instance.moneyLocaleHelper = moneyLocaleHelper;
  }

  public static void injectMoneyFormatter(PayCashView instance,
      Formatter<Money> moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectPresenter(PayCashView instance, PayCashPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalytics(PayCashView instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
