/*
 * Drives ApiActivity through Robolectric with a hand-built dependency graph. setUp() installs a
 * root Mortar scope holding a signed-in app delegate and an AppComponent, and the component that
 * AppComponent hands out fills the activity through inject() with proxies, small real objects and
 * a real ApiActivityController. start() launches the activity with a charge intent from a named
 * calling package and runs it through setup. The tests then read the next started activity or the
 * result the activity set, and the shared transaction and events list show what the activity
 * changed.
 */
package com.squareup.ui;

import static android.app.Activity.RESULT_CANCELED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import com.squareup.ActivityListener;
import com.squareup.AppDelegate;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.InternetStatusMonitor_Factory;
import com.squareup.api.ApiActivityController;
import com.squareup.api.ApiValidationLoggedInComponent;
import com.squareup.api.ApiValidator;
import com.squareup.api.NewTransactionEvent;
import com.squareup.api.RequestParams;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.dagger.Components;
import com.squareup.development.drawer.ReleaseContentViewInitializer;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.leakcanary.ScopedObjectWatcher;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.UUIDGenerator;
import com.squareup.ms.Minesweeper;
import com.squareup.payment.Transaction;
import com.squareup.payment.Transaction_Factory;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PasscodeEmployeeManagement_Factory;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.main.ApiMainActivity;
import com.squareup.util.AndroidConfigurationChangeMonitor;
import com.squareup.util.Clock;
import com.squareup.util.Device;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.mortar.MortarScope;

/**
 * An outside app's request started at ApiActivity: a good charge is checked and handed on to
 * ApiMainActivity with the sale set up; a bad one goes back to the caller as the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiActivityTest {
  /**
   * Every event passed to Analytics.logEvent in inject(), in call order.
   */
  private final List<Object> events = new ArrayList<>();
  /**
   * Built in setUp() and served by the logged-in component, so the test can read what the charge
   * set on it.
   */
  private Transaction transaction;

  @SuppressWarnings("unchecked")
  private static <T> T stub(Class<T> type, InvocationHandler handler) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
  }

  /** false, zero or null from every call. */
  private static <T> T idle(Class<T> type) {
    // A proxy that returns null from a method with a primitive return type throws
    // NullPointerException, so boolean, int and long get real values; methods returning any other
    // primitive would still throw.
    return stub(type, (proxy, method, args) -> {
      Class<?> returned = method.getReturnType();
      if (returned == boolean.class) return false;
      if (returned == int.class) return 0;
      if (returned == long.class) return 0L;
      return null;
    });
  }

  /** The app scope: the app delegate, signed in, and the app component that makes ApiActivity's. */
  public class AppComponent implements SquareActivity.ParentAppComponent {
    @Override public PersistentBundleManager persistentBundleManager() {
      return new PersistentBundleManager(null);
    }

    @Override public Map<Class<? extends Activity>, Class<?>> componentByActivity() {
      return Collections.singletonMap(ApiActivity.class, ApiActivity.Component.class);
    }

    public ApiActivity.Component apiActivityComponent() {
      // The component's only work is to run inject() on the activity it receives.
      return activity -> inject(activity);
    }
  }

  private void inject(ApiActivity activity) {
    Application app = RuntimeEnvironment.getApplication();
    // Keeps the first argument of each logEvent call and returns null from every call.
    Analytics analytics = stub(Analytics.class, (proxy, method, args) -> {
      if (method.getName().equals("logEvent")) events.add(args[0]);
      return null;
    });
    // The clock answers every method with the current uptime in milliseconds.
    Clock clock = stub(Clock.class, (proxy, method, args) -> SystemClock.uptimeMillis());
    AppDelegate appDelegate = AppDelegate.Locator.getAppDelegate();
    // Fills the base activity's members from suppliers in the injector's argument order: idle
    // proxies and small real objects, with the recording analytics and the uptime clock also
    // shared by the internet status monitor.
    SquareActivity_MembersInjector.create(() -> analytics, ReleaseContentViewInitializer::new,
        () -> idle(ContinuousLocationMonitor.class), FocusedActivityScanner::new,
        CardReaderPauseAndResumer::new, () -> new MediaButtonDisabler(app),
        () -> idle(Minesweeper.class),
        () -> InternetStatusMonitor_Factory.newInstance(
            (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), analytics,
            clock),
        () -> idle(Features.class), () -> new PersistentBundleManager(null),
        () -> idle(Device.class), ActivityResultHandler::new,
        () -> idle(AndroidConfigurationChangeMonitor.class)).injectMembers(activity);
    // Only isLoggedIn answers true; every other call returns null.
    LegacyAuthenticator signedIn = stub(LegacyAuthenticator.class,
        (proxy, method, args) -> method.getName().equals("isLoggedIn") ? true : null);
    // The validator gets the app delegate found through the locator, the signed-in authenticator
    // and a Features proxy whose every boolean is false.
    ApiValidator validator = new ApiValidator(appDelegate, signedIn, idle(Features.class),
        app.getResources(), true, null, null);
    // The controller is real and shares the recording analytics and clock, so its own checks
    // decide whether the charge is forwarded or answered.
    ApiActivity_MembersInjector.injectApiActivityController(activity,
        new ApiActivityController(analytics, new UUIDGenerator.Impl(), appDelegate, validator,
            new ActivityListener(), clock, true, new BadBus()));
  }

  @Before public void setUp() {
    Features features = idle(Features.class);
    // The account's user token is merchant-7, the same token the logged-in component returns
    // below.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().token("merchant-7").build())
        .features(new FlagsAndPermissions.Builder()
            .rounding_type(FlagsAndPermissions.RoundingType.BANKERS).build())
        .build();
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> status, () -> Locale.US, features, false, null);
    // One transaction is both kept in the field and served by the logged-in component, so whatever
    // the activity sets on it is visible to the assertions.
    transaction = Transaction_Factory.newInstance(null, null, null, null, null, CurrencyCode.USD,
        "merchant-7", settings, null, null, null, null, null, null, null, null,
        idle(Analytics.class), null, null, null, true, null, null, null, null, null, features);
    PasscodeEmployeeManagement passcodes = PasscodeEmployeeManagement_Factory.newInstance(null,
        null, null, null, null, new EmployeeManagementModeDecider(null, features, null, true), null,
        null, null, features, null);
    // Every JailKeeper call returns READY.
    JailKeeper ready = stub(JailKeeper.class, (proxy, method, args) -> JailKeeper.State.READY);
    ApiValidationLoggedInComponent loggedIn = stub(ApiValidationLoggedInComponent.class,
        (proxy, method, args) -> {
          // Dispatches on the method name alone; currencyCode answers USD, the currency of the
          // valid charge, and any unlisted method returns null.
          switch (method.getName()) {
            case "userToken": return "merchant-7";
            case "transaction": return transaction;
            case "currencyCode": return CurrencyCode.USD;
            case "passcodeEmployeeManagement": return passcodes;
            case "jailKeeper": return ready;
            default: return null;
          }
        });
    AppDelegate appDelegate = stub(AppDelegate.class, (proxy, method, args) -> {
      switch (method.getName()) {
        case "getOhSnapLogger": return idle(OhSnapLogger.class);
        case "isLoggedIn": return true;
        // The startup uptime is a long, so it needs 0 rather than the null default.
        case "getProcessStartupUptime": return 0L;
        case "getLoggedInComponent": return loggedIn;
        default: return null;
      }
    });
    // The delegate is registered under its class name, so lookups by that name find it.
    MortarScope.Builder builder = MortarScope.buildRootScope()
        .withService(AppDelegate.class.getName(), appDelegate);
    Components.addAsScopeService(builder, new AppComponent());
    ScopedObjectWatcher.addService(builder);
    // The nanoTime suffix gives each test's root scope a distinct name.
    MortarScope appScope = builder.build("app-" + System.nanoTime());
    // The application context now answers service lookups from this scope and returns null for any
    // name the scope lacks.
    AppContextWrapper.install(RuntimeEnvironment.getApplication(),
        name -> appScope.hasService(name) ? appScope.getService(name) : null);
  }

  private ApiActivity start(Intent intent) {
    ActivityController<ApiActivity> controller =
        Robolectric.buildActivity(ApiActivity.class, intent);
    // The calling package is set on the shadow before setup() runs the lifecycle, so it is already
    // in place at the first callback.
    shadowOf(controller.get()).setCallingPackage("com.example.meter");
    return controller.setup().get();
  }

  private static Intent charge(String currency) {
    // A v2.0 cash-only charge of 1250 that skips the receipt; only the currency changes between
    // the tests.
    return new Intent(RequestParams.ACTION_CHARGE)
        .putExtra(RequestParams.EXTRA_API_VERSION, "v2.0")
        .putExtra(RequestParams.EXTRA_CLIENT_ID, "client-1")
        .putExtra(RequestParams.EXTRA_AMOUNT, 1250L)
        .putExtra(RequestParams.EXTRA_CURRENCY_CODE, currency)
        .putExtra(RequestParams.EXTRA_TENDER_TYPES, new String[] {"CASH"})
        .putExtra(RequestParams.EXTRA_SKIP_RECEIPT, true);
  }

  @Test public void validChargeIsHandedOnToTheMainActivity() {
    ApiActivity activity = start(charge("USD"));

    // The forwarded intent must target ApiMainActivity, keep the charge action and amount, carry a
    // sequence id and forward the result, so that ApiMainActivity answers the original caller.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ApiMainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(RequestParams.ACTION_CHARGE, next.getAction());
    assertEquals(1250L, next.getLongExtra(RequestParams.EXTRA_AMOUNT, 0));
    assertNotNull(next.getStringExtra(ApiActivityController.EXTRA_SEQUENCE_UUID));
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    assertTrue(activity.isFinishing());
    // The sale is set up as asked: no receipt screen.
    assertTrue(transaction.shouldSkipReceipt());
    // The first event logged is a NewTransactionEvent.
    assertTrue(events.get(0) instanceof NewTransactionEvent);
  }

  @Test public void invalidChargeAnswersTheCallerWithTheError() {
    ApiActivity activity = start(charge("EUR"));

    // A EUR charge differs from the account's USD: the activity sets RESULT_CANCELED with the
    // error code INVALID_CURRENCY and starts nothing.
    assertEquals(RESULT_CANCELED, shadowOf(activity).getResultCode());
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals("INVALID_CURRENCY", result.getStringExtra("com.squareup.pos.ERROR_CODE"));
    assertTrue(activity.isFinishing());
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
  }
}
