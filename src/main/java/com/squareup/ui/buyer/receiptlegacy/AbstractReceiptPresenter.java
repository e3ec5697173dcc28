/*
 * Drives the buyer-facing receipt screen at the end of checkout. onEnterScope reads the screen
 * key, listens for card insert, card remove and reader removal, and starts the email-and-loyalty
 * helper. onLoad wires the view buttons, a 120-second inactivity watchdog, optional auto-printing
 * and a locale stream that repaints all localized text. Subclasses supply the receipt-option
 * section and click handlers, and the try* methods here refuse to act once the buyer has made a
 * receipt selection. Every exit goes through onNewSaleClicked or the delayed autoFinisher, which
 * log a missed loyalty opportunity and then call endTransaction and finish, each guarded by a
 * one-shot flag.
 */
package com.squareup.ui.buyer.receiptlegacy;

import android.os.Bundle;
import android.view.View;

import com.squareup.CountryCode;
import com.squareup.activity.refund.CreatorDetailsHelper;
import com.squareup.address.CountryResources;
import com.squareup.analytics.Analytics;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.card.CardBrands;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.events.CrmScreenTimeoutEvent;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.payment.BillPayment;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.PrintSettings;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptSender;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Emails;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Objects;
import com.squareup.util.OptionalExtensionsKt;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;
import com.squareup.util.Strings;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import kotlin.Unit;

import rx.subscriptions.CompositeSubscription;

import shadow.com.squareup.Card;
import shadow.com.squareup.mortar.ContextPresenter;
import shadow.com.squareup.mortar.HasContext;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.com.squareup.workflow.ui.HandlesBack;
import shadow.mortar.MortarScope;

@Deprecated
public abstract class AbstractReceiptPresenter<T extends AbstractReceiptPresenter.AbstractReceiptView>
    extends ContextPresenter<T> implements HandlesBack, EmvCardInsertRemoveProcessor,
    CardReaderHub.CardReaderAttachListener {
  /**
   * Inactivity window passed to autoClose by restartScreenTimeout; when it runs out while this
   * screen is unobscured, onLoad's stream behaves as if New Sale were clicked.
   */
  static final long SCREEN_TIMEOUT_SECONDS = 120;

  /**
   * This timeout only takes effect when {@linkplain ApiTransactionState} does not provide a
   * receipt screen timeout.
   */
  static final long DEFAULT_TIMEOUT = 3200L;

  /**
   * Watchdog restarted on load and on every email or SMS enable-state update; its timeout() stream
   * is combined with screen visibility in onLoad.
   */
  private final RxWatchdog<Unit> autoClose;

  protected final Analytics analytics;
  protected final Features features;

  /**
   * Scheduled by doScheduleFinish and cancelled by cancelAutoFinish, both of which pass this same
   * instance to mainThread. It exits like onNewSaleClicked but never declines the receipt.
   */
  private final Runnable autoFinisher = () -> {
    checkAndEnqueueMissedOpportunity();
    endTransaction();
    finish();
  };

  protected final AccountStatusSettings settings;

  protected final Provider<CountryCode> countryCodeProvider;
  protected final CheckoutInformationEventLogger checkoutInformationEventLogger;
  protected final CustomerManagementSettings customerManagementSettings;
  private final PrinterStations printerStations;
  protected final CardReaderHub cardReaderHub;
  protected final EmvDipScreenHandler emvDipScreenHandler;
  private final CuratedImage curatedImage;
  private final Transaction transaction;
  private final TutorialPresenter tutorialPresenter;
  private final TutorialCore tutorialCore;
  private final BuyerLocaleOverride buyerLocaleOverride;
  protected final BuyerFlowReceiptManager buyerFlowReceiptManager;
  protected final LoyaltySettings loyaltySettings;
  private final LoyaltyDeviceSettings loyaltyDeviceSettings;
  private final RetrofitQueue retrofitQueue;
  private final EmployeeManagement employeeManagement;
  private final Res res;
  private final TopScreenChecker topScreenChecker;
  protected final ReceiptSender receiptSender;
  private final PrintSettings printSettings;
  private final PhoneNumberHelper phoneNumbers;
  private final MainThread mainThread;
  protected final TransactionMetrics transactionMetrics;
  protected final ApiTransactionState apiTransactionState;
  protected final BuyerScopeRunner buyerScopeRunner;
  protected final ReceiptEmailAndLoyaltyHelper emailAndLoyaltyHelper;
  protected final OfflineModeMonitor offlineMode;

  /**
   * Key of the current scope, read in onEnterScope; it is also the screen whose visibility
   * topScreenChecker reports in onLoad.
   */
  private ReceiptScreenLegacy screen;

  /**
   * Rx1 subscriptions from onLoad; they live only as long as the current view and are cleared in
   * dropView.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Rx2 counterpart of subscriptions, holding the timeout stream and the hero-image stream,
   * cleared in dropView.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Copied from the screen key; endTransaction passes it to transactionMetrics to close the
   * matching transaction.
   */
  protected String uniqueKey;
  /**
   * One-shot guard, so endTransaction records metrics at most once per presenter, even when both
   * the timeout and the New Sale click fire.
   */
  private boolean transactionEnded;
  /**
   * One-shot guard for finish, so the buyer flow is completed only once.
   */
  private boolean isFinishing;
  /**
   * Reader the card was inserted into, copied from the screen key. When it is null,
   * shouldRemoveCard returns false and updateMessagesForSmartCard refreshes only for a reader id
   * equal to null.
   */
  private CardReaderId smartCardReaderId;
  /**
   * Latest factory from buyerLocaleOverride. It is null until the first emission, and
   * updateMessages and showSmsInput receive whatever value it holds at that moment.
   */
  private LocaleOverrideFactory localeOverride;

  /**
   * Only stores collaborators and builds autoClose from the main scheduler and thread enforcer.
   * Nothing is subscribed until onEnterScope and onLoad run.
   */
  protected AbstractReceiptPresenter(
      BuyerScopeRunner buyerScopeRunner,
      AccountStatusSettings settings,
      Provider<CountryCode> countryCodeProvider,
      TransactionMetrics transactionMetrics,
      ReceiptSender receiptSender,
      TutorialPresenter tutorialPresenter,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CustomerManagementSettings customerManagementSettings,
      CardReaderHub cardReaderHub,
      EmvDipScreenHandler emvDipScreenHandler,
      PhoneNumberHelper phoneNumbers,
      PrinterStations printerStations,
      CuratedImage curatedImage,
      ApiTransactionState apiTransactionState,
      MainThread mainThread,
      OfflineModeMonitor offlineMode,
      @Main Scheduler scheduler,
      @Main ThreadEnforcer enforcer,
      TopScreenChecker topScreenChecker,
      Transaction transaction, Analytics analytics,
      Features features,
      TutorialCore tutorialCore,
      BuyerLocaleOverride buyerLocaleOverride,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings,
      RetrofitQueue retrofitQueue,
      EmployeeManagement employeeManagement,
      Res res,
      PrintSettings printSettings,
      ReceiptEmailAndLoyaltyHelper emailAndLoyaltyHelper) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.settings = settings;
    this.countryCodeProvider = countryCodeProvider;
    this.transactionMetrics = transactionMetrics;
    this.receiptSender = receiptSender;
    this.tutorialPresenter = tutorialPresenter;
    this.checkoutInformationEventLogger = checkoutInformationEventLogger;
    this.customerManagementSettings = customerManagementSettings;
    this.phoneNumbers = phoneNumbers;
    this.printerStations = printerStations;
    this.cardReaderHub = cardReaderHub;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.curatedImage = curatedImage;
    this.apiTransactionState = apiTransactionState;
    this.mainThread = mainThread;
    this.offlineMode = offlineMode;
    this.topScreenChecker = topScreenChecker;
    this.transaction = transaction;
    autoClose = new RxWatchdog<>(scheduler, enforcer);
    this.analytics = analytics;
    this.features = features;
    this.tutorialCore = tutorialCore;
    this.buyerLocaleOverride = buyerLocaleOverride;
    this.buyerFlowReceiptManager = buyerFlowReceiptManager;
    this.loyaltySettings = loyaltySettings;
    this.loyaltyDeviceSettings = loyaltyDeviceSettings;
    this.retrofitQueue = retrofitQueue;
    this.employeeManagement = employeeManagement;
    this.res = res;
    this.printSettings = printSettings;
    this.emailAndLoyaltyHelper = emailAndLoyaltyHelper;
  }

  /**
   * Returns false when offline, when the payment is not a BillPayment, or when settings disable
   * the button for the in-flight tender type (mag stripe or EMV). With a customer attached, it
   * also returns false if that customer already has an instrument on file with the same last four
   * digits and brand.
   */
  public static boolean shouldShowAddCardButton(Payment payment, OfflineModeMonitor offlineModeMonitor,
      CustomerManagementSettings cms) {
    if (offlineModeMonitor.isInOfflineMode() || !(payment instanceof BillPayment)) {
      return false;
    }
    BillPayment billPayment = (BillPayment) payment;
    if (!cms.showCardButtonEnabledForTenderType(billPayment.hasMagStripeTenderInFlight(),
        billPayment.hasEmvTenderInFlight())) {
      return false;
    }
    if (billPayment.hasCustomer()) {
      // Hide the button when the customer already has this card on file.
      Card card = billPayment.getCard();
      // Takes the last four characters of the PAN; for a 16-digit PAN that is the characters at
      // index 12 through 15.
      String lastFour = card.getPan().substring(card.getPan().length() - 4);
      // A match needs both last four and brand, so a stored card with the same digits but another
      // brand still shows the button. Instruments without display details are skipped.
      for (Cart.FeatureDetails.InstrumentDetails instrument : payment.getCustomerInstrumentDetails()) {
        Cart.FeatureDetails.InstrumentDetails.DisplayDetails displayDetails = instrument.display_details;
        if (displayDetails != null && displayDetails.last_four.equals(lastFour)
            && CardBrands.toCardBrand(displayDetails.brand) == card.getBrand()) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * The screen key is read first because uniqueKey and smartCardReaderId come from it. The EMV
   * processor is registered against the scope, while the attach listener must be removed by hand
   * in onExitScope. Whenever the helper reports finishing, any pending autoFinisher is cancelled,
   * and that subscription ends when the scope exits.
   */
  @Override protected void onEnterScope(MortarScope scope) {
    screen = (ReceiptScreenLegacy) RegisterTreeKey.get(scope);
    uniqueKey = screen.uniqueKey;
    smartCardReaderId = screen.smartCardReaderId;

    checkoutInformationEventLogger.updateTentativeEndTime();
    checkoutInformationEventLogger.setEmailOnFile(getReceipt().hasDefaultEmail());

    emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, this);
    cardReaderHub.addCardReaderAttachListener(this);
    emailAndLoyaltyHelper.init(scope);
    MortarScopesRx1.unsubscribeOnExit(scope,
        emailAndLoyaltyHelper.onIsFinishing()
            .subscribe(isFinishing -> cancelAutoFinish())
    );
  }

  /**
   * Undoes the manual registrations from onEnterScope: the reader attach listener and the helper
   * started with init.
   */
  @Override protected void onExitScope() {
    super.onExitScope();
    cardReaderHub.removeCardReaderAttachListener(this);
    emailAndLoyaltyHelper.terminate();
  }

  /**
   * Consuming the back press keeps the buyer on this screen. The only ways out are New Sale, the
   * inactivity timeout or the scheduled auto-finish.
   */
  @Override public boolean onBackPressed() {
    // Disable device's back button
    return true;
  }

  /**
   * Final and empty, so nothing is saved; onLoad uses a null savedInstanceState only to decide
   * whether to auto-print.
   */
  @Override protected final void onSave(Bundle outState) {
  }

  /**
   * The button reads New Sale when the payment is complete and Continue otherwise. Each locale
   * emission reruns buyerLocaleUpdated and is disposed when the view detaches. The New Sale click
   * enforces the main thread before exiting.
   */
  @Override public void onLoad(Bundle savedInstanceState) {
    T view = getView();
    Payment payment = getReceipt().getPayment();

    subscribeToMerchantHeroImage();
    view.setNewSaleText(res.getString(payment.isComplete() ? com.squareup.sdk.reader.api.R.string.new_sale
        : com.squareup.sdk.reader.api.R.string.continue_label));

    Rx2Views.disposeOnDetach(view.asView(), () -> buyerLocaleOverride
        .localeOverrideFactory()
        .subscribe(factory -> {
          localeOverride = factory;
          buyerLocaleUpdated(localeOverride);
        })
    );
    subscriptions.add(
        view.onNewSaleClicked()
            .subscribe(unit -> {
              AndroidMainThreadEnforcer.checkMainThread();
              onNewSaleClicked();
            })
    );

    // Starts the watchdog before subscribing, so a load with no interaction still times out.
    restartScreenTimeout();
    // combineLatest emits on either source, so a timeout that expires while another screen is on
    // top still exits once this screen becomes unobscured again.
    disposables.add(Observable.combineLatest(
        autoClose.timeout(),
        topScreenChecker.unobscured(screen),
        (unit, unobscured) -> unobscured)
        .filter(unobscured -> unobscured)
        .subscribe(unobscured -> {
          onNewSaleClicked();
          analytics.logEvent(new CrmScreenTimeoutEvent(view.getClass().getName()));
        }));

    // Auto-print runs only on a fresh load, not when the view is recreated with saved state, so a
    // receipt is not printed twice.
    if (savedInstanceState == null) {
      buyerFlowReceiptManager.maybeAutoPrintReceipt(getReceipt()).subscribe();
    }
    if (isReceiptPrintingAvailable()) {
      view.showPrintReceiptButton();
    }

    // The formal-receipt button needs both an enabled receipt station and formal printing being
    // available for this receipt.
    if (printerStations.hasEnabledStationsForAnyRoleIn(PrinterStation.Role.RECEIPTS)
        && printSettings.isFormalReceiptPrintingAvailable(getReceipt())) {
      view.showPrintFormalReceiptButton();
    }
    // The customer button is re-evaluated on every customer change. It is never wired for receipts
    // without a tender.
    if (customerManagementSettings.isAfterCheckoutEnabled()
        && !(getReceipt() instanceof PaymentReceipt.NoTenderReceipt)) {
      subscriptions.add(payment.onCustomerChanged()
          .subscribe(customer -> view.showCustomerButton(payment.hasCustomer())));
    }
    // The add-card button is likewise recomputed through shouldShowAddCardButton whenever the
    // customer changes, and only for card receipts.
    if (customerManagementSettings.isSaveCardPostTransactionEnabled() && getReceipt().isCard()) {
      subscriptions.add(payment.onCustomerChanged()
          .subscribe(customer -> view.showCustomerAddCardButton(
              shouldShowAddCardButton(payment, offlineMode, customerManagementSettings))));
    }
    if (features.isEnabled(Features.Feature.CAN_USE_BUYER_LANGUAGE_SELECTION) ) {
      getView().showBuyerLanguageSelection();
    }
  }

  /**
   * Fills every localized string from the buyer-locale Res, so the screen follows the buyer's
   * language rather than the merchant's.
   */
  private void buyerLocaleUpdated(LocaleOverrideFactory factory) {
    T view = getView();
    CountryCode countryCode = countryCodeProvider.get();
    Res localeRes = factory.getRes();

    view.setSmsReceiptDisclaimer(localeRes.getString(CountryResources.smsReceiptDisclaimerId(countryCode)));
    view.setEmailReceiptDisclaimer(localeRes.getString(CountryResources.emailReceiptDisclaimerId(countryCode)));
    view.setDigitalReceiptHint(localeRes.getString(CountryResources.generalReceiptDisclaimerId(countryCode)));

    if (buyerScopeRunner.shouldShowDisplayNamePerScreen()) {
      view.setTicketName(buyerScopeRunner.getDisplayNameText());
    }

    view.setNoReceiptText(localeRes.getText(CountryResources.noReceiptId(countryCode)));

    Money amountDue = getReceipt().getRemainingAmountDue();
    String remainingBalanceText = getReceipt().getRemainingBalanceText(localeRes);

    // Subtitle choice: a positive remaining amount due shows the remaining-payment phrase with
    // that amount formatted. Otherwise a non-blank remaining-balance text is shown. Otherwise the
    // subclass shows tender and tip. An amount of 0 or a null amount falls through to the later
    // branches.
    if (amountDue != null && amountDue.amount > 0) {
      view.setAmountSubtitle(localeRes.phrase(com.squareup.sdk.reader.api.R.string.buyer_remaining_payment_due)
          .put("amount", factory.getMoneyFormatter().format(amountDue))
          .format());
    } else if (!Strings.isBlank(remainingBalanceText)) {
      view.setAmountSubtitle(remainingBalanceText);
    } else {
      showTenderAmountAndTip(factory);
    }

    boolean receiptSelectionMade = buyerScopeRunner.isReceiptSelectionMade();

    // When selection is skipped by the receipt manager or was already made, the All Done state is
    // shown. Otherwise the email/SMS rows and the subclass receipt section are shown.
    if (shouldSkipReceipt() || receiptSelectionMade) {
      tutorialCore.post("Shown Receipt -- All Done", isPaymentComplete());
      showAllDone(factory);
    } else {
      tutorialCore.post("Shown ReceiptScreenLegacy");
      showEmailAndSmsRows(localeRes);
      showReceiptSection();
    }

    // Runs after the section is built, so the view and the subclass strings pick up the same
    // factory. The receipt then records the buyer locale.
    view.resourcesUpdated(factory);
    updateStrings(factory);
    getReceipt().updateBuyerLanguage(factory.getLocale());
  }

  /**
   * Fetched from transaction on every call rather than cached, so callers always see the current
   * last-payment receipt.
   */
  protected PaymentReceipt getReceipt() {
    return transaction.requireReceiptForLastPayment();
  }

  /**
   * Clears streams only when the view being dropped is the current one, so dropping a stale view
   * cannot cancel a newer view's subscriptions.
   */
  @Override public void dropView(T view) {
    if (getView() == view) {
      subscriptions.clear();
      disposables.clear();
    }
    super.dropView(view);
  }

  /**
   * Card events come from any reader; updateMessagesForSmartCard filters them to the reader used
   * for this payment.
   */
  @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
    updateMessagesForSmartCard(cardReaderInfo.getCardReaderId());
  }

  @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
    updateMessagesForSmartCard(cardReaderInfo.getCardReaderId());
  }

  /**
   * Readers that are added are ignored, since only the reader recorded in smartCardReaderId
   * matters here.
   */
  @Override public void onCardReaderAdded(CardReader cardReader) {
  }

  /**
   * Removing the payment's reader means the card is gone too, so the messages are refreshed.
   */
  @Override public void onCardReaderRemoved(CardReader cardReader) {
    updateMessagesForSmartCard(cardReader.getId());
  }

  /**
   * Uses the API-supplied receipt timeout when present, otherwise DEFAULT_TIMEOUT.
   */
  protected void doScheduleFinish() {
    mainThread.executeDelayed(autoFinisher,
        apiTransactionState.hasReceiptScreenTimeout() ? apiTransactionState.getReceiptScreenTimeout() : DEFAULT_TIMEOUT);
  }

  protected void cancelAutoFinish() {
    mainThread.cancel(autoFinisher);
  }

  /**
   * hasView is checked because these events arrive through the scope and the reader hub even when
   * no view is attached.
   */
  private void updateMessagesForSmartCard(CardReaderId cardReaderId) {
    if (Objects.equal(smartCardReaderId, cardReaderId) && hasView()) {
      updateMessages(localeOverride);
    }
  }

  /**
   * The missed loyalty opportunity is logged first. The receipt is declined only if the buyer made
   * no choice, so an email or print already chosen is not overwritten. Then metrics end and the
   * flow finishes.
   */
  void onNewSaleClicked() {
    checkAndEnqueueMissedOpportunity();
    if (!buyerScopeRunner.isReceiptSelectionMade()) {
      getReceipt().decline();
    }
    endTransaction();
    finish();
  }

  /**
   * Destinations are tried in order: typed address, contact email, default. The default is used
   * only when the field is empty, so an invalid typed address can still reach the contact email
   * but never the default. The success of the first two steps is reported by receiptSender.
   */
  boolean trySendEmailReceipt() {
    // Don't send a second receipt if the buyer already made a choice for this receipt.
    if (buyerScopeRunner.isReceiptSelectionMade()) {
      return false;
    }
    // Try the address entered on the receipt screen.
    if (receiptSender.trySendEmailReceipt(getReceipt(), getValidEmail())) {
      return true;
    }

    // Then check the contact for an email address
    if (receiptSender.trySendEmailReceipt(getReceipt(), getContactEmailAddress())) {
      return true;
    }

    // Finally fall back to the default email address.
    if (useDefaultEmailAddress()) {
      receiptSender.sendEmailReceiptToDefault(getReceipt());
      return true;
    }

    return false;
  }

  /**
   * Same order as email: typed number, then contact phone, then the default only when the field is
   * empty.
   */
  boolean trySendSmsReceipt() {
    // Don't send a second receipt if the buyer already made a choice for this receipt.
    if (buyerScopeRunner.isReceiptSelectionMade()) {
      return false;
    }
    // Try the number entered on the receipt screen.
    if (receiptSender.trySendSmsReceipt(getReceipt(), getValidSmsNumber())) {
      return true;
    }

    // Then check the contact for a phone number
    if (receiptSender.trySendSmsReceipt(getReceipt(), getContactSmsNumber())) {
      return true;
    }

    // Finally fall back to the default sms number.
    if (useDefaultSmsNumber()) {
      receiptSender.sendSmsReceiptToDefault(getReceipt());
      return true;
    }

    return false;
  }

  /**
   * Returns true as soon as printing is requested; the print result is not awaited.
   */
  boolean tryPrintReceipt(ReceiptPayload.RenderType renderType) {
    if (buyerScopeRunner.isReceiptSelectionMade()) {
      return false;
    }
    buyerFlowReceiptManager.maybePrintReceipt(getReceipt(), renderType).subscribe();
    return true;
  }

  /**
   * Returns false when a choice already exists, so a declined state never replaces a receipt the
   * buyer already chose.
   */
  boolean tryDeclineReceipt() {
    if (buyerScopeRunner.isReceiptSelectionMade()) {
      return false;
    }
    receiptSender.receiptDeclined(getReceipt());
    return true;
  }

  /**
   * The button is enabled when any of the three sources would succeed. The watchdog is restarted
   * even without a view.
   */
  void updateEmailEnabledStates() {
    T view = getView();
    if (view != null) {
      view.enableSendEmailButton(
          useValidEmailAddress() || useDefaultEmailAddress() || useContactEmailAddress()
      );
    }
    restartScreenTimeout();
  }

  /**
   * SMS counterpart of updateEmailEnabledStates, also restarting the inactivity watchdog.
   */
  void updateSmsEnabledStates() {
    T view = getView();
    if (view != null) {
      view.enableSendSmsButton(
          useValidSmsNumber()
              || useDefaultSmsNumber()
              || useContactSmsNumber());
    }
    restartScreenTimeout();
  }

  /**
   * Metrics are recorded only for complete payments, but the flag is set either way, so an
   * incomplete payment is never recorded later by a second call.
   */
  void endTransaction() {
    if (!transactionEnded) {
      if (buyerScopeRunner.isPaymentComplete()) {
        transactionMetrics.endTransaction(uniqueKey);
      }
      transactionEnded = true;
    }
  }

  /**
   * Order inside the guard: the helper is told the screen is finishing, checkout logging runs for
   * complete payments, a contact-attach task is queued when enabled, and last the buyer flow is
   * completed with this payment.
   */
  void finish() {
    if (!isFinishing) {
      isFinishing = true;
      emailAndLoyaltyHelper.setIsFinishing();
      if (getReceipt().getPayment().isComplete()) {
        Payment payment = getReceipt().getPayment();
        CheckoutInformationEvent.TenderType tenderType = payment.getTenderTypeForLogging();
        String paymentToken = payment.getBillId().server_id;
        checkoutInformationEventLogger.finishCheckout(tenderType, paymentToken, false);
      }

      if (customerManagementSettings.isAddCustomerToSaleEnabled()) {
        getReceipt().getPayment().enqueueAttachContactTask();
      }
      buyerScopeRunner.completeBuyerFlow(getReceipt().getPayment());
    }
  }

  /**
   * True when any printer station is enabled for receipts. onLoad uses it to show the print
   * button.
   */
  protected boolean isReceiptPrintingAvailable() {
    return printerStations.hasEnabledStationsForAnyRoleIn(PrinterStation.Role.RECEIPTS);
  }

  /**
   * Subclass hook for the receipt-option section, called only when selection is neither skipped
   * nor already made.
   */
  abstract void showReceiptSection();

  /**
   * Lets the tutorial react to the thanks state, marking whether the payment is complete.
   */
  protected void onShowingThanks() {
    tutorialPresenter.onShowingThanks();
    tutorialCore.post("Shown Receipt -- All Done", isPaymentComplete());
  }

  /**
   * Returns the typed address only when Emails accepts it, otherwise null, which callers treat as
   * no typed address.
   */
  protected String getValidEmail() {
    String emailAddress = getTrimmedEmail();
    return Emails.isValid(emailAddress) ? emailAddress : null;
  }

  /**
   * Returns the typed number only when phoneNumbers validates it, otherwise null.
   */
  protected String getValidSmsNumber() {
    String smsNumber = getTrimmedSms();
    return !phoneNumbers.isValid(smsNumber) ? null : smsNumber;
  }

  private boolean isPaymentComplete() {
    return getReceipt().paymentComplete();
  }

  /**
   * Null when the receipt has no default email, so callers can test presence with a null check.
   */
  private String getDefaultEmail() {
    return getReceipt().hasDefaultEmail() ? getReceipt().getDefaultEmail().getValue() : null;
  }

  private String getDefaultSmsNumber() {
    return getReceipt().hasDefaultSms() ? getReceipt().getDefaultSms().getValue() : null;
  }

  /**
   * True only when the payment auto-sends receipts and the default address would be used, that is,
   * the field is empty.
   */
  protected boolean shouldShowEmailSent() {
    return getReceipt().getPayment().shouldAutoSendReceipt() && useDefaultEmailAddress();
  }

  /**
   * Anything typed, valid or not, overrides the default address.
   */
  private boolean useDefaultEmailAddress() {
    return Strings.isEmpty(getTrimmedEmail()) && getDefaultEmail() != null;
  }

  private boolean useDefaultSmsNumber() {
    return Strings.isEmpty(getTrimmedSms()) && getDefaultSmsNumber() != null;
  }

  /**
   * True only when the payment's reader is still connected and reports a card present; a missing
   * id or reader gives false.
   */
  protected boolean shouldRemoveCard() {
    if (smartCardReaderId == null) return false;
    CardReader cardReader = cardReaderHub.getCardReader(smartCardReaderId);
    if (cardReader == null) return false;
    return cardReader.getCardReaderInfo().isCardPresent();
  }

  /**
   * When true, the receipt selection is skipped and the "All Done" state is shown.
   */
  protected boolean shouldSkipReceipt() {
    return buyerFlowReceiptManager.shouldReceiptScreenSkipSelection();
  }

  protected boolean receiptSelectionMade() {
    return buyerScopeRunner.isReceiptSelectionMade();
  }

  /**
   * Called with localeOverride, which may still be null if no locale has been emitted yet.
   */
  abstract void updateMessages(LocaleOverrideFactory localeOverrideFactory);

  abstract void updateStrings(LocaleOverrideFactory localeOverrideFactory);

  /**
   * Hint precedence for each row: receipt default, then contact value, then the view's own text
   * from the given locale Res. This parameter shadows the res field. SMS input is shown only when
   * payment settings support SMS. Button states are refreshed last.
   */
  protected void showEmailAndSmsRows(Res res) {
    T view = getView();
    String defaultEmail = getDefaultEmail();
    String contactSmsNumber = getContactSmsNumber();
    String contactEmailAddress = getContactEmailAddress();

    if (defaultEmail != null) {
      view.setEmailInputHint(defaultEmail);
    } else if (contactEmailAddress != null) {
      view.setEmailInputHint(contactEmailAddress);
    } else {
      view.updateEmail(res);
    }

    String defaultSmsNumber = getDefaultSmsNumber();
    if (defaultSmsNumber != null) {
      view.setSmsInputHint(defaultSmsNumber);
    } else if (contactSmsNumber != null) {
      view.setSmsInputHint(contactSmsNumber);
    } else {
      view.updateSms(res);
    }

    if (settings.getPaymentSettings().supportsSms()) {
      view.showSmsInput(localeOverride);
    }
    updateEmailEnabledStates();
    updateSmsEnabledStates();
  }

  abstract void showTenderAmountAndTip(LocaleOverrideFactory localeOverrideFactory);

  abstract void showAllDone(LocaleOverrideFactory localeOverrideFactory);

  /**
   * Click handlers are implemented by subclasses and receive the current locale factory.
   */
  abstract void sendSmsReceiptClicked(LocaleOverrideFactory localeOverrideFactory);

  abstract void noReceiptClicked(LocaleOverrideFactory localeOverrideFactory);

  abstract void sendEmailReceiptClicked(LocaleOverrideFactory localeOverrideFactory);

  abstract void printReceiptClicked(LocaleOverrideFactory localeOverrideFactory);

  abstract void printFormalReceiptClicked(LocaleOverrideFactory localeOverrideFactory);

  /**
   * Logs the tender amount and server bill id when the buyer provides an email.
   */
  final void logEmailReceiptSent() {
    checkoutInformationEventLogger.userProvideEmail(getReceipt().getTenderAmount().amount,
        getReceipt().getPayment().getBillId().server_id);
  }

  /**
   * The pending auto-finish is cancelled before navigating, so the buyer flow is not completed
   * while the buyer is in the customer screens.
   */
  void onCustomerClicked() {
    cancelAutoFinish();
    buyerScopeRunner.goToFirstCrmScreen(getReceipt());
    checkoutInformationEventLogger.updateTentativeEndTime();
  }

  /**
   * Cancels auto-finish for the same reason before opening the add-card flow.
   */
  void onCustomerAddCardClicked() {
    cancelAutoFinish();
    buyerScopeRunner.goToFirstAddCardScreen(getReceipt());
  }

  boolean useValidEmailAddress() {
    return getValidEmail() != null;
  }

  boolean useValidSmsNumber() {
    return getValidSmsNumber() != null;
  }

  /**
   * The contact address counts only when nothing is typed, matching the default-address rule.
   */
  boolean useContactEmailAddress() {
    return Strings.isEmpty(getTrimmedEmail()) && getContactEmailAddress() != null;
  }

  boolean useContactSmsNumber() {
    return Strings.isEmpty(getTrimmedSms()) && getContactSmsNumber() != null;
  }

  /**
   * Returns an empty string without a view, so the use* checks treat a detached view as an empty
   * field; trimming is left to the view.
   */
  private String getTrimmedEmail() {
    final T view = getView();
    return view == null ? "" : view.getEmailString();
  }

  private String getTrimmedSms() {
    final T view = getView();
    return view == null ? "" : view.getSmsString();
  }

  /**
   * Only present images are passed on. The merchant setting is checked on each emission, so a
   * disabled setting leaves the background unchanged.
   */
  private void subscribeToMerchantHeroImage() {
    disposables.add(curatedImage.loadDarkened()
        .compose(OptionalExtensionsKt.mapIfPresentObservable())
        .subscribe(creator -> {
          if (settings.getMerchantProfileSettings().shouldUseCuratedImageForReceipt()) {
            getView().setBackgroundImage(creator);
          }
        }));
  }

  /**
   * Runs on every exit path. Offline mode wins over disabled loyalty screens, and any other case
   * is logged as returned from the receipt screen.
   */
  private void checkAndEnqueueMissedOpportunity() {
    if (offlineMode.isInOfflineMode()) {
      enqueueMissedLoyaltyOpportunity(
          Tender.LoyaltyDetails.ReasonForNoStars.OFFLINE_MODE);
    } else if (!loyaltyDeviceSettings.isLoyaltyScreensEnabled()) {
      enqueueMissedLoyaltyOpportunity(
          Tender.LoyaltyDetails.ReasonForNoStars.CLIENT_DISABLED_LOYALTY);
    } else { // Catch-all for any other opportunities we missed
      enqueueMissedLoyaltyOpportunity(Tender.LoyaltyDetails.ReasonForNoStars.RETURNED_FROM_RECEIPT_SCREEN);
    }
  }

  /**
   * Attributes the missed opportunity to the current employee, resolved through employeeManagement
   * and res.
   */
  private void enqueueMissedLoyaltyOpportunity(Tender.LoyaltyDetails.ReasonForNoStars reasonForNoStars) {
    String employeeToken = employeeManagement.getCurrentEmployeeToken();
    emailAndLoyaltyHelper.logMissedLoyalty(reasonForNoStars,
        CreatorDetailsHelper.forEmployeeToken(employeeToken, employeeManagement, res));
  }

  /**
   * Copies contact details into buyerScopeRunner only when it lacks a valid value, storing null
   * when the contact value fails validation. The helper is told an email exists if the contact has
   * a non-blank one, the typed one is valid, or the receipt has a default.
   */
  void maybeGoToLoyaltyOrEmailCollectionScreen() {
    String smsNumber = getContactSmsNumber();
    String emailAddress = getContactEmailAddress();
    boolean hasContactEmail = !Strings.isBlank(emailAddress);

    if (!buyerScopeRunner.hasValidSmsNumber() && !Strings.isBlank(smsNumber)) {
      buyerScopeRunner.setValidSmsNumber(phoneNumbers.isValid(smsNumber) ? smsNumber : null);
    }
    if (!buyerScopeRunner.hasValidEmailAddress() && hasContactEmail) {
      buyerScopeRunner.setValidEmailAddress(Emails.isValid(emailAddress) ? emailAddress : null);
    }
    emailAndLoyaltyHelper.setHasEmailAddress(hasContactEmail || useValidEmailAddress() || getReceipt().hasDefaultEmail());
    emailAndLoyaltyHelper.goToLoyaltyOrEmailCollection();
  }

  /**
   * Null when the payment has no customer contact.
   */
  private String getContactSmsNumber() {
    Contact contactDetails = getReceipt().getPayment().getCustomerContact();
    return contactDetails == null ? null : RolodexContactHelper.getPhone(contactDetails);
  }

  private String getContactEmailAddress() {
    Contact contactDetails = getReceipt().getPayment().getCustomerContact();
    return contactDetails == null ? null : RolodexContactHelper.getEmail(contactDetails);
  }

  /**
   * Each call resets the 120-second countdown, so activity that triggers enable-state updates
   * keeps the screen open.
   */
  private void restartScreenTimeout() {
    autoClose.restart(Unit.INSTANCE, SCREEN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
  }

  /**
   * Opens the buyer language picker; a chosen locale comes back through the buyerLocaleOverride
   * stream set up in onLoad.
   */
  public void switchLanguageClicked() {
    buyerScopeRunner.showSelectBuyerLanguageScreen();
  }

  /**
   * When neither loyalty nor crm are configured, lets the buyer click anywhere on the receipt
   * to finish.
   */
  protected void maybeEnableClickAnywhereToFinish() {
    // Click-anywhere is enabled only when both after-checkout customer management and an active
    // loyalty program are off.
    if (!customerManagementSettings.isAfterCheckoutEnabled() && !loyaltySettings.isLoyaltyProgramActive()) {
      getView().enableClickAnywhereToFinish();
    }
  }

  /**
   * View contract used by this presenter. getEmailString and getSmsString supply the typed values
   * that decide email and SMS destinations. onNewSaleClicked is an Rx1 stream, while asView is
   * needed for disposing the Rx2 locale stream on detach.
   */
  public interface AbstractReceiptView extends HasContext {
    void enableSendEmailButton(boolean enable);

    void enableSendSmsButton(boolean enable);

    void showPrintReceiptButton();

    void showPrintFormalReceiptButton();

    void updateEmail(Res res);

    void updateSms(Res res);

    void setEmailInputHint(String email);

    void setSmsInputHint(String smsNumber);

    void setAmountSubtitle(CharSequence message);

    void showCustomerButton(boolean hasCustomer);

    void setNewSaleText(CharSequence text);

    void setDigitalReceiptHint(CharSequence hint);

    void showSmsInput(LocaleOverrideFactory factory);

    void setNoReceiptText(CharSequence text);

    void resourcesUpdated(LocaleOverrideFactory localeOverrideFactory);

    void setSmsReceiptDisclaimer(CharSequence notReceiptDisclaimer);

    void setEmailReceiptDisclaimer(CharSequence notReceiptDisclaimer);

    void enableClickAnywhereToFinish();

    rx.Observable<Unit> onNewSaleClicked();

    String getEmailString();

    String getSmsString();

    void setBackgroundImage(RequestCreator image);

    void showCustomerAddCardButton(boolean hasCard);

    void setTicketName(CharSequence text);

    void showBuyerLanguageSelection();

    View asView();
  }
}
