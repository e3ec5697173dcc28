/*
 * Builds a real FirmwareUpdateDispatcher and ReaderEventLogger on proxy fakes, each of which
 * records into its own list what reaches the reader, the server, analytics and a listener. The
 * server call is a lambda that stores the request and answers with whatever the test put in answer
 * beforehand, through Single.just. Session ids come from a counter, so the first update session is
 * "fwup-1". The tests cover the manifest round trip, a failed server call, progress scaled over
 * several assets, and the reboot tracking window on the main looper.
 */
package com.squareup.cardreader.dipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.FirmwareUpdater.AssetDescriptor;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEvent;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.protos.client.tarkin.ReaderType;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StandardResponse;
import com.squareup.thread.MainThreadModule;
import com.squareup.util.Clock;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The dispatcher takes a reader's firmware manifest to the server and the answer back to the
 * reader, and tells its listeners how each update goes, logging each step under one session.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateDispatcherTest {
  /**
   * Listener callbacks plus the dispatcher's "notification" hook, in call order.
   */
  private final List<String> heard = new ArrayList<>();
  /**
   * Only ReaderEvent arguments to logEvent are kept; any other logged value is ignored.
   */
  private final List<ReaderEvent> logged = new ArrayList<>();
  /**
   * Whatever the dispatcher hands to the reader's processFirmwareUpdateResponse.
   */
  private final List<Object> toReader = new ArrayList<>();
  private final List<AssetUpdateRequest> sent = new ArrayList<>();
  /**
   * Read when the server call is made, so each test that sends a manifest sets it first.
   */
  private SuccessOrFailure<AssetUpdateResponse> answer;
  /**
   * Its address "AA:BB" is the one hasSessionIdForReader and the pairing fake use.
   */
  private final CardReaderInfo info =
      new CardReaderInfo(new CardReaderId(1), CardReaderInfo.ConnectionType.BLE, "AA:BB", "R");
  private final CardReader reader = proxy(CardReader.class, (name, args) -> {
    if (name.equals("getCardReaderInfo")) return info;
    if (name.equals("processFirmwareUpdateResponse")) toReader.add(args[0]);
    return null;
  });
  private final FirmwareUpdateDispatcher dispatcher;

  public FirmwareUpdateDispatcherTest() {
    // Set before any test runs, so requests carry reader type R12 and logged event names start
    // with "R12".
    info.setReaderType(CardData.ReaderType.R12);
    Analytics analytics = proxy(Analytics.class, (name, args) -> {
      if (name.equals("logEvent") && args[0] instanceof ReaderEvent) logged.add((ReaderEvent) args[0]);
      return null;
    });
    OhSnapLogger ohSnap = proxy(OhSnapLogger.class, (name, args) -> null);
    CardReaderListeners listeners = proxy(CardReaderListeners.class, (name, args) -> null);
    // Every Clock call answers 1000, so logged times are fixed.
    Clock clock = proxy(Clock.class, (name, args) -> 1000L);
    CardReaderHub hub = new CardReaderHub();
    ReaderEventLogger logger = new ReaderEventLogger(analytics, ohSnap, hub,
        new ReaderSessionIds(() -> "s"), clock, null, listeners, null, null, null, null);
    // A one-element counter the lambda can increment: the first session is "fwup-1", the next
    // "fwup-2".
    int[] ids = {0};
    // The first argument records "notification" when invoked; the progress test expects it before
    // the start callback.
    dispatcher = new FirmwareUpdateDispatcher(() -> heard.add("notification"), hub,
        request -> {
          sent.add(request);
          return new AcceptedResponse<>(answering());
        }, MainThreadModule.INSTANCE.provideAndroidMainThread(), ohSnap, logger,
        () -> "fwup-" + (++ids[0]), listeners);
    dispatcher.addFirmwareUpdateListener(recordingListener());
  }

  @Test public void manifestGoesToServerAndTheAnswerToTheReader() {
    AssetUpdateResponse response = new AssetUpdateResponse.Builder().build();
    answer = new SuccessOrFailure.HandleSuccess<>(response);

    // Two manifest bytes go in, and the request is expected to carry a manifest of size 2.
    dispatcher.sendFirmwareManifestToServer(reader, new byte[] {1, 2},
        null);

    assertEquals(ReaderType.R12, sent.get(0).reader_type);
    assertEquals(2, sent.get(0).manifest.size());
    assertEquals(Arrays.asList("manifest out", "server ok"), heard);
    assertSame(response, toReader.get(0));
    // The first logged event is the manifest send, under the first session id.
    assertEquals("R12 Init Send Firmware Manifest Up", logged.get(0).value);
    assertEquals("fwup-1", logged.get(0).sessionId);
  }

  @Test public void aFailedServerCallEndsTheUpdateAndItsSession() {
    // A network error makes the server call fail, so nothing should reach the reader.
    answer = failure();
    dispatcher.sendFirmwareManifestToServer(reader, new byte[] {1},
        null);

    assertEquals(Arrays.asList("manifest out", "server failed"), heard);
    assertTrue(toReader.isEmpty());
    // The second logged event is the server error, and the reader's session is expected to be
    // dropped with it.
    assertEquals("R12 Firmware Update Server Error", logged.get(1).value);
    assertFalse(dispatcher.hasSessionIdForReader("AA:BB"));
  }

  @Test public void progressIsScaledOverTheAssetsUntilTheUpdateCompletes() {
    // Two assets totalling 400 blocks: a blocking one of 100 and a non-blocking one of 300, so the
    // update as a whole counts as blocking.
    dispatcher.onFirmwareUpdateStarted(info, Arrays.asList(
        new AssetDescriptor(true, Asset.Reboot.NO, 100),
        new AssetDescriptor(false, Asset.Reboot.NO, 300)));
    // 50% of the first asset is 50 of 400 blocks, 12.5%, reported as 12.
    dispatcher.onFirmwareUpdateProgress(info, new AssetDescriptor(true, Asset.Reboot.NO, 100), 50);
    dispatcher.onFirmwareUpdateAssetSuccess(info, new AssetDescriptor(true, Asset.Reboot.NO, 100));
    // The first asset's 100 blocks plus 50% of 300 is 250 of 400, 62.5%, reported as 62.
    dispatcher.onFirmwareUpdateProgress(info, new AssetDescriptor(false, Asset.Reboot.NO, 300), 50);
    dispatcher.onFirmwareUpdateComplete(info);
    // An error after completion is expected to reach no listener, since heard ends with the
    // completion.
    dispatcher.onFirmwareUpdateError(info, CrsFirmwareUpdateResult.values()[0]);

    assertEquals(Arrays.asList("notification", "started blocking", "progress 12", "progress 62",
        "complete blocking"), heard);
    assertEquals("R12 Firmware Update Suggested", logged.get(1).value);
    // The suggestion event and the events after it share one session id.
    assertEquals(logged.get(0).sessionId, logged.get(2).sessionId);
  }

  @Test public void aRebootingAssetWaitsForTheReaderToComeBack() {
    dispatcher.onFirmwareUpdateStarted(info,
        Arrays.asList(new AssetDescriptor(true, Asset.Reboot.YES, 10)));
    // A successful asset that needs a reboot starts the window in which the reader must come back,
    // and the update still counts as blocking.
    dispatcher.onFirmwareUpdateAssetSuccess(info, new AssetDescriptor(true, Asset.Reboot.YES, 10));
    assertTrue(dispatcher.hasRecentRebootAssetCompleted(info));
    assertTrue(dispatcher.isProcessingBlockingR12FirmwareUpdate());

    // Running the main looper through the whole window with no pairing is expected to report a
    // failed reconnect and clear the recent-reboot flag.
    ShadowLooper.idleMainLooper(FirmwareUpdateDispatcher.REBOOT_TRACKING_MILLIS_R12,
        TimeUnit.MILLISECONDS);

    assertTrue(heard.contains("no reconnect"));
    assertFalse(dispatcher.hasRecentRebootAssetCompleted(info));
  }

  @Test public void aRebootAfterTheReaderCameBackKeepsItsWholeWindow() {
    AssetDescriptor rebooting = new AssetDescriptor(true, Asset.Reboot.YES, 10);
    // The same rebooting asset twice, so a second reboot happens after the reader has come back.
    dispatcher.onFirmwareUpdateStarted(info, Arrays.asList(rebooting, rebooting));
    dispatcher.onFirmwareUpdateAssetSuccess(info, rebooting);
    // A pairing for address "AA:BB" counts as the reader coming back after the first reboot.
    dispatcher.onPairingSuccess(proxy(WirelessConnection.class,
        (name, args) -> name.equals("getAddress") ? "AA:BB" : null));
    ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

    dispatcher.onFirmwareUpdateAssetSuccess(info, rebooting);
    ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

    // 60 seconds have passed since the first reboot but only 30 since the second, and the flag is
    // still set.
    assertTrue(dispatcher.hasRecentRebootAssetCompleted(info));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static SuccessOrFailure<AssetUpdateResponse> failure() {
    // The raw cast fits the shared NetworkError instance to the typed failure.
    return new SuccessOrFailure.ShowFailure<>((ReceivedResponse) ReceivedResponse.Error.NetworkError.INSTANCE);
  }

  /**
   * Records each callback as a short string; progress records only the percentage.
   */
  private FirmwareUpdateListener recordingListener() {
    return new FirmwareUpdateListener() {
      @Override public void onSendFirmwareManifestToServer(CardReaderInfo i) {
        heard.add("manifest out");
      }

      @Override public void onFirmwareManifestServerResponseSuccess(CardReaderInfo i) {
        heard.add("server ok");
      }

      @Override public void onFirmwareManifestServerResponseFailure(CardReaderInfo i) {
        heard.add("server failed");
      }

      @Override public void onFirmwareUpdateStarted(CardReaderInfo i, boolean blocking) {
        heard.add("started" + (blocking ? " blocking" : ""));
      }

      @Override public void onFirmwareUpdateProgress(CardReaderInfo i, boolean blocking,
          int percentComplete, int numBlocksSent, boolean rebooting) {
        heard.add("progress " + percentComplete);
      }

      @Override public void onFirmwareUpdateComplete(CardReaderInfo i, boolean blocking) {
        heard.add("complete" + (blocking ? " blocking" : ""));
      }

      @Override public void onFirmwareUpdateAborted(CardReaderInfo i, boolean blocking) {
        heard.add("aborted");
      }

      @Override public void onFirmwareUpdateError(CardReaderInfo i, boolean blocking,
          CrsFirmwareUpdateResult reason) {
        heard.add("error");
      }

      @Override public void onReaderFailedToConnectAfterRebootingFwup(CardReaderInfo i) {
        heard.add("no reconnect");
      }
    };
  }

  /**
   * Only successOrFailure is expected to be used; the others throw, so any other path fails the
   * test.
   */
  private StandardResponse.Factory<AssetUpdateResponse> answering() {
    return new StandardResponse.Factory<AssetUpdateResponse>() {
      @Override public Single<SuccessOrFailure<AssetUpdateResponse>> successOrFailure(
          Function1<? super AssetUpdateResponse, Boolean> ok) {
        return Single.just(answer);
      }

      @Override public Single<ReceivedResponse<AssetUpdateResponse>> receivedResponse(
          Function1<? super AssetUpdateResponse, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public SuccessOrFailure<AssetUpdateResponse> blockingSuccessOrFailure(
          Function1<? super AssetUpdateResponse, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public ReceivedResponse<AssetUpdateResponse> blocking(
          Function1<? super AssetUpdateResponse, Boolean> ok) {
        throw new UnsupportedOperationException();
      }
    };
  }

  interface Answer {
    Object answer(String method, Object[] args);
  }

  /**
   * hashCode and equals go by identity, since an Answer returning null for their primitive return
   * types would make the proxy throw; boolean methods without an answer get false for the same
   * reason.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Answer answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("hashCode")) return System.identityHashCode(p);
          if (method.getName().equals("equals")) return p == args[0];
          Object result = answer.answer(method.getName(), args);
          if (result == null && method.getReturnType() == boolean.class) return false;
          return result;
        });
  }
}
