/*
 * Checks which locale the buyer override reports. It starts from the device locale it is given,
 * follows device locale changes pushed through a subject, and keeps a buyer-picked locale until
 * reset. Features come from a mutable enabled set, and account settings answer only the country
 * code. With the US-English default feature on, a US account reports US English whatever the
 * device says.
 */
package com.squareup.buyer.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.squareup.CountryCode;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettingsProvider;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.mortar.MortarScope;

/**
 * The language the buyer sees: the device's unless the buyer picked one, and US English for US
 * accounts when that default is on.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerLocaleOverrideTest {
  /**
   * Holds the features switched on for the current test. It starts empty, so every feature is off
   * until a test adds one.
   */
  private final EnumSet<Features.Feature> enabled = EnumSet.noneOf(Features.Feature.class);
  /**
   * The device locale stream. A PublishSubject does not replay, so the override only sees locales
   * pushed after it subscribes.
   */
  private final PublishSubject<Locale> deviceLocales = PublishSubject.create();

  /**
   * Answers all three feature queries from the enabled set.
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
   * Settings answer only getCountryCode, and every other call throws. An unexpected settings read
   * therefore fails the test.
   */
  private BuyerLocaleOverride override(CountryCode country, Locale device) {
    UserSettingsProvider settings = (UserSettingsProvider) Proxy.newProxyInstance(
        UserSettingsProvider.class.getClassLoader(), new Class<?>[] {UserSettingsProvider.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getCountryCode")) return country;
          throw new UnsupportedOperationException(method.getName());
        });
    Application app = RuntimeEnvironment.getApplication();
    // The last argument is the device locale the override starts from.
    return new BuyerLocaleOverride(app, () -> deviceLocales, settings, features, device);
  }

  @Test public void followsTheDeviceUntilTheBuyerPicksALanguage() {
    BuyerLocaleOverride override = override(CountryCode.FR, Locale.FRANCE);
    MortarScope scope = MortarScope.buildRootScope().build("root");
    // Registered in a root scope before any device locale is pushed, since the subject would not
    // replay earlier ones.
    scope.register(override);
    assertEquals(Locale.FRANCE, override.getBuyerLocale());

    deviceLocales.onNext(Locale.GERMANY);
    assertEquals(Locale.GERMANY, override.getBuyerLocale());

    // The buyer's pick holds even after the device moves to Italy. The locale override factory
    // emits the picked locale too.
    override.updateLocale(Locale.JAPAN);
    deviceLocales.onNext(Locale.ITALY);
    assertEquals(Locale.JAPAN, override.getBuyerLocale());
    assertEquals(Locale.JAPAN, override.localeOverrideFactory().blockingFirst().getLocale());

    // Reset drops the pick, and the override falls back to Italy, the latest device locale, which
    // arrived while the pick was in force.
    override.reset();
    assertEquals(Locale.ITALY, override.getBuyerLocale());
    scope.destroy();
  }

  @Test public void usAccountsDefaultToUsEnglishWhenThatIsOn() {
    enabled.add(Features.Feature.T2_BUYER_CHECKOUT_DEFAULTS_TO_US_ENGLISH);
    // With the feature on, a US account reports Locale.US despite a French device. A Canadian
    // account keeps the device locale.
    assertEquals(Locale.US, override(CountryCode.US, Locale.FRANCE).getBuyerLocale());
    assertEquals(Locale.FRANCE, override(CountryCode.CA, Locale.FRANCE).getBuyerLocale());
  }
}
