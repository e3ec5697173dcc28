/*
 * Builds the stored payments queue for "user-1" from real parts: a Tape file queue, a SQLite
 * mirror and a file-backed cross-session task queue. The HTTP side is a Retrofit service speaking
 * Wire protobuf to a MockWebServer on the loopback address. `setUp` queues two payments, bill-1 at
 * 1_000 ms and bill-2 at 2_000 ms. Each test calls `StoredPaymentsForwarder.forward`, directly or
 * through a queued `StoreAndForwardTask`, then checks the recorded callback outcome, the requests
 * the server received and what is left in the queue. One test then drives
 * `ForwardedPaymentManager` through a hand-run delayed task to check the follow-up bill status
 * request.
 */
package com.squareup.payment.offline;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.RegisterGsonProvider;
import com.squareup.badbus.BadBus;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.store_and_forward.bills.BillProcessingResult;
import com.squareup.protos.client.store_and_forward.bills.GetBillsStatusRequest;
import com.squareup.protos.client.store_and_forward.bills.GetBillsStatusResponse;
import com.squareup.protos.client.store_and_forward.bills.QueueRequest;
import com.squareup.protos.client.store_and_forward.bills.StoreAndForwardBill;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.notifications.StoredPaymentNotifier;
import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.QueueGsonConverter;
import com.squareup.queue.QueueRootModule;
import com.squareup.queue.QueueService;
import com.squareup.queue.RetrofitTaskInjector;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitQueueFactory;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.StoreAndForwardPaymentTaskConverter;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.queue.redundant.RedundantStoredPaymentsQueue;
import com.squareup.queue.redundant.RedundantStoredPaymentsQueueFactory;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.settings.MapPreferenceAdapter;
import com.squareup.thread.executor.MainThread;
import com.squareup.user.Users;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import shadow.com.google.gson.Gson;
import shadow.com.jakewharton.retrofit.Ok3Client;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.SerializedConverter;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.okhttp3.mockwebserver.SocketPolicy;
import shadow.mortar.MortarScope;
import rx.observers.TestSubscriber;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.okio.ByteString;
import shadow.retrofit.RestAdapter;
import shadow.retrofit.converter.Converter;
import shadow.retrofit.mime.TypedByteArray;
import shadow.retrofit.mime.TypedInput;
import shadow.retrofit.mime.TypedOutput;

/**
 * Payments taken offline wait in the user's stored payments queue (its Tape file and SQLite) until
 * the store-and-forward server (here on 127.0.0.1) takes them: each goes in its own request, oldest
 * first, and leaves the queue once answered; a failed request leaves it and the ones after it
 * queued.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class StoredPaymentsForwarderTest {
  /**
   * Robolectric's application; its files directory holds the queue files and forwarded payment
   * data.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Answers with the responses each test enqueues, in order, and records every request it gets.
   */
  private final MockWebServer server = new MockWebServer();
  /**
   * One string per callback outcome, so a test can compare the whole sequence of outcomes at once.
   */
  private final List<String> answers = new ArrayList<>();
  /** The complete bill tasks written by the task converter, by their index. */
  private final List<RetrofitTask> writtenTasks = new ArrayList<>();

  /**
   * Runs posted and delayed runnables at once on the calling thread and ignores cancel, so delayed
   * work never waits on a looper.
   */
  private final MainThread thread = new MainThread() {
    @Override public void execute(Runnable runnable) {
      runnable.run();
    }

    @Override public void post(Runnable runnable) {
      runnable.run();
    }

    @Override public void executeDelayed(Runnable runnable, long delayMs) {
      runnable.run();
    }

    @Override public void cancel(Runnable runnable) {
    }

    @Override public boolean isTargetThread() {
      return true;
    }
  };

  /**
   * Maps each outcome to a string such as "server error 503", putting the status code in the text.
   */
  private final SquareCallback<SimpleResponse> callback = new SquareCallback<SimpleResponse>() {
    @Override public void call(SimpleResponse response) {
      answers.add("done");
    }

    @Override public void clientError(SimpleResponse response, int statusCode) {
      answers.add("client error " + statusCode);
    }

    @Override public void serverError(int statusCode) {
      answers.add("server error " + statusCode);
    }

    @Override public void networkError() {
      answers.add("network error");
    }

    @Override public void sessionExpired() {
      answers.add("session expired");
    }
  };

  /** The HTTP calls run on a thread of their own, as in the app. */
  private final ExecutorService http = Executors.newSingleThreadExecutor();
  private StoredPaymentsForwarder forwarder;
  private StoreAndForwardBillService service;
  private final BadBus bus = new BadBus();
  private ForwardedPaymentsProvider forwardedPaymentsProvider;
  private RedundantStoredPaymentsQueue queue;
  private QueueCache<StoredPaymentsQueue> queueCache;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system pick a free port; `server.url` below gives the real one.
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    // Network calls run on `http` and Retrofit callbacks run inline on that same thread. The call
    // timeout makes a stuck request fail rather than hang the test.
    service = new RestAdapter.Builder()
        .setEndpoint(server.url("/").toString())
        .setClient(new Ok3Client(new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS)
            .build()))
        .setExecutors(http, Runnable::run)
        .setConverter(new WireConverter())
        .build()
        .create(StoreAndForwardBillService.class);

    RxSharedPreferences preferences =
        RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(app));
    // Keeps the users whose queue files were found corrupt, as a Gson-encoded map preference that
    // defaults to empty.
    CorruptQueueRecorder recorder = new CorruptQueueRecorder(preferences.getObject(
        "users-with-corrupt-queue-files", emptyMap(), new MapPreferenceAdapter<>(new Gson())));
    CorruptQueueHelper helper = new CorruptQueueHelper(recorder);
    // Keeps each written task in `writtenTasks` and stores only its index as one byte; reading
    // uses that byte as the index. A single byte holds the index only while fewer than 128 tasks
    // are written; here there are two.
    FileObjectQueue.Converter<RetrofitTask> taskConverter =
        new FileObjectQueue.Converter<RetrofitTask>() {
          @Override public RetrofitTask from(byte[] bytes) {
            return writtenTasks.get(bytes[0]);
          }

          @Override public void toStream(RetrofitTask task, OutputStream bytes) throws
              java.io.IOException {
            writtenTasks.add(task);
            bytes.write(writtenTasks.size() - 1);
          }
        };
    // Reads and writes stored payments, using the converter above for the nested tasks. It keeps
    // its last-empty-logged time in a preference that starts at 0.
    StoreAndForwardPaymentTaskConverter converter = new StoreAndForwardPaymentTaskConverter(
        taskConverter, new SerializedConverter<>(),
        preferences.getLong("last-empty-stored-payment-logged-at", 0L), helper, recorder);
    // The trampoline scheduler and the inline thread keep queue work on the calling thread.
    queueCache = new QueueCache<>(
        new RedundantStoredPaymentsQueueFactory(app, null, Schedulers.trampoline(), thread,
            converter, helper));
    File dataDirectory = app.getFilesDir();
    forwardedPaymentsProvider = new ForwardedPaymentsProvider(app, RegisterGsonProvider.gson());
    // File work runs inline. The forwarder gets the same `queueCache` as `queue` below, so its
    // removals show up in the test's assertions.
    forwarder = new StoredPaymentsForwarder(dataDirectory, Runnable::run, thread, service,
        queueCache, forwardedPaymentsProvider, bus);
    // Opens the stored payments queue in user-1's directory under the app's files directory.
    queue = (RedundantStoredPaymentsQueue) StoredPaymentsQueue.getStoredPaymentsQueue(
        Users.getUserDirectory(dataDirectory, "user-1"), queueCache);
    // bill-1 has the earlier time; the encrypted blobs are one-byte markers so request bodies can
    // be matched back to payments.
    queue.add(storedPayment("bill-1", 1_000, new byte[] {1}, new byte[] {2}));
    queue.add(storedPayment("bill-2", 2_000, new byte[] {3}, new byte[] {4}));
  }

  @After public void tearDown() throws Exception {
    // Closes the queue before stopping the HTTP thread and the server it talks to.
    queue.close();
    http.shutdown();
    server.shutdown();
  }

  @Test public void forwardsTheStoredPaymentsOldestFirst() throws Exception {
    // Two empty 200 responses, one per queued payment.
    server.enqueue(new MockResponse());
    server.enqueue(new MockResponse());

    forwarder.forward("user-1", callback);

    // The whole batch produces one callback, not one per payment.
    assertEquals(Arrays.asList("done"), answers);
    RecordedRequest first = server.takeRequest();
    assertEquals("/1.0/bills/enqueue", first.getPath());
    // Each enqueue request carries a single bill. Its encrypted add-tenders and complete-bill
    // bytes are the ones stored in `setUp`.
    StoreAndForwardBill bill = QueueRequest.ADAPTER.decode(first.getBody().readByteArray()).bill.get(0);
    assertEquals("bill-1", bill.bill_client_id);
    assertEquals(ByteString.of((byte) 1), bill.encrypted_add_tenders_request.get(0));
    assertEquals(ByteString.of((byte) 2), bill.encrypted_complete_bill_request);
    assertEquals("bill-2", QueueRequest.ADAPTER.decode(server.takeRequest().getBody()
        .readByteArray()).bill.get(0).bill_client_id);
    // Both the Tape queue and the SQLite mirror are empty after both payments succeed.
    assertNull(queue.peek());
    assertEquals(0, (int) monitor().distinctStoredPaymentsCount().toBlocking().first());
  }

  @Test public void keepsThePaymentsQueuedWhenTheServerFails() throws Exception {
    server.enqueue(new MockResponse());
    // bill-1 succeeds and the request for bill-2 gets a 503.
    server.enqueue(new MockResponse().setResponseCode(503));

    forwarder.forward("user-1", callback);

    // The failure is the only callback; the earlier success does not add a "done".
    assertEquals(Arrays.asList("server error 503"), answers);
    assertEquals(2, server.getRequestCount());
    // Only bill-1 left the queue; bill-2 keeps its id and its 2_000 ms time in both stores.
    assertEquals("bill-2", queue.peek().getUniqueKey());
    assertEquals(2_000, queue.peek().getTime());
    assertEquals(1, queue.size());
    assertEquals(1, (int) monitor().distinctStoredPaymentsCount().toBlocking().first());
  }

  /**
   * Offline, the payments stay stored; once the network is back they are forwarded and kept as
   * forwarded payments, whose status is asked for until the server has processed them.
   */
  @Test public void forwardsWhenTheNetworkIsBackAndFollowsTheForwardedPayments() throws Exception {
    // Delayed runnables are held here instead of run, so the test decides when a status check
    // fires; cancel drops a held one.
    List<Runnable> delayed = new ArrayList<>();
    MainThread delaying = new MainThread() {
      @Override public void execute(Runnable runnable) {
        runnable.run();
      }

      @Override public void post(Runnable runnable) {
        runnable.run();
      }

      @Override public void executeDelayed(Runnable runnable, long delayMs) {
        delayed.add(runnable);
      }

      @Override public void cancel(Runnable runnable) {
        delayed.remove(runnable);
      }

      @Override public boolean isTargetThread() {
        return true;
      }
    };
    // The immediate scheduler makes the manager's Rx work synchronous.
    ForwardedPaymentManager manager = new ForwardedPaymentManager(rx.schedulers.Schedulers.immediate(),
        delaying, bus, service, forwardedPaymentsProvider, "user-1");
    // With nothing forwarded yet, entering the scope sends no request. Clearing `delayed` leaves
    // only checks scheduled after forwarding.
    manager.onEnterScope(MortarScope.buildRootScope().build("test"));
    assertEquals(0, server.getRequestCount());
    delayed.clear();

    // The server drops the connection before answering, which the callback sees as a network
    // error. Both payments stay queued and none is counted as forwarded.
    server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
    forwarder.forward("user-1", callback);
    assertEquals(Arrays.asList("network error"), answers);
    assertEquals(2, queue.size());
    assertEquals(0, (int) manager.forwardedPaymentsCount().toBlocking().first());

    server.enqueue(new MockResponse());
    server.enqueue(new MockResponse());
    forwarder.forward("user-1", callback);
    assertEquals("done", answers.get(1));
    assertNull(queue.peek());

    // The status answer marks bill-1 completed and bill-2 still processing.
    server.enqueue(new MockResponse().setBody(new shadow.okio.Buffer().write(GetBillsStatusResponse.ADAPTER
        .encode(new GetBillsStatusResponse.Builder().bill_processing_result(Arrays.asList(
            result("bill-1", BillProcessingResult.Status.COMPLETED),
            result("bill-2", BillProcessingResult.Status.PROCESSING))).build()))));
    TestSubscriber<Collection<ForwardedPayment>> processed = new TestSubscriber<>();
    manager.onProcessedForwardedPayments().subscribe(processed);
    // Forwarding scheduled exactly one status check; running it by hand sends the status request.
    assertEquals(1, delayed.size());
    delayed.remove(0).run();
    processed.awaitValueCount(1, 10, TimeUnit.SECONDS);

    // Skips the dropped connection and the two enqueue requests, which MockWebServer records in
    // order.
    server.takeRequest();
    server.takeRequest();
    server.takeRequest();
    GetBillsStatusRequest asked = GetBillsStatusRequest.ADAPTER.decode(server.takeRequest()
        .getBody().readByteArray());
    // The status request asks about every forwarded payment, in forwarding order.
    assertEquals(Arrays.asList("bill-1", "bill-2"), asked.client_id);
    // Only the completed bill is emitted as processed.
    ForwardedPayment done = processed.getOnNextEvents().get(0).iterator().next();
    assertEquals("bill-1", done.getUniqueKey());
    // bill-2 is the only forwarded payment kept, both in the manager's count and in the provider's
    // stored map.
    assertEquals(1, (int) manager.forwardedPaymentsCount().toBlocking().first());
    assertEquals(Arrays.asList("bill-2"),
        new ArrayList<>(forwardedPaymentsProvider.getForwardedPayments("user-1").get().keySet()));
  }

  /**
   * The store-and-forward task, kept in the cross-session queue as JSON and injected once read
   * back, forwards the user's stored payments when run online; offline they stay stored, the seller
   * is told and the task stays queued.
   */
  @Test public void queuedTaskForwardsTheStoredPaymentsOnceOnline() throws Exception {
    // Each notifier call, in order: "stored: <merchant>" when shown, "none" when hidden.
    List<String> notices = new ArrayList<>();
    // A one-element array so the connectivity monitor below reads whatever the test sets later.
    boolean[] online = {false};
    // Fills the fields of a `StoreAndForwardTask` read back from the queue with this test's
    // service, cache, thread and fakes.
    QueueRootModule.Component component = new QueueRootModule.Component() {
      @Override public void inject(QueueService.BootReceiver bootReceiver) {
      }

      @Override public void inject(QueueService queueService) {
      }

      @Override public void inject(StoreAndForwardTask task) {
        task.dataDirectory = app.getFilesDir();
        task.fileExecutor = Runnable::run;
        task.mainThread = thread;
        task.storeAndForwardBillService = service;
        task.queueCache = queueCache;
        task.forwardedPaymentsProvider = forwardedPaymentsProvider;
        task.bus = bus;
        // `isConnected` follows `online[0]`; `internetState` never emits, so only the direct check
        // matters.
        task.connectivityMonitor = new ConnectivityMonitor() {
          @Override public io.reactivex.Observable<InternetState> internetState() {
            return io.reactivex.Observable.never();
          }

          @Override public boolean isConnected() {
            return online[0];
          }

          @Override public void onEnterScope(MortarScope scope) {
          }

          @Override public void onExitScope() {
          }
        };
        task.storedPaymentNotifier = new StoredPaymentNotifier() {
          @Override public void showNotification(String merchantName) {
            notices.add("stored: " + merchantName);
          }

          @Override public void hideNotification() {
            notices.add("none");
          }
        };
      }
    };
    // Tasks are stored as Gson JSON in a file and injected through the component each time they
    // are read back.
    RetrofitQueue tasks = new RetrofitQueueFactory(new RetrofitTaskInjector(component),
        new QueueGsonConverter<>(RegisterGsonProvider.gson()))
        .open(new File(app.getFilesDir(), "logged-out-queue"));
    tasks.add(new StoreAndForwardTask("user-1", "Corner Cafe"));

    // While offline the task sends no request: the callback gets a network error, the notifier
    // shows the merchant name and both payments stay queued.
    tasks.peek().execute(callback);
    assertEquals(Arrays.asList("network error"), answers);
    assertEquals(Arrays.asList("stored: Corner Cafe"), notices);
    assertEquals(2, queue.size());
    assertEquals(0, server.getRequestCount());

    online[0] = true;
    server.enqueue(new MockResponse());
    server.enqueue(new MockResponse());
    // Peeks again because the task is still at the head of the queue after the first run.
    tasks.peek().execute(callback);
    assertEquals("done", answers.get(1));
    // Hides the notification once the queue has been drained.
    assertEquals("none", notices.get(1));
    assertNull(queue.peek());
    assertEquals("bill-1", QueueRequest.ADAPTER.decode(server.takeRequest().getBody()
        .readByteArray()).bill.get(0).bill_client_id);
    // Running the task does not remove it from the task queue.
    assertEquals(1, tasks.size());
    tasks.close();
  }

  private static BillProcessingResult result(String billId, BillProcessingResult.Status status) {
    return new BillProcessingResult.Builder()
        .bill_or_payment_id(new IdPair.Builder().client_id(billId).build())
        .status(status)
        .build();
  }

  /**
   * Reads the counts from the SQLite side of the redundant queue.
   */
  private StoredPaymentsMonitor monitor() {
    return queue.getSqliteQueueMonitor();
  }

  /**
   * Builds a payment whose completed-at date is `time` in ISO-8601 with a cart total of 1_000 USD.
   * The single add-tenders blob is wrapped in a list.
   */
  private static StoredPayment storedPayment(String billId, long time, byte[] addTenders,
      byte[] completeBill) {
    CompleteBillRequest request = new CompleteBillRequest.Builder()
        .bill_id_pair(new IdPair.Builder().client_id(billId).build())
        .dates(new Bill.Dates.Builder().completed_at(new ISO8601Date.Builder()
            .date_string(com.squareup.util.Times.asIso8601(new java.util.Date(time))).build())
            .build())
        .cart(new Cart.Builder().amounts(new Cart.Amounts.Builder()
            .total_money(new Money.Builder().amount(1_000L).currency_code(CurrencyCode.USD)
                .build())
            .build()).build())
        .build();
    CompleteBill task = new CompleteBill(request, emptyList(), emptyList(), emptyList(), null,
        null, null);
    return new StoredPayment(billId, task, Arrays.asList(addTenders), completeBill, true);
  }

  /** Wire messages as the proto bodies the server takes and gives. */
  @SuppressWarnings("unchecked")
  private static final class WireConverter implements Converter {
    /**
     * Decodes with the Wire adapter for the declared return type; an IO failure is rethrown
     * unchecked, since the interface declares none.
     */
    @Override public Object fromBody(TypedInput body, java.lang.reflect.Type type) {
      try {
        return ProtoAdapter.get((Class<Object>) type).decode(body.in());
      } catch (java.io.IOException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * Encodes with the adapter for the body's runtime class and labels it
     * `application/x-protobuf`.
     */
    @Override public TypedOutput toBody(Object object) {
      return new TypedByteArray("application/x-protobuf",
          ProtoAdapter.get((Class<Object>) object.getClass()).encode(object));
    }
  }
}
