/*
 * Wires a PaymentInputHandler to a real CardReaderHub, DipperEventHandler, EMV dip screen handler,
 * SmartPaymentFlowStarter and NfcProcessor. Interfaces the test only needs to observe are answered
 * by dynamic proxies. Reader and buyer-flow proxies append readable lines to heard, and the
 * handler's events go into events, both in arrival order. sale() must run before reader(), because
 * reader() adds to the shared hub, and the handler needs initializing before input arrives. One
 * test dips a chip card and follows the buyer flow to starting the payment on that reader. The
 * other starts the NFC field, delivers a tap authorization and follows it to the authorizing
 * screen.
 */
package com.squareup.ui.main.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.NfcListener;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.DipperEventHandler;
import com.squareup.cardreader.dipper.DipperEventHandler_Factory;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.giftcard.GiftCards;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.payment.tender.SmartCardTenderBuilder;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.swipe.SwipeValidator;
import com.squareup.thread.MainThreadModule;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Clock;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.wavpool.swipe.SwipeBus;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.widgets.glass.GlassConfirmController;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import shadow.flow.TestFlows;
import shadow.mortar.MortarScope;

/**
 * A chip card going into a reader starts the EMV payment of the sale and the buyer flow shows the
 * preparing payment screen; a tap on a contactless reader goes to the contactless authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentInputHandlerTest {
  /**
   * Lines in call order, such as "reader 3 starts payment of 1200" from a reader or
   * "goToPreparingPaymentScreen <reader id>" from the buyer flow.
   */
  private final List<String> heard = new ArrayList<>();
  private final List<PaymentEvent> events = new ArrayList<>();
  /**
   * The one hub shared by readers, trackers, counters and the NFC processor.
   */
  private final CardReaderHub hub = new CardReaderHub();
  private TenderInEdit tenderInEdit;
  /**
   * Captured when NfcProcessor registers itself through setNfcListener, so the tap test can
   * deliver an authorization to it.
   */
  private NfcListener nfcListener;
  private Transaction transaction;
  private PaymentInputHandler handler;
  private DipperEventHandler dipper;
  private RealEmvPaymentStarter emvPaymentStarter;
  private SmartPaymentFlowStarter starter;

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null) return result;
          return method.getReturnType() == boolean.class ? false : null;
        });
  }

  private CardReaderInfo reader(int id, ReaderType type) {
    // Reader with the given id, connected over BLE, at address "addr" plus the id. Its reader type
    // decides dip versus tap handling.
    CardReaderInfo info = new CardReaderInfo(new CardReaderId(id),
        CardReaderInfo.ConnectionType.BLE, "addr" + id, "R");
    info.setReaderType(type);
    // Reports the info's id and the info itself. For startPayment it records args[0], so reader(3,
    // ...) starting a 1200 payment logs "reader 3 starts payment of 1200".
    CardReader cardReader = proxy(CardReader.class, (name, args) -> {
      if (name.equals("getId")) return info.getCardReaderId();
      if (name.equals("getCardReaderInfo")) return info;
      if (name.equals("startPayment")) heard.add("reader " + id + " starts payment of " + args[0]);
      return null;
    });
    // Registering in the hub makes the reader visible to the active reader, the trackers and the
    // NFC processor.
    hub.addCardReader(new CardReaderContext(info.getCardReaderId(), cardReader, info, null, null));
    return info;
  }

  /**
   * Builds the whole object graph around a new transaction of the given amount in cents. It
   * replaces every field except heard, events and hub.
   */
  private void sale(long amount) {
    Features features = proxy(Features.class, (name, args) -> null);
    AccountStatusSettings settings = new AccountStatusSettings(null,
        () -> new AccountStatusResponse.Builder().build(), () -> Locale.US, features, false, null);
    Analytics analytics = proxy(Analytics.class, (name, args) -> null);
    // Every clock call returns 1000L, so logged and recorded times are fixed.
    Clock clock = proxy(Clock.class, (name, args) -> 1000L);
    TransactionTest sale = new TransactionTest();
    transaction = sale.newTransaction(amount);
    tenderInEdit = sale.tenderInEdit;
    TenderFactory tenderFactory = sale.tenderFactory;
    // Keeps the NFC listener that is registered, and ignores every other listener call.
    CardReaderListeners listeners = proxy(CardReaderListeners.class, (name, args) -> {
      if (name.equals("setNfcListener")) nfcListener = (NfcListener) args[0];
      return null;
    });
    MainThread mainThread = MainThreadModule.INSTANCE.provideAndroidMainThread();
    ReaderEventLogger logger = new ReaderEventLogger(analytics,
        proxy(OhSnapLogger.class, (name, args) -> null), hub, new ReaderSessionIds(() -> "s"),
        clock, null, listeners, null, null, null, null);
    ActiveCardReader activeCardReader = new ActiveCardReader(hub);
    DippedCardTracker dippedCardTracker = new DippedCardTracker(hub, listeners);
    PaymentCounter paymentCounter = new PaymentCounter(hub);
    // Entered with no scope object before the starters use it.
    paymentCounter.onEnterScope(null);
    BuyerFlowStarter buyerFlow = proxy(BuyerFlowStarter.class, (name, args) -> {
      // Records the method name and, when there are arguments, the first one, for example the
      // reader id for the preparing screen.
      heard.add(name + (args == null ? "" : " " + args[0]));
      return null;
    });
    starter = new SmartPaymentFlowStarter(activeCardReader,
        dippedCardTracker, transaction, GlassConfirmController.instance(), null, null, null,
        proxy(OfflineModeMonitor.class, (name, args) -> null), logger, tenderFactory,
        paymentCounter, tenderInEdit, buyerFlow);
    dipper = DipperEventHandler_Factory.newInstance(settings, null, CurrencyCode.USD, features,
        null, tenderInEdit, activeCardReader, dippedCardTracker, null, listeners, null, null, null,
        logger, mainThread, null, null, transaction, null);
    RealEmvDipScreenHandler dipScreens = new RealEmvDipScreenHandler(dipper,
        new DefaultEmvCardInsertRemoveProcessor(starter));
    // The dip screen handler enters a fresh root scope before it handles any dip.
    dipScreens.onEnterScope(MortarScope.buildRootScope().build("root"));
    // Each request gets a new test flow; the screens it would show are not inspected.
    ReaderIssueNavigator navigator = new ReaderIssueNavigator(() -> TestFlows.create(new Object()),
        screen -> { }, proxy(PosContainer.class, (name, args) -> null));
    handler = new PaymentInputHandler(
        new NfcProcessor(mainThread, clock, transaction, hub, listeners), mainThread,
        new SwipeBusWhenVisible(new SwipeBus(), new ActivityVisibilityPresenter()), dipScreens,
        starter, new ReaderHudManager(null), dippedCardTracker, new CardReaderHubUtils(hub),
        transaction, proxy(TenderStarter.class, (name, args) -> null),
        new ReaderIssueScreenRequestSink(navigator), navigator,
        new SwipeValidator(settings, new GiftCards(settings, features)),
        new GiftCards(settings, features));
    // Subscribed before any input, so events.get(0) is the first event the handler emits.
    handler.getEvents().subscribe(events::add);
    // Plays the part the preparing payment screen would. It shares the tender-in-edit, transaction
    // and active reader with the flow starter.
    emvPaymentStarter = new RealEmvPaymentStarter(new ReaderSessionIds(() -> "p"), logger,
        paymentCounter, clock, tenderInEdit, activeCardReader, transaction, tenderFactory,
        new CardholderNameProcessor.NameFetchInfo());
  }

  @Test public void aChipCardGoingInStartsTheEmvPayment() {
    sale(1200);
    CardReaderInfo r6 = reader(3, ReaderType.R6);
    // Without NFC, only the dip path is live.
    handler.initializeWithoutNfc();

    // A card inserted into the R6 reader produces a TakeDipPayment event first.
    dipper.onCardInserted(r6);
    // Navigating on that event's reader starts the buyer flow at the preparing payment screen for
    // reader 3.
    handler.navigateForEmvPayment(((TakeDipPayment) events.get(0)).getCardReaderInfo());

    assertEquals(List.of("goToPreparingPaymentScreen " + r6.getCardReaderId()), heard);
    SmartCardTenderBuilder tender = tenderInEdit.requireSmartCardTender();
    // The smart card tender takes the whole sale, 1200 cents, because there is no split.
    assertEquals(1200, tender.getAmount().amount.longValue());
    assertTrue(transaction.hasBillPayment());

    // The preparing payment screen starts the payment on the reader the card went into.
    emvPaymentStarter.setUpEmvPayment(false);
    // The active reader is the one the card went into, so the second heard line names reader 3 and
    // the full 1200.
    emvPaymentStarter.startPaymentOnActiveReader();
    assertEquals("reader 3 starts payment of 1200", heard.get(1));
    assertTrue(tender.hasStartedPaymentOnReader());
  }

  @Test public void aTapGoesToTheContactlessAuthorization() {
    sale(800);
    CardReaderInfo r12 = reader(4, ReaderType.R12);
    // Starts the NFC field. The posted start needs a main-looper idle to reach the reader.
    handler.initializeWithNfcFieldAutoRestart(0);
    ShadowLooper.idleMainLooper();
    // Opening the field asks reader 4 to start a payment for the full 800 cents.
    assertEquals(List.of("reader 4 starts payment of 800"), heard);

    // The authorization bytes' values are not checked; the tender only has to record that it has
    // some.
    byte[] auth = {9, 8, 7};
    // An authorization received on the R12 makes the handler emit a TakeTapPayment event.
    nfcListener.onNfcAuthorizationRequestReceived(r12, auth, null);
    starter.navigateForSmartPaymentResult(((TakeTapPayment) events.get(0)).getSmartPaymentResult());

    // The first line is the field's startPayment, so the navigation to the authorizing screen for
    // reader 4 comes second.
    assertEquals("goToEmvAuthorizingScreen " + r12.getCardReaderId(), heard.get(1));
    SmartCardTenderBuilder tender = tenderInEdit.requireSmartCardTender();
    // The tender is marked contactless and holds the delivered authorization data.
    assertTrue(tender.isContactless());
    assertTrue(tender.hasAuthData());
  }
}
