/*
 * Builds RootView through ContainerActivityDelegate in a ScopedActivity whose system services come
 * first from a Mortar scope. The scope carries a BundleServiceRunner and a RootView.Component
 * lambda that injects the test Container. The view factory makes one FrameLayout per key,
 * described by the key's simple class name, so assertions can read which key each layout shows.
 * The test checks the message bar, shows HomeKey in the content layout, pushes a CardKey into the
 * card layout, and presses back to empty the card layout again.
 */
package com.squareup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.squareup.container.ContainerActivityDelegate;
import com.squareup.container.ContainerBackgroundsProvider;
import com.squareup.container.ContainerPresenter;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.ContainerViewFactory;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.layer.Master;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.tutorialv2.TutorialCoordinator;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.util.Device;
import com.squareup.x2.MaybeSquareDevice;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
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
 * The main activity's root view takes the container, which shows the start history in the body
 * and a card key in the card pane, and goes back from the card to the body.
 */
@RunWith(RobolectricTestRunner.class)
public class RootViewTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Set after the activity is built and before inflation. While it is null, or lacks a service,
     * the platform's own services are returned.
     */
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      // Scope services come first, so Mortar and bundle lookups through this context find them.
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  static class HomeKey extends ContainerTreeKey implements MaybePersistent {
    @Override public boolean isPersistent() {
      return false;
    }
  }

  @CardScreen static final class CardKey extends HomeKey {
  }

  @SuppressWarnings("unchecked")
  private static <T> T idle(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
  }

  /** The container of the test: it starts at home. */
  static final class Container extends ContainerPresenter<MainActivityScope.View> {
    Container() {
      // Finishes the activity handed to the callback. It returns Unit because the parameter is a
      // Kotlin function.
      super(activity -> {
        activity.finish();
        return kotlin.Unit.INSTANCE;
      });
    }

    @Override protected History getDefaultHistory() {
      // The flow starts from this single-key history, which is why the content layout first shows
      // "HomeKey".
      return History.single(new HomeKey());
    }

    @Override protected Path initialDetailScreenForAnnotation(Master annotation) {
      // No key here carries a Master annotation, so this is never expected to run.
      throw new AssertionError("No master screens here");
    }

    @Override protected BundleService extractBundleService(MainActivityScope.View view) {
      return BundleService.getBundleService(view.getContext());
    }
  }

  @Test public void rootViewShowsTheContainersLayers() {
    Container container = new Container();
    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    MortarScope.Builder scope = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // RootView.Component has a single inject method, so a lambda is enough. Its last provider adds
    // the one TextView that is counted in the message bars below.
    Components.addAsScopeService(scope, (RootView.Component) view -> {
      RootView_MembersInjector.create(() -> container, RootViewBinder.NoOp::new,
          () -> idle(TouchEventMonitor.class), MaybeSquareDevice.NonSquareDevice::new,
          () -> idle(Features.class), TutorialCoordinator.NoOp::new,
          () -> parent -> parent.addView(new TextView(parent.getContext()))).injectMembers(view);
    });
    activity.scope = scope.build("activity");
    // The bundle service runner must be created before inflation, since the container gets its
    // bundle service through the view's context.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);

    ContainerViewFactory views = new ContainerViewFactory() {
      @Override public View viewForKey(Object key, Context context, ViewGroup containerView) {
        FrameLayout view = new FrameLayout(context);
        // Labels each view with its key's class name, for example "HomeKey" or "CardKey", which
        // text() reads back.
        view.setContentDescription(key.getClass().getSimpleName());
        return view;
      }

      @Override public Single<android.app.Dialog> dialogForKey(Object key, Context context) {
        return Single.error(new UnsupportedOperationException());
      }

      @Override public boolean canRender(Object key) {
        return true;
      }
    };
    ContainerBackgroundsProvider backgrounds = new ContainerBackgroundsProvider() {
      @Override public int getCardScreenScrimColor(Context context) {
        return android.R.color.black;
      }

      @Override public android.graphics.drawable.Drawable getCardScreenBackground(Context c) {
        return new ColorDrawable();
      }

      @Override public android.graphics.drawable.Drawable getWindowBackground(Context c) {
        return new ColorDrawable();
      }
    };
    // Inflation in MainActivityScope injects the root view through the component lambda above.
    RootView root = (RootView) new ContainerActivityDelegate(idle(Device.class), backgrounds, views)
        .inflateRootScreen(MainActivityScope.INSTANCE, activity,
            new NoAppletDrawerRootViewSetup().getRootViewLayout());
    activity.setContentView(root);
    ShadowLooper.idleMainLooper();

    // Exactly one child, the TextView added by the message-bar provider.
    assertEquals(1, ((ViewGroup) root.findViewById(R.id.root_message_bars)).getChildCount());
    assertEquals("HomeKey", text(root.getContentLayout()));
    // No card is showing at start.
    assertEquals(0, root.getCardLayout().getChildCount());

    // The card key goes to the card layout while HomeKey stays in the content layout beneath it.
    container.getFlow().set(new CardKey());
    ShadowLooper.idleMainLooper();
    assertEquals("CardKey", text(root.getCardLayout()));
    assertEquals("HomeKey", text(root.getContentLayout()));

    // Back pops the card: the card layout empties and HomeKey is on top of the history again.
    container.onBackPressed();
    ShadowLooper.idleMainLooper();
    assertEquals(0, root.getCardLayout().getChildCount());
    assertSame(HomeKey.class, container.getFlow().getHistory().top().getClass());
  }

  private static String text(ViewGroup layout) {
    // Reads the last, topmost child. It must only be called on a layout with at least one child.
    return layout.getChildAt(layout.getChildCount() - 1).getContentDescription().toString();
  }
}
