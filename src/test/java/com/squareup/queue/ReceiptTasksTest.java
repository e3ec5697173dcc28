/*
 * Tests how the enqueue tasks, EnqueueEmailReceipt and EnqueueSmsReceipt, read the last local
 * payment server id and queue a receipt task for it. It also tests that the receipt tasks post to
 * a MockWebServer and report the outcome through a SquareCallback. The queue is an in-memory list,
 * the callback records one string per outcome in order, and the settings are one-slot holders.
 * Dependencies are injected through the generated MembersInjector classes before execute, and
 * same-thread executors make each callback run before execute returns, which the assertions made
 * right after each execute rely on.
 */
package com.squareup.queue;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.LocalSetting;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import shadow.com.jakewharton.retrofit.Ok3Client;
import shadow.com.squareup.tape.ObjectQueue;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.retrofit.RestAdapter;

/**
 * Receipts after a payment: the enqueue task turns into a receipt task for the last payment's
 * server id, and the receipt task posts its form to the payments endpoint (a server on 127.0.0.1
 * here) and reports the answer.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class ReceiptTasksTest {
  /**
   * The server is started fresh in setUp and shut down in tearDown.
   */
  private final MockWebServer server = new MockWebServer();
  private PaymentService paymentService;
  /**
   * Holds the tasks that the enqueue tasks add, in the order they were added.
   */
  private final List<RetrofitTask> queued = new ArrayList<>();
  /**
   * Holds one string per callback outcome, in order, so a test can compare the whole sequence at
   * once.
   */
  private final List<String> answers = new ArrayList<>();

  /** The tasks queue: what the tasks add is kept in a list. */
  private final RetrofitQueue queue = new RetrofitQueue() {
    @Override public int size() {
      return queued.size();
    }

    @Override public void add(RetrofitTask task) {
      queued.add(task);
    }

    @Override public RetrofitTask peek() {
      // peek returns null when nothing is queued, instead of throwing.
      return queued.isEmpty() ? null : queued.get(0);
    }

    @Override public void remove() {
      // remove takes the head while add appends, so the list behaves first in, first out.
      queued.remove(0);
    }

    @Override public void setListener(ObjectQueue.Listener<RetrofitTask> listener) {
    }

    @Override public void close() {
    }

    @Override public void delayClose(boolean value) {
    }

    // Returns the live list, not a copy.
    @Override public List<RetrofitTask> asList() {
      return queued;
    }
  };

  private final SquareCallback<SimpleResponse> callback = new SquareCallback<SimpleResponse>() {
    @Override public void call(SimpleResponse response) {
      // A response counts as accepted only when isSuccessful is true, so a parsed body with
      // success false reads "not accepted".
      answers.add(response.isSuccessful() ? "accepted" : "not accepted");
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

  /**
   * The value is held in a one-element array so that the anonymous class can change it.
   */
  private static LocalSetting<String> setting(String value) {
    String[] held = {value};
    return new LocalSetting<String>() {
      @Override public String get() {
        return held[0];
      }

      @Override public String get(String defaultValue) {
        // Only null falls back to the default, so an empty string is returned unchanged.
        return held[0] != null ? held[0] : defaultValue;
      }

      @Override public void set(String newValue) {
        held[0] = newValue;
      }

      @Override public void remove() {
        held[0] = null;
      }
    };
  }

  @Before public void setUp() throws Exception {
    // Binds to loopback on port 0, letting the system pick any free port, and the client reads the
    // actual address back through server.url.
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    // callTimeout bounds each whole call to 10 seconds.
    OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    // Both executors run tasks on the calling thread, so the callback has run by the time execute
    // returns.
    paymentService = new RestAdapter.Builder()
        .setEndpoint(server.url("/").toString())
        .setClient(new Ok3Client(client))
        .setExecutors(Runnable::run, Runnable::run)
        .build()
        .create(PaymentService.class);
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  /**
   * The capture id is fixed at "capture-9". Executing the task adds any receipt task to queued and
   * reports its outcome to the callback.
   */
  private void enqueue(PostPaymentTask task, String lastPaymentId) {
    PostPaymentTask_MembersInjector.injectTaskQueue(task, queue);
    PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(task, setting(lastPaymentId));
    PostPaymentTask_MembersInjector.injectLastCapturePaymentId(task, setting("capture-9"));
    task.execute(callback);
  }

  @Test public void anEmailReceiptIsSentForTheLastPayment() throws Exception {
    // This first "accepted" comes from the enqueue task itself, and no request is sent.
    enqueue(new EnqueueEmailReceipt("buyer@example.com"), "pay-1");
    assertEquals(asList("accepted"), answers);
    EmailReceipt receipt = (EmailReceipt) queued.get(0);
    assertEquals("pay-1", receipt.getPaymentId());

    // The response is queued before execute because MockWebServer answers requests in the order
    // responses were queued.
    server.enqueue(new MockResponse().setBody("{\"success\":true}"));
    EmailReceipt_MembersInjector.injectPaymentService(receipt, paymentService);
    receipt.execute(callback);
    // takeRequest waits up to five seconds for the request.
    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("POST", request.getMethod());
    assertEquals("/1.0/payments/receipt", request.getPath());
    // The form body is URL-encoded, so it is decoded before it is compared.
    String form = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    // startsWith leaves room for more form fields after unique_key, which is read back from the
    // receipt itself.
    assertTrue(form, form.startsWith("payment_id=pay-1&email=buyer@example.com&resend=false"
        + "&unique_key=" + receipt.getUniqueKey()));
    assertEquals(asList("accepted", "accepted"), answers);
    // The log copy replaces the email with "REDACTED_email" in toString.
    assertEquals("EnqueueEmailReceipt{email='REDACTED_email'}",
        new EnqueueEmailReceipt("buyer@example.com").secureCopyWithoutPIIForLogs().toString());
  }

  /**
   * An empty id and a null id both queue nothing and report "not accepted".
   */
  @Test public void withoutAPaymentIdNothingIsQueued() {
    enqueue(new EnqueueSmsReceipt("5550100"), "");
    enqueue(new EnqueueSmsReceipt("5550100"), null);
    assertTrue(queued.isEmpty());
    assertEquals(asList("not accepted", "not accepted"), answers);
  }

  /**
   * The first "accepted" comes from the enqueue step. The two executions then get the 500 and the
   * 400 in queue order, reported as serverError and then clientError with its status code.
   */
  @Test public void failuresOfTheReceiptCallReachTheCallback() {
    enqueue(new EnqueueSmsReceipt("5550100"), "pay-2");
    SmsReceipt receipt = (SmsReceipt) queued.get(0);
    SmsReceipt_MembersInjector.injectPaymentService(receipt, paymentService);
    server.enqueue(new MockResponse().setResponseCode(500));
    server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"success\":false}"));
    receipt.execute(callback);
    receipt.execute(callback);
    assertEquals(asList("accepted", "server error 500", "client error 400"), answers);
  }
}
