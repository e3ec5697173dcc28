/*
 * Checks the order in which DefaultCountryCodeGuesser takes a country: SIM, then network, then the
 * address of the last location. The telephony shadow, the recency flag read by the fake clock and
 * the counting address provider are shared fields that each test sets before calling guess(),
 * which builds a fresh guesser and blocks for its answer.
 */
package com.squareup.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.telephony.TelephonyManager;

import com.squareup.CountryCode;
import com.squareup.core.location.providers.AddressProvider;
import com.squareup.location.CountryGuesser.Result;
import com.squareup.util.Clock;
import io.reactivex.Single;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The country is guessed from the SIM, then the network, then the address of a location that is
 * recent enough; with none of them there is no supported country.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultCountryCodeGuesserTest {
  /**
   * Robolectric's telephony service, whose SIM and network country the shadow sets.
   */
  private TelephonyManager telephony;
  private final Location location = new Location("gps");
  /**
   * The only answer the fake clock varies: whether the location counts as recent.
   */
  private boolean locationIsRecent;
  /**
   * Counts address lookups actually run, to prove when the address path is skipped.
   */
  private int addressLookups;

  private final AddressProvider japan = new AddressProvider() {
    @Override public Single<? extends Result> getAddress(Location at) {
      // fromCallable defers the work until subscription, so a lookup is counted only when it
      // really runs.
      return Single.fromCallable(() -> {
        addressLookups++;
        Address address = new Address(Locale.JAPAN);
        address.setCountryCode("JP");
        return new AddressProvider.Result.Resolved(address);
      });
    }

    @Override public Single<? extends Result> getAddressFromName(String name) {
      // A lookup by name is never expected here.
      throw new UnsupportedOperationException();
    }
  };

  /**
   * Every time value is fixed; only withinPast matters, and it answers with the test's flag
   * whatever the location and age.
   */
  private final Clock clock = new Clock() {
    @Override public Calendar getGregorianCalenderInstance() { return Calendar.getInstance(); }
    @Override public long getUptimeMillis() { return 0; }
    @Override public long getElapsedRealtime() { return 0; }
    @Override public long getElapsedRealtimeNanos() { return 0; }
    @Override public long getCurrentTimeMillis() { return 0; }
    @Override public TimeZone getTimeZone() { return TimeZone.getDefault(); }
    @Override public boolean withinPast(Location at, long millis) { return locationIsRecent; }
  };

  @Before public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Empty ISO codes start each test with no SIM or network country.
    shadowOf(telephony).setSimCountryIso("");
    shadowOf(telephony).setNetworkCountryIso("");
  }

  private Pair<Result, CountryCode> guess() {
    // A new guesser is built per call, so later shadow changes are read; blockingGet waits for the
    // Single's result.
    return new DefaultCountryCodeGuesser(japan, clock, () -> location, telephony)
        .getCountryCodeGuess().blockingGet();
  }

  @Test public void simThenNetworkThenRecentAddress() {
    locationIsRecent = true;
    shadowOf(telephony).setSimCountryIso("us");
    shadowOf(telephony).setNetworkCountryIso("fr");
    // Both SIM (us) and network (fr) are set, and the SIM wins, with Country(true).
    assertEquals(new Pair<>(new Result.Country(true), CountryCode.US), guess());

    shadowOf(telephony).setSimCountryIso("");
    // With no SIM country the network's FR is used with Country(false), and the address has not
    // been looked up.
    assertEquals(new Pair<>(new Result.Country(false), CountryCode.FR), guess());
    assertEquals(0, addressLookups);

    shadowOf(telephony).setNetworkCountryIso("");
    // With neither set, a recent location is looked up and yields JP with Country(true).
    assertEquals(new Pair<>(new Result.Country(true), CountryCode.JP), guess());
  }

  @Test public void aStaleLocationIsNotLookedUp() {
    locationIsRecent = false;

    Pair<Result, CountryCode> guess = guess();

    assertEquals(Result.NoSupportedCountryDetected.INSTANCE, guess.getFirst());
    assertNull(guess.getSecond());
    // A location that is not recent is never resolved, so the lookup count stays 0.
    assertEquals(0, addressLookups);
  }
}
