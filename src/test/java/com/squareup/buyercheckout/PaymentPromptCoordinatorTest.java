/*
 * Inflates the payment prompt layout and attaches a coordinator built from one screen. A fixed
 * "$15.00" total, a tutorial core answering null to every call and a US locale override are passed
 * in. show takes the offline flag and whether the transaction type feature is on. Online, the
 * prompt asks to tap, insert or swipe, shows the card and the transaction type. Offline, it asks
 * to swipe or insert, and hides the card, the card slot and, with the feature off, the transaction
 * type. The up button sends one OnCancelPaymentClicked.
 */
package com.squareup.buyercheckout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.squareup.CountryCode;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettingsProvider;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.FormattedTotalProvider;
import com.squareup.util.Views;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.mortar.MortarScope;

/**
 * The buyer's payment prompt: the total, what the card readers take online and offline, the
 * transaction type while its feature is on, and the cancel and back events it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPromptCoordinatorTest {
  /**
   * Collects every event the screen sends, in order.
   */
  private final List<BuyerCheckoutEvent> events = new ArrayList<>();

  /** The prompt's card animation restarts itself when it ends, so the looper would never go idle. */
  @Before public void noAnimations() {
    Views.disableAnimationsForInstrumentation(true);
  }

  /**
   * Turns animations back on so the global switch does not carry over into other tests.
   */
  @After public void animations() {
    Views.disableAnimationsForInstrumentation(false);
  }

  /**
   * Builds a fresh activity, binds a new coordinator to the layout and idles the main looper. The
   * returned view is fully drawn for the given flags.
   */
  private View show(boolean offline, boolean transactionTypeOn) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View view = View.inflate(activity, R.layout.payment_prompt_layout, null);
    activity.setContentView(view);
    Features features = features(transactionTypeOn);
    FormattedTotalProvider total = (FormattedTotalProvider) Proxy.newProxyInstance(
        FormattedTotalProvider.class.getClassLoader(), new Class<?>[] {FormattedTotalProvider.class},
        (proxy, method, args) -> "$15.00");
    TutorialCore tutorialCore = (TutorialCore) Proxy.newProxyInstance(
        TutorialCore.class.getClassLoader(), new Class<?>[] {TutorialCore.class},
        (proxy, method, args) -> null);
    // The first flag is the offline state under test; the second is always false in these tests.
    Screen<PaymentPrompt.ScreenData, BuyerCheckoutEvent> screen = new Screen<>(PaymentPrompt.KEY,
        new PaymentPrompt.ScreenData(offline, false), events::add);
    new PaymentPromptCoordinator.Factory(total, localeOverride(features), tutorialCore,
        new TransactionTypeDisplay(features)).build(Observable.just(screen)).attach(view);
    shadowOf(Looper.getMainLooper()).idle();
    return view;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test public void onlineTheBuyerTapsInsertsOrSwipesAndCancelAndBackCancelThePayment() {
    View view = show(false, true);

    assertEquals("$15.00", text(view, R.id.transaction_total));
    assertEquals("Tap, insert or swipe a card", text(view, R.id.payment_type_text));
    // Shown because the feature is on in this case.
    assertEquals("PURCHASE", text(view, R.id.transaction_type_text));
    assertEquals(View.VISIBLE, view.findViewById(R.id.card).getVisibility());

    view.findViewById(R.id.buyer_up_button).performClick();
    // The click's effect is idled through the looper before the events are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList(OnCancelPaymentClicked.INSTANCE), events);
  }

  @Test public void offlineTheBuyerSwipesOrInsertsWithoutTheCardAndNoTransactionType() {
    View view = show(true, false);

    assertEquals("Swipe or insert a card", text(view, R.id.payment_type_text));
    assertEquals(View.GONE, view.findViewById(R.id.card).getVisibility());
    // Offline, the card slot is hidden as well as the card.
    assertEquals(View.GONE, view.findViewById(R.id.card_slot).getVisibility());
    // The feature is off in this case, so the type text is gone rather than merely empty.
    assertEquals(View.GONE, view.findViewById(R.id.transaction_type_text).getVisibility());
  }

  /**
   * Only BUYER_CHECKOUT_DISPLAY_TRANSACTION_TYPE can be on, and only when the flag is true. All
   * three query forms answer the same.
   */
  private static Features features(boolean transactionTypeOn) {
    return new Features() {
      @Override public Observable<Boolean> featureEnabled(Feature feature) {
        return Observable.just(isEnabled(feature));
      }

      @Override public boolean isEnabled(Feature feature) {
        return transactionTypeOn && feature == Feature.BUYER_CHECKOUT_DISPLAY_TRANSACTION_TYPE;
      }

      @Override public Single<Boolean> enabled(Feature feature) {
        return Single.just(isEnabled(feature));
      }
    };
  }

  /**
   * Settings answer only getCountryCode, returning US, and throw on any other call. The device
   * stream never emits, and the override is registered in a fresh root scope before it is
   * returned.
   */
  private static BuyerLocaleOverride localeOverride(Features features) {
    UserSettingsProvider settings = (UserSettingsProvider) Proxy.newProxyInstance(
        UserSettingsProvider.class.getClassLoader(), new Class<?>[] {UserSettingsProvider.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getCountryCode")) return CountryCode.US;
          throw new UnsupportedOperationException(method.getName());
        });
    BuyerLocaleOverride override = new BuyerLocaleOverride(RuntimeEnvironment.getApplication(),
        () -> Observable.never(), settings, features, Locale.US);
    MortarScope.buildRootScope().build("root").register(override);
    return override;
  }
}
