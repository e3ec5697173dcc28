/*
 * Creates PayCreditCardPresenter objects for Dagger from twenty-three providers kept in final
 * fields. The constructor and the static create method only store these providers. Nothing is
 * resolved until get() runs. get() pulls one value from each provider and passes them to
 * newInstance, which calls the presenter constructor with the arguments in the same fixed order.
 * The gift card PAN strategy is the only dependency passed on as a Provider rather than a resolved
 * value, so the presenter decides when, and whether, to obtain it. newInstance can also be called
 * directly with values already in hand.
 */
package com.squareup.ui.tender;

import com.squareup.api.ApiTransactionState;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.cnp.LinkSpanDataHelper;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.register.widgets.card.ThirdPartyGiftCardPanValidationStrategy;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call builds a new presenter. Any reuse of a single instance has to come from whatever
 * wraps or scopes this factory.
 */
public final class PayCreditCardPresenter_Factory implements Factory<PayCreditCardPresenter> {
  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Res> resProvider;

  private final Provider<SwipeHandler> swipeHandlerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<BadBus> busProvider;

  private final Provider<SoftInputPresenter> softInputPresenterProvider;

  /**
   * This field and the next one share the type Provider<LocalSetting<Boolean>>, so the compiler
   * cannot catch them being swapped. Only their position in every argument list below tells the
   * two settings apart.
   */
  private final Provider<LocalSetting<Boolean>> r6HasConnectedSettingProvider;

  private final Provider<LocalSetting<Boolean>> nfcReaderHasConnectedSettingProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<DippedCardTracker> dippedCardTrackerProvider;

  private final Provider<ReaderHudManager> readerHudManagerProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  private final Provider<PaymentInputHandler> paymentInputHandlerProvider;

  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

  private final Provider<LinkSpanDataHelper> linkSpanDataHelperProvider;

  /**
   * This provider reaches the presenter unchanged: get() hands over the Provider object itself,
   * not the result of calling get() on it.
   */
  private final Provider<ThirdPartyGiftCardPanValidationStrategy>
      thirdPartyGiftCardStrategyProvider;

  /**
   * Stores the providers without calling any of them, so building the factory never forces a
   * dependency to be created. A null provider is not checked here and would only throw a
   * NullPointerException once get() calls it.
   */
  public PayCreditCardPresenter_Factory(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<BadBus> busProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<LocalSetting<Boolean>> r6HasConnectedSettingProvider,
      Provider<LocalSetting<Boolean>> nfcReaderHasConnectedSettingProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ReaderHudManager> readerHudManagerProvider,
      Provider<Features> featuresProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<LinkSpanDataHelper> linkSpanDataHelperProvider,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    // These lines only assign fields. No provider is called, so the order of the assignments has
    // no effect.
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.swipeHandlerProvider = swipeHandlerProvider;
    this.settingsProvider = settingsProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.busProvider = busProvider;
    this.softInputPresenterProvider = softInputPresenterProvider;
    this.r6HasConnectedSettingProvider = r6HasConnectedSettingProvider;
    this.nfcReaderHasConnectedSettingProvider = nfcReaderHasConnectedSettingProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.readerHudManagerProvider = readerHudManagerProvider;
    this.featuresProvider = featuresProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
    this.paymentInputHandlerProvider = paymentInputHandlerProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
    this.linkSpanDataHelperProvider = linkSpanDataHelperProvider;
    this.thirdPartyGiftCardStrategyProvider = thirdPartyGiftCardStrategyProvider;
  }

  @Override
  public PayCreditCardPresenter get() {
    // Resolves the providers in field order, calling get() on each one once per call, so unscoped
    // bindings produce fresh objects for every presenter. The last argument is passed unresolved,
    // to match the Provider parameter of newInstance.
    return newInstance(
        activeCardReaderProvider.get(),
        transactionProvider.get(),
        resProvider.get(),
        swipeHandlerProvider.get(),
        settingsProvider.get(),
        giftCardsProvider.get(),
        busProvider.get(),
        softInputPresenterProvider.get(),
        r6HasConnectedSettingProvider.get(),
        nfcReaderHasConnectedSettingProvider.get(),
        x2ScreenRunnerProvider.get(),
        emvDipScreenHandlerProvider.get(),
        apiTransactionStateProvider.get(),
        dippedCardTrackerProvider.get(),
        readerHudManagerProvider.get(),
        featuresProvider.get(),
        tenderInEditProvider.get(),
        tutorialCoreProvider.get(),
        tenderScopeRunnerProvider.get(),
        paymentInputHandlerProvider.get(),
        smartPaymentFlowStarterProvider.get(),
        linkSpanDataHelperProvider.get(),
        thirdPartyGiftCardStrategyProvider);
  }

  /**
   * Static equivalent of the constructor, with the same parameters in the same order.
   */
  public static PayCreditCardPresenter_Factory create(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<BadBus> busProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<LocalSetting<Boolean>> r6HasConnectedSettingProvider,
      Provider<LocalSetting<Boolean>> nfcReaderHasConnectedSettingProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ReaderHudManager> readerHudManagerProvider,
      Provider<Features> featuresProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<LinkSpanDataHelper> linkSpanDataHelperProvider,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    // Nothing is validated or resolved here; the new factory only keeps the references it is
    // given.
    return new PayCreditCardPresenter_Factory(
        activeCardReaderProvider,
        transactionProvider,
        resProvider,
        swipeHandlerProvider,
        settingsProvider,
        giftCardsProvider,
        busProvider,
        softInputPresenterProvider,
        r6HasConnectedSettingProvider,
        nfcReaderHasConnectedSettingProvider,
        x2ScreenRunnerProvider,
        emvDipScreenHandlerProvider,
        apiTransactionStateProvider,
        dippedCardTrackerProvider,
        readerHudManagerProvider,
        featuresProvider,
        tenderInEditProvider,
        tutorialCoreProvider,
        tenderScopeRunnerProvider,
        paymentInputHandlerProvider,
        smartPaymentFlowStarterProvider,
        linkSpanDataHelperProvider,
        thirdPartyGiftCardStrategyProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build a presenter without any providers.
   * Only the last parameter stays a Provider, so the strategy is still fetched lazily.
   */
  public static PayCreditCardPresenter newInstance(
      ActiveCardReader activeCardReader,
      Transaction transaction,
      Res res,
      SwipeHandler swipeHandler,
      AccountStatusSettings settings,
      GiftCards giftCards,
      BadBus bus,
      SoftInputPresenter softInputPresenter,
      LocalSetting<Boolean> r6HasConnectedSetting,
      LocalSetting<Boolean> nfcReaderHasConnectedSetting,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      EmvDipScreenHandler emvDipScreenHandler,
      ApiTransactionState apiTransactionState,
      DippedCardTracker dippedCardTracker,
      ReaderHudManager readerHudManager,
      Features features,
      TenderInEdit tenderInEdit,
      TutorialCore tutorialCore,
      TenderScopeRunner tenderScopeRunner,
      PaymentInputHandler paymentInputHandler,
      SmartPaymentFlowStarter smartPaymentFlowStarter,
      LinkSpanDataHelper linkSpanDataHelper,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    // Arguments go to the presenter constructor in parameter order. Because r6HasConnectedSetting
    // and nfcReaderHasConnectedSetting have the same type, reordering them here would still
    // compile and would silently swap the two settings.
    return new PayCreditCardPresenter(
        activeCardReader,
        transaction,
        res,
        swipeHandler,
        settings,
        giftCards,
        bus,
        softInputPresenter,
        r6HasConnectedSetting,
        nfcReaderHasConnectedSetting,
        x2ScreenRunner,
        emvDipScreenHandler,
        apiTransactionState,
        dippedCardTracker,
        readerHudManager,
        features,
        tenderInEdit,
        tutorialCore,
        tenderScopeRunner,
        paymentInputHandler,
        smartPaymentFlowStarter,
        linkSpanDataHelper,
        thirdPartyGiftCardStrategyProvider);
  }
}
