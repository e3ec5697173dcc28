/*
 * Checks two operations of the account status message. populateDefaults fills unset flags with
 * false and fills nested messages too. overlay lays the fields set in one response over another.
 * Both return the very same instance when they have nothing to change.
 */
package com.squareup.server.account.protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import org.junit.Test;

/** The account status's defaults and overlays, which the feature flags read. */
public class AccountStatusResponseTest {
  @Test public void populateDefaultsFillsUnsetFlagsAndNestedMessages() {
    AccountStatusResponse response = new AccountStatusResponse.Builder()
        .tutorial(new Tutorial.Builder().show_item_tutorial(true).build())
        .subscriptions(Arrays.asList(new Subscription.Builder().product_key("p").build()))
        .features(new FlagsAndPermissions.Builder().use_mobile_invoices(true).build())
        .build();

    // Tutorial and features are only partly set, so the fill must reach into the nested messages
    // as well as the top-level flags.
    AccountStatusResponse populated = response.populateDefaults();

    assertFalse(populated.success);
    assertFalse(populated.frozen);
    assertFalse(populated.tutorial.show_payment_tutorial);
    assertEquals(true, populated.tutorial.show_item_tutorial);
    // the feature flags read unset flags as false, not null
    assertFalse(populated.features.can_onboard);
    assertEquals(true, populated.features.use_mobile_invoices);
    // nothing left to fill: the same instance comes back
    assertSame(populated, populated.populateDefaults());
    // When nothing changes, the subscriptions list is kept by reference as well.
    assertSame(populated.subscriptions, populated.populateDefaults().subscriptions);
  }

  @Test public void overlayReplacesOnlyTheFieldsItSets() {
    AccountStatusResponse base = new AccountStatusResponse.Builder().success(true).title("base").build();

    // The overlay sets only title, so it replaces base's title, while success, unset in the
    // overlay, keeps base's true.
    AccountStatusResponse result = base.overlay(new AccountStatusResponse.Builder().title("new").build());

    assertEquals(true, result.success);
    assertEquals("new", result.title);
    // An overlay that sets no field gives back the base itself, not a copy.
    assertSame(base, base.overlay(new AccountStatusResponse.Builder().build()));
  }
}
