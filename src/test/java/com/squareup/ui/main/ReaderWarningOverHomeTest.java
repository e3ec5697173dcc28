/*
 * Builds a main-activity root view by hand: a Mortar root scope carrying a bundle service runner,
 * a leak-watcher service and a hand-written ActivityComponent, with the no-applet-drawer root
 * layout inflated through ContainerActivityDelegate. The Container starts the flow at HomeKey,
 * which the view factory draws as a FrameLayout described "home". Keys the tree-key view factory
 * can render, such as the reader warning screen, get their real layout. Each test sends a
 * ShowWarningScreen request through a ReaderIssueNavigator bound to the container's flow and reads
 * the topmost view of the content layout. The warning screen's component is a dynamic proxy that
 * injects one shared ReaderWarningPresenter and builds handlers whose GoBackAfterWarning pops that
 * same flow.
 */
package com.squareup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerActivityDelegate;
import com.squareup.container.ContainerBackgroundsProvider;
import com.squareup.container.ContainerPresenter;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.ContainerTreeKeyViewFactory;
import com.squareup.container.ContainerViewFactory;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.Master;
import com.squareup.dagger.Components;
import com.squareup.leakcanary.ScopedObjectWatcher;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.tutorialv2.TutorialCoordinator;
import com.squareup.ui.NfcProcessorInterface;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.ui.main.errors.GoBackAfterWarning;
import com.squareup.ui.main.errors.ReaderWarningPresenter;
import com.squareup.ui.main.errors.ReaderWarningView;
import com.squareup.ui.main.errors.ReaderWarningView_MembersInjector;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.wavpool.swipe.SwipeBus;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.MaybeSquareDevice;
import io.reactivex.Single;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import shadow.flow.History;
import shadow.flow.path.Path;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;
import shadow.mortar.bundler.BundleServiceRunner;

/**
 * A reader's warning request shows the reader warning screen over home in the main activity's
 * container: its title and message, an OK button that goes back home; a warning given no title
 * shows the generic reader error.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderWarningOverHomeTest {
  /**
   * Key for the home screen. It has no card annotation, so the root view lays it out in the
   * content layout.
   */
  static final class HomeKey extends ContainerTreeKey implements MaybePersistent {
    @Override public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Container whose default history is a single HomeKey; showHome asserts it is on top before any
   * test runs.
   */
  static final class Container extends ContainerPresenter<MainActivityScope.View> {
    Container() {
      // The callback given to the superclass finishes the activity it receives. It returns
      // kotlin.Unit.INSTANCE because it is a Kotlin function that returns Unit.
      super(activity -> {
        activity.finish();
        return kotlin.Unit.INSTANCE;
      });
    }

    @Override protected History getDefaultHistory() {
      return History.single(new HomeKey());
    }

    /**
     * No key in this test has a Master annotation, so reaching this method means an unexpected key
     * was shown.
     */
    @Override protected Path initialDetailScreenForAnnotation(Master annotation) {
      throw new AssertionError("No master screens here");
    }

    /**
     * The view's context resolves system services through ScopedActivity.getSystemService, so the
     * bundle service comes from the scope's BundleServiceRunner.
     */
    @Override protected BundleService extractBundleService(MainActivityScope.View view) {
      return BundleService.getBundleService(view.getContext());
    }
  }

  /** The main activity's component, as far as the root view and the warning screens ask of it. */
  public static final class ActivityComponent
      implements RootView.Component, RootReaderWarningScreen.ParentComponent {
    /**
     * One instance is used both by the RootView injection and by the go-back handler. That is why
     * OK pops the flow the tests inspect.
     */
    final Container container = new Container();
    /**
     * The same hub is given to the warning presenter and to its hub scoper.
     */
    final CardReaderHub hub = new CardReaderHub();

    @Override public void inject(RootView view) {
      // The container, a no-op binder and tutorial, and idle proxies for touch monitoring and
      // features are wired in. The last provider adds one TextView to whatever parent it is
      // handed.
      RootView_MembersInjector.create(() -> container, RootViewBinder.NoOp::new,
          () -> idle(TouchEventMonitor.class), MaybeSquareDevice.NonSquareDevice::new,
          () -> idle(Features.class), TutorialCoordinator.NoOp::new,
          () -> parent -> parent.addView(new TextView(parent.getContext()))).injectMembers(view);
    }

    @Override public RootReaderWarningScreen.Component rootReaderWarningScreenComponent() {
      // The swipe bus and resources are real. The EMV dip handler and NFC processor are idle
      // proxies, and the rest are null.
      ReaderWarningPresenter presenter = new ReaderWarningPresenter(
          new SwipeBusWhenVisible(new SwipeBus(), new ActivityVisibilityPresenter()),
          new Res.RealRes(org.robolectric.RuntimeEnvironment.getApplication().getResources()),
          null, hub, new CardReaderHubScoper(hub), idle(EmvDipScreenHandler.class),
          idle(NfcProcessorInterface.class), new PauseAndResumePresenter(), null);
      // The handler built below gets this lambda, so pressing OK pops one key off the container's
      // flow.
      GoBackAfterWarning goBack = () -> container.getFlow().goBack();
      // Each handler is built with its constructor: going back pops the flow, nothing else is asked.
      return (RootReaderWarningScreen.Component) Proxy.newProxyInstance(
          RootReaderWarningScreen.Component.class.getClassLoader(),
          new Class<?>[] {RootReaderWarningScreen.Component.class}, (proxy, method, args) -> {
            // The proxy treats any call with arguments as an injection, and casts args[0] to
            // ReaderWarningView.
            if (args != null) {
              ReaderWarningView_MembersInjector.injectPresenter((ReaderWarningView) args[0],
                  presenter);
              return null;
            }
            // A call without arguments asks for a handler. The proxy builds its return type with
            // the first public constructor reflection lists.
            Constructor<?> constructor = method.getReturnType().getConstructors()[0];
            Object[] values = new Object[constructor.getParameterCount()];
            Class<?>[] types = constructor.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
              // Only GoBackAfterWarning parameters get a value; every other constructor argument
              // is passed as null.
              if (types[i] == GoBackAfterWarning.class) values[i] = goBack;
            }
            return constructor.newInstance(values);
          });
    }
  }

  /**
   * Dynamic proxy that answers false to boolean methods and null to everything else. For example,
   * a feature check on Features reads as off.
   */
  @SuppressWarnings("unchecked")
  static <T> T idle(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
  }

  private ActivityComponent component;
  private RootView root;

  /**
   * The order matters. Services go on the builder before build(), and activity.scope is set before
   * the bundle service runner is looked up, because that lookup goes through the activity's
   * getSystemService.
   */
  @Before public void showHome() {
    component = new ActivityComponent();
    RootViewTest.ScopedActivity activity =
        Robolectric.buildActivity(RootViewTest.ScopedActivity.class).setup().get();
    MortarScope.Builder scope = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    ScopedObjectWatcher.addService(scope);
    Components.addAsScopeService(scope, component);
    activity.scope = scope.build("activity");
    // Passing null to onCreate starts the runner with no saved state.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);

    // Used first for every key, so the warning screen gets its real layout. Any other key falls
    // back to the "home" frame.
    ContainerTreeKeyViewFactory layouts = new ContainerTreeKeyViewFactory();
    ContainerViewFactory views = new ContainerViewFactory() {
      @Override public View viewForKey(Object key, Context context, ViewGroup containerView) {
        if (layouts.canRender(key)) return layouts.viewForKey(key, context, containerView);
        FrameLayout view = new FrameLayout(context);
        view.setContentDescription("home");
        return view;
      }

      // Dialogs fail with an error. Since canRender is true for every key, they are not expected
      // here.
      @Override public Single<android.app.Dialog> dialogForKey(Object key, Context context) {
        return Single.error(new UnsupportedOperationException());
      }

      @Override public boolean canRender(Object key) {
        return true;
      }
    };
    ContainerBackgroundsProvider backgrounds = new ContainerBackgroundsProvider() {
      @Override public int getCardScreenScrimColor(Context context) {
        // Constant background values are enough for these checks.
        return android.R.color.black;
      }

      @Override public android.graphics.drawable.Drawable getCardScreenBackground(Context c) {
        return new ColorDrawable();
      }

      @Override public android.graphics.drawable.Drawable getWindowBackground(Context c) {
        return new ColorDrawable();
      }
    };
    // Inflating the root layout in the main-activity scope injects RootView through
    // ActivityComponent.inject, which attaches the container.
    root = (RootView) new ContainerActivityDelegate(idle(Device.class), backgrounds, views)
        .inflateRootScreen(MainActivityScope.INSTANCE, activity,
            new NoAppletDrawerRootViewSetup().getRootViewLayout());
    activity.setContentView(root);
    // Idling lets the container show its default history before the assertion.
    ShadowLooper.idleMainLooper();
    assertEquals("home", top().getContentDescription());
  }

  @Test public void readerWarningShowsOverHomeAndOkGoesBack() {
    navigator().navigateToReaderIssueScreen(new ReaderIssueScreenRequest.ShowWarningScreen(
        new ReaderWarningParameters.Builder()
            .warningType(ReaderWarningType.R12_LOW_BATTERY)
            .localizedTitle("Reader battery low")
            .localizedMessage("Charge your reader soon.")
            .build()));
    // Lets the pushed warning screen inflate and take the top of the content layout.
    ShadowLooper.idleMainLooper();

    ReaderWarningView warning = (ReaderWarningView) top();
    // Titles and messages given in the request are shown as they are, in glyph-text children 1 and
    // 2.
    assertEquals("Reader battery low", text(warning, 1));
    assertEquals("Charge your reader soon.", text(warning, 2));
    Button ok = warning.findViewById(R.id.reader_warning_bottom_default_button);
    assertEquals(View.VISIBLE, ok.getVisibility());
    assertEquals("OK", ok.getText().toString());
    // Two keys, home under the warning, so one goBack returns home.
    assertTrue(component.container.getFlow().getHistory().size() == 2);

    ok.performClick();
    // Lets the pop run before the top view and the history are read.
    ShadowLooper.idleMainLooper();
    assertEquals("home", top().getContentDescription());
    assertSame(HomeKey.class, component.container.getFlow().getHistory().top().getClass());
  }

  /**
   * With no localized title or message, the texts come from the app's resources for a generic
   * error.
   */
  @Test public void warningWithoutTitleShowsTheGenericReaderError() {
    navigator().navigateToReaderIssueScreen(new ReaderIssueScreenRequest.ShowWarningScreen(
        new ReaderWarningParameters.Builder().warningType(ReaderWarningType.GENERIC_ERROR)
            .build()));
    ShadowLooper.idleMainLooper();

    ReaderWarningView warning = (ReaderWarningView) top();
    assertEquals("Reader Error", text(warning, 1));
    assertEquals("Please try again or contact support.", text(warning, 2));
  }

  private ReaderIssueNavigator navigator() {
    // The flow is fetched from the component each time it is needed. The screen callback and the
    // PosContainer proxy do nothing.
    return new ReaderIssueNavigator(() -> component.container.getFlow(), screen -> {
    }, idle(PosContainer.class));
  }

  private View top() {
    // The content layout's last child is the one drawn on top, which is the current screen.
    ViewGroup layout = root.getContentLayout();
    return layout.getChildAt(layout.getChildCount() - 1);
  }

  /** The text of the warning's title (1) or message (2). */
  private static String text(View view, int line) {
    ViewGroup message = view.findViewById(R.id.reader_warning_glyph_text);
    // Throws if the child at that index is not a TextView.
    return ((TextView) message.getChildAt(line)).getText().toString();
  }
}
