/*
 * Reads and writes three device-level loyalty preferences and substitutes a default whenever a
 * preference has never been set. Each getter checks isSet first, so an unset preference is never
 * read through get. The setters write straight through to the preference store.
 */
package com.squareup.loyalty;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.Observable;

import javax.inject.Inject;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

public class LoyaltyDeviceSettings {

  private final Preference<Boolean> loyaltyScreensEnabled;
  private final Preference<Boolean> showNonQualifyingLoyaltyEvents;
  private final Preference<Long> loyaltyScreenTimeoutSeconds;

  @Inject public LoyaltyDeviceSettings(Preference<Boolean> loyaltyScreensEnabled,
      Preference<Boolean> showNonQualifyingLoyaltyEvents,
      Preference<Long> loyaltyScreenTimeoutSeconds) {
    this.loyaltyScreensEnabled = loyaltyScreensEnabled;
    this.showNonQualifyingLoyaltyEvents = showNonQualifyingLoyaltyEvents;
    this.loyaltyScreenTimeoutSeconds = loyaltyScreenTimeoutSeconds;
  }

  /**
   * Returns whether the loyalty screens are enabled. By default this value is true.
   */
  public boolean isLoyaltyScreensEnabled() {
    return loyaltyScreensEnabled.isSet() ? loyaltyScreensEnabled.get() : true;
  }

  public Observable<Boolean> isLoyaltyScreensEnabledObservable() {
    // startWith prepends the effective value, default included, so a subscriber receives a value
    // even while the preference is unset.
    return loyaltyScreensEnabled.asObservable() //
        .startWith(isLoyaltyScreensEnabled());
  }

  public void setLoyaltyScreensEnabled(boolean isEnabled) {
    loyaltyScreensEnabled.set(isEnabled);
  }

  /**
   * Returns whether non-qualifying loyalty events are shown. By default this value is true.
   */
  public boolean showNonQualifyingLoyaltyEvents() {
    // As with the screens flag, an unset preference counts as true.
    return showNonQualifyingLoyaltyEvents.isSet() ? showNonQualifyingLoyaltyEvents.get() : true;
  }

  public void setShowNonQualifyingLoyaltyEvents(boolean showNonQualifyingLoyaltyEvents) {
    this.showNonQualifyingLoyaltyEvents.set(showNonQualifyingLoyaltyEvents);
  }

  public long getLoyaltyScreenTimeoutSeconds() {
    // When unset, this falls back to SECONDS.convert(1, MINUTES), which is 60.
    return loyaltyScreenTimeoutSeconds.isSet() ? loyaltyScreenTimeoutSeconds.get()
        : SECONDS.convert(1, MINUTES);
  }

  public int getLoyaltyScreenTimeoutMillis() {
    // Seconds times 1000, narrowed to int; the default of 60 gives 60000.
    return (int) MILLISECONDS.convert(getLoyaltyScreenTimeoutSeconds(), SECONDS);
  }

  /**
   * No range check is made; the value is stored as passed.
   */
  public void setLoyaltyScreenTimeoutSeconds(long loyaltyScreenTimeoutSeconds) {
    this.loyaltyScreenTimeoutSeconds.set(loyaltyScreenTimeoutSeconds);
  }
}
