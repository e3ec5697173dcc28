/*
 * Dagger module that wires the main activity's graph. @Binds lines map an interface to the
 * implementation Dagger should build. @Multibinds lines declare sets that may stay empty.
 * @Provides methods compute values from other bindings. Flow and PosContainer are both read from
 * MainActivityContainer, so they only work once that container is available. None of the methods
 * carry a scope annotation, so each request runs the method again.
 */
package com.squareup.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.squareup.BundleKey;
import com.squareup.configure.item.ConfigureItemHost;
import com.squareup.configure.item.RealConfigureItemHost;
import com.squareup.configure.item.WorkingItem;
import com.squareup.container.ContainerActivityDelegate;
import com.squareup.container.ContainerBackgroundsProvider;
import com.squareup.container.ContainerPresenter;
import com.squareup.container.ContainerTreeKeyViewFactory;
import com.squareup.container.WorkflowRunnerViewFactory;
import com.squareup.intermission.IntermissionModule;
import com.squareup.pauses.PausesModule;
import com.squareup.payment.ledger.TransactionLedgerModule;
import com.squareup.register.widgets.NohoTimePickerDialogModule;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.ActivityDelegate;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.NfcProcessorInterface;
import com.squareup.ui.RealDisplaysWarningScreen;
import com.squareup.ui.RealTouchEventMonitor;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Device;
import com.squareup.util.PosBrowserLauncher;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.widgets.glass.GlassConfirmController;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.Multibinds;

import java.util.Set;

import shadow.com.google.gson.Gson;
import shadow.flow.Flow;
import shadow.mortar.Scoped;
import shadow.mortar.bundler.Bundler;

/**
 * Bindings from these four modules become part of this graph as if declared here. Duplicate
 * bindings between them and this module would fail the graph at compile time.
 */
@dagger.Module(includes = {
    TransactionLedgerModule.LoggedInUi.class,
    PausesModule.class,
    NohoTimePickerDialogModule.class,
    IntermissionModule.class
})
public abstract class CommonMainActivityModule {
  @Binds abstract ContainerPresenter<MainActivityScope.View> bindContainer(MainActivityContainer container);
  @Binds abstract PaymentCompletionMonitor bindPaymentCompletionMonitor(
      RealPaymentCompletionMonitor realPaymentCompletionMonitor);
  @Binds abstract TouchEventMonitor provideTouchEventMonitor(RealTouchEventMonitor impl);

  @Binds abstract BrowserLauncher providePosBrowserLauncher(PosBrowserLauncher posBrowserLauncher);

  // Declaring these sets lets code inject Set<ActivityDelegate>, Set<Scoped> or Set<Bundler> and
  // get an empty set when nothing contributes. Without the declaration, injection would be a
  // missing-binding error.
  @Multibinds abstract Set<ActivityDelegate> provideMainActivityDelegatesAsSet();
  @Multibinds abstract Set<Scoped> provideMainActivityScopeServicesAsSet();

  @Binds
  abstract ContentLauncher<Void> provideR12BlockingUpdateConditionalContentLauncher(
      R12BlockingUpdateScreenLauncher launcher);

  @Multibinds abstract Set<Bundler> provideMainActivityBundlersAsSet();

  // Binds a single Scoped, which is a separate key from the Set<Scoped> declared above.
  @Binds abstract Scoped provideMainActivityScopeRegistrar(
      MainActivityScopeRegistrar mainActivityScopeRegistrar);

  @Binds abstract RootViewBinder bindRootViewBinder(MainActivityRootViewBinder binder);

  // Unqualified boolean binding, so any plain boolean injected from this graph receives the
  // impersonation flag. It is read from the settings on every request.
  @Provides static boolean provideImpersonating(AccountStatusSettings settings) {
    return settings.getUserSettings().isImpersonating();
  }

  @Provides static GlassConfirmController provideGlassConfirmController() {
    return GlassConfirmController.instance();
  }

  // Builds a fresh delegate on each call, with its own anonymous backgrounds provider and new view
  // factories.
  @Provides static ContainerActivityDelegate provideContainerActivityDelegate(Device device) {
    ContainerBackgroundsProvider backgroundsProvider = new ContainerBackgroundsProvider() {
      @Override public Drawable getWindowBackground(Context context) {
        return PosContainer.Companion.getThemeWindowBackgroundDrawable(context);
      };
      @Override public Drawable getCardScreenBackground(Context context) {
        return PosContainer.Companion.getThemeCardBackgroundDrawable(context);
      };
      // Returns the color resource id itself, not a resolved color value. The context argument is
      // not used.
      @Override public int getCardScreenScrimColor(Context context) {
        return R.color.marin_screen_scrim;
      }
    };
    return new ContainerActivityDelegate(device, backgroundsProvider,
        new WorkflowRunnerViewFactory(), new ContainerTreeKeyViewFactory());
  }

  // Throws instead of returning null when the container has no Flow yet. Injecting Lazy<Flow>
  // defers this lookup until the first get() call.
  @Provides static Flow provideFlow(MainActivityContainer container) {
    Flow flow = container.getFlow();
    if (flow == null) {
      throw new IllegalStateException(
          String.format("Cannot inject flow before %s loads, try injecting Lazy<Flow>.",
              container.getClass().getName()));
    }
    return flow;
  }

  @Provides static PosContainer providePosContainerRunner(MainActivityContainer container) {
    return container.asPosContainer();
  }

  // Key named after WorkingItem's class name, with the value stored as JSON through the injected
  // Gson.
  @Provides static BundleKey<WorkingItem> provideWorkingItemBundleKey(Gson gson) {
    return BundleKey.json(gson, WorkingItem.class.getName(), WorkingItem.class);
  }

  @Binds abstract ConfigureItemHost bindConfigureItemHost(RealConfigureItemHost host);

  @Provides static ActivityVisibilityPresenter provideActivityVisibilityPresenter() {
    return new ActivityVisibilityPresenter();
  }

  @Binds abstract NfcProcessorInterface provideNfcProcessor(NfcProcessor nfcProcessor);

  @Binds abstract NfcProcessor.DisplaysWarningScreen provideNfcProcessorDisplaysWarningScreen(
      RealDisplaysWarningScreen nfcProcessor);
}
