/*
 * Builds a whole Transaction graph by hand, mostly from reflection proxies that do nothing, and
 * runs bills paid with cash tenders through capture, receipt and the server tasks they queue.
 * newTransaction sets up an account status with a merchant token, a 100 to 5000 cent limit and
 * banker's rounding. It also makes a fixed clock, a task queue that records each added task in
 * queued, and a bill service that echoes tenders back with server ids. It then builds the
 * transaction and its tender factory and pushes one item per price. Tests start a single or split
 * tender bill payment, add cash tenders from tenderFactory, capture, and check the amounts and
 * queued tasks.
 */
package com.squareup.payment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.CartItem;
import com.squareup.giftcard.GiftCards;
import com.squareup.log.advancedmodifiers.AdvancedModifierLogger;
import com.squareup.logging.RemoteLogger;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.tender.CashTender;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.payment.tender.TenderFactory_Factory;
import com.squareup.payment.tender.TenderProtoFactory;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.PrinterStations;
import com.squareup.print.TicketAutoIdentifiers;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.EnqueueEmailReceipt;
import com.squareup.queue.bills.AddTendersAndCompleteBillTask;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.bills.BillCreationService;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.Limits;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.User;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Clock;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.schedulers.Schedulers;

/**
 * The sale's payment: a bill paid with tenders, from its start on the order to its receipt, and
 * the rules it rests on (what is left to pay, a bill paid in parts, the account's limits).
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {
  /**
   * Every task added to the stub queue, in order. Tests cast each entry to the task type they
   * expect at that position.
   */
  private final List<Object> queued = new ArrayList<>();
  /**
   * The currency read by money() and by the next newTransaction, so a test must change it before
   * building.
   */
  private CurrencyCode currency = CurrencyCode.USD;
  private Transaction transaction;
  /**
   * Rebuilt by each newTransaction and bound to that transaction.
   */
  public TenderFactory tenderFactory;
  public final TenderInEdit tenderInEdit = new TenderInEdit();
  /** The merchant's preferences (tipping) the next transaction's account has; none if null. */
  public Preferences preferences;
  /** Whether cards are signed on the printed receipt, for the next transaction's tenders. */
  public PaperSignatureSettings paperSignatureSettings;
  /** The account's features for the next transaction; none is on if null. */
  public Features features;

  @SuppressWarnings("unchecked")
  private static <T> T stub(Class<T> type, java.lang.reflect.InvocationHandler handler) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
  }

  /** An interface that does nothing: false, zero or null from every call. */
  private static <T> T idle(Class<T> type) {
    return stub(type, (proxy, method, args) -> {
      // The answer depends only on the declared return type. Arguments are ignored, so repeated
      // calls always give the same answer.
      Class<?> returned = method.getReturnType();
      if (returned == boolean.class) return false;
      if (returned == int.class || returned == long.class) return 0;
      return null;
    });
  }

  /** The server's bills, answering each tender added with its own server id. */
  private static AddTendersResponse added(AddTendersRequest request) {
    Status success = new Status.Builder().success(true).build();
    List<AddedTender> tenders = new ArrayList<>();
    // Each tender keeps its client id and gets "server-" plus that client id as its server id;
    // client id c1, for example, becomes server-c1. The bill gets the fixed server id server-bill,
    // which the split-tender test expects as the authorization id.
    for (AddTender addTender : request.add_tender) {
      IdPair ids = addTender.tender.tender_id_pair.newBuilder()
          .server_id("server-" + addTender.tender.tender_id_pair.client_id).build();
      tenders.add(new AddedTender.Builder().status(success)
          .tender(addTender.tender.newBuilder().tender_id_pair(ids).build()).build());
    }
    return new AddTendersResponse.Builder().status(success).tender(tenders)
        .bill_id_pair(request.bill_id_pair.newBuilder().server_id("server-bill").build()).build();
  }

  private Money money(long amount) {
    return new Money(amount, currency);
  }

  public Transaction newTransaction(long... itemPrices) {
    // The features field wins when it is set; otherwise every feature check on the idle proxy
    // answers false.
    Features features = this.features != null ? this.features : idle(Features.class);
    // Limits are in cents, 100 minimum and 5000 maximum, which the limits test probes. The user
    // token is what the queued bill carries as its merchant token.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().token("merchant-7").build())
        .limits(new Limits.Builder().transaction_min_cents(100L).transaction_max_cents(5000L)
            .build())
        .features(new FlagsAndPermissions.Builder()
            .rounding_type(FlagsAndPermissions.RoundingType.BANKERS).build())
        .preferences(preferences)
        .build();
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> status, () -> Locale.US, features, false, null);
    // The handler answers every Clock call with one fixed millisecond value, so time doesn't move
    // during a test.
    Clock clock = stub(Clock.class, (proxy, method, args) -> 1_700_000_000_000L);
    // One stub fills several queue slots below. add records the task, size reports how many were
    // recorded, and any other call returns null.
    RetrofitQueue taskQueue = stub(RetrofitQueue.class, (proxy, method, args) -> {
      if (method.getName().equals("add")) queued.add(args[0]);
      return method.getName().equals("size") ? queued.size() : null;
    });
    TransactionLedgerManager ledger = idle(TransactionLedgerManager.class);
    Analytics analytics = idle(Analytics.class);
    ServerClock serverClock = new ServerClock(0, clock, idle(RemoteLogger.class));
    // A one-slot array lets the lambdas below refer to the transaction before it exists. It is
    // filled right after the transaction is built, so none of them may be called before then.
    Transaction[] self = new Transaction[1];
    BackgroundCaptor captor = new BackgroundCaptor(idle(AutoCaptureControl.class), taskQueue,
        idle(DanglingAuth.class), taskQueue, ledger, new VoidMonitor());
    // Only addTenders is answered, with the echo from added(); any other bill call gets null.
    BillCreationService bills = stub(BillCreationService.class, (proxy, method, args) ->
        method.getName().equals("addTenders") ? added((AddTendersRequest) args[0]) : null);
    StandardReceiver receiver = new StandardReceiver(idle(ThreadEnforcer.class),
        idle(StandardReceiver.SessionExpiredHandler.class));
    // Schedulers.immediate() runs scheduled work on the calling thread, so each call in a test has
    // finished its work when it returns.
    BillPayment.Factory billPayments = new BillPayment.Factory(ledger, captor, currency,
        Schedulers.immediate(), receiver, new PaymentReceipt.RealFactory(() -> self[0]),
        Schedulers.immediate(), settings, serverClock, null, idle(OfflineModeMonitor.class),
        idle(com.squareup.cashmanagement.CashDrawerShiftManagerForPayments.class),
        new PaymentAccuracyLogger(new GiftCards(settings, features), analytics),
        new AdvancedModifierLogger(analytics),
        new BillPaymentOnlineStrategy.Factory(bills, captor), null,
        new BillPaymentLocalStrategy.Factory(taskQueue, taskQueue, ledger, features), tenderInEdit,
        analytics, null, new BillPaymentEvents(), new VoidMonitor(), features);
    transaction = Transaction_Factory.newInstance(null, null, null, null, null, currency,
        "user", settings, billPayments, null, null, null, null, null, null, null, analytics,
        tenderInEdit, idle(EmployeeManagement.class), null, false, null, taskQueue, new AvailableDiscountsStore(), null,
        new PaymentFlowTaskProvider.Factory(settings, serverClock, currency, features), features);
    self[0] = transaction;
    // The tender factory takes the built transaction, and its tip lambda reads the same slot, so
    // it needs self[0] set just before.
    tenderFactory = TenderFactory_Factory.newInstance(taskQueue, settings, null, null,
        new TenderProtoFactory(idle(EmployeeManagement.class)), currency, null, null,
        transaction, null, null, null, null, null, paperSignatureSettings, null,
        new TipDeterminerFactory(settings, tenderInEdit, () -> self[0]), null, features, null);
    // Each price becomes one item named Fare with that variable price, pushed in the order given.
    for (long price : itemPrices) {
      transaction.getOrder().pushItem(new CartItem.Builder().itemName("Fare")
          .variablePrice(money(price)).build());
    }
    return transaction;
  }

  /**
   * amount is what the tender pays toward the bill and tendered is what the buyer hands over. In
   * the first test, 2000 tendered against 1000 gives 1000 change.
   */
  private CashTender.Builder cash(long amount, long tendered) {
    return tenderFactory.createCash(money(amount), money(tendered));
  }

  /** The receipt of a bill for the items, paid in cash with {@code tendered}; the print tests use it. */
  public PaymentReceipt paidInCash(long tendered, long... itemPrices) throws Exception {
    newTransaction(itemPrices);
    BillPayment payment = transaction.startSingleTenderBillPayment();
    // The tender pays exactly the remaining amount due, so one capture completes the bill.
    payment.addLocalTender(cash(payment.getRemainingAmountDue().amount, tendered));
    payment.capture(false);
    return transaction.endCurrentTenderAndCreateReceipt();
  }

  @Test public void aBillPaidInCashEndsWithItsReceipt() throws Exception {
    newTransaction(700, 300);
    BillPayment payment = transaction.startSingleTenderBillPayment();
    // The items of 700 and 300 make 1000 due.
    assertEquals(money(1000), payment.getRemainingAmountDue());

    payment.addLocalTender(cash(1000, 2000));
    boolean[] captured = {false};
    // Records the value PaymentCapturer stores in its completed-capture setting. The test expects
    // true after capture.
    LocalSetting<Boolean> completedCapture = stub(LocalSetting.class, (proxy, method, args) -> {
      if (method.getName().equals("set")) captured[0] = (Boolean) args[0];
      return null;
    });
    new PaymentCapturer(transaction, idle(PrinterStations.class), idle(AutoCaptureControl.class),
        idle(TicketAutoIdentifiers.class), completedCapture,
        new PaymentAccuracyLogger(null, idle(Analytics.class))).capture(false);
    assertTrue(captured[0]);
    assertTrue(payment.isComplete());

    PaymentReceipt receipt = transaction.endCurrentTenderAndCreateReceipt();
    assertEquals(money(1000), receipt.getTenderAmount());
    assertEquals(money(1000), receipt.asReturnsChange().getChange());
    receipt.email("rider@example.com");

    // The bill goes to the server from the queue, and the receipt after it.
    assertEquals(2, queued.size());
    AddTendersAndCompleteBillTask bill = (AddTendersAndCompleteBillTask) queued.get(0);
    assertEquals(money(1000), bill.getTotal());
    // The queued request names the same client bill id the payment holds, which ties the task to
    // this bill.
    assertEquals(payment.getBillId().client_id, bill.addTendersRequest.bill_id_pair.client_id);
    assertEquals("merchant-7", bill.addTendersRequest.merchant_token);
    assertEquals("rider@example.com", ((EnqueueEmailReceipt) queued.get(1)).getEmail());
    assertTrue(transaction.hasReceiptForLastPayment());
  }

  @Test public void aBillPaidInPartsIsCompleteOnceTheTendersCoverIt() throws Exception {
    newTransaction(1000);
    // A split tender is authorized and captured one tender at a time. capture answers false while
    // part of the 1000 is still due, and true once the tenders cover it.
    BillPayment payment = transaction.startSplitTenderBillPayment();
    assertTrue(transaction.hasSplitTenderBillPayment());

    payment.addTender(cash(400, 400));
    payment.prepareToAuthorize();
    payment.authorize();
    assertFalse(payment.capture(false));
    // 1000 − 400 = 600 left for the next tender.
    assertEquals(money(600), transaction.getTenderAmountDue());
    assertTrue(transaction.hasSplitTenderBillPaymentWithAtLeastOneTender());

    payment.addTender(cash(600, 600));
    payment.prepareToAuthorize();
    payment.authorize();
    assertTrue(payment.capture(false));
    assertEquals(money(0), payment.getRemainingAmountDue());
    assertEquals(2, payment.getCapturedTenders().size());
    // Once covered, the bill is completed with both tenders, as the server numbered them.
    CompleteBill completeBill = (CompleteBill) queued.get(0);
    assertEquals("server-bill", completeBill.getAuthorizationId());
    assertEquals(2, completeBill.getCompleteBillRequest().tender.size());
  }

  @Test public void cashPaysTheRoundedAmountWhereTheSmallestCoinsAreGone() throws Exception {
    // Set before newTransaction, because the transaction and money() both read the currency when
    // they are built.
    currency = CurrencyCode.CAD;
    newTransaction(1002);
    BillPayment payment = transaction.startSingleTenderBillPayment();
    // 1002 cents due is expected to round to 1000 for a cash payment. A 1000 cash tender then
    // captures and completes the bill.
    assertEquals(money(1000), transaction.getRoundedRemainingAmountDue());

    payment.addLocalTender(cash(1000, 1000));
    assertTrue(payment.capture(false));
    assertTrue(payment.isComplete());
  }

  @Test public void theAmountDueMustBeWithinTheAccountsLimits() {
    // 50 cents is under the 100-cent minimum. Each newTransaction replaces the transaction field,
    // so the next calls test a fresh bill.
    newTransaction(50);
    assertTrue(transaction.paymentIsBelowMinimum());
    assertFalse(transaction.paymentIsWithinRange());
    assertEquals(CardOptionEnabled.ShouldBeDisabled.BelowMin.INSTANCE, transaction.cardOption());

    // 6000 is over the 5000 maximum; after setIgnoreTransactionLimits(true), the same amount
    // counts as within range.
    newTransaction(6000);
    assertTrue(transaction.paymentIsAboveMaximum());
    assertEquals(CardOptionEnabled.ShouldBeDisabled.AboveMax.INSTANCE, transaction.cardOption());
    transaction.setIgnoreTransactionLimits(true);
    assertTrue(transaction.paymentIsWithinRange());

    // 2500 lies between 100 and 5000, so card payment should be enabled.
    newTransaction(2500);
    assertTrue(transaction.paymentIsWithinRange());
    assertTrue(transaction.cardOptionShouldBeEnabled());
  }
}
