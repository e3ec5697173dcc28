/*
 * Checks buyer e-mail collection. The feature flag gates both whether the option is allowed and
 * whether it is on. While DEVICE_SETTINGS is off the local preference decides; with it on, the
 * device profile decides and local changes are refused. The feature set and the account status are
 * plain fields that the settings read on each call, so a test changes them in place.
 */
package com.squareup.crm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.settings.server.Features;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Asking for the buyer's e-mail: allowed by the feature, then set by the merchant on this device or
 * by the device profile, which then can't be changed here.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailCollectionSettingsTest {
  /**
   * Switched-on features; empty at the start of each test.
   */
  private final Set<Features.Feature> enabled = EnumSet.noneOf(Features.Feature.class);
  /**
   * All three query forms read the same set, so whichever one the settings use sees features added
   * mid-test.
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
   * Reassignable: the supplier below returns the current value on every call, so replacing it
   * swaps the device profile.
   */
  private AccountStatusResponse status = profile(true);
  /**
   * The local choice is stored under "email-collection" in the "crm" preferences file.
   */
  private final RealEmailCollectionSettings settings = new RealEmailCollectionSettings(
      new EmailCollectionEnabledSetting(features, () -> status, RxSharedPreferences.create(
          RuntimeEnvironment.getApplication().getSharedPreferences("crm", 0))
          .getBoolean("email-collection")),
      features);

  @Test public void theMerchantsChoiceCountsOnlyWhileTheFeatureIsOn() {
    // A local value can be stored while the feature is off, but it is not reported until the
    // feature is on.
    settings.setEmailCollectionEnabled(true);
    assertFalse(settings.isEmailCollectionAllowed());
    assertFalse(settings.isEmailCollectionEnabled());

    enabled.add(Features.Feature.CRM_BUYER_EMAIL_COLLECTION);
    // Turning the feature on makes the true stored earlier count.
    assertTrue(settings.isEmailCollectionEnabled());
    settings.setEmailCollectionEnabled(false);
    assertFalse(settings.isEmailCollectionEnabled());
  }

  @Test public void aDeviceProfileDecidesAndLocksTheSetting() {
    enabled.add(Features.Feature.CRM_BUYER_EMAIL_COLLECTION);
    enabled.add(Features.Feature.DEVICE_SETTINGS);
    // With DEVICE_SETTINGS the profile's true is used; swapping in a profile with false flips the
    // answer, and a local write then throws IllegalStateException.
    assertTrue(settings.isEmailCollectionEnabled());
    status = profile(false);
    assertFalse(settings.isEmailCollectionEnabled());
    try {
      settings.setEmailCollectionEnabled(true);
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  /**
   * Account status whose only preference is the e-mail collection screen flag.
   */
  private static AccountStatusResponse profile(boolean collectEmail) {
    return new AccountStatusResponse.Builder().preferences(new Preferences.Builder()
        .customer_management_show_email_collection_screen(collectEmail).build()).build();
  }
}
