/*
 * Runs the real e-money payment processing workflow over a real transaction and bill payment for a
 * 500 yen sale; most of the collaborators are reflection proxies that do nothing. The reader's
 * display and auth messages are pushed by hand through two subjects, and the add-tenders call runs
 * on its own thread and blocks until the test releases a permit, so the test picks the moment the
 * server answers. The workflow runs on one thread; each rendering goes into a blocking queue and
 * state() takes them one at a time, so every assertion checks the next screen in order.
 */
package com.squareup.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.lcr.CrsTmnMessage;
import com.squareup.checkout.CartItem;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage;
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoWorkflow;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyAddTenderProcessor;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingInput;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingResult;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState;
import com.squareup.checkoutflow.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
import com.squareup.ui.main.PosContainer;
import com.squareup.container.PosLayering;
import com.squareup.dipper.events.TmnEvent;
import com.squareup.log.advancedmodifiers.AdvancedModifierLogger;
import com.squareup.logging.RemoteLogger;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.payment.tender.TenderFactory_Factory;
import com.squareup.payment.tender.TenderProtoFactory;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.Limits;
import com.squareup.server.account.protos.User;
import com.squareup.server.bills.BillCreationService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.tmn.EmoneyAnalyticsLogger;
import com.squareup.tmn.TmnObservablesHelper;
import com.squareup.tmn.TmnStarterWorkflow;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.schedulers.Schedulers;
import shadow.flow.TestFlows;
import shadow.okio.ByteString;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.RenderContext;
import shadow.com.squareup.workflow.StatelessWorkflow;
import shadow.com.squareup.workflow.legacy.Screen;

/**
 * An e-money payment on a bill: the tap adds the tender and sends it to be authorized, the
 * reader's messages and the server's answer move the payment to its end; a card lifted too early
 * asks for a retap and the payment goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoneyPaymentProcessingTest {
  /**
   * Publish subjects do not replay, so a test sends a message only after the screen shows that the
   * workflow is listening.
   */
  private final PublishSubject<TmnEvent.OnTmnDisplayRequestEvent> display = PublishSubject.create();
  private final PublishSubject<TmnEvent.OnTmnAuthRequest> auth = PublishSubject.create();
  /** Each permit lets the server answer one add-tenders call. */
  private final Semaphore serverAnswers = new Semaphore(0);
  private final List<AddTendersRequest> requests = new ArrayList<>();
  /**
   * One thread serializes the workflow's renderings. The RPC runs on a second thread, so that a
   * server answer blocked on a permit does not stall the workflow.
   */
  private final ExecutorService workflowThread = Executors.newSingleThreadExecutor();
  private final ExecutorService rpcThread = Executors.newSingleThreadExecutor();
  private final CoroutineScope scope =
      CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(workflowThread));
  private final BlockingQueue<Map<PosLayering, ? extends Screen<?, ?>>> screens =
      new LinkedBlockingQueue<>();
  private final BlockingQueue<EmoneyPaymentProcessingResult> outputs = new LinkedBlockingQueue<>();
  /**
   * The sale amount, and also the tender amount and brand amount used below.
   */
  private final Money yen = new Money(500L, CurrencyCode.JPY);

  @SuppressWarnings("unchecked")
  private static <T> T stub(Class<T> type, java.lang.reflect.InvocationHandler handler) {
    // A JDK dynamic proxy: each call on the interface goes to the handler.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
  }

  /**
   * Answers boolean methods with false and methods returning objects or nothing with null, so a
   * stubbed collaborator does nothing.
   */
  private static <T> T idle(Class<T> type) {
    return stub(type, (proxy, method, args) -> {
      Class<?> returned = method.getReturnType();
      if (returned == boolean.class) return false;
      if (returned == int.class || returned == long.class) return 0;
      return null;
    });
  }

  /** The server accepts every tender, once the test lets it answer. */
  private AddTendersResponse added(AddTendersRequest request) throws InterruptedException {
    // Recorded before blocking, so the request is visible even while its answer waits.
    requests.add(request);
    // Waits on the RPC thread for the test to release a permit; the assertion fails if none comes
    // within 10 seconds.
    assertTrue(serverAnswers.tryAcquire(10, TimeUnit.SECONDS));
    Status success = new Status.Builder().success(true).build();
    List<AddedTender> tenders = new ArrayList<>();
    for (AddTender addTender : request.add_tender) {
      // Each tender is echoed back with the server id "server-tender" added, and below the bill
      // gets "server-bill", as an accepted tender would.
      IdPair ids = addTender.tender.tender_id_pair.newBuilder().server_id("server-tender").build();
      tenders.add(new AddedTender.Builder().status(success)
          .tender(addTender.tender.newBuilder().tender_id_pair(ids).build()).build());
    }
    return new AddTendersResponse.Builder().status(success).tender(tenders)
        .bill_id_pair(request.bill_id_pair.newBuilder().server_id("server-bill").build()).build();
  }

  /** A sale of 500 yen whose bill waits for its e-money tender. */
  private EmoneyPaymentProcessingInput startPayment() {
    // Every feature flag reads as off.
    Features features = idle(Features.class);
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().token("merchant-7").build())
        .limits(new Limits.Builder().transaction_min_cents(1L).transaction_max_cents(50000L)
            .build())
        .features(new FlagsAndPermissions.Builder()
            .rounding_type(FlagsAndPermissions.RoundingType.BANKERS).build())
        .build();
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> status, () -> Locale.JAPAN, features, false, null);
    // Every clock method returns the same instant, so time does not move.
    Clock clock = stub(Clock.class, (proxy, method, args) -> 1_700_000_000_000L);
    RetrofitQueue taskQueue = idle(RetrofitQueue.class);
    TransactionLedgerManager ledger = idle(TransactionLedgerManager.class);
    Analytics analytics = idle(Analytics.class);
    ServerClock serverClock = new ServerClock(0, clock, idle(RemoteLogger.class));
    TenderInEdit tenderInEdit = new TenderInEdit();
    // The receipt factory needs the transaction, which is built only below, so it reads from this
    // slot and gets its value once the slot is filled.
    Transaction[] self = new Transaction[1];
    BackgroundCaptor captor = new BackgroundCaptor(idle(AutoCaptureControl.class), taskQueue,
        idle(DanglingAuth.class), taskQueue, ledger, new VoidMonitor());
    // Only addTenders gets an answer; other bill calls return null.
    BillCreationService bills = stub(BillCreationService.class, (proxy, method, args) ->
        method.getName().equals("addTenders") ? added((AddTendersRequest) args[0]) : null);
    StandardReceiver receiver = new StandardReceiver(idle(ThreadEnforcer.class),
        idle(StandardReceiver.SessionExpiredHandler.class));
    // rpcThread is handed in as an Rx scheduler here, and with the blocking server that gives a
    // server answer that is still open while the workflow renders.
    BillPayment.Factory billPayments = new BillPayment.Factory(ledger, captor, CurrencyCode.JPY,
        Schedulers.immediate(), receiver, new PaymentReceipt.RealFactory(() -> self[0]),
        Schedulers.from(rpcThread), settings, serverClock, null, idle(OfflineModeMonitor.class),
        null, new PaymentAccuracyLogger(null, analytics), new AdvancedModifierLogger(analytics),
        new BillPaymentOnlineStrategy.Factory(bills, captor), null,
        new BillPaymentLocalStrategy.Factory(taskQueue, taskQueue, ledger, features), tenderInEdit,
        analytics, null, new BillPaymentEvents(), new VoidMonitor(), features);
    Transaction transaction = Transaction_Factory.newInstance(null, null, null, null, null,
        CurrencyCode.JPY, "user", settings, billPayments, null, null, null, null, null, null, null,
        analytics, tenderInEdit, null, null, false, null, taskQueue, new AvailableDiscountsStore(),
        null, new PaymentFlowTaskProvider.Factory(settings, serverClock, CurrencyCode.JPY, features),
        features);
    self[0] = transaction;
    TenderFactory tenderFactory = TenderFactory_Factory.newInstance(taskQueue, settings, null, null,
        new TenderProtoFactory(idle(EmployeeManagement.class)), CurrencyCode.JPY, null, null,
        transaction, null, null, null, null, null, null, null, null, null, features, null);
    // One item whose variable price is the 500 yen sale.
    transaction.getOrder().pushItem(new CartItem.Builder().itemName("Fare").variablePrice(yen)
        .build());
    BillPayment payment = transaction.startSingleTenderBillPayment();

    EmoneyAddTenderProcessor processor = new EmoneyAddTenderProcessor(tenderFactory, tenderInEdit);
    // Prepares a 500 yen e-money tender for the processor to add.
    processor.resetTender(yen);
    RealEmoneyPaymentProcessingWorkflow workflow = new RealEmoneyPaymentProcessingWorkflow(
        new Reader(), idle(EmoneyMiryoWorkflow.class), helper(),
        new FailureMessageFactory(idle(Res.class)), processor,
        new EmoneyAnalyticsLogger(analytics), new ReaderIssueScreenRequestSink(new ReaderIssueNavigator(
            () -> TestFlows.create(new Object()), screen -> { }, idle(PosContainer.class))),
        idle(DanglingAuth.class), context -> new ColorDrawable(0xff000000));
    // Suica is the brand, for the same 500 yen.
    EmoneyPaymentProcessingInput input =
        new EmoneyPaymentProcessingInput(payment, yen, new EmoneyBrand.Suica(yen));
    // Every rendering goes into screens and every output goes into outputs, both collected in the
    // workflow's scope.
    LaunchWorkflowKt.launchWorkflowIn(scope, workflow, StateFlowKt.MutableStateFlow(input), null,
        (sessionScope, session) -> {
          FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
            screens.add(r.getRendering());
            return Unit.INSTANCE;
          }), sessionScope);
          FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
            outputs.add(o);
            return Unit.INSTANCE;
          }), sessionScope);
          return Unit.INSTANCE;
        });
    return input;
  }

  /**
   * The scope is cancelled first to stop the workflow; shutdownNow then interrupts an RPC thread
   * that may still be blocked in tryAcquire.
   */
  @After public void stop() {
    CoroutineScopeKt.cancel(scope, null);
    workflowThread.shutdownNow();
    rpcThread.shutdownNow();
  }

  /**
   * The reader settling first is not enough: the screen stays on Authorizing until the server
   * accepts the tender, and only then moves to Complete.
   */
  @Test public void aTapIsAuthorizedAndSettledToSuccess() throws Exception {
    EmoneyPaymentProcessingInput input = startPayment();
    tapAndSend();

    // The reader settles first; the payment waits for the server's answer.
    display.onNext(event(CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE, "1,200"));
    assertSame(ScreenState.Processing.Authorizing.INSTANCE, state());
    // One permit answers the one add-tenders call this payment makes.
    serverAnswers.release();
    ScreenState.Complete complete = (ScreenState.Complete) state();
    // The reader's balance text "1,200" is shown as 1200 yen.
    assertEquals(new Money(1200L, CurrencyCode.JPY), complete.getBalance());
    assertEquals(1, requests.size());
    AddTender added = requests.get(0).add_tender.get(0);
    assertEquals(yen, added.tender.amounts.total_money);
    // The three bytes given by the auth event reach the server as the encrypted reader data.
    assertEquals(ByteString.of((byte) 1, (byte) 2, (byte) 3),
        added.payment_instrument.card_data.r12_card.encrypted_reader_data);
    assertTrue(input.getBillPayment().hasLastAddedTender());

    // Continuing from the Complete screen ends the workflow with the success output.
    complete.getOnContinue().invoke(Unit.INSTANCE);
    assertSame(EmoneyPaymentProcessingResult.EmoneySuccess.INSTANCE,
        outputs.poll(10, TimeUnit.SECONDS));
  }

  /**
   * A retap message shows the reader's error on a Retap screen, and a later settle goes on through
   * Authorizing to Complete like a first tap.
   */
  @Test public void aCardLiftedTooEarlyAsksForARetapAndThePaymentGoesOn() throws Exception {
    startPayment();
    tapAndSend();

    display.onNext(event(CrsTmnMessage.TMN_MSG_RETAP_WAITING, ""));
    ScreenState.Retap retap = (ScreenState.Retap) state();
    assertEquals(new EmoneyErrorMessage.ReaderMessage(CrsTmnMessage.TMN_MSG_RETAP_WAITING),
        retap.getErrorMessage());

    // After the retap the reader settles and the server's answer completes the payment.
    display.onNext(event(CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE, "700"));
    assertSame(ScreenState.Processing.Authorizing.INSTANCE, state());
    serverAnswers.release();
    assertEquals(new Money(700L, CurrencyCode.JPY), ((ScreenState.Complete) state()).getBalance());
  }

  /** The reader starts, waits for the card, and the card's data goes to the server. */
  private void tapAndSend() throws InterruptedException {
    // The order is required: the reader must start and report it is waiting before the card's data
    // is sent.
    assertTrue(state() instanceof ScreenState.StartingReader);
    display.onNext(event(CrsTmnMessage.TMN_MSG_WAITING, ""));
    assertTrue(state() instanceof ScreenState.ReadyForTap);
    // The card's encrypted data; the first test checks that these bytes reach the server.
    auth.onNext(new TmnEvent.OnTmnAuthRequest(reader(), new byte[] {1, 2, 3}));
    assertSame(ScreenState.Processing.Generic.INSTANCE, state());
  }

  private ScreenState state() throws InterruptedException {
    // A null from a timeout makes the next line throw, which fails the test; only the body layer
    // holds the processing screen.
    Map<PosLayering, ? extends Screen<?, ?>> layers = screens.poll(10, TimeUnit.SECONDS);
    return ((EmoneyPaymentProcessingScreen) layers.get(PosLayering.BODY).data).getScreenState();
  }

  private static CardReaderInfo reader() {
    return new CardReaderInfo(new CardReaderId(1), CardReaderInfo.ConnectionType.BLE, "R", "R");
  }

  /**
   * Every message is for 500; the balance text varies, and it is empty when no balance is shown.
   */
  private static TmnEvent.OnTmnDisplayRequestEvent event(CrsTmnMessage message, String balance) {
    return new TmnEvent.OnTmnDisplayRequestEvent(reader(), message, "500", balance);
  }

  /** Stands for the TMN transaction on the reader: it shows nothing and reports nothing. */
  static final class Reader extends StatelessWorkflow<com.squareup.tmn.TmnInput,
      com.squareup.tmn.TmnOutput, Unit> implements TmnStarterWorkflow {
    /**
     * Renders nothing and emits nothing, so all reader traffic in these tests comes through the
     * helper's subjects.
     */
    @SuppressWarnings("rawtypes")
    @Override public Unit render(com.squareup.tmn.TmnInput props, RenderContext context) {
      return Unit.INSTANCE;
    }
  }

  /**
   * Only display and auth messages can ever arrive; audio, data, completion and write notices
   * never emit.
   */
  private TmnObservablesHelper helper() {
    return new TmnObservablesHelper() {
      @Override public Observable<TmnEvent.OnTmnDisplayRequestEvent> getDisplayRequestObservable() {
        return display;
      }

      @Override public Observable<TmnEvent.OnTmnAuthRequest> getTmnAuthRequest() {
        return auth;
      }

      @Override public Observable<TmnEvent.OnTmnAudioRequestEvent> getAudioRequestObservable() {
        return Observable.never();
      }

      @Override public Observable<TmnEvent.OnTmnDataToTmnEvent> getOnTmnDataToTmnObservable() {
        return Observable.never();
      }

      @Override public Observable<TmnEvent.OnTmnCompletionEvent> getOnTmnCompletionObservable() {
        return Observable.never();
      }

      @Override public Observable<TmnEvent.OnTmnWriteNotify> getOnTmnWriteNotifyObservable() {
        return Observable.never();
      }
    };
  }
}
