/*
 * Robolectric tests that sign in by reaching into the app delegate's authenticator, then launch
 * ApiMainActivity with a connect-reader intent and inspect its flow history and views. Setup
 * reports Bluetooth, grants permissions, logs in with a built account status and idles the main
 * looper, then builds the activity and finds its RootView by walking the decor view tree. One test
 * adds a one-variation item to the transaction held by the logged-in component. The other drives a
 * reader warning through ReaderIssueNavigator and clicks OK. Both read the flow history as a
 * bottom-to-top list of key classes through frameTypes.
 */
package com.squareup.ui.main;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.squareup.AppDelegate;
import com.squareup.MortarLoggedIn;
import com.squareup.RegisterAppDelegate;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.api.ApiValidationLoggedInComponent;
import com.squareup.api.items.Item;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.configure.item.ConfigureItemHost;
import com.squareup.configure.item.RealConfigureItemHost_Factory;
import com.squareup.configure.item.WorkingItem;
import com.squareup.container.Histories;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.GiftCards;
import com.squareup.server.account.protos.Limits;
import com.squareup.server.account.protos.User;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.tickets.voidcomp.VoidCompSettings_Factory;
import com.squareup.ui.main.errors.ReaderWarningView;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;
import com.squareup.util.Res;
import java.lang.reflect.Field;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Reader SDK's main activity as the program opens it after the SDK's start and a sign-in: a
 * connect-reader request shows the card readers card over the blank home; an item configured
 * there goes in the sale; a reader warning shows over it and OK goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSdkMainActivityTest {
  private ApiMainActivity activity;
  /**
   * Found inside the activity's decor view. It stays null if no RootView is there, and the tests
   * would then fail with a NullPointerException.
   */
  private RootView root;

  @Before public void signInAndOpenTheMainActivity() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The package manager shadow reports Bluetooth as present on the simulated device.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
    // Robolectric grants these permissions up front, so permission checks made while the activity
    // sets up pass.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The test begins behind the Reader SDK's authorization: the session it would have given.
    Field field = RegisterAppDelegate.class.getDeclaredField("authenticator");
    // setAccessible lets the reflective read succeed whatever access modifier the field has. The
    // value read is then cast to LegacyAuthenticator and given a session and an account status;
    // populateDefaults fills the fields left unset.
    field.setAccessible(true);
    ((LegacyAuthenticator) field.get(AppDelegate.Locator.getAppDelegate())).loggedIn("session-1",
        new AccountStatusResponse.Builder().success(true)
            .user(new User.Builder().id("user-7").token("merchant-7").name("Acme Cabs")
                .locale(new User.SquareLocale.Builder().country_code("US")
                    .currency_codes(Collections.singletonList(CurrencyCode.USD)).build())
                .build())
            .features(new FlagsAndPermissions.Builder().build())
            .gift_cards(new GiftCards.Builder().build())
            .limits(new Limits.Builder().transaction_min_cents(100L)
                .transaction_max_cents(5000000L).build())
            .server_time("2026-12-15T10:00:00Z").build().populateDefaults());
    // Runs any work the login posted to the main looper before the activity is built, so the
    // activity starts logged in.
    ShadowLooper.idleMainLooper();

    // The action and the client, sequence and start-time extras make up the API request the
    // activity opens on. The start time comes from uptimeMillis, the clock that SystemClock ties
    // to the looper Robolectric drives.
    Intent connectReader = new Intent(app, ApiMainActivity.class)
        .setAction("com.squareup.pos.action.CONNECT_READER")
        .putExtra("com.squareup.pos.CLIENT_ID", "client-1")
        .putExtra("SEQUENCE_UUID", "sequence-1")
        .putExtra("REQUEST_START_TIME", SystemClock.uptimeMillis());
    // setup() takes the activity through create, start and resume. get() returns the instance.
    activity = Robolectric.buildActivity(ApiMainActivity.class, connectReader).setup().get();
    // Idling lets the navigation posted during startup finish, so the history below is complete.
    ShadowLooper.idleMainLooper();
    root = find(activity.getWindow().getDecorView(), RootView.class);
  }

  @Test public void readersCardOverTheBlankHomeAndAConfiguredItemGoesInTheSale() {
    // frameTypes lists keys from the bottom, so the blank home is under the readers card.
    assertEquals(asList(BlankScreen.class, CardReadersCardScreen.class),
        frameTypes(root.mainContainer.getFlow().getHistory()));

    // The sale the main activity's screens share, and the item host its component binds.
    Transaction sale = MortarLoggedIn.getLoggedInComponent(ApiValidationLoggedInComponent.class)
        .transaction();
    // The host commits into the same transaction the screens share. Only that transaction is read
    // back below.
    ConfigureItemHost host = RealConfigureItemHost_Factory.newInstance(sale,
        new DiningOptionCache(null, null),
        VoidCompSettings_Factory.newInstance(null, null, null, null, null));
    // A regular item with exactly one variation, "Cup", at 300 cents in USD. The empty lists and
    // maps mean no modifiers or other options, and the resources come from the root view.
    WorkingItem soup = new WorkingItem(
        new CatalogItem.Builder(Item.Type.REGULAR).setId("soup").setName("Soup").build(), null,
        null, null, emptyList(), emptyList(), emptyMap(),
        asList(new CatalogItemVariation.Builder("soup").setName("Cup")
            .setPrice(new Money(300L, CurrencyCode.USD)).build()), emptyMap(), emptyMap(), null,
        new Res.RealRes(root.getResources()), null, emptyMap(), emptyList());
    // Index 0 is the only variation, so the finished cart item carries "Cup".
    soup.selectVariation(0);
    // finish() turns the working item into a cart item, and the host adds it to the transaction.
    host.commitCartItem(soup.finish());

    assertEquals(1, sale.getItems().size());
    assertEquals("Cup", sale.getItems().get(0).selectedVariation.getDisplayName());
    // With one item at 300 cents and nothing else in the sale, the amount due is 300, which is
    // 3.00 USD.
    assertEquals(Long.valueOf(300), sale.getAmountDue().amount);
  }

  @Test public void readerWarningShowsOverTheCardAndOkGoesBack() {
    // The navigator reads the flow from the root view's container each time. The screen callback
    // does nothing, and the activity's own container is passed as the third argument.
    new ReaderIssueNavigator(root.mainContainer::getFlow, screen -> { }, activity.mainContainer)
        .navigateToReaderIssueScreen(new ReaderIssueScreenRequest.ShowWarningScreen(
            new ReaderWarningParameters.Builder().warningType(ReaderWarningType.R12_LOW_BATTERY)
                .build()));
    // The warning screen is pushed asynchronously; idling lets it inflate before the view search.
    ShadowLooper.idleMainLooper();

    ReaderWarningView warning = find(root, ReaderWarningView.class);
    // In the glyph-text group, child 1 holds the title text.
    ViewGroup message = warning.findViewById(R.id.reader_warning_glyph_text);
    // A request without its own title shows the generic reader error.
    assertEquals("Reader Error", ((TextView) message.getChildAt(1)).getText().toString());
    Button ok = warning.findViewById(R.id.reader_warning_bottom_default_button);
    // The click goes through the warning's go-back handler, and the idle lets the flow pop.
    ok.performClick();
    ShadowLooper.idleMainLooper();
    // OK on a reader settings request goes back to the readers card.
    assertEquals(asList(BlankScreen.class, CardReadersCardScreen.class),
        frameTypes(root.mainContainer.getFlow().getHistory()));
  }

  /**
   * Histories.toList yields keys from bottom to top, so a history of home then card gives [home
   * class, card class].
   */
  private static java.util.List<Class<?>> frameTypes(shadow.flow.History history) {
    java.util.List<Class<?>> types = new java.util.ArrayList<>();
    for (Object key : Histories.toList(history)) types.add(key.getClass());
    return types;
  }

  /**
   * Depth-first, pre-order search that includes the given view itself. It returns the first match,
   * or null when nothing in the subtree matches.
   */
  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
