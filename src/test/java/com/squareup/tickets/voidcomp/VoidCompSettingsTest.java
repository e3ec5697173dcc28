/*
 * Checks when VoidCompSettings allows comping and voiding; every assertion builds the settings
 * through features() and settings(), varying only the enabled features and the comp-discount
 * cache.
 */
package com.squareup.tickets.voidcomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.settings.server.Features;
import com.squareup.shared.catalog.models.CatalogDiscount;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import io.reactivex.Observable;
import io.reactivex.Single;

/** Whether items may be comped or voided: the feature, the cached comp discounts and void reasons. */
public class VoidCompSettingsTest {
  /**
   * Answers all three query forms (Observable, boolean and Single) from one fixed set, so
   * VoidCompSettings sees the same switch whichever form it reads. EnumSet.copyOf throws on an
   * empty collection, hence the noneOf branch when no feature is passed.
   */
  static Features features(Features.Feature... enabled) {
    Set<Features.Feature> on = enabled.length == 0
        ? EnumSet.noneOf(Features.Feature.class) : EnumSet.copyOf(Arrays.asList(enabled));
    return new Features() {
      @Override public Observable<Boolean> featureEnabled(Feature feature) {
        return Observable.just(on.contains(feature));
      }
      @Override public boolean isEnabled(Feature feature) {
        return on.contains(feature);
      }
      @Override public Single<Boolean> enabled(Feature feature) {
        return Single.just(on.contains(feature));
      }
    };
  }

  /**
   * Only the features and the comp cache change between assertions; the rest is fixed, with null
   * as the second argument and a supplier that always answers true.
   */
  static VoidCompSettings settings(Features features, CompDiscountsCache comps) {
    return new VoidCompSettings(features, null, () -> true, comps, new VoidReasonsCache(null));
  }

  @Test public void compNeedsTheFeatureAndACompDiscount() {
    CompDiscountsCache comps = new CompDiscountsCache(null,
        CatalogDiscount.createCompForTesting("c1", "Staff meal"));

    // Comping needs both the feature and at least one comp discount: this line has both, and the
    // next two each drop one and expect comping off.
    assertTrue(settings(features(Features.Feature.VOID_COMP), comps).isCompEnabled());
    assertFalse(settings(features(), comps).isCompEnabled());
    assertFalse(settings(features(Features.Feature.VOID_COMP), new CompDiscountsCache(null)).isCompEnabled());
    // The cache's reasons are the names of its comp discounts, here the single "Staff meal".
    assertEquals(Arrays.asList("Staff meal"), comps.getReasons());
    // Voiding is off while open tickets are used as saved carts, and there are no void reasons.
    assertFalse(settings(features(Features.Feature.VOID_COMP), comps).isVoidEnabled());
  }
}
