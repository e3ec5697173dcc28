/*
 * Wires the real factory, hub, listeners and headset dispatcher together. Everything else comes
 * from dynamic proxies: the context parent answers each method by looking up its name in a map,
 * and returns a do-nothing value otherwise. Robolectric's audio record source stands for the
 * microphone and counts the reads through a latch, which proves recording has started. Plugging in
 * must add one audio reader to the hub. Unplugging, then idling the main looper, must empty the
 * hub and post the recorder's STOPPED state.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.settings.server.Features;
import com.squareup.thread.MainThreadModule;
import com.squareup.tmn.HandlerFactory;
import com.squareup.tmn.TmnTimings;
import com.squareup.util.Clock;
import com.squareup.wavpool.swipe.HeadsetConnectionState;
import com.squareup.wavpool.swipe.Recorder;
import com.squareup.wavpool.swipe.SwipeBus;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * A reader plugged into the headset jack gets its context built through the generated audio
 * component (by reflection, as the card reader factory does), joins the hub, and its jack starts:
 * the microphone records at the device's rate until the reader is unplugged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AudioCardReaderTest {
  /**
   * Handed to the context as lcrExecutor and shut down after each test so its thread does not
   * outlive the test.
   */
  private final ExecutorService lcrExecutor = Executors.newSingleThreadExecutor();

  @After public void tearDown() {
    // Clears the counting source so it does not feed audio to later tests.
    ShadowAudioRecord.clearSource();
    lcrExecutor.shutdownNow();
  }

  /** An object of an interface type whose methods do nothing and answer nothing. */
  private static Object nothing(Class<?> type) {
    // A proxy handler that returned null for a primitive return type would throw on unboxing, so
    // primitives get false or zero. Types that are neither primitive nor interface, void included,
    // get null.
    if (type == boolean.class) return false;
    if (type == int.class) return 0;
    if (type == long.class) return 0L;
    if (!type.isInterface()) return null;
    // Interfaces get a proxy whose every method answers the same way for its own return type.
    // Chained calls on the result then keep getting inert objects instead of throwing.
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, m, a) -> nothing(m.getReturnType()));
  }

  @Test public void pluggedHeadsetReaderRecordsThroughItsAudioComponentUntilUnplugged()
      throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE);
    // Three reads, not one, show the microphone keeps recording after its first buffer.
    CountDownLatch recorded = new CountDownLatch(3);
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      // Claims the whole requested size was read without filling the buffer; only the count
      // matters here.
      @Override public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
        recorded.countDown();
        return size;
      }
    });
    List<Object> posted = new CopyOnWriteArrayList<>();
    CardReaderHub hub = new CardReaderHub();
    Features features = (Features) nothing(Features.class);
    RealCardReaderFactory factory = new RealCardReaderFactory(hub, features);
    // Reports the native library as loaded, while every other method returns the inert default.
    LibraryLoader loaded = (LibraryLoader) Proxy.newProxyInstance(
        LibraryLoader.class.getClassLoader(), new Class<?>[] {LibraryLoader.class},
        (p, m, a) -> m.getName().equals("isLoaded") ? true : nothing(m.getReturnType()));
    CardReaderPauseAndResumer pauseAndResumer = new CardReaderPauseAndResumer();
    pauseAndResumer.onResume();
    RealCardReaderListeners listeners = new RealCardReaderListeners();
    HeadsetConnectionState plugged = new HeadsetConnectionState(true, true);

    // Keys are method names of NonX2CardReaderContextParent. The proxy at 350 matches on the name
    // alone, so any method left out gets the inert default for its return type.
    Map<String, Object> given = new HashMap<>();
    given.put("application", app);
    given.put("lcrExecutor", lcrExecutor);
    given.put("cardReaderFactory", factory);
    given.put("cardReaderListeners", listeners);
    // Both listener methods return the same instance that the dispatcher is given below.
    given.put("realCardReaderListeners", listeners);
    given.put("mainThread", MainThreadModule.INSTANCE.provideAndroidMainThread());
    given.put("provideNativeBinaries", NativeBinaries.POS);
    given.put("provideTmnTimings", new TmnTimings(features, (Clock) nothing(Clock.class),
        (com.squareup.analytics.Analytics) nothing(com.squareup.analytics.Analytics.class),
        new HandlerFactory(), () -> null));
    given.put("provideSquidInterfaceScheduler", Schedulers.trampoline());
    given.put("cardReaderPauseAndResumer", pauseAndResumer);
    given.put("running", true);
    given.put("provideHeadsetConnectionState", plugged);
    given.put("audioManager", app.getSystemService(AudioManager.class));
    given.put("accessibilityManager", app.getSystemService(AccessibilityManager.class));
    given.put("telephoneManager", app.getSystemService(TelephonyManager.class));
    given.put("badBus", new com.squareup.badbus.BadBus());
    // The bad event sink and the dispatcher both post into the same list, so the STOPPED check at
    // the end sees events from either.
    given.put("badEventSink", (com.squareup.badbus.BadEventSink) posted::add);
    given.put("swipeBus", new SwipeBus());
    given.put("libraryLoader", loaded);
    // The factory gets its context parent here, before any headset event reaches the dispatcher.
    factory.initialize((NonX2CardReaderContextParent) Proxy.newProxyInstance(
        NonX2CardReaderContextParent.class.getClassLoader(),
        new Class<?>[] {NonX2CardReaderContextParent.class},
        (p, m, a) -> given.containsKey(m.getName()) ? given.get(m.getName())
            : nothing(m.getReturnType())));
    // Starting from an unplugged state makes the plugged event below a real change.
    HeadsetStateDispatcher dispatcher = new HeadsetStateDispatcher(
        new HeadsetConnectionState(false, false), loaded, listeners, factory, posted::add,
        features);
    dispatcher.setHeadsetEnabled(true);

    dispatcher.onHeadsetConnectionChanged(plugged);

    assertEquals(1, hub.getCardReaders().size());
    CardReader reader = hub.getCardReaders().iterator().next();
    assertTrue(reader.getCardReaderInfo().isAudio());
    // Recording happens off the test thread, so this waits up to five seconds for the three reads.
    assertTrue(recorded.await(5, TimeUnit.SECONDS));

    dispatcher.onHeadsetConnectionChanged(new HeadsetConnectionState(false, false));
    // Runs whatever the unplug posted to the main looper before the hub and events are checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(hub.getCardReaders().isEmpty());
    assertTrue(posted.contains(Recorder.State.STOPPED));
  }
}
