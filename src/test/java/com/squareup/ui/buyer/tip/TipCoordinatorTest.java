/*
 * Renders the tip screen for a $10.00 USD total with two tip options, one carrying a percentage
 * and one without. The coordinator puts one button per option in the primary container, and custom
 * tip and no tip in the secondary one. Clicking the first option, custom tip and no tip must emit,
 * in order, the option's money and percentage, CustomTipClicked, and a zero USD amount at 0%. The
 * coordinator's locale override and tutorial core come from helpers that answer only the calls the
 * test allows.
 */
package com.squareup.ui.buyer.tip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.squareup.CountryCode;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.protos.common.tipping.TipOption;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettingsProvider;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.util.Percentage;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowInput;
import shadow.mortar.MortarScope;

/**
 * The tip screen: one button per tip option, then custom tip and no tip; each sends its choice.
 */
@RunWith(RobolectricTestRunner.class)
public class TipCoordinatorTest {
  private final List<TipScreen.Event> events = new ArrayList<>();

  @Test public void tipButtonsSendTheirTipAndNoTipSendsZeroInTheTotalsCurrency() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setTheme(R.style.Theme_Noho);
    View view = View.inflate(activity, R.layout.tip_view, null);
    activity.setContentView(view);
    shadowOf(Looper.getMainLooper()).idle();

    // Amounts are cents: 1000 is $10.00. The 150 option has 15.0 percent, so its label shows both,
    // "15% ($1.50)". The 200 option has no percentage and shows only "$2.00".
    TipScreen screen = new TipScreen(new Money(1000L, CurrencyCode.USD), false, false, true, false,
        new ArrayList<>(Arrays.asList(new TipOption(new Money(150L, CurrencyCode.USD), 15.0),
            new TipOption(new Money(200L, CurrencyCode.USD), null))),
        event -> {
          events.add(event);
          // The callback is a Kotlin function type, so it must return Unit.
          return Unit.INSTANCE;
        });
    // The rendering is wrapped in a legacy Screen under TipScreen's key with a disabled input.
    // Events reach the list only through the TipScreen callback.
    new TipCoordinator.Factory(localeOverride(), tutorialCore())
        .create(Observable.just(new Screen<>(TipScreen.getKEY(), screen, WorkflowInput.Companion.disabled())))
        .attach(view);

    ViewGroup primary = view.findViewById(R.id.primary_action_container);
    ViewGroup secondary = view.findViewById(R.id.secondary_action_container);
    assertEquals(2, primary.getChildCount());
    assertEquals("15% ($1.50)", ((TextView) primary.getChildAt(0)).getText().toString());
    assertEquals("$2.00", ((TextView) primary.getChildAt(1)).getText().toString());
    assertEquals("Custom Tip", ((TextView) secondary.getChildAt(0)).getText().toString());
    assertEquals("No Tip", ((TextView) secondary.getChildAt(1)).getText().toString());

    click(primary.getChildAt(0));
    click(secondary.getChildAt(0));
    // No tip sends zero in the total's currency, USD, with 0 percent, as the last expected event
    // shows.
    click(secondary.getChildAt(1));
    assertEquals(Arrays.asList(
        new TipScreen.Event.TipSelected(new Money(150L, CurrencyCode.USD), Percentage.fromDouble(15.0)),
        TipScreen.Event.CustomTipClicked.INSTANCE,
        new TipScreen.Event.TipSelected(new Money(0L, CurrencyCode.USD), Percentage.fromInt(0))),
        events);
  }

  private static void click(View button) {
    button.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The settings proxy answers getCountryCode with US and throws for any other method, so an
   * unexpected settings call fails the test. Every feature flag is off in all three forms. The
   * override is registered in a new root Mortar scope before it is returned.
   */
  private static BuyerLocaleOverride localeOverride() {
    UserSettingsProvider settings = (UserSettingsProvider) Proxy.newProxyInstance(
        UserSettingsProvider.class.getClassLoader(), new Class<?>[] {UserSettingsProvider.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getCountryCode")) return CountryCode.US;
          throw new UnsupportedOperationException(method.getName());
        });
    Features features = new Features() {
      @Override public Observable<Boolean> featureEnabled(Feature feature) {
        return Observable.just(false);
      }

      @Override public boolean isEnabled(Feature feature) {
        return false;
      }

      @Override public Single<Boolean> enabled(Feature feature) {
        return Single.just(false);
      }
    };
    // The locale source never emits, so no locale change arrives during the test.
    BuyerLocaleOverride override = new BuyerLocaleOverride(RuntimeEnvironment.getApplication(),
        () -> Observable.never(), settings, features, Locale.US);
    MortarScope.buildRootScope().build("root").register(override);
    return override;
  }

  /**
   * Every TutorialCore call returns null. That is harmless for void methods, but any method
   * returning a primitive would fail on unboxing.
   */
  private static TutorialCore tutorialCore() {
    return (TutorialCore) Proxy.newProxyInstance(TutorialCore.class.getClassLoader(),
        new Class<?>[] {TutorialCore.class}, (proxy, method, args) -> null);
  }
}
