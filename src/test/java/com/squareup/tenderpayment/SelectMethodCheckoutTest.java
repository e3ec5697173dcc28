/*
 * Launches the tender payment workflow, with the select-method list as its first step, on the main
 * looper. Tests drive it by sending events to the screens it renders, then check its outputs and
 * the bill it leaves. showList() builds a fresh transaction and completer for the given prices. It
 * wires in the real list, split and cash-received workflows, with idle proxies or bare objects for
 * the rest, and queues each rendering's card, dialog and sheet layers along with each output.
 * next() idles the looper and takes the latest queued item. send() delivers to whatever screen is
 * in shown, so each step must refresh shown before sending again.
 */
package com.squareup.tenderpayment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.buyercheckout.SelectMethodBuyerCheckoutEnabled;
import com.squareup.card.ExpirationHelper;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.checkoutflow.customercheckout.BuyerCheckoutTenderOptionFactory;
import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.cnp.LinkSpanData;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.container.PosLayering;
import com.squareup.internet.InternetState;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.money.QuickCashCalculator;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.payment.BillPayment;
import com.squareup.payment.CompletedPayment;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentAccuracyLogger;
import com.squareup.payment.PaymentCapturer_Factory;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.payment.tender.BaseTender;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.PrinterStations;
import com.squareup.protos.client.devicesettings.TenderSettings;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.User;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.swipe.SwipeValidator;
import com.squareup.badbus.BadBus;
import com.squareup.text.Formatter;
import com.squareup.thread.MainThreadModule;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.ui.main.errors.PaymentEvent;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.seller.RealCardSellerWorkflow;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Clock;
import com.squareup.util.Device;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.inject.Provider;
import com.squareup.buyercheckout.BuyerCheckoutV2Workflow;
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog;
import com.squareup.checkoutflow.payother.PayOtherTenderCompleter;
import com.squareup.checkoutflow.payother.PayOtherWorkflow;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.PasscodeEmployeeManagement_Factory;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedWorkflow;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedScreen;
import com.squareup.tenderpayment.separatetender.RealSeparateTenderHandler;
import com.squareup.tenderpayment.separatetender.RealSeparateTenderV2Workflow;
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData;
import com.squareup.tenderpayment.separatetender.SeparateTenderEvent;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import shadow.com.squareup.Card;
import shadow.com.squareup.workflow.legacy.Screen;

/**
 * A cart paid through the select-method list as the checkout's tender payment runs it: cash with
 * change taken from a quick cash amount, and a typed card handed on to its card entry screen and
 * charged there.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMethodCheckoutTest {
  /**
   * Supplies the bills, plus the tender factory and the tender in edit that the completer, the
   * list and the split handler all share.
   */
  private final TransactionTest bills = new TransactionTest();
  /** The checkout runs on the main thread, as the passcode timer it pauses asks. */
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
  /**
   * next() drains these queues; earlier items are dropped.
   */
  private final BlockingQueue<Screen<?, ?>> screens = new LinkedBlockingQueue<>();
  private final BlockingQueue<Screen<?, ?>> dialogs = new LinkedBlockingQueue<>();
  private final BlockingQueue<Screen<?, ?>> sheets = new LinkedBlockingQueue<>();
  private final BlockingQueue<TenderPaymentResult> results = new LinkedBlockingQueue<>();
  /**
   * The screen that send() and shown() use; tests reassign it from next() after every step that
   * renders a new screen.
   */
  private Screen<?, ?> shown;
  private Transaction transaction;
  private DefaultTenderCompleter completer;

  static Money money(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  /** An interface that does nothing: false, zero, null or a stream that never emits. */
  @SuppressWarnings("unchecked")
  static <T> T idle(Class<T> type) {
    // Each call answers from the method's return type alone; the proxy and the arguments are
    // ignored.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          Class<?> returned = method.getReturnType();
          if (returned == boolean.class) return false;
          if (returned == int.class || returned == long.class) return 0;
          if (returned == io.reactivex.Observable.class) return io.reactivex.Observable.never();
          if (returned == rx.Observable.class) return rx.Observable.never();
          return null;
        });
  }

  /** An object of a class the payment doesn't call on these paths. */
  static <T> T bare(Class<T> type) throws Exception {
    // Reads the Unsafe singleton from its private field and calls allocateInstance through
    // reflection. That creates the object without running any constructor, so its fields hold
    // their defaults.
    Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    field.setAccessible(true);
    Object unsafe = field.get(null);
    return type.cast(
        unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
  }

  /** The API controller of a sale that no outside app asked for. */
  static ApiTransactionController noApiRequest() throws Exception {
    ApiTransactionController api = bare(ApiTransactionController.class);
    // The private apiState field gets an idle proxy, so every boolean query on it answers false.
    Field state = ApiTransactionController.class.getDeclaredField("apiState");
    state.setAccessible(true);
    state.set(api, idle(ApiTransactionState.class));
    return api;
  }

  /** No reader is connected: no swipe, dip or tap reaches the list. */
  static class NoReaderInput extends PaymentInputHandler {
    NoReaderInput() {
      // Passes null for every argument of the parent. showList() creates this class through
      // bare(), so neither constructor runs there.
      super(null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * The only input stream the list reads from this handler; it never emits.
     */
    @Override public io.reactivex.Observable<PaymentEvent> getEvents() {
      return io.reactivex.Observable.never();
    }
  }

  private static TenderOption tender(TenderSettings.TenderType type) {
    return new TenderOption.LegacyTenderOption(
        new TenderSettings.Tender.Builder().tender_type(type).build());
  }

  private AccountStatusSettings account() {
    // USD is the user's only currency, card payments are switched on and the locale is US.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().token("merchant-7").locale(new User.SquareLocale.Builder()
            .currency_codes(asList(CurrencyCode.USD)).build()).build())
        .features(new FlagsAndPermissions.Builder().payment_cards(true).build())
        .build();
    return new AccountStatusSettings(null, () -> status, () -> Locale.US, idle(Features.class),
        false, null);
  }

  /** The list for a cart of {@code prices}, started as the checkout starts it, online. */
  private void showList(long... prices) throws Exception {
    transaction = bills.newTransaction(prices);
    completer = new DefaultTenderCompleter(bills.tenderFactory, bills.tenderInEdit, transaction,
        noApiRequest());
    AccountStatusSettings settings = account();
    Features features = idle(Features.class);
    // Prints the raw cents, so formatted amounts show as plain numbers.
    Formatter<Money> formatter = value -> String.valueOf(value.amount);
    SelectMethodWorkflowRenderer renderer = new SelectMethodWorkflowRenderer(
        new QuickCashCalculator(), formatter, settings, new ExpirationHelper(idle(Clock.class)),
        idle(Device.class), idle(TenderOptionMap.class), idle(Analytics.class),
        idle(OfflineModeMonitor.class), idle(BuyerCheckoutTenderOptionFactory.class));
    // Every call on this monitor emits one CONNECTED, so the checkout sees the device online.
    ConnectivityMonitor online = (ConnectivityMonitor) Proxy.newProxyInstance(
        ConnectivityMonitor.class.getClassLoader(), new Class<?>[] {ConnectivityMonitor.class},
        (proxy, method, args) -> io.reactivex.Observable.just(InternetState.CONNECTED));
    // offlineMode emits false once; other boolean queries answer false and everything else answers
    // null.
    OfflineModeMonitor notOffline = (OfflineModeMonitor) Proxy.newProxyInstance(
        OfflineModeMonitor.class.getClassLoader(), new Class<?>[] {OfflineModeMonitor.class},
        (proxy, method, args) -> method.getName().equals("offlineMode")
            ? io.reactivex.Observable.just(false) : method.getReturnType() == boolean.class
            ? (Object) false : null);
    // Card entry data titled "Card", which the typed-card test reads back from the PayCard result.
    ManualCardEntryScreenDataHelper cardEntry = () -> new ManualCardEntryScreenData("Card",
        new LinkSpanData(new LinkSpanData.PatternData(0, "link", 0, 0), null), false);
    // One hub with no readers added, shared by the reader utilities and the dipped-card tracker.
    CardReaderHub hub = new CardReaderHub();

    // The account's owner, who holds every permission.
    EmployeeManagement owner = (EmployeeManagement) Proxy.newProxyInstance(
        EmployeeManagement.class.getClassLoader(), new Class<?>[] {EmployeeManagement.class},
        (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true : null);
    NfcProcessor nfc = bare(NfcProcessor.class);
    // Made through bare(), so no constructor runs; only the getEvents() override matters.
    PaymentInputHandler noReader = bare(NoReaderInput.class);
    CardReaderOracle oracle = bare(CardReaderOracle.class);
    // Each start of the list gets a new one, as its unscoped provider gives.
    Provider<RealSelectMethodWorkflow> lists = () -> RealSelectMethodWorkflow_Factory.newInstance(
        new CardReaderHubUtils(hub), completer, idle(Device.class), nfc, noReader, settings,
        bills.tenderFactory, bills.tenderInEdit, transaction, online, notOffline,
        idle(MaybeX2SellerScreenRunner.class), renderer, new PermissionGatekeeper(owner),
        new BadBus(), features,
        new DippedCardTracker(hub, idle(CardReaderListeners.class)), idle(ChangeHudToaster.class),
        oracle, idle(Analytics.class), idle(CheckoutInformationEventLogger.class),
        idle(TouchEventMonitor.class), formatter,
        idle(TutorialCore.class), rx.schedulers.Schedulers.immediate(),
        idle(PauseAndResumeRegistrar.class), idle(Preference.class), cardEntry,
        new SwipeValidator(settings, null), idle(SelectMethodBuyerCheckoutEnabled.class));
    // Cash first and card second among the primary tenders, with no secondary tenders. The card
    // test therefore takes row 1.
    TenderOptionLists options = new TenderOptionLists(asList(tender(TenderSettings.TenderType.CASH),
        tender(TenderSettings.TenderType.CARD)), asList());
    // The checkout's tender payment runs the list as its first step.
    TenderPaymentWorkflow payment = TenderPaymentWorkflow_Factory.newInstance(
        idle(ApiTransactionState.class), transaction, settings, notOffline, online,
        new CardReaderHubUtils(hub), features,
        new RealSeparateTenderHandler(transaction, bills.tenderFactory, bills.tenderInEdit),
        idle(TenderOptionMap.class), idle(PayOtherTenderCompleter.class),
        idle(BuyerCheckoutV2Workflow.class),
        new RealSelectMethodV2Workflow(new RealSelectMethodWorkflow.Starter(lists)),
        idle(PayOtherWorkflow.class), new SoloSellerCashReceivedWorkflow(),
        new RealSeparateTenderV2Workflow(idle(MaybeX2SellerScreenRunner.class),
            idle(Analytics.class)), PasscodeEmployeeManagement_Factory.newInstance(null,
            null, MainThreadModule.INSTANCE.provideAndroidMainThread(), null, null,
            new EmployeeManagementModeDecider(null, features, null, true), null, null, null,
            features, null));
    // The config starts at the default step with no split. Both collectors run in the session's
    // scope, sorting each rendering's layers into their queues and each output into results.
    LaunchWorkflowKt.launchWorkflowIn(scope, payment,
        StateFlowKt.MutableStateFlow(new TenderPaymentConfig(false, options,
            TenderPaymentConfig.StartAtStep.DEFAULT)), null,
        (sessionScope, session) -> {
          FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
            Screen<?, ?> card = r.getRendering().get(PosLayering.CARD);
            if (card != null) screens.add(card);
            Screen<?, ?> dialog = r.getRendering().get(PosLayering.DIALOG);
            if (dialog != null) dialogs.add(dialog);
            Screen<?, ?> sheet = r.getRendering().get(PosLayering.SHEET);
            if (sheet != null) sheets.add(sheet);
            return Unit.INSTANCE;
          }), sessionScope);
          FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
            results.add(o);
            return Unit.INSTANCE;
          }), sessionScope);
          return Unit.INSTANCE;
        });
    // The list's first screen, read once the launch has run on the main thread.
    shown = next(screens);
  }

  /** The last of what the checkout put in {@code queue} once the main thread is idle. */
  private static <T> T next(BlockingQueue<T> queue) {
    // Coroutines on the main dispatcher run on the main looper, so idling it lets the workflow
    // render and emit before the queue is read.
    ShadowLooper.idleMainLooper();
    T last = null;
    // Keeps only the last item polled, and returns null when the queue was empty.
    for (T item = queue.poll(); item != null; item = queue.poll()) last = item;
    return last;
  }

  private SelectMethod.ScreenData shown() {
    // Valid only while shown holds the select-method list.
    return (SelectMethod.ScreenData) shown.data;
  }

  /**
   * The cast is unchecked, so the event must be one the screen in shown accepts.
   */
  @SuppressWarnings("unchecked")
  private <E> void send(E event) {
    ((Screen<?, E>) shown).workflow.sendEvent(event);
  }

  @Test public void aQuickCashAmountPaysTheCartAndGivesChangeThenTheBuyerFlowCapturesItOnce()
      throws Exception {
    // The cart comes to 700 + 300 = 1000 due.
    showList(700, 300);
    List<CompletedPayment> changeHuds = new ArrayList<>();
    // Subscribed before the tap, so the payment sent to the change HUD is recorded.
    completer.onPrepareChangeHud().subscribe(changeHuds::add);
    assertEquals(money(1000), shown().amountDue);

    send(new SelectMethod.Event.QuickCashTenderReceived(money(2000)));

    // 2000 pays the 1000 cart, so the cash tender keeps 2000 tendered and 2000 - 1000 = 1000 in
    // change.
    assertEquals(TenderPaymentResult.Paid.INSTANCE, next(results));
    BaseTender.ReturnsChange cash =
        (BaseTender.ReturnsChange) changeHuds.get(0).requireLastAddedTender();
    assertEquals(money(2000), cash.getTendered());
    assertEquals(money(1000), cash.getChange());

    // Paid starts the buyer flow, whose capturer captures the cash bill, once.
    BillPayment payment = transaction.requireBillPayment();
    assertFalse(payment.isComplete());
    // A capturer built with idle dependencies; capture(true) completes the bill with one captured
    // tender.
    PaymentCapturer_Factory.newInstance(transaction, idle(PrinterStations.class),
        idle(AutoCaptureControl.class), null, idle(LocalSetting.class),
        new PaymentAccuracyLogger(null, idle(Analytics.class))).capture(true);
    assertTrue(payment.isComplete());
    assertEquals(1, payment.getCapturedTenders().size());
  }

  @Test public void aTypedCardIsChargedForTheCartFromItsEntryScreen() throws Exception {
    showList(1250);
    // Row 1 is the card option, following the order of the options list.
    SelectMethod.TenderViewData cardRow = shown().primaryTenderViewData.get(1);
    assertEquals(R.string.manual_credit_card_entry, cardRow.title.phraseId);
    assertTrue(cardRow.enabled);

    // The row's action ends the list with a PayCard output that carries the card entry data.
    cardRow.action.call();
    TenderPaymentResult result = next(results);
    assertEquals("Card", ((TenderPaymentResult.PayCard) result).getScreenData().getTitle());

    // The card entry screen takes the card the seller typed and charges it for the cart.
    ApiTransactionState api = (ApiTransactionState) Proxy.newProxyInstance(
        ApiTransactionState.class.getClassLoader(), new Class<?>[] {ApiTransactionState.class},
        (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true : null);
    AccountStatusSettings settings = account();
    RealCardSellerWorkflow cards = new RealCardSellerWorkflow(bills.tenderFactory, transaction,
        bare(PaymentHudToaster.class), new StoreAndForwardAnalytics(idle(Analytics.class)),
        settings, idle(OfflineModeMonitor.class), bills.tenderInEdit,
        new TipDeterminerFactory(settings, bills.tenderInEdit, () -> transaction),
        idle(OnboardingDiverter.class), api);
    // The API state built above answers true to every boolean query. Starting card not present
    // leads to paying by credit card, and the typed card is then ready to authorize.
    assertEquals(CardSellerWorkflow.Result.PayCreditCard, cards.startCardNotPresent());
    Card typed = new Card.Builder().pan("4111111111111111").brand(Card.Brand.VISA)
        .expirationMonth("12").expirationYear("49").verification("123")
        .inputType(Card.InputType.MANUAL).build();
    assertTrue(cards.readyToAuthorize(typed));

    // Authorizing adds a card tender that holds the same card object for the whole 1250.
    assertEquals(TenderCompleter.CompleteTenderResult.START_BUYER_FLOW_AND_AUTHORIZE,
        cards.authorize(typed));
    BaseCardTender tender =
        (BaseCardTender) transaction.requireBillPayment().requireLastAddedTender();
    assertSame(typed, tender.getCard());
    assertEquals(money(1250), tender.getAmount());
  }

  @Test public void aSplitPartPaidInCashIsTakenAndTheRestIsLeftToPayOrTheSplitCancelled()
      throws Exception {
    showList(1000);
    // Split tender opens the separate tender screen for the whole 1000, with nothing entered yet.
    send(SelectMethod.Event.SplitTender.INSTANCE);
    shown = next(screens);
    SeparateTenderData split = (SeparateTenderData) shown.data;
    assertEquals(money(1000), split.getBillAmount());
    assertEquals(money(1000), split.getAmountRemainingAfterAmountEntered());
    assertEquals(money(0), split.getAmountEntered());

    // Entering 400 renders a new screen, so shown is refreshed before Done is sent to it.
    send(new SeparateTenderEvent.CustomAmountChanged(money(400)));
    shown = next(screens);
    send(SeparateTenderEvent.CustomAmountDoneSelected.INSTANCE);
    // Back on the list for the first part, offered to edit the split just made.
    shown = next(screens);
    assertEquals(money(400), shown().amountDue);
    assertEquals(R.string.split_tender_edit_split, shown().splitTenderButtonLabel.phraseId);

    // Paying 500 cash for the 400 part shows 100 change on the sheet and captures the part at
    // once. 600 stays due, and no output is emitted yet.
    send(new SelectMethod.Event.QuickCashTenderReceived(money(500)));
    SoloSellerCashReceivedScreen received = (SoloSellerCashReceivedScreen) next(sheets).data;
    assertEquals(money(100), received.getSellerChange());
    BillPayment payment = transaction.requireBillPayment();
    assertEquals(1, payment.getCapturedTenders().size());
    assertEquals(money(600), payment.getRemainingAmountDue());
    assertFalse(payment.isComplete());
    assertTrue(results.isEmpty());

    // The seller goes on from the cash-received sheet; the list asks for the rest.
    received.getContinueButtonTapHandler().invoke();
    shown = next(screens);
    assertEquals(money(600), shown().amountDue);

    // Back asks to cancel the split, which drops the bill.
    send(SelectMethod.Event.BackPressed.INSTANCE);
    // The cancel-split dialog; confirming it ends with CanceledBillPayment and leaves no bill on
    // the transaction.
    shown = next(dialogs);
    send(CancelSplitTenderTransactionDialog.Event.CONFIRM_CANCEL_SPLIT_TENDER_TRANSACTION);
    assertEquals(TenderPaymentResult.CanceledBillPayment.INSTANCE, next(results));
    assertFalse(transaction.hasBillPayment());
  }
}
