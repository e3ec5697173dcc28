/*
 * Checks that RealDevice's screen-size stream emits only when the supplied size changes after a
 * configuration event, and that getCurrentScreenSize reads the supplier directly.
 */
package com.squareup.util;

import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RealDeviceTest {
  /**
   * The two sizes differ only in the first flag.
   */
  private final DeviceScreenSizeInfo portrait = new DeviceScreenSizeInfo(true, false, false, false, false);
  private final DeviceScreenSizeInfo landscape = new DeviceScreenSizeInfo(false, false, false, false, false);

  @Test public void screenSizeEmitsRealChangesOnlyAndKeepsTheLatest() {
    // A one-element array lets the lambda see the size the test swaps in.
    DeviceScreenSizeInfo[] screen = { portrait };
    RealAndroidConfigurationChangeMonitor monitor = new RealAndroidConfigurationChangeMonitor();
    RealDevice device = new RealDevice(RuntimeEnvironment.getApplication(), monitor, () -> screen[0]);

    TestObserver<DeviceScreenSizeInfo> sizes = device.getScreenSize().test();
    // Firing with an unchanged size adds nothing, so portrait is emitted only once.
    monitor.fireOnConfigurationMaybeChanged();
    screen[0] = landscape;
    monitor.fireOnConfigurationMaybeChanged();

    sizes.assertValues(portrait, landscape);
    assertEquals(landscape, device.getCurrentScreenSize());
    sizes.dispose();
    // Even after disposal and with no configuration event, the current size reflects the supplier.
    screen[0] = portrait;
    assertEquals(portrait, device.getCurrentScreenSize());
  }
}
