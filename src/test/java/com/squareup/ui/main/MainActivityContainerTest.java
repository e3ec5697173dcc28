/*
 * Builds a MainActivityContainer with a real PosIntentParser and a Home that always gives [HOME].
 * Most other collaborators are interface proxies whose boolean methods answer true, or objects
 * allocated without running a constructor. The jail keeper reads the jailState field on each call,
 * so a test can change the jail's state midway. A clock in/out intent reaches the clockIn factory
 * through the timecards proxy, which pushes CLOCK_IN on top of home.
 */
package com.squareup.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import com.squareup.adanalytics.AdAnalytics;
import com.squareup.analytics.Analytics;
import com.squareup.api.ApiTransactionController;
import com.squareup.applet.Applets;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Histories;
import com.squareup.container.MaybePersistent;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.permissions.Permission;
import com.squareup.log.OhSnapLogger;
import com.squareup.permissions.ui.LockScreenMonitor;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.timecards.api.TimecardsLauncher;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.flow.History;

/**
 * The main activity's container starts at home, shows the history the point-of-sale intent parser
 * made of an intent once (here the clock in/out screen), and holds everything behind the jail
 * screen until the jail is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityContainerTest {
  /**
   * A screen key that has only a name; equals is not overridden, so list comparisons match these
   * keys by identity.
   */
  static final class Key extends ContainerTreeKey implements MaybePersistent {
    private final String name;

    Key(String name) {
      this.name = name;
    }

    @Override public String getName() {
      return name;
    }

    @Override public boolean isPersistent() {
      return false;
    }
  }

  private static final Key HOME = new Key("home");
  private static final Key CLOCK_IN = new Key("clock in");
  private static final Key JAIL = new Key("jail");

  /**
   * Read anew by both getState and foregroundSync: READY lets the default history through, while
   * FAILED puts the jail screen on top.
   */
  private JailKeeper.State jailState = JailKeeper.State.READY;

  @Test public void showsHomeOrTheParsedIntentsHistory() throws Exception {
    MainActivityContainer container = container();

    // A MAIN intent names no screen, so the default history is home alone.
    container.asPosContainer().onActivityCreate(new Intent(Intent.ACTION_MAIN));
    assertEquals(asList((ContainerTreeKey) HOME), frames(container.getDefaultHistory()));

    // The CLOCK_IN_OUT intent is parsed into the clockIn factory, so the next default history is
    // home with the clock-in screen on top.
    container.asPosContainer().onActivityCreate(PosIntentParser.createIntent(RuntimeEnvironment.getApplication(), "CLOCK_IN_OUT"));
    assertEquals(asList((ContainerTreeKey) HOME, CLOCK_IN), frames(container.getDefaultHistory()));
    // The parsed history is shown once; the next reset goes home.
    assertEquals(asList((ContainerTreeKey) HOME), frames(container.getDefaultHistory()));

    // With the jail failed, the jail screen is on top whatever was parsed before.
    jailState = JailKeeper.State.FAILED;
    assertSame(JAIL, container.getDefaultHistory().top());
  }

  private static List<ContainerTreeKey> frames(History history) {
    // Turns the history into a list so whole histories can be compared with assertEquals.
    return Histories.toList(history);
  }

  private MainActivityContainer container() throws Exception {
    JailKeeper jailKeeper = new JailKeeper() {
      @Override public State getState() {
        return jailState;
      }

      @Override public State foregroundSync() {
        return jailState;
      }

      @Override public void backgroundSync() {
      }

      @Override public ContainerTreeKey getJailScreen() {
        return JAIL;
      }
    };
    HistoryFactory clockIn = new HistoryFactory() {
      @Override public History createHistory(Home home, History currentHistory) {
        // Rebuilds from home and the current history, then pushes CLOCK_IN on top.
        return HomeKt.buildUpon(home, currentHistory).push(CLOCK_IN).build();
      }

      @Override public Set<Permission> getPermissions() {
        return null;
      }
    };
    // Answers only clockInOutHistoryFactory, with the clockIn factory; every other method returns
    // null.
    TimecardsLauncher timecards = (TimecardsLauncher) Proxy.newProxyInstance(
        TimecardsLauncher.class.getClassLoader(), new Class<?>[] {TimecardsLauncher.class},
        (p, method, args) -> method.getName().equals("clockInOutHistoryFactory") ? clockIn : null);
    // The parser is built from bare objects and proxies, with null as its last argument.
    IntentParser parser = new PosIntentParser(bare(AccountStatusSettings.class),
        proxy(AdAnalytics.class), proxy(Analytics.class), proxy(OhSnapLogger.class),
        new ApiTransactionFactory.Parser(bare(ApiTransactionController.class)),
        bare(DeepLinks.class), Applets.NoApplets.INSTANCE, timecards, null);
    // Ignores the current history and always yields home alone.
    Home home = currentHistory -> asList(HOME);
    // IGNORE_SYSTEM_PERMISSIONS is on: the test shows no system permission screens.
    return new MainActivityContainer(proxy(com.squareup.ui.MainActivityBackHandler.class),
        () -> proxy(shadow.mortar.Scoped.class),
        () -> proxy(com.squareup.x2.MaybeX2SellerScreenRunner.class),
        bare(com.squareup.payment.Transaction.class),
        bare(EmvSwipePassthroughEnabler.class), proxy(com.squareup.settings.server.Features.class),
        bare(com.squareup.widgets.glass.GlassConfirmController.class), jailKeeper,
        proxy(TransactionMetrics.class), () -> parser, () -> Applets.NoApplets.INSTANCE,
        bare(com.squareup.permissions.PasscodeEmployeeManagement.class),
        bare(com.squareup.permissions.PermissionGatekeeper.class),
        bare(ApiTransactionController.class),
        bare(com.squareup.ui.systempermissions.SystemPermissionsPresenter.class),
        bare(com.squareup.navigation.ScreenNavigationLogger.class),
        bare(com.squareup.navigation.NavigationListener.class),
        bare(com.squareup.ui.SoftInputPresenter.class), home,
        proxy(com.squareup.analytics.DeepLinkHelper.class),
        LockScreenMonitor.NoLockScreenMonitor::new, proxy(RootViewSetup.class),
        proxy(com.squareup.opentickets.UnsyncedOpenTicketsSpinner.class),
        proxy(com.squareup.api.salesreport.SalesReportDetailLevelHolder.class),
        () -> proxy(MainActivityContainer.RedirectPipelineDecorator.class),
        proxy(com.squareup.container.AdditionalContainerLayerSetup.class));
  }

  /** An interface whose boolean methods answer true and others nothing. */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    // Boolean methods answer true and every other method answers null, so a method returning
    // another primitive such as int would throw NullPointerException when unboxed.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? true : null);
  }

  /** An object of a class the container doesn't touch on these paths. */
  private static <T> T bare(Class<T> type) throws Exception {
    // Reads the Unsafe singleton reflectively so that allocateInstance can make an object without
    // running any constructor.
    Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    field.setAccessible(true);
    Object unsafe = field.get(null);
    // The object's fields keep their defaults (null, zero, false), and type.cast checks that the
    // result really is the requested type.
    return type.cast(
        unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
  }
}
