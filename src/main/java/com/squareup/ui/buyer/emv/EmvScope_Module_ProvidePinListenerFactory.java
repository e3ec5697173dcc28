/*
 * Makes the PinListener by passing the EmvScope.Runner from its provider to the module's
 * providePinListener. get() routes through the static method, which also serves callers that
 * already hold a runner.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Dagger factory for EmvScope.Module.providePinListener: the runner's PIN listener. */
public final class EmvScope_Module_ProvidePinListenerFactory implements Factory<PinPresenter.PinListener> {
  private final EmvScope.Module module;
  private final Provider<EmvScope.Runner> mainScreenScopeRunnerProvider;

  public EmvScope_Module_ProvidePinListenerFactory(EmvScope.Module module, Provider<EmvScope.Runner> mainScreenScopeRunnerProvider) {
    this.module = module;
    this.mainScreenScopeRunnerProvider = mainScreenScopeRunnerProvider;
  }

  @Override
  public PinPresenter.PinListener get() {
    // The runner is resolved before the module is called, so a failing runner provider stops the
    // call before providePinListener runs.
    return providePinListener(module, mainScreenScopeRunnerProvider.get());
  }

  public static EmvScope_Module_ProvidePinListenerFactory create(EmvScope.Module module, Provider<EmvScope.Runner> mainScreenScopeRunnerProvider) {
    return new EmvScope_Module_ProvidePinListenerFactory(module, mainScreenScopeRunnerProvider);
  }

  public static PinPresenter.PinListener providePinListener(EmvScope.Module instance, EmvScope.Runner mainScreenScopeRunner) {
    // checkNotNull throws a NullPointerException with this message if the module returns null for
    // the listener.
    return Preconditions.checkNotNull(instance.providePinListener(mainScreenScopeRunner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
