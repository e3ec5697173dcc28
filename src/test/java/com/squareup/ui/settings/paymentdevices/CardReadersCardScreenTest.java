/*
 * Shows the reader settings card on top of a real reader oracle, with one saved reader "Front
 * desk" at "AA:BB". The oracle is wired as in the oracle test: real hub and firmware dispatcher,
 * proxy listeners and clock, and a stored-reader setting over a local map. Its work runs on a
 * TestScheduler. The card's presenter gets the oracle, a Bluetooth proxy and a test flow, and the
 * view gets it through a Mortar component. After virtual time advances, the list must hold one row
 * for the saved reader. Clicking that row must push the reader detail screen.
 */
package com.squareup.ui.settings.paymentdevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.cardreader.SavedCardReader;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.dagger.Components;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.internet.InternetState;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.MainThreadModule;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.schedulers.TestScheduler;
import shadow.flow.Flow;
import shadow.flow.TestFlows;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/** The reader settings card lists the readers the oracle knows; a reader's row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class CardReadersCardScreenTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Stays null until the built scope is assigned; lookups then fall back to the platform.
     */
    MortarScope scope;

    /**
     * Names served by the scope, such as the component and the bundle runner, take precedence over
     * platform services.
     */
    @Override public Object getSystemService(String name) {
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  @Test public void aSavedReaderIsListedAndItsRowOpensItsDetails() {
    // Real application resources, so the row status text comes from the app's strings.
    Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
    // Virtual time: the oracle's work runs only when the test advances it.
    TestScheduler scheduler = new TestScheduler();
    CardReaderHub hub = new CardReaderHub();
    // Dipper events never arrive, so nothing changes reader state during the test.
    CardReaderListeners listeners = proxy(CardReaderListeners.class, (name, args) ->
        name.equals("dipperEvents") ? rx.Observable.<DipperEvent>never() : null);
    OhSnapLogger ohSnap = proxy(OhSnapLogger.class, (name, args) -> null);
    Clock clock = proxy(Clock.class, (name, args) -> 1000L);
    MainThread mainThread = MainThreadModule.INSTANCE.provideAndroidMainThread();
    ReaderEventLogger logger = new ReaderEventLogger(
        proxy(com.squareup.analytics.Analytics.class, (name, args) -> null), ohSnap, hub,
        new ReaderSessionIds(() -> "s"), clock, null, listeners, null, null, null, null);
    // The dispatcher's remaining collaborators are stubs: a no-op runnable, a request handler
    // returning null, and the fixed id "id".
    FirmwareUpdateDispatcher dispatcher = new FirmwareUpdateDispatcher(() -> { }, hub,
        request -> null, mainThread, ohSnap, logger, () -> "id", listeners);
    Map<String, SavedCardReader> saved = new LinkedHashMap<>();
    saved.put("AA:BB", new SavedCardReader.Builder().macAddress("AA:BB").name("Front desk")
        .serialNumberLast4("4D2A").build());
    // Each get returns a fresh copy of the saved map, so the oracle sees only "AA:BB".
    LocalSetting<Map<String, SavedCardReader>> store = proxy(LocalSetting.class,
        (name, args) -> name.equals("get") ? new LinkedHashMap<>(saved) : null);
    CardReaderMessages messages = new CardReaderMessages(res);
    ConnectivityMonitor connectivity = proxy(ConnectivityMonitor.class, (name, args) ->
        name.equals("internetState") ? io.reactivex.Observable.just(InternetState.CONNECTED) : null);
    // A remote reader with id 9 at address "X2", passed to the oracle alongside the hub.
    BranRemoteCardReader notDocked = new BranRemoteCardReader(null,
        new CardReaderInfo(new CardReaderId(9), CardReaderInfo.ConnectionType.BLE, "X2", "X2"),
        new CardReaderId(9));
    CardReaderOracle oracle = new CardReaderOracle(hub, dispatcher, connectivity, notDocked,
        new StoredCardReaders(messages, store), listeners, clock, scheduler);
    // The oracle is initialized before the view and presenter subscribe to it.
    oracle.initialize();

    // History holds a placeholder, then the card screen. The click at the end must push the detail
    // screen above them.
    Flow flow = TestFlows.create(new Object());
    flow.set(CardReadersCardScreen.INSTANCE);
    // Every Bluetooth query answers false.
    BluetoothUtils bluetooth = proxy(BluetoothUtils.class, (name, args) -> false);
    // Three presenter dependencies are null. The power monitor is real and shares the main thread,
    // hub and clock.
    CardReadersCardScreen.Presenter presenter = new CardReadersCardScreen.Presenter(bluetooth,
        new CardReaderPowerMonitor(mainThread, hub, clock), oracle, res, null, flow, null);
    MortarScope.Builder scope = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // The component's only method injects the view. It hands over the shared messages and the
    // presenter the test inspects.
    Components.addAsScopeService(scope, (CardReadersCardScreen.Component) view -> {
      view.cardReaderMessages = messages;
      view.presenter = presenter;
    });
    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    activity.scope = scope.build("activity");
    // Starts the bundle runner with no saved state before the view is inflated.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    View view = LayoutInflater.from(activity).inflate(R.layout.card_readers_card_view, null);
    activity.setContentView(view);
    // Advancing one second lets the oracle's scheduled work publish the states the presenter turns
    // into rows.
    scheduler.advanceTimeBy(1, TimeUnit.SECONDS);

    ViewGroup readers = view.findViewById(R.id.card_readers_list);
    assertEquals(1, readers.getChildCount());
    // A row shows the saved name, then its status on a second line.
    assertEquals("Front desk\nDisconnected",
        ((TextView) readers.getChildAt(0)).getText().toString());
    // The "no readers" text stays hidden because the list is not empty.
    assertEquals(View.GONE, view.findViewById(R.id.card_readers_none).getVisibility());
    // Without Bluetooth LE there is no wireless reader to connect.
    assertEquals(View.GONE, view.findViewById(R.id.card_readers_connect_reader).getVisibility());

    // A click on the row must navigate, leaving the reader detail screen on top of the flow.
    readers.getChildAt(0).performClick();
    assertTrue(flow.getHistory().top() instanceof CardReaderDetailCardScreen);
  }

  interface Answer {
    Object answer(String method, Object[] args);
  }

  /**
   * hashCode and equals use identity. A null answer for a boolean method becomes false, since a
   * proxy returning null for a primitive return type throws NullPointerException.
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
