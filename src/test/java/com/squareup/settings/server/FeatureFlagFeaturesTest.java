/*
 * Builds a Features from the factory with a status supplier that returns whatever the mutable
 * status field holds, so a test can swap the account status between isEnabled calls and get the
 * new answer. The factory's second supplier throws, and the device is a proxy phone, so a test
 * fails if the features read anything else. Two rules are checked: a flag in a nested group needs
 * that group to be present, and fee transparency also needs an owner login.
 */
package com.squareup.settings.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.settings.server.Features.Feature;
import com.squareup.util.Device;
import java.lang.reflect.Proxy;
import org.junit.Test;

/**
 * A feature is on when the account status's flag for it is on: flags in the nested groups read
 * as off while their group is missing, and some flags also need the logged-in user to be the
 * owner.
 */
public class FeatureFlagFeaturesTest {
  /**
   * Set by each test before it asks; null until then.
   */
  private AccountStatusResponse status;

  private final Features features = new FeatureFlagFeatures.Factory(() -> status,
      () -> { throw new UnsupportedOperationException(); }, phone(), false)
      .create(FeatureServiceVertical.ReaderSdk.INSTANCE);

  @Test public void nestedFlagsFollowTheStatusAndAreOffWithoutTheirGroup() {
    status = withFeatures(new FlagsAndPermissions.Builder().build());
    // The features group is present, but its orderhub group is not, so the flag reads as off.
    assertFalse(features.isEnabled(Feature.ORDERHUB_ALLOW_BAZAAR_ORDERS));

    status = withFeatures(new FlagsAndPermissions.Builder()
        .orderhub(new FlagsAndPermissions.OrderHub.Builder().allow_bazaar_orders(true).build())
        .build());
    assertTrue(features.isEnabled(Feature.ORDERHUB_ALLOW_BAZAAR_ORDERS));
  }

  @Test public void feeInformationIsShownOnlyToTheOwner() {
    FlagsAndPermissions.Terminal fees =
        new FlagsAndPermissions.Terminal.Builder().can_show_fees(true).build();

    // The same fee flag is on in both statuses; only the login type differs.
    status = withFeatures(new FlagsAndPermissions.Builder().terminal(fees).login_type("employee")
        .build());
    assertFalse(features.isEnabled(Feature.FEE_TRANSPARENCY));

    status = withFeatures(new FlagsAndPermissions.Builder().terminal(fees).login_type("owner")
        .build());
    assertTrue(features.isEnabled(Feature.FEE_TRANSPARENCY));
  }

  private static AccountStatusResponse withFeatures(FlagsAndPermissions flags) {
    return new AccountStatusResponse.Builder().features(flags).build();
  }

  private static Device phone() {
    // The proxy answers only isTablet, with false. Any other Device method throws with the
    // method's name, so a test fails if the features ask the device anything else.
    return (Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
        new Class<?>[] {Device.class}, (proxy, method, args) -> {
          if (method.getName().equals("isTablet")) return false;
          throw new UnsupportedOperationException(method.getName());
        });
  }
}
