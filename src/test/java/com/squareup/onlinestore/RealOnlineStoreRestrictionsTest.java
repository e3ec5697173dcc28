/*
 * Builds RealOnlineStoreRestrictions over an in-memory Features backed by the enabled set, and an
 * AccountStatusSettings whose status supplier returns the status field. This lets each test change
 * features and merchant units between calls. units rebuilds the account status with one merchant
 * unit per flag given. The test expects the pay-online tender option only when its feature is on
 * and exactly one unit is active.
 */
package com.squareup.onlinestore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.onlinestore.restrictions.RealOnlineStoreRestrictions;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.MerchantUnit;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import org.junit.Test;

/** The online store's features are offered only to a seller with one active location. */
public class RealOnlineStoreRestrictionsTest {
  private final Set<Features.Feature> enabled = new HashSet<>();
  private AccountStatusResponse status;

  /**
   * All three query methods read the same set, so enabling a feature shows in every form of query.
   */
  private final Features features = new Features() {
    @Override public Observable<Boolean> featureEnabled(Feature feature) {
      return Observable.just(isEnabled(feature));
    }

    @Override public boolean isEnabled(Feature feature) {
      return enabled.contains(feature);
    }

    @Override public Single<Boolean> enabled(Feature feature) {
      return Single.just(isEnabled(feature));
    }
  };

  /**
   * The status is read through the supplier, so a later units call is seen without rebuilding
   * restrictions.
   */
  private final RealOnlineStoreRestrictions restrictions = new RealOnlineStoreRestrictions(features,
      new AccountStatusSettings(null, () -> status, Locale::getDefault, features, false, null));

  /**
   * Each argument becomes one MerchantUnit's active flag; with no arguments the list is empty.
   */
  private void units(Boolean... active) {
    MerchantUnit[] units = new MerchantUnit[active.length];
    for (int i = 0; i < active.length; i++) {
      units[i] = new MerchantUnit.Builder().active(active[i]).build();
    }
    status = new AccountStatusResponse.Builder().merchant_units(Arrays.asList(units)).build();
  }

  @Test public void oneActiveLocationAndTheFeature() {
    // There is one active and one inactive unit, but the feature is off, so the result is false.
    units(true, false);
    assertFalse(restrictions.isOnlineCheckoutTenderOptionEnabled());

    enabled.add(Features.Feature.SHOW_PAY_ONLINE_TENDER_OPTION);
    assertTrue(restrictions.isOnlineCheckoutTenderOptionEnabled());
    // Each entry point has its own feature.
    assertFalse(restrictions.isCheckoutLinksBuyButtonEnabled());

    // Two active units, or none at all, both give false even with the feature on.
    units(true, true);
    assertFalse(restrictions.isOnlineCheckoutTenderOptionEnabled());
    units();
    assertFalse(restrictions.isOnlineCheckoutTenderOptionEnabled());
  }
}
