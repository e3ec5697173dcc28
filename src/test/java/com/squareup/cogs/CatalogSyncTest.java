/*
 * Runs a real catalog (RealCogs) end to end against FakeServer, a scripted endpoint for the sync
 * protocol, and checks what lands in the local store and in the library table the item lists read.
 * Each test puts objects on the server, syncs, and reads back through the catalog's execute
 * callback. Every callback result is caught in an AtomicReference, and await pumps the Robolectric
 * main looper until it is set. A single-thread executor whose worker is an Android HandlerThread
 * serves as the catalog's file thread, and that same thread is handed to the FileThreadEnforcer.
 * FakeServer records each request as a string, so tests can assert the order of session and Get
 * calls.
 */
package com.squareup.cogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import shadow.com.google.gson.Gson;
import com.squareup.FileThreadEnforcer;
import com.squareup.api.items.Discount;
import com.squareup.api.items.Item;
import com.squareup.api.rpc.Request;
import com.squareup.api.rpc.RequestBatch;
import com.squareup.api.rpc.Response;
import com.squareup.api.rpc.ResponseBatch;
import com.squareup.api.sync.CreateSessionResponse;
import com.squareup.api.sync.GetResponse;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.api.sync.SyncErrorCode;
import com.squareup.persistent.DefaultPersistentFactory;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectResponse;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogEndpoint;
import com.squareup.shared.catalog.CatalogResult;
import com.squareup.shared.catalog.connectv2.sync.CatalogConnectV2Endpoint;
import com.squareup.shared.catalog.logging.CatalogAnalytics;
import com.squareup.shared.catalog.logging.CatalogSyncMetrics;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemCategory;
import com.squareup.shared.catalog.models.CatalogItemImage;
import com.squareup.shared.catalog.models.CatalogItemPageMembership;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.models.PageTiles;
import com.squareup.shared.catalog.models.Tile;
import com.squareup.shared.catalog.sync.CatalogSyncLock;
import com.squareup.shared.catalog.sync.SyncError;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.sync.SyncResults;
import com.squareup.shared.catalog.synthetictables.ItemVariationLookupTable;
import com.squareup.shared.catalog.synthetictables.ItemVariationSkuAndNameTable;
import com.squareup.shared.catalog.synthetictables.LibraryCursor;
import com.squareup.shared.catalog.synthetictables.LibraryEntry;
import com.squareup.shared.catalog.synthetictables.LibraryTable;
import com.squareup.shared.catalog.synthetictables.LibraryTableReader;
import com.squareup.shared.catalog.utils.ElapsedTime;
import com.squareup.thread.MainThreadModule;
import com.squareup.util.Clock;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The catalog syncs from its server into the local store: the objects changed since the version
 * it has applied come in batches, are written to SQLite and fill the library that the item lists
 * read. The server here is a scripted one that answers the sync protocol's request batches.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class CatalogSyncTest {
  /**
   * Each test gets a fresh user directory, so no store carries over between tests.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The file executor. Its one thread is stored in fileThreadThread by the thread factory, and
   * newCogs reads that field for the enforcer.
   */
  private ExecutorService fileThread;
  private android.os.HandlerThread fileThreadThread;
  private FakeServer server;
  /**
   * Everything the catalog posts through the consumer given to the builder. The first-sync test
   * looks for a CatalogUpdateEvent among these.
   */
  private final List<Object> events = new ArrayList<>();
  private RealCogs cogs;

  /**
   * Two prices in USD with amounts 250 and 310, so the two variations can be told apart.
   */
  private final Money twoFifty =
      new Money.Builder().amount(250L).currency_code(CurrencyCode.USD).build();
  private final Money threeTen =
      new Money.Builder().amount(310L).currency_code(CurrencyCode.USD).build();
  private final CatalogItemCategory drinks =
      new CatalogItemCategory.Builder().setName("Drinks").build();
  /**
   * Coffee belongs to Drinks and carries the two variations below, with ordinals 0 and 1.
   */
  private final CatalogItem coffee = new CatalogItem.Builder(Item.Type.REGULAR)
      .setName("Coffee").setCategoryId(drinks.getId()).build();
  private final CatalogItemVariation small = new CatalogItemVariation.Builder(coffee.getId())
      .setName("Small").setOrdinal(0).setPrice(twoFifty).build();
  private final CatalogItemVariation large = new CatalogItemVariation.Builder(coffee.getId())
      .setName("Large").setOrdinal(1).setPrice(threeTen).build();
  private final CatalogDiscount happyHour = CatalogDiscount.create("Happy hour",
      Discount.DiscountType.FIXED, "10", null);

  @Before public void setUp() throws Exception {
    // The factory runs once, on the first submit, and creates the HandlerThread that runs the
    // executor's worker. Waiting on the empty task below makes sure fileThreadThread is set before
    // newCogs reads it.
    fileThread = Executors.newSingleThreadExecutor(r -> {
      fileThreadThread = new android.os.HandlerThread("catalog-file") {
        @Override public void run() {
          r.run();
        }
      };
      return fileThreadThread;
    });
    fileThread.submit(() -> { }).get();
    server = new FakeServer();
    cogs = newCogs(folder.newFolder("user"));
    // A sync asked for before the store is open gets an empty answer: wait until it is ready.
    long end = System.currentTimeMillis() + 10_000;
    // Polls every 2 ms for up to ten seconds, idling the main looper each time so callbacks posted
    // there can run. The assertion after the loop fails setup if the store never became ready.
    while (!cogs.isReady() && System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(2);
    }
    assertTrue(cogs.isReady());
  }

  @After public void tearDown() throws InterruptedException {
    // The catalog is closed first, while its file thread still runs. Then the executor is shut
    // down and given up to ten seconds to finish.
    cogs.close();
    fileThread.shutdown();
    fileThread.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
  }

  @Test public void firstSyncFillsTheStoreAndTheLibrary() {
    // All five objects go up in a single put, so they share server version 1.
    server.put(drinks, coffee, small, large, happyHour);

    // Before any sync, a foreground sync is reported as due for the one-hour interval the helper
    // passes.
    assertTrue(shouldForegroundSync());
    assertNull(sync().error);

    // One sync asked for a session first, then everything since version 0.
    assertEquals(Arrays.asList("CreateSession", "Get@0"), server.calls);
    assertEquals("Coffee",
        this.<CatalogItem>read(local -> local.findById(CatalogItem.class, coffee.getId()))
            .getName());
    List<LibraryEntry> items = library(reader ->
        reader.readItemsWithTypes(Collections.singletonList(Item.Type.REGULAR)));
    assertEquals(1, items.size());
    assertEquals("Coffee", items.get(0).getName());
    assertEquals(2, items.get(0).getVariations());
    // A null price is expected here because the item has two variations.
    assertNull("an item of two variations shows no single price", items.get(0).getPrice());
    assertEquals(Collections.singletonList("Happy hour"), names(library(
        LibraryTableReader::readAllDiscounts)));
    assertEquals(Collections.singletonList("Drinks"), names(library(reader ->
        reader.readAllNonEmptyCategories(Collections.singletonList(Item.Type.REGULAR)))));
    // Right after a successful sync, the same one-hour check answers false.
    assertFalse("synced just now", shouldForegroundSync());
    assertTrue("the sync's objects are announced", events.stream().anyMatch(event ->
        event instanceof CatalogUpdateEvent
            && ((CatalogUpdateEvent) event).hasOneOf(CatalogObjectType.ITEM)));
  }

  @Test public void laterSyncsAskForChangesSinceTheAppliedVersion() {
    server.put(drinks, coffee, small, large);
    assertNull(sync().error);
    // The delete raises the server to version 2 and stamps only large. The second Get, made at
    // applied version 1, therefore returns just large's deleted wrapper.
    server.delete(large);
    assertNull(sync().error);

    // Only one CreateSession appears, so the second sync reused the session of the first.
    assertEquals(Arrays.asList("CreateSession", "Get@0", "Get@1"), server.calls);
    List<LibraryEntry> items = library(reader ->
        reader.readItemsWithTypes(Collections.singletonList(Item.Type.REGULAR)));
    // With large removed, the item has one variation and the library entry carries that
    // variation's price.
    assertEquals(1, items.get(0).getVariations());
    assertEquals("its one variation's price shows", twoFifty, items.get(0).getPrice());
    assertNull(this.<CatalogItemVariation>read(
        local -> local.findByIdOrNull(CatalogItemVariation.class, large.getId())));
  }

  @Test public void renamingAnItemKeepsItsPictureInTheLibrary() {
    CatalogItemImage photo = new CatalogItemImage.Builder().setUrl("https://img.example/c.png")
        .build();
    CatalogItem pictured = new CatalogItem.Builder(coffee).setImageId(photo.getId()).build();
    server.put(drinks, pictured, small, photo);
    assertNull(sync().error);
    // Only the renamed item is put again. Its image, which came in the first sync, must still be
    // joined to it in the library entry.
    server.put(new CatalogItem.Builder(pictured).setName("Filter coffee").build());
    assertNull(sync().error);

    List<LibraryEntry> items = library(reader ->
        reader.readItemsWithTypes(Collections.singletonList(Item.Type.REGULAR)));
    assertEquals("Filter coffee", items.get(0).getName());
    assertEquals("https://img.example/c.png", items.get(0).getImageUrl());
  }

  @Test public void aGiftCardOfTwoAmountsGetsATileForEach() {
    CatalogItem giftCard = new CatalogItem.Builder(Item.Type.GIFT_CARD).setName("Gift card")
        .build();
    CatalogItemVariation low = new CatalogItemVariation.Builder(giftCard.getId())
        .setName("Low").setOrdinal(0).setPrice(twoFifty).build();
    CatalogItemVariation high = new CatalogItemVariation.Builder(giftCard.getId())
        .setName("High").setOrdinal(1).setPrice(threeTen).build();
    // The page membership places the gift card on page-1, whose tiles should give one tile for
    // each variation.
    server.put(giftCard, low, high,
        new CatalogItemPageMembership.Builder("page-1", giftCard.getId()).build());
    assertNull(sync().error);

    PageTiles page = read(local -> local.findPageTiles("page-1"));
    List<Money> prices = new ArrayList<>();
    for (Tile tile : page.tiles) {
      prices.add(tile.price);
    }
    // Prices are compared as a set and the tiles are counted, so order does not matter and each
    // price must appear exactly once.
    assertEquals(new HashSet<>(Arrays.asList(twoFifty, threeTen)), new HashSet<>(prices));
    assertEquals(2, prices.size());
  }

  @Test public void serverErrorsFailTheSyncAndAnExpiredSessionIsRenewed() {
    server.put(coffee, small);
    // The armed error answers the next request of any kind and is then cleared, so exactly one
    // request fails.
    server.nextError = new com.squareup.api.rpc.Error.Builder()
        .server_error_code(com.squareup.api.rpc.Error.ServerErrorCode.INTERNAL_SERVER_ERROR)
        .description("down").build();
    SyncResult<Void> failed = sync();
    assertEquals(SyncError.ErrorType.CATALOG_SERVER, failed.error.errorType);
    assertNull("nothing applied", this.<CatalogItem>read(
        local -> local.findByIdOrNull(CatalogItem.class, coffee.getId())));

    server.nextError = new com.squareup.api.rpc.Error.Builder()
        .sync_error_code(SyncErrorCode.SESSION_EXPIRED).build();
    // The expired session is not reported to the caller as an error.
    assertNull("an expired session is not the caller's error", sync().error);
    assertNull(sync().error);
    // The last two calls come from the sync just before: a new CreateSession followed by its Get.
    // After that sync, coffee is in the store.
    List<String> calls = server.calls;
    assertEquals("the sync after the expiry starts a new session", "CreateSession",
        calls.get(calls.size() - 2));
    assertNotNull(this.<CatalogItem>read(
        local -> local.findByIdOrNull(CatalogItem.class, coffee.getId())));
  }

  @Test public void aHeldSyncLockKeepsTheStoreAsItIs() {
    // While the lock from preventSync is held, a sync reports no error but writes nothing.
    // Releasing the lock lets the next sync apply the server's objects.
    AtomicReference<CatalogSyncLock> lock = new AtomicReference<>(cogs.preventSync());
    server.put(coffee, small);
    assertNull(sync().error);
    assertNull(this.<CatalogItem>read(
        local -> local.findByIdOrNull(CatalogItem.class, coffee.getId())));

    cogs.releaseSyncLock(lock.get());
    assertNull(sync().error);
    assertNotNull(this.<CatalogItem>read(
        local -> local.findByIdOrNull(CatalogItem.class, coffee.getId())));
  }

  /**
   * Wires the catalog to the scripted server, an immediate Rx scheduler, the Android main thread,
   * the file executor with its enforcer, the user directory, and events::add as the event sink.
   * The library table reader is registered before build, so library reads can look it up by class.
   */
  private RealCogs newCogs(File userDir) {
    com.squareup.thread.executor.MainThread mainThread =
        MainThreadModule.INSTANCE.provideAndroidMainThread();
    FileThreadEnforcer enforcer = new FileThreadEnforcer(fileThreadThread);
    // The Connect V2 endpoint passed here only answers searches, each with an empty response.
    CogsBuilder builder = new CogsBuilder(server, new NoConnectV2(), rx.schedulers.Schedulers.immediate(),
        mainThread, new DefaultPersistentFactory(new Gson(), fileThread, mainThread), enforcer,
        userDir, fileThread, new NoAnalytics(), new TestClock(),
        RuntimeEnvironment.getApplication(), events::add, Collections.emptyList());
    builder.registerSyntheticTableReader(new LibraryTableReader(new ItemVariationLookupTable(),
        new LibraryTable(), new ItemVariationSkuAndNameTable()));
    return builder.build();
  }

  /**
   * Starts a sync with true as its second argument and waits, pumping the main looper, until the
   * callback has delivered the result.
   */
  private SyncResult<Void> sync() {
    AtomicReference<SyncResult<Void>> result = new AtomicReference<>();
    cogs.sync(result::set, true);
    return await(result);
  }

  /**
   * Asks, with a one-hour elapsed time, whether a foreground sync is due. get unwraps the answer.
   */
  private boolean shouldForegroundSync() {
    AtomicReference<CatalogResult<Boolean>> result = new AtomicReference<>();
    cogs.shouldForegroundSync(new ElapsedTime(1, ElapsedTime.Interval.HOURS), result::set);
    return await(result).get();
  }

  /**
   * Runs the task against the catalog's local store through execute and returns its value once the
   * result callback has fired.
   */
  private <T> T read(java.util.function.Function<Catalog.Local, T> task) {
    AtomicReference<CatalogResult<T>> result = new AtomicReference<>();
    cogs.execute(task::apply, result::set);
    return await(result).get();
  }

  private List<LibraryEntry> library(
      java.util.function.Function<LibraryTableReader, LibraryCursor> query) {
    // Copies every entry out inside the read, while the cursor is open. The finally closes the
    // cursor even if reading throws.
    return read(local -> {
      LibraryCursor cursor = query.apply(local.getSyntheticTableReader(LibraryTableReader.class));
      List<LibraryEntry> entries = new ArrayList<>();
      try {
        while (cursor.moveToNext()) {
          entries.add(cursor.getLibraryEntry());
        }
      } finally {
        cursor.close();
      }
      return entries;
    });
  }

  private static List<String> names(List<LibraryEntry> entries) {
    List<String> names = new ArrayList<>();
    for (LibraryEntry entry : entries) {
      names.add(entry.getName());
    }
    return names;
  }

  /** Runs the main looper until the callback has set the result (ten seconds at most). */
  private static <R> R await(AtomicReference<R> result) {
    long end = System.currentTimeMillis() + 10_000;
    while (result.get() == null) {
      // The deadline is checked before each idle, so a result that never arrives fails with an
      // AssertionError instead of looping forever.
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("No answer within ten seconds");
      }
      // Idling lets callbacks posted to the main looper run, including any that set the result.
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(2);
      } catch (InterruptedException e) {
        // An interrupt while sleeping becomes a test failure.
        throw new AssertionError(e);
      }
    }
    return result.get();
  }

  /**
   * The catalog server's sync protocol: a session on CreateSession; for Get, every object changed
   * after the applied version, two to a response, at the server's current version.
   */
  private static final class FakeServer extends CatalogEndpoint {
    /**
     * Synchronized because requests may be handled off the test thread while the test reads this
     * list.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * The latest wrapper for each object id, in insertion order. Deleted objects stay here as
     * wrappers marked deleted.
     */
    private final Map<String, ObjectWrapper> objects = new LinkedHashMap<>();
    /**
     * The server version at which each id last changed; Get compares these with the applied
     * version.
     */
    private final Map<String, Long> versions = new LinkedHashMap<>();
    /**
     * Bumped once per put or delete call, not once per object.
     */
    private long version;
    /**
     * Counter for session ids, so the first session is 1.
     */
    private long sessions;
    /**
     * Set by the test thread and read and cleared inside executeRequest.
     */
    volatile com.squareup.api.rpc.Error nextError;

    FakeServer() {
      super("items", Collections.emptyList(), "token-1", true);
    }

    /**
     * For example, put(a, b) on a new server makes version 1 and stamps both objects with it. A
     * later put(a) moves only a to version 2.
     */
    synchronized void put(CatalogObject<?>... changed) {
      version++;
      for (CatalogObject<?> object : changed) {
        objects.put(object.getId(), object.getBackingObject());
        versions.put(object.getId(), version);
      }
    }

    synchronized void delete(CatalogObject<?> object) {
      version++;
      // A delete is a new version of the same wrapper with deleted set, so Get sends it like any
      // other change.
      objects.put(object.getId(), object.getBackingObject().newBuilder().deleted(true).build());
      versions.put(object.getId(), version);
    }

    @Override public synchronized SyncResult<InputStream> executeRequest(RequestBatch batch) {
      ResponseBatch.Builder responses = new ResponseBatch.Builder();
      List<Response> list = new ArrayList<>();
      for (Request request : batch.request) {
        // An armed error answers this request, with its id, instead of whatever it asked for.
        if (nextError != null) {
          calls.add("Error");
          list.add(new Response.Builder().id(request.id).error(nextError).build());
          nextError = null;
        } else if (request.create_session_request != null) {
          calls.add("CreateSession");
          list.add(new Response.Builder().id(request.id).create_session_response(
              new CreateSessionResponse.Builder().session_id(++sessions).build()).build());
        } else {
          // Every object stamped after the applied version is sent. Applied 0 means all objects,
          // since every stamp is at least 1.
          long applied = request.get_request.applied_server_version;
          calls.add("Get@" + applied);
          List<ObjectWrapper> changed = new ArrayList<>();
          for (Map.Entry<String, Long> entry : versions.entrySet()) {
            if (entry.getValue() > applied) {
              changed.add(objects.get(entry.getKey()));
            }
          }
          // Splits the changes into responses of two objects each, all with the same request id
          // and the full total count; for example, five changes give responses of 2, 2 and 1. The
          // do-while sends one empty response when nothing changed, and the reported server
          // version is at least 1 even before any put.
          int index = 0;
          do {
            List<ObjectWrapper> part =
                changed.subList(index, Math.min(changed.size(), index + 2));
            list.add(new Response.Builder().id(request.id).get_response(new GetResponse.Builder()
                .objects(new ArrayList<>(part))
                .total_object_count(changed.size())
                .current_server_version(Math.max(version, 1))
                .build()).build());
            index += 2;
          } while (index < changed.size());
        }
      }
      // All responses are encoded into one ResponseBatch, returned as a stream over those bytes.
      byte[] bytes = responses.response(list).build().encode();
      return SyncResults.of(new ByteArrayInputStream(bytes));
    }
  }

  /**
   * Search answers with an empty response, and upsert, delete and batch retrieve throw
   * UnsupportedOperationException.
   */
  private static final class NoConnectV2 implements CatalogConnectV2Endpoint {
    @Override public SyncResult<UpsertCatalogObjectResponse> upsert(
        UpsertCatalogObjectRequest request) {
      throw new UnsupportedOperationException();
    }

    @Override public SyncResult<SearchCatalogObjectsResponse> searchCatalogObjects(
        SearchCatalogObjectsRequest request) {
      return SyncResults.of(new SearchCatalogObjectsResponse.Builder().build());
    }

    @Override public SyncResult<DeleteCatalogObjectResponse> delete(
        DeleteCatalogObjectRequest request) {
      throw new UnsupportedOperationException();
    }

    @Override public SyncResult<BatchRetrieveCatalogObjectsResponse> batchRetrieveCatalogObjects(
        BatchRetrieveCatalogObjectsRequest request) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Sync metrics are accepted and dropped.
   */
  private static final class NoAnalytics implements CatalogAnalytics {
    @Override public void onIncrementalSync(CatalogSyncMetrics metrics) {
    }

    @Override public void onLargeSync(CatalogSyncMetrics metrics) {
    }
  }

  /**
   * A clock on the JVM's own time: uptime and elapsed realtime are both System.nanoTime in
   * milliseconds, and withinPast answers false whatever it is given.
   */
  private static final class TestClock implements Clock {
    @Override public Calendar getGregorianCalenderInstance() {
      return Calendar.getInstance();
    }

    @Override public long getUptimeMillis() {
      return System.nanoTime() / 1_000_000;
    }

    @Override public long getElapsedRealtime() {
      return System.nanoTime() / 1_000_000;
    }

    @Override public long getElapsedRealtimeNanos() {
      return System.nanoTime();
    }

    @Override public long getCurrentTimeMillis() {
      return System.currentTimeMillis();
    }

    @Override public TimeZone getTimeZone() {
      return TimeZone.getDefault();
    }

    @Override public boolean withinPast(Location location, long minutes) {
      return false;
    }
  }
}
