/*
 * Feeds BluetoothStatusReceiver a run of adapter state broadcasts and records, in one list, the
 * factory's destroyAllBluetoothReaders and the listener's enabled and disabled calls. Its
 * collaborators are proxies from recording(), and the expected list shows that only real changes
 * of state reach the listener.
 */
package com.squareup.cardreader.ble;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.ReaderEventLogger;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * When Bluetooth goes off, the wireless readers are dropped before the listeners hear of it; a
 * state that doesn't change (off, then turning off) is told once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BluetoothStatusReceiverTest {
  private final List<String> calls = new ArrayList<>();

  /** Records the named calls made on an interface; every call answers false, 0 or null. */
  private <T> T recording(Class<T> type, Object answer) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          if (method.getName().equals("destroyAllBluetoothReaders")) calls.add("destroy readers");
          // Any isEnabled answers true, so Bluetooth reads as on.
          if (method.getName().equals("isEnabled")) return true;
          Class<?> returns = method.getReturnType();
          if (returns == boolean.class) return false;
          if (returns == int.class) return 0;
          // An object-returning method gets answer when answer fits its type, which is how the
          // listeners hand out the recording ReaderEventLogger.
          return returns.isInstance(answer) ? answer : null;
        }));
  }

  @Test public void readersGoBeforeListenersHearBluetoothIsOff() {
    CardReaderListeners listeners =
        recording(CardReaderListeners.class, recording(ReaderEventLogger.class, null));
    BluetoothStatusReceiver receiver = new BluetoothStatusReceiver(
        recording(CardReaderFactory.class, null), listeners, recording(BluetoothUtils.class, null));
    receiver.addBluetoothStatusListener(new BluetoothStatusListener() {
      @Override public void onBluetoothEnabled() {
        calls.add("enabled");
      }

      @Override public void onBluetoothDisabled() {
        calls.add("disabled");
      }
    });
    receiver.initialize(RuntimeEnvironment.getApplication());

    // ON, OFF, TURNING_OFF, TURNING_ON, ON gives this trace: destroy readers and disabled once for
    // OFF, nothing for the first ON or the two turning states, and enabled for the final ON.
    for (int state : new int[] {BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF,
        BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_TURNING_ON,
        BluetoothAdapter.STATE_ON}) {
      receiver.onReceive(RuntimeEnvironment.getApplication(),
          new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
              state));
    }

    assertEquals(Arrays.asList("destroy readers", "disabled", "enabled"), calls);
  }
}
