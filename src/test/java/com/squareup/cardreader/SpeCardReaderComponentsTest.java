/*
 * Builds T2 and X2 readers through the factory's own component path under Robolectric. The parent
 * of the reader components is a proxy that answers from a map keyed by method name and returns
 * empty defaults for anything not in it. Work stays on the test thread where it can: the library
 * executor runs tasks inline, RxJava uses the trampoline scheduler, and main-looper work is
 * drained once both readers exist. The status listener keeps the readers whose backends report
 * initialized, in the order they report.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.squareup.cardreader.squid.x2.X2CardReader;
import com.squareup.protos.client.bills.CardData;
import com.squareup.settings.server.Features;
import com.squareup.thread.MainThreadModule;
import com.squareup.util.Clock;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The card reader factory builds a T2 and an X2 reader's context through their generated
 * components (by reflection): each joins the hub as an RPC reader, and its SPE backend is set up
 * under the native card reader, which the app hears as the backend initialized.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SpeCardReaderComponentsTest {
  /**
   * Empty value for a type: false for boolean, null for classes, and for interfaces a proxy whose
   * methods return nothing for their own return types, so chained calls on an interface keep
   * getting proxies and not null.
   */
  private static Object nothing(Class<?> type) {
    if (type == boolean.class) return false;
    if (!type.isInterface()) return null;
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, m, a) -> nothing(m.getReturnType()));
  }

  /** Runs each task at once, on the caller's thread. */
  private static class DirectExecutor extends AbstractExecutorService {
    @Override public void execute(Runnable command) {
      command.run();
    }

    /**
     * Nothing to stop, as no task is ever queued.
     */
    @Override public void shutdown() {
    }

    /**
     * Always empty, since tasks never wait.
     */
    @Override public List<Runnable> shutdownNow() {
      return new ArrayList<>();
    }

    @Override public boolean isShutdown() {
      return false;
    }

    @Override public boolean isTerminated() {
      return false;
    }

    /**
     * Returns true right away, as there is never pending work to wait for.
     */
    @Override public boolean awaitTermination(long timeout, TimeUnit unit) {
      return true;
    }
  }

  @Test public void t2AndX2ReadersAreBuiltThroughTheirComponentsOnTheirSpeBackends() {
    CardReaderHub hub = new CardReaderHub();
    Features features = (Features) nothing(Features.class);
    RealCardReaderFactory factory = new RealCardReaderFactory(hub, features);
    RealCardReaderListeners listeners = new RealCardReaderListeners();
    List<CardReader> initialized = new ArrayList<>();
    listeners.setCardReaderStatusListener((CardReaderStatusListener) Proxy.newProxyInstance(
        CardReaderStatusListener.class.getClassLoader(),
        new Class<?>[] {CardReaderStatusListener.class}, (p, m, a) -> {
          // Only the backend-initialized event is kept; every other status call returns null.
          if (m.getName().equals("onCardReaderBackendInitialized")) initialized.add((CardReader) a[0]);
          return null;
        }));
    // Keys are CardReaderContextParent method names; the parent proxy below returns the mapped
    // value when its method of that name is called.
    Map<String, Object> given = new HashMap<>();
    given.put("application", RuntimeEnvironment.getApplication());
    given.put("lcrExecutor", new DirectExecutor());
    given.put("cardReaderFactory", factory);
    given.put("cardReaderListeners", listeners);
    // Both listener entries get the same object, so events reach the recording status listener
    // whichever one a component asks for.
    given.put("realCardReaderListeners", listeners);
    given.put("mainThread", MainThreadModule.INSTANCE.provideAndroidMainThread());
    given.put("provideNativeBinaries", NativeBinaries.POS);
    given.put("provideTmnTimings", new com.squareup.tmn.TmnTimings(features,
        (Clock) nothing(Clock.class),
        (com.squareup.analytics.Analytics) nothing(com.squareup.analytics.Analytics.class),
        new com.squareup.tmn.HandlerFactory(), () -> null));
    given.put("provideSquidInterfaceScheduler", Schedulers.trampoline());
    // Given before any reader is requested; forT2 throws without it.
    factory.initialize((CardReaderContextParent) Proxy.newProxyInstance(
        CardReaderContextParent.class.getClassLoader(),
        new Class<?>[] {CardReaderContextParent.class},
        (p, m, a) -> given.containsKey(m.getName()) ? given.get(m.getName())
            : nothing(m.getReturnType())));

    CardReaderContext t2 = factory.forT2();
    CardReaderContext x2 = factory.forX2();
    // Runs the tasks queued on Robolectric's main looper, so work posted there has happened before
    // the assertions.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(CardData.ReaderType.T2, t2.cardReaderInfo.getReaderType());
    assertEquals(CardReaderInfo.ConnectionType.RPC, x2.cardReaderInfo.getConnectionType());
    assertTrue(x2.cardReader instanceof X2CardReader);
    // Two readers are in the hub, and both reported initialized, T2 first.
    assertEquals(2, hub.getCardReaders().size());
    assertEquals(List.of(t2.cardReader, x2.cardReader), initialized);
  }
}
