/*
 * Checks that the default starting cash comes from this device's shared preferences until the
 * DEVICE_SETTINGS feature turns on, and after that from the preferences in the account status,
 * where a local write is refused. The proxy Features reads the mutable deviceSettings field, and
 * the status supplier reads the mutable preferences field, on every call. Changing either field
 * partway through the test therefore changes what the same setting object sees, with no need to
 * rebuild it.
 */
package com.squareup.cashmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.settings.LongLocalSetting;
import com.squareup.settings.server.Features;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cash drawer settings come from the device profile the server sends while the device
 * settings feature is on, and from this device's own setting otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CashManagementSettingsTest {
  private boolean deviceSettings;
  private Preferences preferences = new Preferences.Builder().build();

  /**
   * The handler answers true only for isEnabled(DEVICE_SETTINGS) while deviceSettings is set, and
   * false to every other call, so each read of the setting picks up the field's current value.
   */
  private final Features features = (Features) Proxy.newProxyInstance(
      Features.class.getClassLoader(), new Class<?>[] {Features.class},
      (proxy, method, args) -> method.getName().equals("isEnabled")
          && args[0] == Features.Feature.DEVICE_SETTINGS && deviceSettings);

  @Test public void startingCashComesFromTheProfileOrTheDevice() {
    SharedPreferences prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("cash", 0);
    DefaultStartingCashSetting setting = new DefaultStartingCashSetting(features,
        () -> new AccountStatusResponse.Builder().preferences(preferences).build(),
        new LongLocalSetting(prefs, "default-starting-cash"));

    // Nothing has been stored yet, so the local setting reads 0.
    assertEquals(Long.valueOf(0), setting.getValue());
    setting.setValueLocally(2500L);
    assertEquals(Long.valueOf(2500), setting.getValue());

    deviceSettings = true;
    // With the feature on, the locally stored 2500 is ignored, and a profile with no starting
    // amount reads as 0.
    assertEquals(Long.valueOf(0), setting.getValue());
    preferences = new Preferences.Builder().cash_management_default_starting_amount(
        new Money.Builder().amount(10000L).currency_code(CurrencyCode.CAD).build()).build();
    // Only the Money's amount is used: 10000 CAD reads as 10000.
    assertEquals(Long.valueOf(10000), setting.getValue());
    // While the profile supplies the value, a local write throws instead of being stored.
    assertThrows(IllegalStateException.class, () -> setting.setValueLocally(1L));
  }
}
