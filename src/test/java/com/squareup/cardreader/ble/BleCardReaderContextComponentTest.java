/*
 * Builds a BLE reader through RealCardReaderFactory on a proxy parent graph, then plays the native
 * library's ready callback into it. The hub and listeners come from their no-arg constructors by
 * reflection. Features, and any other interface the graph asks for, are stubs that answer false, 0
 * or null and run executed tasks at once. The test reaches the dispatch's private
 * cardReaderFeature field to call onReaderReady. It then checks that the status listener
 * registered on the shared listeners hears the four expected calls in order.
 */
package com.squareup.cardreader.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderFeatureLegacy;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.CardReaderStatusListener;
import com.squareup.cardreader.LocalCardReader;
import com.squareup.cardreader.NonX2CardReaderContextParent;
import com.squareup.cardreader.RealCardReaderFactory;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.protos.client.bills.CardData;
import com.squareup.settings.server.Features;
import com.squareup.tmn.HandlerFactory;
import com.squareup.tmn.TmnTimings;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The reader factory builds a BLE reader's graph through the generated component on its parent
 * graph; the reader library's callbacks, from the native card reader's callback context, then
 * reach the app's reader listeners through the dispatch and the reader's initializer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BleCardReaderContextComponentTest {
  private static final String ADDRESS = "00:11:22:33:AA:BB";

  private final List<String> heard = new ArrayList<>();
  private final CardReaderHub hub = newInstance(CardReaderHub.class);
  private final RealCardReaderListeners listeners = newInstance(RealCardReaderListeners.class);
  private final Features features = stub(Features.class);
  private final RealCardReaderFactory factory = new RealCardReaderFactory(hub, features);

  /**
   * Reaches non-public no-arg constructors; any reflective failure fails the test as an
   * AssertionError.
   */
  private static <T> T newInstance(Class<T> type) {
    try {
      Constructor<T> c = type.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** An interface whose executors run at once and whose other methods answer nothing. */
  private static <T> T stub(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("execute")) ((Runnable) args[0]).run();
          Class<?> returns = method.getReturnType();
          // Primitive return types need a value, because a proxy that returns null for them throws
          // NullPointerException.
          return returns == boolean.class ? false : returns == int.class ? 0 : null;
        }));
  }

  /** The app's graph as a reader's graph reads it. */
  private NonX2CardReaderContextParent parent() {
    // One TmnTimings per graph, shared by every getter that returns it.
    TmnTimings timings = new TmnTimings(features, stub(com.squareup.util.Clock.class),
        stub(com.squareup.analytics.Analytics.class), new HandlerFactory(), () -> null);
    // Answers by return type, not method name, so every getter of one type gets the same answer.
    // Types are tried in this order: enums get their first constant and other interfaces a stub.
    // Any other class fails with "no <type>", which is where a new dependency of the reader graph
    // shows up.
    return (NonX2CardReaderContextParent) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {NonX2CardReaderContextParent.class}, (p, method, args) -> {
          Class<?> type = method.getReturnType();
          // The same listeners the test registered its status listener on, so the reader's
          // callbacks land in heard.
          if (type == RealCardReaderListeners.class || type == CardReaderListeners.class) {
            return listeners;
          }
          if (type == boolean.class) return false;
          if (type == RealCardReaderFactory.class
              || type == com.squareup.cardreader.CardReaderFactory.class) {
            // The factory under test itself, which the address check after forBle relies on.
            return factory;
          }
          if (type == CardReaderHub.class) return hub;
          if (type == android.app.Application.class) return RuntimeEnvironment.getApplication();
          if (type == TmnTimings.class) return timings;
          if (type == Handler.class) return new Handler(Looper.getMainLooper());
          // The unconfined dispatcher and trampoline scheduler run work on the calling thread, so
          // callbacks finish before the assertions.
          if (type == CoroutineDispatcher.class) return Dispatchers.getUnconfined();
          if (type == Scheduler.class) return Schedulers.trampoline();
          if (type == BleBondingBroadcastReceiver.class) return new BleBondingBroadcastReceiver();
          if (type == CardReaderPauseAndResumer.class) return new CardReaderPauseAndResumer();
          if (type.isEnum()) return type.getEnumConstants()[0];
          if (type.isInterface()) return stub(type);
          throw new AssertionError("no " + type);
        });
  }

  private CardReaderStatusListener statusListener() {
    return (CardReaderStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {CardReaderStatusListener.class}, (p, method, args) -> {
          // Records only method names, in call order; every method answers null.
          heard.add(method.getName());
          return null;
        });
  }

  @Test public void bleReaderIsBuiltByItsComponentAndItsReadyCallbackReachesTheListeners()
      throws Exception {
    // Registered before the reader exists, so none of its callbacks is missed.
    listeners.setCardReaderStatusListener(statusListener());
    // Gives the factory the parent graph that forBle builds the reader's graph on.
    factory.initialize(parent());
    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    shadowOf(device).setName("Square Reader 1234");
    WirelessConnection connection = WirelessConnection.forBluetoothDevice(device);

    CardReaderContext context = factory.forBle(connection);

    assertTrue(context.cardReader instanceof LocalCardReader);
    assertSame(context.cardReaderInfo, context.cardReader.getCardReaderInfo());
    assertEquals(CardReaderInfo.ConnectionType.BLE, context.cardReaderInfo.getConnectionType());
    assertEquals(CardData.ReaderType.R12, context.cardReaderInfo.getReaderType());
    assertTrue(factory.hasCardReaderWithAddress(ADDRESS));

    // Once the reader is connected, its BLE connection initializes it through the dispatch.
    context.cardReaderDispatch.initializeCardReader();
    // getDeclaredField looks only at the dispatch's own class, so the test breaks with
    // NoSuchFieldException if the field is renamed or moved to a superclass.
    Field field = context.cardReaderDispatch.getClass().getDeclaredField("cardReaderFeature");
    field.setAccessible(true);
    CardReaderFeatureLegacy nativeCallbacks =
        (CardReaderFeatureLegacy) field.get(context.cardReaderDispatch);
    // Non-null here shows initializeCardReader set up the reader before the callback arrives.
    assertNotNull(nativeCallbacks.getCardreader());
    // swigValue gives the reader type as the int the native side passes.
    nativeCallbacks.onReaderReady(CrCardreaderType.CR_CARDREADER_READER_TYPE_R12C.swigValue());

    // The single onReaderReady yields all four calls, in this order.
    assertEquals(List.of("onCardReaderBackendInitialized", "onReaderReady",
        "onFullCommsEstablished", "initializingSecureSession"), heard);
    assertTrue(context.cardReaderInfo.isConnected());
    assertEquals(CrCardreaderType.CR_CARDREADER_READER_TYPE_R12C,
        context.cardReaderInfo.getLcrReaderType());
  }
}
