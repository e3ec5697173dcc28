/*
 * Tests EmvProcessor alone, with a logging card reader proxy and a listener proxy that records
 * each event. Before each test a chip tender for 1500 cents is started through the smart payment
 * starter, and the processor is created from its factory. The setup then sends one authorization
 * and checks that the listener heard onAuthorizing, the reader got processARPC, and the bill's
 * chip tender is in flight. Each test then delivers one reader outcome and checks the event list
 * and whether the tender gained capture arguments.
 */
package com.squareup.ui.buyer.emv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.StandardMessageResources;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.widgets.glass.GlassConfirmController;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A dipped card's payment: its authorization request goes to the server and the answer to the
 * card; the card's approval moves the flow on (to the approved screen, then the receipt), its
 * decline shows the payment error.
 */
@RunWith(RobolectricTestRunner.class)
public class EmvProcessorTest {
  /**
   * Event names are recorded in order.
   */
  private final List<String> events = new ArrayList<>();
  /**
   * Kept parallel to events: entry i is the first argument of event i, or null when it had none.
   */
  private final List<Object> eventArgs = new ArrayList<>();
  /**
   * Only method names are logged, so the exact list comparison in setup holds.
   */
  private final List<String> readerCalls = new ArrayList<>();
  private CardReaderInfo info;
  private Transaction transaction;
  private EmvProcessor processor;

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type,
      java.util.function.BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null) return result;
          // A boolean method answers false; every other unanswered method returns null.
          return method.getReturnType() == boolean.class ? false : null;
        });
  }

  @Before public void dipACard() {
    CardReaderHub hub = new CardReaderHub();
    info = new CardReaderInfo(new CardReaderId(3), CardReaderInfo.ConnectionType.BLE, "a3", "R");
    info.setReaderType(ReaderType.R12);
    CardReader cardReader = proxy(CardReader.class, (name, args) -> {
      if (name.equals("getId")) return info.getCardReaderId();
      if (name.equals("getCardReaderInfo")) return info;
      readerCalls.add(name);
      return null;
    });
    TransactionTest sale = new TransactionTest();
    transaction = sale.newTransaction(1500);
    CardReaderListeners listeners = proxy(CardReaderListeners.class, (name, args) -> null);
    ActiveCardReader activeCardReader = new ActiveCardReader(hub);
    DippedCardTracker dippedCardTracker = new DippedCardTracker(hub, listeners);
    PaymentCounter paymentCounter = new PaymentCounter(hub);
    SmartPaymentFlowStarter starter = new SmartPaymentFlowStarter(activeCardReader,
        dippedCardTracker, transaction, GlassConfirmController.instance(), null, null, null,
        proxy(OfflineModeMonitor.class, (name, args) -> null), null, sale.tenderFactory,
        paymentCounter, sale.tenderInEdit, proxy(BuyerFlowStarter.class, (name, args) -> null));
    // Starting the chip tender on this reader is required before the processor can send its
    // authorization.
    starter.getOrContinueEmvTenderMaybeAfterErrorResult(info);

    EmvProcessor.Listener listener = proxy(EmvProcessor.Listener.class, (name, args) -> {
      events.add(name);
      eventArgs.add(args == null ? null : args[0]);
      return null;
    });
    // Trampoline scheduling runs the processor's work in place, so events and reader calls are
    // recorded when each call returns.
    processor = new EmvProcessor.Factory(null, hub, cardReader, activeCardReader, null,
        dippedCardTracker, null, transaction, null, Schedulers.trampoline(), listeners,
        sale.tenderInEdit, null, null, null, null, null).create(listener);

    // The card asks for authorization: the bill sends its chip tender, the answer goes back.
    processor.sendAuthorization(new byte[] {1, 2, 3}, true, null);
    assertEquals(Arrays.asList("onAuthorizing"), events);
    // onAuthorizing's first argument was true.
    assertEquals(true, eventArgs.get(0));
    assertEquals(Arrays.asList("processARPC"), readerCalls);
    assertTrue(transaction.requireBillPayment().hasSmartCardTenderInFlight());
  }

  @Test public void theCardsApprovalCompletesThePayment() {
    processor.onPaymentApproved(info, new byte[] {9}, CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_APPROVED,
        false, null);

    // Approval adds exactly one event after onAuthorizing and gives the tender capture arguments.
    assertEquals(Arrays.asList("onAuthorizing", "onPaymentApproved"), events);
    assertTrue(transaction.requireBillPayment().hasSmartCardTenderWithCaptureArgs());
  }

  @Test public void theCardsDeclineShowsWhy() {
    processor.onPaymentDeclined(info, new byte[] {9},
        CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_DECLINED, null);

    assertEquals(Arrays.asList("onAuthorizing", "onPaymentDeclined"), events);
    // The listener must receive the same object the standard message table returns for the decline
    // message; index 1 lines up with onPaymentDeclined.
    assertSame(StandardMessageResources.forMessage(
        CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_DECLINED), eventArgs.get(1));
    assertFalse(transaction.requireBillPayment().hasSmartCardTenderWithCaptureArgs());
  }

  @Test public void anotherReadersCompletionIsNotThisPayments() {
    // Reader id 4 differs from the dipped reader's id 3.
    CardReaderInfo other = new CardReaderInfo(new CardReaderId(4),
        CardReaderInfo.ConnectionType.BLE, "a4", "R");
    processor.onPaymentApproved(other, new byte[] {9},
        CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_APPROVED, false, null);

    // Only the setup's event remains: the other reader's approval is ignored.
    assertEquals(Arrays.asList("onAuthorizing"), events);
  }
}
