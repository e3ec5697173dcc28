/*
 * Supplies SelectMethodCoordinator.Factory to Dagger through one Provider for each constructor
 * argument. get() resolves the formatters, Res, Transaction and TutorialCore right away. It wraps
 * the HUD toaster, reader HUD manager, payment toaster and settings providers in DoubleCheck.lazy,
 * which defers creating each one until first use and then reuses it. create and newInstance are
 * static entry points: the first builds this provider holder, the second constructs the Factory
 * from values already in hand.
 */
package com.squareup.tenderpayment;

import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.util.Res;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectMethodCoordinator_Factory_Factory implements Factory<SelectMethodCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Formatter<Money>> shortMoneyFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<ReaderHudManager> readerHudManagerProvider;

  private final Provider<PaymentHudToaster> paymentHudToasterProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  public SelectMethodCoordinator_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Formatter<Money>> shortMoneyFormatterProvider,
      Provider<Res> resProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<ReaderHudManager> readerHudManagerProvider,
      Provider<PaymentHudToaster> paymentHudToasterProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TutorialCore> tutorialCoreProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.shortMoneyFormatterProvider = shortMoneyFormatterProvider;
    this.resProvider = resProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.readerHudManagerProvider = readerHudManagerProvider;
    this.paymentHudToasterProvider = paymentHudToasterProvider;
    this.transactionProvider = transactionProvider;
    this.settingsProvider = settingsProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
  }

  /**
   * Each call builds a new Factory with new lazy wrappers, so a lazily made value is shared only
   * within that one Factory, not across calls.
   */
  @Override
  public SelectMethodCoordinator.Factory get() {
    return newInstance(
        moneyFormatterProvider.get(),
        shortMoneyFormatterProvider.get(),
        resProvider.get(),
        DoubleCheck.lazy(hudToasterProvider),
        DoubleCheck.lazy(readerHudManagerProvider),
        DoubleCheck.lazy(paymentHudToasterProvider),
        transactionProvider.get(),
        DoubleCheck.lazy(settingsProvider),
        tutorialCoreProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get().
   */
  public static SelectMethodCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Formatter<Money>> shortMoneyFormatterProvider,
      Provider<Res> resProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<ReaderHudManager> readerHudManagerProvider,
      Provider<PaymentHudToaster> paymentHudToasterProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TutorialCore> tutorialCoreProvider) {
    return new SelectMethodCoordinator_Factory_Factory(
        moneyFormatterProvider,
        shortMoneyFormatterProvider,
        resProvider,
        hudToasterProvider,
        readerHudManagerProvider,
        paymentHudToasterProvider,
        transactionProvider,
        settingsProvider,
        tutorialCoreProvider);
  }

  /**
   * Passes values through unchanged, lazy wrappers included, so a caller can build the Factory
   * without going through providers.
   */
  public static SelectMethodCoordinator.Factory newInstance(
      Formatter<Money> moneyFormatter,
      Formatter<Money> shortMoneyFormatter,
      Res res,
      Lazy<HudToaster> hudToaster,
      Lazy<ReaderHudManager> readerHudManager,
      Lazy<PaymentHudToaster> paymentHudToaster,
      Transaction transaction,
      Lazy<AccountStatusSettings> settings,
      TutorialCore tutorialCore) {
    return new SelectMethodCoordinator.Factory(
        moneyFormatter,
        shortMoneyFormatter,
        res,
        hudToaster,
        readerHudManager,
        paymentHudToaster,
        transaction,
        settings,
        tutorialCore);
  }
}
