/*
 * Checks that GeocoderProvider, running against Robolectric's shadow geocoder, ends unresolved
 * lookups in the NotResolved result rather than an error. That covers a coordinate lookup with no
 * results configured and a name lookup while the geocoder reports itself absent.
 * Schedulers.trampoline runs the work on the calling thread, which lets blockingGet return the
 * result directly.
 */
package com.squareup.core.location.providers;

import android.location.Location;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GeocoderProviderTest {
  private final GeocoderProvider provider =
      new GeocoderProvider(RuntimeEnvironment.getApplication(), Schedulers.trampoline());

  /**
   * The shadow geocoder's settings are static, so resetting them keeps setIsPresent(false) from
   * reaching later tests.
   */
  @After public void tearDown() {
    ShadowGeocoder.reset();
  }

  @Test public void unresolvedLookupsEndInNotResolvedRatherThanAnError() {
    Location location = new Location("gps");
    location.setLatitude(52.37);
    location.setLongitude(4.89);
    // No results were configured for these coordinates, so the lookup resolves to NotResolved.
    assertSame(AddressProvider.Result.NotResolved.INSTANCE, provider.getAddress(location).blockingGet());

    ShadowGeocoder.setIsPresent(false);
    assertSame(AddressProvider.Result.NotResolved.INSTANCE,
        provider.getAddressFromName("Dam 1, Amsterdam").blockingGet());
  }
}
