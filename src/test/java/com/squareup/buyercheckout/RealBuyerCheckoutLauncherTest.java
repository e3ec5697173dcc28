/*
 * Builds the checkout launcher by hand from real card-reader, dip, swipe and payment-input
 * objects. Collaborators the tests do not exercise are null or proxies that answer null, or false
 * for boolean methods. The first test launches the workflow from Starting and watches its states
 * and result. Launching lands in InBuyerCart and logs an EnterBuyerCheckout with two items,
 * confirming moves to InPaymentPrompt, and a dip on the hub's reader yields one
 * ProcessSingleTenderEmvDip result. The second test calls the reactor's payment-event handler
 * directly with a swipe. The card tender it adds to a split-tender payment keeps the 4.00 amount
 * and the 1.50 tip of the tender in edit. The main looper is idled after each event because the
 * work is posted there.
 */
package com.squareup.buyercheckout;

import static org.junit.Assert.assertEquals;

import com.squareup.CountryCode;
import com.squareup.analytics.Analytics;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.DipperEventHandler;
import com.squareup.cardreader.dipper.DipperEventHandler_Factory;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.giftcard.GiftCards;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.payment.BillPayment;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.payment.tender.SmartCardTenderBuilder;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.register.widgets.HudToaster;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.statusbar.event.StatusBarEventManager;
import com.squareup.swipe.SwipeValidator;
import com.squareup.tenderpayment.DefaultTenderCompleter;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.tenderpayment.TenderPaymentResult;
import com.squareup.thread.MainThreadModule;
import com.squareup.thread.executor.MainThread;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.buyer.tip.TipWorkflow;
import com.squareup.ui.cart.BuyerCartFormatter;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.main.errors.TakeSwipePayment;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.wavpool.swipe.SwipeBus;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.wavpool.swipe.SwipeEvents;
import com.squareup.widgets.glass.GlassConfirmController;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import shadow.com.squareup.Card;
import shadow.com.squareup.workflow.legacy.Workflow;
import shadow.com.squareup.workflow.legacy.WorkflowPool;
import shadow.com.squareup.workflow.legacy.rx2.ReactorKt;
import shadow.flow.TestFlows;
import shadow.mortar.MortarScope;

/**
 * The buyer checkout of a two-item cart: the buyer sees the cart, confirms it, and the card dipped
 * at the payment prompt ends the checkout with the EMV payment of the whole sale. A card swiped for
 * a tipped part of a split bill is charged with the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class RealBuyerCheckoutLauncherTest {
  /**
   * Collects the first argument of every logEvent call, so the checkout's analytics events can be
   * read back in order.
   */
  private final List<Object> logged = new ArrayList<>();

  /**
   * Answers each call from the given function. A null answer for a method returning primitive
   * boolean becomes false, because a proxy returning null there would throw a NullPointerException
   * when unboxed.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null) return result;
          return method.getReturnType() == boolean.class ? false : null;
        });
  }

  /**
   * A proxy on which every method returns null, or false where it returns boolean.
   */
  private static <T> T idle(Class<T> type) {
    return proxy(type, (name, args) -> null);
  }

  @Test public void theCartIsConfirmedAndADipEndsTheCheckoutWithTheEmvPayment() throws Exception {
    TransactionTest sale = new TransactionTest();
    // A sale of two items, which is the item count the EnterBuyerCheckout event reports below.
    Transaction transaction = sale.newTransaction(700, 300);
    Features features = idle(Features.class);
    // Account status settings built from an empty response, with every feature off.
    AccountStatusSettings settings = new AccountStatusSettings(null,
        () -> new AccountStatusResponse.Builder().build(), () -> Locale.US, features, false, null);
    Analytics analytics = proxy(Analytics.class, (name, args) -> {
      if (name.equals("logEvent")) logged.add(args[0]);
      return null;
    });
    // Every clock reading returns 1000.
    Clock clock = proxy(Clock.class, (name, args) -> 1000L);

    CardReaderHub hub = new CardReaderHub();
    // One BLE reader of type R6 with id 3. The card reader proxy answers only its id and info, and
    // null for everything else.
    CardReaderInfo reader = new CardReaderInfo(new CardReaderId(3),
        CardReaderInfo.ConnectionType.BLE, "addr3", "R");
    reader.setReaderType(ReaderType.R6);
    CardReader cardReader = proxy(CardReader.class, (name, args) -> {
      if (name.equals("getId")) return reader.getCardReaderId();
      if (name.equals("getCardReaderInfo")) return reader;
      return null;
    });
    // Putting the reader in the hub makes it visible to the active reader, dip tracker, payment
    // counter and logger, which all read this hub.
    hub.addCardReader(new CardReaderContext(reader.getCardReaderId(), cardReader, reader, null, null));

    CardReaderListeners listeners = idle(CardReaderListeners.class);
    MainThread mainThread = MainThreadModule.INSTANCE.provideAndroidMainThread();
    ReaderEventLogger logger = new ReaderEventLogger(analytics, idle(OhSnapLogger.class), hub,
        new ReaderSessionIds(() -> "s"), clock, null, listeners, null, null, null, null);
    ActiveCardReader activeCardReader = new ActiveCardReader(hub);
    DippedCardTracker dippedCardTracker = new DippedCardTracker(hub, listeners);
    PaymentCounter paymentCounter = new PaymentCounter(hub);
    paymentCounter.onEnterScope(null);
    // The starter shares the sale's transaction, tender factory and tender in edit, so any tender
    // it starts belongs to the same sale the checkout reads.
    SmartPaymentFlowStarter starter = new SmartPaymentFlowStarter(activeCardReader,
        dippedCardTracker, transaction, GlassConfirmController.instance(), null, null, null,
        idle(OfflineModeMonitor.class), logger, sale.tenderFactory, paymentCounter,
        sale.tenderInEdit, idle(BuyerFlowStarter.class));
    // Built through the generated factory, with only what the dip path reads supplied. The test
    // later calls this handler's onCardInserted to simulate a dip.
    DipperEventHandler dipper = DipperEventHandler_Factory.newInstance(settings, null,
        CurrencyCode.USD, features, null, sale.tenderInEdit, activeCardReader, dippedCardTracker,
        null, listeners, null, null, null, logger, mainThread, null, null, transaction, null);
    // Joins the dip handler to an insert/remove processor that hands the dip to the starter.
    RealEmvDipScreenHandler dipScreens = new RealEmvDipScreenHandler(dipper,
        new DefaultEmvCardInsertRemoveProcessor(starter));
    // Entered into a root scope before any dip reaches it.
    dipScreens.onEnterScope(MortarScope.buildRootScope().build("root"));
    // Navigates on a fresh test flow, drops every screen request and uses an idle container.
    ReaderIssueNavigator navigator = new ReaderIssueNavigator(() -> TestFlows.create(new Object()),
        screen -> { }, idle(PosContainer.class));
    SwipeValidator swipeValidator = new SwipeValidator(settings, new GiftCards(settings, features));
    // Combines NFC, visible-only swipes, dip screens and the starter into the input handler. The
    // launcher receives it through a supplier.
    PaymentInputHandler inputHandler = new PaymentInputHandler(
        new NfcProcessor(mainThread, clock, transaction, hub, listeners), mainThread,
        new SwipeBusWhenVisible(new SwipeBus(), new ActivityVisibilityPresenter()), dipScreens,
        starter, new ReaderHudManager(null), dippedCardTracker, new CardReaderHubUtils(hub),
        transaction, idle(TenderStarter.class), new ReaderIssueScreenRequestSink(navigator),
        navigator, swipeValidator, new GiftCards(settings, features));

    Res res = idle(Res.class);
    // Built through its first declared constructor, opened with setAccessible and called with
    // three nulls.
    Constructor<HudToaster> hudToasterConstructor =
        (Constructor<HudToaster>) HudToaster.class.getDeclaredConstructors()[0];
    hudToasterConstructor.setAccessible(true);
    HudToaster hudToaster = hudToasterConstructor.newInstance(null, null, null);
    WorkflowPool.Launcher<?, ?, ?> tipLauncher = idle(WorkflowPool.Launcher.class);
    // Only asLegacyLauncher answers, with an idle launcher, so the tip step does nothing here.
    TipWorkflow tipWorkflow = proxy(TipWorkflow.class,
        (name, args) -> name.equals("asLegacyLauncher") ? tipLauncher : null);
    RealBuyerCheckoutLauncher launcher = RealBuyerCheckoutLauncher_Factory.newInstance(
        () -> inputHandler, transaction, sale.tenderInEdit, idle(TenderCompleter.class),
        idle(CustomerCheckoutSettings.class), analytics,
        new BuyerCartFormatter(features, transaction, res,
            new PerUnitFormatter(idle(com.squareup.text.Formatter.class), () -> Locale.US),
            idle(com.squareup.text.Formatter.class), idle(OfflineModeMonitor.class), CountryCode.US),
        idle(OfflineModeMonitor.class), new PermissionGatekeeper(idle(EmployeeManagement.class)),
        idle(StatusBarEventManager.class), idle(TutorialCore.class),
        new PaymentHudToaster(hudToaster, null, res, CurrencyCode.USD), settings, hudToaster,
        features, tipWorkflow, sale.tenderFactory, swipeValidator);

    Workflow<BuyerCheckoutState, BuyerCheckoutEvent, TenderPaymentResult> checkout =
        launcher.launch(new BuyerCheckoutState.Starting(false), new WorkflowPool());
    List<BuyerCheckoutState> states = new ArrayList<>();
    // Every state is kept, and the assertions read the most recent one.
    ReactorKt.stateObservable(checkout).subscribe(states::add);
    List<TenderPaymentResult> results = new ArrayList<>();
    ReactorKt.getResult(checkout).subscribe(results::add);

    BuyerCheckoutState.BuyerCheckoutStateData data =
        new BuyerCheckoutState.BuyerCheckoutStateData(false, false);
    // Launching from Starting ends in the buyer cart, with both data flags false.
    assertEquals(new BuyerCheckoutState.InBuyerCart(data), states.get(states.size() - 1));
    BuyerCheckoutEventStreamEvent.EnterBuyerCheckout enter =
        (BuyerCheckoutEventStreamEvent.EnterBuyerCheckout) logged.get(0);
    // Two items, the 700 and 300 passed to newTransaction.
    assertEquals(2, enter.getItemCount());

    // The confirm is handled on the main looper, so it is idled before the new state is read.
    checkout.sendEvent(OnConfirmAndPayClicked.INSTANCE);
    ShadowLooper.idleMainLooper();
    assertEquals(new BuyerCheckoutState.InPaymentPrompt(data), states.get(states.size() - 1));

    // The dip comes from the reader the hub holds. Once the looper runs, the workflow's single
    // result is an EMV dip payment for that reader.
    dipper.onCardInserted(reader);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(new TenderPaymentResult.ProcessSingleTenderEmvDip(reader)), results);
  }

  @Test public void aSwipeForATippedPartOfASplitBillChargesTheTip() throws Exception {
    TransactionTest sale = new TransactionTest();
    Transaction transaction = sale.newTransaction(1000);
    // The split-tender bill payment that the swiped tender is checked against below.
    BillPayment payment = transaction.startSplitTenderBillPayment();
    Features features = idle(Features.class);
    AccountStatusSettings settings = new AccountStatusSettings(null,
        () -> new AccountStatusResponse.Builder().build(), () -> Locale.US, features, false, null);
    CardReaderHub hub = new CardReaderHub();
    CardReaderListeners listeners = idle(CardReaderListeners.class);
    MainThread mainThread = MainThreadModule.INSTANCE.provideAndroidMainThread();
    ActiveCardReader activeCardReader = new ActiveCardReader(hub);
    DippedCardTracker dippedCardTracker = new DippedCardTracker(hub, listeners);
    SmartPaymentFlowStarter starter = new SmartPaymentFlowStarter(activeCardReader,
        dippedCardTracker, transaction, GlassConfirmController.instance(), null, null, null,
        idle(OfflineModeMonitor.class), null, sale.tenderFactory, new PaymentCounter(hub),
        sale.tenderInEdit, idle(BuyerFlowStarter.class));
    ReaderIssueNavigator navigator = new ReaderIssueNavigator(() -> TestFlows.create(new Object()),
        screen -> { }, idle(PosContainer.class));
    SwipeValidator swipeValidator = new SwipeValidator(settings, new GiftCards(settings, features));
    PaymentInputHandler inputHandler = new PaymentInputHandler(
        new NfcProcessor(mainThread, null, transaction, hub, listeners), mainThread,
        new SwipeBusWhenVisible(new SwipeBus(), new ActivityVisibilityPresenter()),
        idle(EmvDipScreenHandler.class), starter, new ReaderHudManager(null), dippedCardTracker,
        new CardReaderHubUtils(hub), transaction, idle(TenderStarter.class),
        new ReaderIssueScreenRequestSink(navigator), navigator, swipeValidator,
        new GiftCards(settings, features));
    TipWorkflow tipWorkflow = proxy(TipWorkflow.class, (name, args) ->
        name.equals("asLegacyLauncher") ? idle(WorkflowPool.Launcher.class) : null);
    Res res = idle(Res.class);
    Constructor<HudToaster> hudToasterConstructor =
        (Constructor<HudToaster>) HudToaster.class.getDeclaredConstructors()[0];
    hudToasterConstructor.setAccessible(true);
    HudToaster hudToaster = hudToasterConstructor.newInstance(null, null, null);
    RealBuyerCheckoutLauncher launcher = RealBuyerCheckoutLauncher_Factory.newInstance(
        () -> inputHandler, transaction, sale.tenderInEdit,
        new DefaultTenderCompleter(sale.tenderFactory, sale.tenderInEdit, transaction, null),
        idle(CustomerCheckoutSettings.class), idle(Analytics.class),
        new BuyerCartFormatter(features, transaction, res,
            new PerUnitFormatter(idle(com.squareup.text.Formatter.class), () -> Locale.US),
            idle(com.squareup.text.Formatter.class), idle(OfflineModeMonitor.class), CountryCode.US),
        idle(OfflineModeMonitor.class), new PermissionGatekeeper(idle(EmployeeManagement.class)),
        idle(StatusBarEventManager.class), idle(TutorialCore.class),
        new PaymentHudToaster(hudToaster, null, res, CurrencyCode.USD), settings, hudToaster,
        features, tipWorkflow, sale.tenderFactory, swipeValidator);
    // The buyer tipped 1.50 on a 4.00 part of the bill, then swipes a card for it.
    SmartCardTenderBuilder part = sale.tenderFactory.createSmartCard();
    part.setAmount(new Money(400L, CurrencyCode.USD));
    part.setTip(new Money(150L, CurrencyCode.USD), null);
    // Making this the tender in edit is what the swipe is applied to.
    sale.tenderInEdit.editTender(part);
    // A Visa card read as an encrypted swipe, with its track data and PAN set.
    Card card = new Card.Builder().inputType(Card.InputType.X2_ENCRYPTED_TRACK)
        .trackData("AQID").pan("4111111111111111").brand(Card.Brand.VISA).build();

    // Calls the reactor's handler directly, with the prompt state and a successful swipe, without
    // launching the workflow. launcher.new is needed because the reactor is an inner class of the
    // launcher.
    launcher.new BuyerCheckoutReactor(inputHandler).onPaymentEvent(
        new BuyerCheckoutState.InPaymentPrompt(
            new BuyerCheckoutState.BuyerCheckoutStateData(false, false)),
        new TakeSwipePayment(new SwipeEvents.SuccessfulSwipe(null, card, true, true)));

    // The added tender keeps the amount and tip apart: 400 as its amount and 150 as its tip, not a
    // single 550.
    assertEquals(new Money(400L, CurrencyCode.USD), payment.requireLastAddedTender().getAmount());
    assertEquals(new Money(150L, CurrencyCode.USD), payment.requireLastAddedTender().getTip());
  }
}
