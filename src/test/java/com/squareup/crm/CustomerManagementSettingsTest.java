/*
 * Checks the customer options offered at checkout as the account features, the kind of device, the
 * API-sale flag and the profile preferences change under them. Every setting object reads the same
 * mutable fields of the test through suppliers and dynamic proxies. So flipping `tablet`,
 * `apiSale` or `status`, or adding to `features`, in the middle of a test is seen by the very next
 * query without rebuilding anything. The settings object combines five setting objects with the
 * three proxies, and each setting keeps its local value under its own key in one preferences file.
 */
package com.squareup.crm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.api.ApiTransactionState;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What checkout offers for customers: the merchant's settings kept on the device (off until set)
 * or given by the device profile, within the features of the account and the kind of device; a
 * sale started through the point-of-sale API asks for no customer after it and offers no card to
 * save; a dipped card is offered for saving only with its feature.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagementSettingsTest {
  /**
   * Features switched on for the current test; the feature proxy answers `isEnabled` from this
   * set, so it starts empty and each test adds only what it needs.
   */
  private final Set<Features.Feature> features = EnumSet.noneOf(Features.Feature.class);
  /**
   * Local values live in the "customers" preferences file; each setting below takes its own key
   * ("before", "after", "save", "cof"), so setting one locally never changes another.
   */
  private final RxSharedPreferences preferences = RxSharedPreferences.create(RuntimeEnvironment
      .getApplication().getSharedPreferences("customers", Context.MODE_PRIVATE));
  /**
   * Read by the device proxy's `isTablet` on every call.
   */
  private boolean tablet;
  /**
   * Read by the API transaction proxy for `isApiTransactionRequest`; true makes the current sale
   * count as one started through the API.
   */
  private boolean apiSale;
  /**
   * Profile preferences that count once DEVICE_SETTINGS is on: add before checkout on, add after
   * checkout off, card on file on, save-card button on. The first test relies on the first two
   * disagreeing with the local values it sets.
   */
  private AccountStatusResponse status = new AccountStatusResponse.Builder()
      .preferences(new Preferences.Builder().customer_management_collect_before_checkout(true)
          .customer_management_collect_after_checkout(false)
          .customer_management_use_card_on_file(true)
          .customer_management_show_save_card_button_after_checkout(true).build()).build();

  /**
   * One proxy shared by every setting and the settings object, so a feature added to `features`
   * reaches all of them together.
   */
  private final Features featureFlags = proxy(Features.class, "isEnabled");
  private final CustomerManagementBeforeCheckoutSetting before =
      new CustomerManagementBeforeCheckoutSetting(featureFlags, () -> status,
          new AccountStatusSettings(null, () -> status, null, featureFlags, false, null),
          preferences.getBoolean("before"));
  private final CustomerManagementAfterCheckoutSetting after =
      new CustomerManagementAfterCheckoutSetting(featureFlags, () -> status,
          new AccountStatusSettings(null, () -> status, null, featureFlags, false, null),
          preferences.getBoolean("after"));
  private final CustomerManagementSaveCardPostTransactionSetting saveCard =
      new CustomerManagementSaveCardPostTransactionSetting(featureFlags, () -> status,
          new AccountStatusSettings(null, () -> status, null, featureFlags, false, null),
          preferences.getBoolean("save"));
  private final CustomerManagementSettings settings = new RealCustomerManagementSettings(
      proxy(ApiTransactionState.class, "isApiTransactionRequest"), proxy(Device.class, "isTablet"),
      featureFlags, before, after,
      new CustomerManagementUseCardOnFileSetting(featureFlags, () -> status,
          preferences.getBoolean("cof")), saveCard, false);

  @Test public void localSettingsAreOffUntilSetAndNeedTheFeatureOfTheDevice() {
    features.add(Features.Feature.CUSTOMER_MANAGEMENT_MOBILE);
    // With only the mobile feature and nothing stored, both settings read false.
    assertFalse(settings.isAddCustomerToSaleEnabled());
    assertFalse(settings.isAfterCheckoutEnabled());

    before.setValueLocally(true);
    after.setValueLocally(true);
    assertTrue(settings.isAddCustomerToSaleEnabled());
    assertTrue(settings.isAfterCheckoutEnabled());

    // On a tablet the mobile feature no longer suffices; CUSTOMER_MANAGEMENT_TABLET has to be
    // added before the same local value counts again.
    tablet = true;
    assertFalse(settings.isAddCustomerToSaleEnabled());
    features.add(Features.Feature.CUSTOMER_MANAGEMENT_TABLET);
    assertTrue(settings.isAddCustomerToSaleEnabled());

    // With DEVICE_SETTINGS the profile decides: before checkout stays true because the profile
    // says true, while after checkout drops to false although its local value is still true.
    features.add(Features.Feature.DEVICE_SETTINGS);
    assertTrue(settings.isAddCustomerToSaleEnabled());
    assertFalse(settings.isAfterCheckoutEnabled());
  }

  @Test public void anApiSaleOffersNoCustomerAfterItNorACardToSave() {
    features.add(Features.Feature.CUSTOMER_MANAGEMENT_MOBILE);
    after.setValueLocally(true);
    saveCard.setValueLocally(true);
    // Neither card setting is on without USE_CARD_ON_FILE, even with the save-card value stored
    // locally.
    assertFalse(settings.isCardOnFileEnabled());
    assertFalse(settings.isSaveCardPostTransactionEnabled());

    features.add(Features.Feature.USE_CARD_ON_FILE);
    // The feature alone turns card on file on here; no local "cof" value is set anywhere in this
    // test.
    assertTrue(settings.isCardOnFileEnabled());
    assertTrue(settings.isSaveCardPostTransactionEnabled());
    assertTrue(settings.isAfterCheckoutEnabled());

    // An API sale keeps card on file but turns off both the save-card offer and the after-checkout
    // step, whose local values are still true.
    apiSale = true;
    assertTrue(settings.isCardOnFileEnabled());
    assertFalse(settings.isSaveCardPostTransactionEnabled());
    assertFalse(settings.isAfterCheckoutEnabled());

    // The four calls trace the card button: (true, false) is on with no extra feature, (false,
    // true) needs CARD_ON_FILE_DIP_POST_PAYMENT, and (false, false) stays off even with it.
    assertTrue(settings.showCardButtonEnabledForTenderType(true, false));
    assertFalse(settings.showCardButtonEnabledForTenderType(false, true));
    features.add(Features.Feature.CARD_ON_FILE_DIP_POST_PAYMENT);
    assertTrue(settings.showCardButtonEnabledForTenderType(false, true));
    assertFalse(settings.showCardButtonEnabledForTenderType(false, false));
  }

  /**
   * Builds a proxy that answers one named method from the test's fields, and every other method
   * with false if it returns boolean, otherwise null.
   */
  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type, String method) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, m, args) -> {
          if (!m.getName().equals(method)) return m.getReturnType() == boolean.class ? false : null;
          // The switch is on the method name given when the proxy was made, so
          // "isApiTransactionRequest" falls to the default branch and reports `apiSale`.
          switch (method) {
            // The cast relies on `isEnabled` taking a Features.Feature as its first argument.
            case "isEnabled": return features.contains((Features.Feature) args[0]);
            case "isTablet": return tablet;
            default: return apiSale;
          }
        });
  }
}
