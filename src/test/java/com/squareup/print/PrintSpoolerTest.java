/*
 * Wires a real PrintSpooler: a SQLite job queue on one single-thread executor, hardware printing
 * on another, and the Robolectric main thread for callbacks, with printer stations and the printer
 * info cache kept in one shared-preferences file. TextPrinter is the printer; it records the text
 * it is sent and the times its drawer opens. A test makes printers available through the tracker,
 * creates stations with station(), enqueues jobs directly or through OrderPrintingDispatcher, then
 * calls drain() and asserts on printed text, attempt results, logged events or failed jobs.
 * Receipts and tickets are built from TransactionTest.paidInCash orders and the account name in
 * settings().
 */
package com.squareup.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.analytics.NoAnalytics;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.CountryCode;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.money.TaxPercentageFormatter;
import com.squareup.settings.server.Features;
import com.squareup.text.PercentageFormatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import java.lang.reflect.Proxy;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.TransactionTest;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.payload.HistoricalReceiptPayloadFactory;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.print.payload.StubPayload;
import com.squareup.print.payload.TicketPayload;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.server.account.protos.User;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;
import com.squareup.print.PrintJob.PrintAttempt.Result;
import com.squareup.print.text.ImpactTextBuilder;
import com.squareup.settings.GsonLocalSetting;
import com.squareup.settings.GsonLocalSettingFactory;
import com.squareup.settings.StringSetPreferenceAdapter;
import com.squareup.thread.AndroidMainThread;
import com.squareup.thread.executor.MainThread;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;

/** Jobs go through the queue to the printer of their station; failed ones wait for a reprint. */
@RunWith(RobolectricTestRunner.class)
public class PrintSpoolerTest {
  /**
   * The info cache, station configurations, station uuid set and device name all live in this one
   * preferences file.
   */
  private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
      .getSharedPreferences("spooler-test", Context.MODE_PRIVATE);
  private final Gson gson = new Gson();
  /**
   * Queue work runs here, one task at a time.
   */
  private final ExecutorService fileThread = Executors.newSingleThreadExecutor();
  /**
   * Printing on hardware runs here, apart from the queue's thread.
   */
  private final ExecutorService printerThread = Executors.newSingleThreadExecutor();
  private final MainThread mainThread = AndroidMainThread.create();
  private final List<String> events = new ArrayList<>();
  /**
   * Each event's value is kept so a test can check which events were logged.
   */
  private final NoAnalytics analytics = new NoAnalytics() {
    @Override public void logEvent(EventStreamEvent event) {
      events.add(event.value);
    }
  };
  /**
   * The tracker's hardware info is kept as a JSON map in preferences; emptyInfoCache resets it
   * before each test.
   */
  private final GsonLocalSetting<Map<String, HardwarePrinter.HardwareInfo>> infoCache =
      GsonLocalSetting.forType(preferences, "hardware-info-cache", gson,
          new TypeToken<Map<String, HardwarePrinter.HardwareInfo>>() { }.getType());
  private final HardwarePrinterTracker tracker = new HardwarePrinterTracker(infoCache, analytics);
  private final RealPrinterStationFactory stationFactory = new RealPrinterStationFactory(
      new GsonLocalSettingFactory<>(gson, preferences, PrinterStationConfiguration.class));
  private final RxSharedPreferences rx = RxSharedPreferences.create(preferences);
  /**
   * Stations are looked up from the stored uuid set, with auto-numbering off.
   */
  private final PrinterStations stations = new RealPrinterStations(stationFactory,
      rx.getObject("printer-station-uuids", Collections.<String>emptySet(),
          new StringSetPreferenceAdapter(gson)), rx.getBoolean("auto-numbering", false));
  /**
   * The router finds a job's station among stations and its printer in the tracker; the queue
   * executor keeps jobs in the cache folder's "printjobs" store.
   */
  private final PrintSpooler spooler = new PrintSpooler(new RegisterPayloadRenderer(null, analytics),
      new RegisterPrintTargetRouter(stations, tracker), tracker,
      new FileThreadPrintQueueExecutor(new SqlitePrintJobQueue(RuntimeEnvironment.getApplication(),
          new File(RuntimeEnvironment.getApplication().getCacheDir(), "printjobs"), gson), mainThread, fileThread),
      new RegisterHardwarePrinterExecutor(printerThread, mainThread), analytics,
      new RealBlockedPrinterLogRunner(mainThread), mainThread);
  private final TextPrinter printer = new TextPrinter();

  /**
   * Every test starts with an empty hardware info cache, whatever an earlier test wrote to the
   * preferences file.
   */
  @Before public void emptyInfoCache() {
    infoCache.set(new HashMap<>());
  }

  /**
   * shutdownNow stops both worker threads so they do not outlive the test.
   */
  @After public void stopThreads() {
    fileThread.shutdownNow();
    printerThread.shutdownNow();
  }

  @Test public void aJobPrintsOnItsStationsPrinterAndLeavesTheQueue() throws Exception {
    // The printer is made available under its own id, which is the id the station below selects.
    tracker.setAvailableHardwarePrinters(Collections.singletonMap(printer.getId(), printer));
    List<Result> attempts = listen();

    // The kitchen station selects the printer by id; "order 7" is the job's title.
    spooler.enqueueForPrint(station("kitchen", printer.getId()), new SpoolerTicket("2 x soup"), "order 7",
        "session");
    drain();

    // One print with one SUCCESS attempt, and a job that succeeds is not left among the failed
    // jobs.
    assertEquals(Collections.singletonList("2 x soup"), printer.printed);
    assertEquals(Collections.singletonList(Result.SUCCESS), attempts);
    assertTrue(failedJobs().isEmpty());
  }

  @Test public void unroutableJobsFailAndAReprintPrintsThemOnceThePrinterIsBack() throws Exception {
    List<Result> attempts = listen();
    // Three kinds of routing failure: the kitchen station's printer is not yet available, the bar
    // station selects no printer, and "gone" is a target no station answers to.
    spooler.enqueueForPrint(station("kitchen", printer.getId()), new SpoolerTicket("2 x soup"), "order 7",
        "session");
    spooler.enqueueForPrint(station("bar", null), new SpoolerTicket("1 x tea"), "order 8", "session");
    spooler.enqueueForPrint(new PrinterStationConfigurationTarget("gone"), new SpoolerTicket("x"),
        "order 9", "session");
    drain();

    assertTrue(attempts.containsAll(Arrays.asList(Result.HARDWARE_PRINTER_NOT_AVAILABLE,
        Result.TARGET_HAS_NO_PRINTER, Result.TARGET_UNRESOLVABLE)));
    // A target with no station also logs this analytics event.
    assertTrue(events.contains("Print Spooler: Target Does Not Exist"));
    LinkedHashMap<String, PrintJob> failed = failedJobs();
    assertEquals(3, failed.size());

    // Only now does the printer become available, so the reprint of the kitchen job can route to
    // it.
    tracker.setAvailableHardwarePrinters(Collections.singletonMap(printer.getId(), printer));
    PrintJob soup = null;
    // The failed jobs are keyed in a map, so the kitchen job is found by its title.
    for (PrintJob job : failed.values()) if (job.getTitle().equals("order 7")) soup = job;
    spooler.enqueueForReprint(soup);
    drain();

    assertEquals(Collections.singletonList("2 x soup"), printer.printed);
    // The reprinted job printed once and left the failed list, while the other two still wait
    // there.
    assertEquals(2, failedJobs().size());
  }

  @Test public void aDrawerOpensOnceThroughItsConnectedPrinter() throws Exception {
    tracker.setAvailableHardwarePrinters(Collections.singletonMap(printer.getId(), printer));
    // A second printer under another address that is never given to the tracker.
    TextPrinter gone = new TextPrinter("10.0.0.10");
    // Asked twice before the open runs, and once for a printer that is not connected.
    spooler.enqueuePriorityOpenCashDrawersFor(Arrays.asList(printer, gone));
    spooler.enqueuePriorityOpenCashDrawersFor(Collections.singletonList(printer));
    drain();

    // The two requests for the connected printer open its drawer once, the printer the tracker
    // does not know is never opened, and no drawers are left waiting.
    assertEquals(1, printer.drawerOpenings);
    assertEquals(0, gone.drawerOpenings);
    assertTrue(spooler.hardwarePrintersToOpenCashDrawers.isEmpty());
  }

  @Test public void aPaidBillsReceiptPrintsOnTheReceiptStationsThatAutoPrint() throws Exception {
    tracker.setAvailableHardwarePrinters(Collections.singletonMap(printer.getId(), printer));
    // paidInCash takes the cash tendered, then the item prices in cents: 700 + 300 makes a total
    // of 1000, and 2000 tendered gives 1000 change, as the receipt text below shows.
    PaymentReceipt receipt = new TransactionTest().paidInCash(2000, 700, 300);

    // Both receipt stations use the same printer, but only "desk" auto-prints, so exactly one
    // receipt comes out.
    dispatcher().autoPrintItemizedReceipt(receipt,
        PaymentReceiptPayloadFactory.getTenderForPrinting(receipt),
        Arrays.asList(station("desk", printer.getId(), PrinterStation.Role.RECEIPTS, true),
            station("back", printer.getId(), PrinterStation.Role.RECEIPTS, false)));
    drain();

    assertEquals(1, printer.printed.size());
    String text = printer.printed.get(0);
    // Lines are 32 columns wide, so the six-character account name is centered behind (32 - 6) / 2
    // = 13 spaces.
    assertTrue(text.startsWith("             Cab 42\n"));
    // Labels sit on the left and amounts end at column 32, with one line per item.
    assertTrue(text.contains("Fare                       $7.00\nFare                       $3.00\n"
        + "--------------------------------\nTotal                     $10.00\n"
        + "Cash                      $10.00\nTendered                  $20.00\n"
        + "Change                    $10.00\n"));
  }

  @Test public void anAuthSlipAndItsCopyCarryWriteInLinesAndNameTheirCopy() throws Exception {
    tracker.setAvailableHardwarePrinters(Collections.singletonMap(printer.getId(), printer));
    // One item of 1000 cents paid with exactly 1000 cents in cash.
    PaymentReceipt receipt = new TransactionTest().paidInCash(1000, 1000);
    BaseTender tender = PaymentReceiptPayloadFactory.getTenderForPrinting(receipt);
    List<PrinterStation> desk = Collections.singletonList(
        station("desk", printer.getId(), PrinterStation.Role.RECEIPTS, false));

    // The last flag picks the copy: false prints the merchant copy, true the customer copy.
    dispatcher().printAuthSlip(receipt, tender, true, false, desk);
    dispatcher().printAuthSlip(receipt, tender, true, true, desk);
    drain();

    assertEquals(2, printer.printed.size());
    // After the totals each slip has blank lines for the tip, a new total and a signature, each
    // filled out with underscores to 32 columns.
    String tail = "Total                     $10.00\nCash                      $10.00\n\n"
        + "Tip_____________________________\n\nTotal___________________________\n\n"
        + "X_______________________________\n";
    for (String slip : printer.printed) {
      assertTrue(slip.endsWith("--------------------------------\n" + tail));
    }
    assertTrue(printer.printed.get(0).contains("\n         MERCHANT COPY\n"));
    assertTrue(printer.printed.get(1).contains("\n         CUSTOMER COPY\n"));
  }

  @Test public void aGiftReceiptOfAPastBillPrintsItsItemsWithoutAmounts() throws Exception {
    tracker.setAvailableHardwarePrinters(Collections.singletonMap(printer.getId(), printer));
    PaymentReceipt receipt = new TransactionTest().paidInCash(1000, 700, 300);
    // Registers a receipt station for the printer; the gift receipt below reaches the printer
    // through it.
    station("desk", printer.getId(), PrinterStation.Role.RECEIPTS, false);
    BillHistory bill = new BillHistory.Builder(BillHistoryId.forPayment("bill-1"),
        Collections.emptyList(), receipt.getPayment().getOrder(), null, new Date(),
        BillHistory.ItemizationsNote.EMPTY, null, false).build();

    // A historical bill printed as a gift receipt, with null as the second argument.
    dispatcher().printReceipt(bill, null, ReceiptPayload.RenderType.GIFT_RECEIPT);
    drain();

    assertEquals(1, printer.printed.size());
    String text = printer.printed.get(0);
    // Each item line keeps its name padded to 32 columns with spaces where the amount would be.
    assertTrue(text.endsWith("-\nFare                            \nFare                            \n"));
  }

  @Test public void aKitchenTicketAndItsStubPrintOnTheTicketStation() throws Exception {
    tracker.setAvailableHardwarePrinters(Collections.singletonMap(printer.getId(), printer));
    PrinterStation kitchen = station("kitchen", printer.getId());
    PrintablePaymentOrder order = new PrintablePaymentOrder(
        new TransactionTest().paidInCash(1000, 700, 300).getPayment().getOrder().snapshot());
    // An EmployeeManagement that answers null to every call.
    EmployeeManagement employees = (EmployeeManagement) Proxy.newProxyInstance(
        EmployeeManagement.class.getClassLoader(), new Class<?>[] {EmployeeManagement.class},
        (proxy, method, args) -> null);
    GsonLocalSetting<String> deviceName =
        GsonLocalSetting.forType(preferences, "device-name", gson, String.class);
    deviceName.set("Front");

    // The ticket is named "Table 4", takes the order's items that are neither voided nor locked,
    // and is labelled "Kitchen".
    TicketPayload ticket = new TicketPayload.Factory(formatter(), deviceName, features(),
        () -> Locale.US, employees, settings(), res()).fromOrder(order, "Table 4",
        new ArrayList<>(order.getNotVoidedUnlockedItems()), false, "Kitchen");
    spooler.enqueueForPrint(kitchen, ticket, "Table 4", "session");
    spooler.enqueueForPrint(kitchen,
        new StubPayload.Factory(formatter(), settings(), employees).fromOrder(order, "Table 4"),
        "Table 4", "session");
    drain();

    assertEquals(2, printer.printed.size());
    assertTrue(printer.printed.get(0).startsWith("            Table 4\n"));
    // The ticket ends with the device name and the station label on one 32-column line, a divider,
    // and one "1 × Fare" line per item.
    assertTrue(printer.printed.get(0).endsWith("\nFront                    Kitchen\n"
        + "--------------------------------\n1 × Fare                        \n"
        + "1 × Fare                        \n"));
    // The stub opens with the account name and then the ticket name, each centered.
    assertEquals(Arrays.asList("             Cab 42", "            Table 4"),
        Arrays.asList(printer.printed.get(1).split("\n")).subList(0, 2));
  }

  @Test public void aTicketGoesOnlyToEnabledTicketStationsThatTakeItsItems() throws Exception {
    com.squareup.payment.Order order =
        new TransactionTest().paidInCash(1000, 700, 300).getPayment().getOrder();
    PrinterStation kitchen = station("kitchen", printer.getId());
    PrinterStation bar = station("bar", printer.getId());
    // The bar station stops taking uncategorized items, so it takes none of this order's items.
    bar.commit(bar.getConfiguration().buildUpon().setPrintsUncategorizedItems(false).build());
    RealPrintSettings settings = new RealPrintSettings(features(), null, null);

    assertTrue(settings.shouldPrintTicketForOrder(Collections.singletonList(kitchen), order, false));
    // A station whose only role is tickets gets neither this order's ticket nor its stub; a
    // stub-role station gets the stub.
    assertEquals(false, settings.shouldPrintTicketForOrder(Collections.singletonList(bar), order, false));
    assertEquals(false, settings.shouldPrintTicketStubForOrder(Collections.singletonList(kitchen), order));
    assertTrue(settings.shouldPrintTicketStubForOrder(Collections.singletonList(
        station("stubs", printer.getId(), PrinterStation.Role.STUBS, false)), order));
  }

  /**
   * Builds a new dispatcher for each call; both payload factories share the same settings,
   * resources, formatter and US locale.
   */
  private OrderPrintingDispatcher dispatcher() {
    return new OrderPrintingDispatcher(spooler, stations,
        new PaymentReceiptPayloadFactory(settings(), res(), formatter(), features(), () -> Locale.US),
        new HistoricalReceiptPayloadFactory(settings(), res(), formatter(), features(), () -> Locale.US),
        null, null, res());
  }

  private Res res() {
    return new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  }

  private Features features() {
    // Every Features method called through this proxy returns false.
    return (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class}, (proxy, method, args) -> false);
  }

  private AccountStatusSettings settings() {
    // Account settings whose user has the account name and the US country code.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().name("Cab 42")
            .locale(new User.SquareLocale.Builder().country_code("US").build()).build()).build();
    return new AccountStatusSettings(null, () -> status, () -> Locale.US, features(), false, null);
  }

  private ReceiptFormatter formatter() {
    return new ReceiptFormatter(
        new LocaleOverrideFactory(RuntimeEnvironment.getApplication(), Locale.US),
        new RealPhoneNumberHelper(CountryCode.US), new PercentageFormatter(() -> Locale.US),
        new TaxPercentageFormatter(() -> Locale.US, res()), features(), CountryCode.US);
  }

  private PrinterStation station(String name, String printerId) {
    return station(name, printerId, PrinterStation.Role.TICKETS, false);
  }

  /**
   * Generates a station with uuid "uuid-" plus the name, commits its configuration, and registers
   * it so routing can find it among stations.
   */
  private PrinterStation station(String name, String printerId, PrinterStation.Role role,
      boolean autoPrintReceipts) {
    PrinterStationConfiguration.Builder config = new PrinterStationConfiguration.Builder()
        .setName(name).setSelectedHardwarePrinterId(printerId)
        .addRole(role).setAutoPrintItemizedReceipts(autoPrintReceipts);
    PrinterStation station = stationFactory.generate("uuid-" + name);
    station.commit(config.build());
    stations.addNewPrinterStationByUuid(station);
    return station;
  }

  /**
   * Collects the result of each job's latest attempt in the order the attempts are reported.
   */
  private List<Result> listen() {
    List<Result> attempts = new ArrayList<>();
    spooler.addPrintJobStatusListener(new PrintSpooler.PrintJobStatusListener() {
      @Override public void onPrintJobEnqueued(PrintJob printJob) {
      }

      @Override public void onPrintJobAttempted(PrintJob printJob) {
        attempts.add(printJob.getLatestPrintAttempt().result);
      }
    });
    return attempts;
  }

  private LinkedHashMap<String, PrintJob> failedJobs() throws Exception {
    List<LinkedHashMap<String, PrintJob>> out = new ArrayList<>();
    // The callback runs on the main thread, so the list is filled only once drain has idled the
    // looper.
    spooler.getFailedPrintJobs(result -> out.add(result.get()));
    drain();
    return out.get(0);
  }

  /**
   * Work hops between the file thread, the printer thread and the main looper; each round lets
   * every one of them finish what is queued, and 20 rounds bound how many hops a test may need,
   * with each wait capped at 5 seconds.
   */
  private void drain() throws Exception {
    for (int i = 0; i < 20; i++) {
      fileThread.submit(() -> { }).get(5, TimeUnit.SECONDS);
      printerThread.submit(() -> { }).get(5, TimeUnit.SECONDS);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** A target that no station answers to. */
  private static class PrinterStationConfigurationTarget implements PrintTarget {
    /**
     * The target's id and name are both this string.
     */
    private final String id;

    PrinterStationConfigurationTarget(String id) {
      this.id = id;
    }

    @Override public String getId() {
      return id;
    }

    @Override public String getName() {
      return id;
    }
  }

  /** An impact printer that keeps what it prints. */
  static class TextPrinter extends HardwarePrinter {
    /**
     * The printer thread adds to this list and the test thread reads it, hence the synchronized
     * list and the volatile counter.
     */
    final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    volatile int drawerOpenings;

    TextPrinter() {
      this("10.0.0.9");
    }

    TextPrinter(String address) {
      super("Epson", "TM-U220", ConnectionType.TCP, false, true, address,
          new PrinterInfo(200, 160));
    }

    @Override public void performOpenCashDrawer() {
      drawerOpenings++;
    }

    @Override public TextFormatter getTextFormatter() {
      // Every line is laid out in 32 columns, the width the dashed dividers in the assertions
      // have.
      return () -> 32;
    }

    @Override protected PrintJob.PrintAttempt performPrint(String content) {
      printed.add(content);
      // Every text print succeeds and records this printer's hardware info.
      return new PrintJob.PrintAttempt(Result.SUCCESS, getHardwareInfo());
    }

    @Override protected PrintJob.PrintAttempt performPrint(android.graphics.Bitmap bitmap) {
      // This printer takes text only; a bitmap job throws.
      throw new UnsupportedOperationException();
    }
  }
}

/** A ticket as plain text; top-level so the queue can read it back. */
class SpoolerTicket extends PrintablePayload {
  final String text;

  SpoolerTicket(String text) {
    this.text = text;
  }

  /**
   * The builder and the itemization flag are ignored and the stored text is printed as given.
   */
  @Override public String renderText(ImpactTextBuilder builder, boolean showItemization) {
    return text;
  }
}
