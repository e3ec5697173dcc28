/*
 * Tests TransactionLedgerDbHelper, TransactionLedgerUploader and LedgerDiagnosticsReporter against
 * a database in a temporary folder, a clock the test controls and a local HTTP server. Each entry
 * is stamped with the clock's time, which addAt sets just before adding, so tests choose entry
 * times directly and can add entries out of order. The server stores every request body in
 * received and answers with a status code the test can change. That lets the upload test check
 * both the request sent and how each reply is reported.
 */
package com.squareup.payment.ledger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import org.robolectric.RuntimeEnvironment;
import com.squareup.http.Server;
import com.squareup.protos.client.transaction_ledger.TransactionLedgerEntry;
import com.squareup.protos.client.transaction_ledger.UploadTransactionLedgerRequest;
import com.squareup.log.OhSnapLogger;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.transaction_ledger.UploadTransactionLedgerResponse;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import com.sun.net.httpserver.HttpServer;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import shadow.okhttp3.OkHttpClient;

/**
 * The local transaction ledger: entries kept in time order, paged by time range, expired after
 * eighteen weeks, and uploaded page by page to the server's ledger endpoint (a server on
 * 127.0.0.1 here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TransactionLedgerTest {
  /**
   * Gives each test a fresh directory that is removed afterwards, so ledgers don't carry over
   * between tests.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The millisecond time that every time method of clock() returns. Tests set it before each
   * action that reads the clock.
   */
  private long now;
  private TransactionLedgerDbHelper ledger;
  private HttpServer server;
  private int status = 200;
  /**
   * Synchronized because the HTTP server's handler runs on a server thread, not the test thread.
   */
  private final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

  @Before public void setUp() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The database path asserted in the first test comes from this root folder and merchant id.
    ledger = TransactionLedgerDbHelper.createDbHelper(app, clock(), folder.getRoot(), "merchant-1");
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // The path the uploader posts to, relative to the server's base url.
    server.createContext("/1.0/transaction-ledger/upload", exchange -> {
      try (InputStream in = exchange.getRequestBody()) {
        received.add(in.readAllBytes());
      }
      // This body becomes the message the uploader reports: "stored" on status 200 and "try later"
      // otherwise.
      byte[] body = (status == 200 ? "stored" : "try later").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  @After public void tearDown() {
    server.stop(0);
    ledger.close();
  }

  private void addAt(long time, String data) {
    // Set before addEntry so the entry is stamped with this time.
    now = time;
    ledger.addEntry(data.getBytes(StandardCharsets.UTF_8));
  }

  private static List<String> read(Iterable<TransactionLedgerEntry> page) {
    List<String> out = new ArrayList<>();
    for (TransactionLedgerEntry entry : page) {
      // The bytes given to addEntry come back as encrypted_data unchanged, so the test strings
      // read back as UTF-8.
      out.add(entry.encrypted_data.utf8());
    }
    return out;
  }

  @Test public void entriesComeBackInTimeOrderWithinTheRange() throws Exception {
    // Added out of time order; reading them back shows the ledger sorts by time, not by insertion
    // order.
    addAt(3000, "c");
    addAt(1000, "a");
    addAt(9000, "late");
    addAt(2000, "b");
    assertTrue(new File(folder.getRoot(), "merchant-merchant-1/transaction-ledger/ledger.db").exists());

    List<TransactionLedgerDbHelper.TransactionLedgerEntryIterable> pages =
        ledger.transactionLedgerEntriesIterators(1000, 3000);
    assertEquals(1, pages.size());
    try (TransactionLedgerDbHelper.TransactionLedgerEntryIterable page = pages.get(0)) {
      assertEquals(List.of("a", "b", "c"), read(page));
    }
    // getOneEntry returns the earliest entry, "a" at 1000, even though it was added second.
    assertEquals("a", ledger.getOneEntry().get(0).encrypted_data.utf8());
    assertEquals(4, ledger.getAllTransactionLedgerEntries().size());
    // No entry lies between 4000 and 8000, and the result is no pages rather than one empty page.
    assertTrue(ledger.transactionLedgerEntriesIterators(4000, 8000).isEmpty());

    ledger.clearLedger();
    assertTrue(ledger.getOneEntry().isEmpty());
  }

  @Test public void entriesOlderThanEighteenWeeksExpire() {
    // 18 × 7 = 126 days, in milliseconds.
    long eighteenWeeks = TimeUnit.DAYS.toMillis(18 * 7);
    addAt(1000, "old");
    addAt(2000 + eighteenWeeks, "kept");
    // With the clock at 1500 + eighteen weeks, the entry at 1000 is eighteen weeks and 500 ms old.
    // The entry at 2000 + eighteen weeks lies after now, so only "old" is expired.
    now = 1500 + eighteenWeeks;
    ledger.expireOldPayments();
    assertEquals(List.of("kept"), read(ledger.getAllTransactionLedgerEntries()));
  }

  @Test public void aPageIsPostedToTheLedgerEndpointAndTheAnswerReported() throws Exception {
    addAt(1000, "a");
    addAt(2000, "b");
    Application app = RuntimeEnvironment.getApplication();
    // This uploader is given no service, so its uploads reach the local server, as received shows.
    // Trampoline schedulers run the work on the calling thread.
    TransactionLedgerUploader uploader = new TransactionLedgerUploader(null,
        new Res.RealRes(app.getResources()),
        new Server("http://127.0.0.1:" + server.getAddress().getPort() + "/"),
        new OkHttpClient(), Schedulers.trampoline(), Schedulers.trampoline());

    TransactionLedgerManager.DiagnosticsResponse response =
        uploader.uploadLedger(ledger.transactionLedgerEntriesIterators(0, 5000).get(0)).blockingGet();
    assertTrue(response.success);
    assertEquals("stored", response.message);
    // The posted body decodes as an UploadTransactionLedgerRequest holding both entries in time
    // order and a non-empty client id.
    UploadTransactionLedgerRequest request = UploadTransactionLedgerRequest.ADAPTER.decode(received.get(0));
    assertEquals(2, request.entries.size());
    assertArrayEquals("b".getBytes(StandardCharsets.UTF_8), request.entries.get(1).encrypted_data.toByteArray());
    assertTrue(request.id_pair.client_id.length() > 0);

    // On status 503 the uploader reports failure and passes the server's body through as the
    // message.
    status = 503;
    response = uploader.uploadLedger(ledger.transactionLedgerEntriesIterators(0, 5000).get(0)).blockingGet();
    assertFalse(response.success);
    assertEquals("try later", response.message);

    // An empty entry list fails without sending anything: the message is the empty-ledger string,
    // and received still holds only two bodies.
    response = uploader.uploadLedger(Collections.emptyList(), null).blockingGet();
    assertFalse(response.success);
    assertEquals(app.getString(com.squareup.sdk.reader.api.R.string.upload_transaction_ledger_empty),
        response.message);
    assertEquals(2, received.size());
  }

  @Test public void theWholeLedgerGoesUpWithTheZippedDiagnostics() throws Exception {
    addAt(1000, "a");
    addAt(2000, "b");
    File zip = folder.newFile("diagnostics.zip");
    // The file's four bytes are sent as diagnostics_data and read back below as hex.
    java.nio.file.Files.write(zip.toPath(), new byte[] {'P', 'K', 3, 4});
    Application app = RuntimeEnvironment.getApplication();
    List<UploadTransactionLedgerRequest> sent = new ArrayList<>();
    // This uploader gets a service lambda instead of a server and client. The lambda records each
    // request and answers success, so nothing goes over HTTP.
    TransactionLedgerUploader uploader = new TransactionLedgerUploader(request -> {
      sent.add(request);
      return rx.Observable.just(new UploadTransactionLedgerResponse.Builder()
          .status(new Status.Builder().success(true).build()).build());
    }, new Res.RealRes(app.getResources()), null, null, Schedulers.trampoline(),
        Schedulers.trampoline());
    AccountStatusSettings settings = new AccountStatusSettings(() -> null,
        () -> new AccountStatusResponse.Builder()
            .user(new User.Builder().id("merchant-1").token("token-1").build()).build(),
        () -> java.util.Locale.US, null, false, null);
    // The reporter opens a ledger manager for the user id from account status, merchant-1, under
    // the same folder, so it sees the two entries added above.
    LedgerDiagnosticsReporter reporter = new LedgerDiagnosticsReporter(settings,
        userId -> new LoggedInTransactionLedgerManager(app, clock(), folder.getRoot(), userId,
            Runnable::run, uploader),
        (OhSnapLogger) java.lang.reflect.Proxy.newProxyInstance(OhSnapLogger.class.getClassLoader(),
            new Class<?>[] {OhSnapLogger.class}, (proxy, method, args) -> null));

    assertTrue(reporter.sendLedgerAndDiagnostics(zip).blockingGet().success);
    assertEquals(2, sent.get(0).entries.size());
    assertEquals("a", sent.get(0).entries.get(0).encrypted_data.utf8());
    assertEquals("504b0304", sent.get(0).diagnostics_data.hex());
  }

  private Clock clock() {
    // Uptime, elapsed and current time all return now, with the nanosecond reading converted from
    // it. The calendar comes from the real clock, and the time zone is fixed at UTC.
    return new Clock() {
      @Override public Calendar getGregorianCalenderInstance() {
        return Calendar.getInstance();
      }

      @Override public long getUptimeMillis() {
        return now;
      }

      @Override public long getElapsedRealtime() {
        return now;
      }

      @Override public long getElapsedRealtimeNanos() {
        return TimeUnit.MILLISECONDS.toNanos(now);
      }

      @Override public long getCurrentTimeMillis() {
        return now;
      }

      @Override public TimeZone getTimeZone() {
        return TimeZone.getTimeZone("UTC");
      }

      @Override public boolean withinPast(Location location, long minutes) {
        return false;
      }
    };
  }
}
