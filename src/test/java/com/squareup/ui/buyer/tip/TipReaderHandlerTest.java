/*
 * Wires a card-reader graph by hand around one hub holding a single BLE reader of type R6, and a
 * 1500 transaction from TransactionTest. The hub feeds the payment flow starter, the dipper event
 * handler and the EMV dip screen handler, and reader-issue requests are collected from a sink. The
 * hub, listeners, logger, active reader and tender in edit are shared instances across these
 * parts. Inserting the card must start a bill payment. Then a TipReaderHandler is registered and
 * the reader is removed from the hub. The bill payment must be gone, with exactly one warning
 * request.
 */
package com.squareup.ui.buyer.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.DipperEventHandler;
import com.squareup.cardreader.dipper.DipperEventHandler_Factory;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.MainThreadModule;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.util.Clock;
import com.squareup.widgets.glass.GlassConfirmController;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.flow.TestFlows;
import shadow.mortar.MortarScope;

/**
 * Unplugging the reader of a chip payment while the tip screen shows drops the bill and asks for
 * the reader warning.
 */
@RunWith(RobolectricTestRunner.class)
public class TipReaderHandlerTest {
  /**
   * Passes each call's method name and arguments to answer. A null answer becomes false for
   * primitive boolean returns, so boolean queries never fail on unboxing. Any other primitive
   * return type still needs an explicit answer.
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

  @Test public void unpluggingTheChipReaderDropsTheBillAndWarns() {
    CardReaderHub hub = new CardReaderHub();
    // The same CardReaderId is used for the proxy's getId and the hub context, so the hub can
    // match the later removal.
    CardReaderInfo info = new CardReaderInfo(new CardReaderId(3),
        CardReaderInfo.ConnectionType.BLE, "addr3", "R");
    info.setReaderType(ReaderType.R6);
    // The reader answers only getId and getCardReaderInfo; every other call gets the proxy's
    // default.
    CardReader cardReader = proxy(CardReader.class, (name, args) -> {
      if (name.equals("getId")) return info.getCardReaderId();
      if (name.equals("getCardReaderInfo")) return info;
      return null;
    });
    hub.addCardReader(new CardReaderContext(info.getCardReaderId(), cardReader, info, null, null));

    Features features = proxy(Features.class, (name, args) -> null);
    AccountStatusSettings settings = new AccountStatusSettings(null,
        () -> new AccountStatusResponse.Builder().build(), () -> Locale.US, features, false, null);
    TransactionTest sale = new TransactionTest();
    Transaction transaction = sale.newTransaction(1500);
    CardReaderListeners listeners = proxy(CardReaderListeners.class, (name, args) -> null);
    // The clock proxy returns 1000L for every method, so any time the logger reads is 1000. The
    // session id supplier always gives "s".
    ReaderEventLogger logger = new ReaderEventLogger(proxy(com.squareup.analytics.Analytics.class,
        (name, args) -> null), proxy(OhSnapLogger.class, (name, args) -> null), hub,
        new ReaderSessionIds(() -> "s"), proxy(Clock.class, (name, args) -> 1000L), null,
        listeners, null, null, null, null);
    ActiveCardReader activeCardReader = new ActiveCardReader(hub);
    DippedCardTracker dippedCardTracker = new DippedCardTracker(hub, listeners);
    PaymentCounter paymentCounter = new PaymentCounter(hub);
    // The counter is entered into scope before the flow starter receives it.
    paymentCounter.onEnterScope(null);
    SmartPaymentFlowStarter starter = new SmartPaymentFlowStarter(activeCardReader,
        dippedCardTracker, transaction, GlassConfirmController.instance(), null, null, null,
        proxy(OfflineModeMonitor.class, (name, args) -> null), logger, sale.tenderFactory,
        paymentCounter, sale.tenderInEdit, proxy(BuyerFlowStarter.class, (name, args) -> null));
    DipperEventHandler dipper = DipperEventHandler_Factory.newInstance(settings, null,
        CurrencyCode.USD, features, null, sale.tenderInEdit, activeCardReader, dippedCardTracker,
        null, listeners, null, null, null, logger, MainThreadModule.INSTANCE.provideAndroidMainThread(),
        null, null, transaction, null);
    DefaultEmvCardInsertRemoveProcessor defaultProcessor =
        new DefaultEmvCardInsertRemoveProcessor(starter);
    RealEmvDipScreenHandler dipScreens = new RealEmvDipScreenHandler(dipper, defaultProcessor);
    dipScreens.onEnterScope(MortarScope.buildRootScope().build("root"));
    ReaderIssueScreenRequestSink sink = new ReaderIssueScreenRequestSink(new ReaderIssueNavigator(
        () -> TestFlows.create(new Object()), screen -> { }, proxy(PosContainer.class, (name, args) -> null)));
    List<ReaderIssueScreenRequest> requests = new ArrayList<>();
    sink.setReaderIssueScreenRequestHandler(request -> {
      requests.add(request);
      return kotlin.Unit.INSTANCE;
    });

    // The chip payment is under way (bill started, chip tender in edit) when the tip screen shows.
    dipScreens.addEmvCardInsertRemoveProcessor(defaultProcessor);
    dipper.onCardInserted(info);
    // Precondition for the final check: without a bill here, the later assertFalse would prove
    // nothing.
    assertTrue(transaction.hasBillPayment());
    // The handler gets the same transaction, dip screen handler, default processor, hub, active
    // reader, tender in edit and sink as the rest of the graph.
    TipReaderHandler handler = new TipReaderHandler(transaction, dipScreens, defaultProcessor, hub,
        activeCardReader, sale.tenderInEdit, sink);
    // Registration comes before the removal so the handler is in place when the reader goes.
    handler.register();

    // Removing the reader from the hub is the unplug under test.
    hub.removeCardReader(cardReader);

    assertFalse(transaction.hasBillPayment());
    // Exactly one request is expected: the unplug must not raise duplicate warnings.
    assertEquals(1, requests.size());
    assertTrue(requests.get(0) instanceof ReaderIssueScreenRequest.ShowWarningScreen);
  }
}
