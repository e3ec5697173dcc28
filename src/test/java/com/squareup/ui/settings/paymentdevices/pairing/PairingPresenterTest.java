/*
 * Drives the reader SDK's R12 pairing card end to end, using a real CardReaderOracle, BleScanner
 * and PairingPresenter whose other collaborators are reflection proxies that answer only the calls
 * the flow needs. The presenter's view is inflated in a Robolectric activity whose Mortar scope
 * supplies the pairing component. Scan results are pushed into the scanner's private
 * onBleDeviceFound. The proxies record the pairing listener the code registers and every address
 * handed to the reader factory, and the oracle's reader-state emissions are kept in a list. Tests
 * must advance the TestScheduler before the oracle's timed work shows up in those states.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import com.squareup.cardreader.BlePairingListener;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.SavedCardReader;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.ble.BleScanFilter;
import com.squareup.cardreader.ble.BleScanResult;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.ble.SystemBleScanner;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.dagger.Components;
import com.squareup.dipper.events.BleErrorType;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.internet.InternetState;
import com.squareup.leakcanary.ScopedObjectWatcher;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.protos.client.bills.CardData;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.MainThreadModule;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.ReaderState;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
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

/**
 * The Reader SDK's pairing card lists the readers the Bluetooth LE scan hears; the one picked is
 * paired, shows as pairing on the readers' list, and the card closes once it paired.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingPresenterTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Stays null while Robolectric builds the activity, so until setUp assigns it every lookup
     * falls through to the platform.
     */
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      // Scope services are consulted before the platform's, so views inflated from this activity
      // reach the pairing component through their context.
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /** The main activity's component, as far as the pairing card asks it. */
  public static class MainActivityComponent implements ReaderSdkR12PairingScreen.ParentComponent {
    final ReaderSdkR12PairingScreen.Component component;

    MainActivityComponent(ReaderSdkR12PairingScreen.Component component) {
      this.component = component;
    }

    /**
     * Hands the pairing card the component built in setUp, which injects the same presenter the
     * test holds.
     */
    @Override public ReaderSdkR12PairingScreen.Component readerSdkR12PairingComponent() {
      return component;
    }
  }

  /**
   * Given to the oracle, so its scheduled work runs only when a test calls advanceTimeBy; that is
   * why each click is followed by a one-second advance.
   */
  private final TestScheduler scheduler = new TestScheduler();
  /**
   * Each emission of oracle.readerStates() is appended, so the latest snapshot is always the last
   * element.
   */
  private final List<Collection<ReaderState>> readerStates = new ArrayList<>();
  /**
   * One entry per forBle call, in call order, so pairing the same reader twice would show its
   * address twice.
   */
  private final List<String> pairedAddresses = new ArrayList<>();
  /**
   * Null until the code under test calls addBlePairingListener; tests call it directly to report a
   * pairing's success or failure.
   */
  private BlePairingListener pairingListener;
  private BleScanner scanner;
  private Flow flow;
  private ScopedActivity activity;
  private ViewGroup readers;
  private TextView message;

  @Before public void showThePairingCard() {
    Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
    CardReaderHub hub = new CardReaderHub();
    // Captures the pairing listener and gives dipperEvents an observable that never emits; every
    // other call gets null, or false where a boolean is returned.
    CardReaderListeners listeners = proxy(CardReaderListeners.class, (name, args) -> {
      if (name.equals("addBlePairingListener")) pairingListener = (BlePairingListener) args[0];
      return name.equals("dipperEvents") ? rx.Observable.<DipperEvent>never() : null;
    });
    OhSnapLogger ohSnap = proxy(OhSnapLogger.class, (name, args) -> null);
    // Every Clock method answers 1000, so all timestamps the code reads are the same.
    Clock clock = proxy(Clock.class, (name, args) -> 1000L);
    MainThread mainThread = MainThreadModule.INSTANCE.provideAndroidMainThread();
    ReaderEventLogger logger = new ReaderEventLogger(
        proxy(com.squareup.analytics.Analytics.class, (name, args) -> null), ohSnap, hub,
        new ReaderSessionIds(() -> "s"), clock, null, listeners, null, null, null, null);
    FirmwareUpdateDispatcher dispatcher = new FirmwareUpdateDispatcher(() -> { }, hub,
        request -> null, mainThread, ohSnap, logger, () -> "id", listeners);
    // Each get builds a new empty map, so no reader is ever stored and nothing written through set
    // is read back.
    LocalSetting<Map<String, SavedCardReader>> store = proxy(LocalSetting.class,
        (name, args) -> name.equals("get") ? new LinkedHashMap<>() : null);
    CardReaderMessages messages = new CardReaderMessages(res);
    StoredCardReaders storedReaders = new StoredCardReaders(messages, store);
    ConnectivityMonitor connectivity = proxy(ConnectivityMonitor.class, (name, args) ->
        name.equals("internetState") ? io.reactivex.Observable.just(InternetState.CONNECTED) : null);
    BranRemoteCardReader notDocked = new BranRemoteCardReader(null,
        new CardReaderInfo(new CardReaderId(9), CardReaderInfo.ConnectionType.BLE, "X2", "X2"),
        new CardReaderId(9));
    CardReaderOracle oracle = new CardReaderOracle(hub, dispatcher, connectivity, notDocked,
        storedReaders, listeners, clock, scheduler);
    oracle.initialize();
    oracle.readerStates().subscribe(readerStates::add);

    // Bluetooth reads as enabled and BLE-capable; every other boolean query answers false.
    BluetoothUtils bluetooth = proxy(BluetoothUtils.class,
        (name, args) -> name.equals("isEnabled") || name.equals("supportsBle"));
    // With the no-op system scanner, devices are found only when hear() calls onBleDeviceFound.
    scanner = new BleScanner(mainThread, bluetooth, SystemBleScanner.NO_OP, new BleScanFilter());
    // Records the address of each BLE connection the presenter asks to pair, then returns null.
    CardReaderFactory factory = proxy(CardReaderFactory.class, (name, args) -> {
      if (name.equals("forBle")) pairedAddresses.add(((WirelessConnection) args[0]).getAddress());
      return null;
    });
    // History starts with the placeholder object and set pushes the pairing screen, so it holds 2
    // entries while the card is open and 1 once it closes.
    flow = TestFlows.create(new Object());
    flow.set(ReaderSdkR12PairingScreen.INSTANCE);
    PairingPresenter presenter = new PairingPresenter(bluetooth, scanner,
        new BluetoothStatusReceiver(factory, listeners, bluetooth), factory, listeners, messages,
        oracle, clock, res, null, new PairingScope.Runner(), null, mainThread, false,
        CardData.ReaderType.R12, null, null, flow);

    ReaderSdkR12PairingScreen.Component component = new ReaderSdkR12PairingScreen.Component() {
      @Override public void inject(PairingView view) {
        view.presenter = presenter;
      }

      @Override public PairingPresenter pairingPresenter() {
        return presenter;
      }
    };
    // The pairing scope is built under a child named "activity" of this root, so it inherits the
    // bundle service and the main activity component.
    MortarScope.Builder root = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    Components.addAsScopeService(root, new MainActivityComponent(component));
    ScopedObjectWatcher.addService(root);
    activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    activity.scope = ReaderSdkR12PairingScreen.INSTANCE.buildScope(root.build("activity"))
        .build("pairing");
    // Starts the bundle service with no saved state before the view is inflated and attached.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    PairingView view =
        (PairingView) LayoutInflater.from(activity).inflate(R.layout.pairing_view, null);
    activity.setContentView(view);
    readers = view.findViewById(R.id.pairing_readers);
    message = view.findViewById(R.id.pairing_message);
  }

  @Test public void thePickedReaderPairsAndTheCardCloses() throws Exception {
    WirelessConnection reader = hear("Reader 7F3C", "CC:DD");
    // The same name and address heard again must not add a second row.
    hear("Reader 7F3C", "CC:DD");
    assertEquals(1, readers.getChildCount());
    assertEquals("Reader 7F3C", ((TextView) readers.getChildAt(0)).getText().toString());

    readers.getChildAt(0).performClick();
    // Lets the oracle's scheduled work run so the reader-state snapshot includes the pairing
    // reader.
    scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
    assertEquals(asList("CC:DD"), pairedAddresses);
    assertTrue(!scanner.isSearching());
    assertEquals(ReaderState.Type.READER_STILL_BLE_PAIRING, stateOf("CC:DD").type);
    assertEquals("Connecting to Reader 7F3C…", message.getText().toString());

    // Reported through the listener the code registered; the card then closes, leaving only the
    // placeholder in the history.
    pairingListener.onPairingSuccess(reader);
    assertEquals(1, flow.getHistory().size());
  }

  @Test public void aFailedPairingDropsTheReaderAndLooksAgain() throws Exception {
    WirelessConnection reader = hear("Reader 7F3C", "CC:DD");
    readers.getChildAt(0).performClick();
    scheduler.advanceTimeBy(1, TimeUnit.SECONDS);

    // After the failure the reader leaves the oracle's states, scanning restarts and the card
    // stays open with 2 history entries.
    pairingListener.onPairingFailed(reader, BleErrorType.TIMEOUT);
    scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
    assertNull(stateOf("CC:DD"));
    assertTrue(scanner.isSearching());
    assertEquals("Could not connect to Reader 7F3C. Try again.", message.getText().toString());
    assertEquals(2, flow.getHistory().size());
  }

  @Test public void aNewCardWhileTheScanRunsLooksForReadersAgain() throws Exception {
    hear("Reader 7F3C", "CC:DD");
    // A fresh view taking the presenter while the scan still runs resets the message, and its list
    // only gets the reader when it is heard again.
    PairingView again =
        (PairingView) LayoutInflater.from(activity).inflate(R.layout.pairing_view, null);
    activity.setContentView(again);
    assertEquals(activity.getString(R.string.pairing_looking_for_readers),
        ((TextView) again.findViewById(R.id.pairing_message)).getText().toString());

    hear("Reader 7F3C", "CC:DD");
    assertEquals(1, ((ViewGroup) again.findViewById(R.id.pairing_readers)).getChildCount());
  }

  /** A reader that waits to be paired answers the scan. */
  private WirelessConnection hear(String name, String address) throws Exception {
    // Answers name and address, reports that the device wants to pair, and returns the boxed
    // integer 2 for any other method.
    BleScanResult result = proxy(BleScanResult.class, (method, args) ->
        method.equals("getName") ? name : method.equals("getAddress") ? address
            : method.equals("isLookingToPair") ? (Object) true : (Object) 2);
    // onBleDeviceFound is not public, so it is made accessible first; exceptions it throws arrive
    // wrapped in InvocationTargetException, hence the throws clause.
    Method found = BleScanner.class.getDeclaredMethod("onBleDeviceFound", BleScanResult.class);
    found.setAccessible(true);
    found.invoke(scanner, result);
    return result;
  }

  private ReaderState stateOf(String address) {
    // Looks only at the latest snapshot and returns null when the address is absent there; with no
    // emission yet, get(-1) throws.
    for (ReaderState state : readerStates.get(readerStates.size() - 1)) {
      if (state.cardReaderAddress.equals(address)) return state;
    }
    return null;
  }

  interface Answer {
    /**
     * Gets the method's name only; args is null for methods without parameters, as Proxy passes
     * them.
     */
    Object answer(String method, Object[] args);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Answer answer) {
    // equals, hashCode and toString are answered by identity and type name, so proxies behave in
    // collections and messages. A null answer for a boolean method becomes false because a null
    // result for a primitive return type would throw NullPointerException.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("hashCode")) return System.identityHashCode(p);
          if (method.getName().equals("equals")) return p == args[0];
          if (method.getName().equals("toString")) return type.getSimpleName();
          Object result = answer.answer(method.getName(), args);
          if (result == null && method.getReturnType() == boolean.class) return false;
          return result;
        });
  }
}
