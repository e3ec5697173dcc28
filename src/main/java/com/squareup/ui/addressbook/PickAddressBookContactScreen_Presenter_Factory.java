/*
 * Dagger factory holding one provider for each Presenter constructor argument. get() reads every
 * provider in argument order and passes the values to newInstance, so any sharing of instances
 * comes from the providers alone. create wraps the seven providers. newInstance builds a presenter
 * from ready values and can reach its package-private constructor because the factory is in the
 * same package.
 */
package com.squareup.ui.addressbook;

import android.app.Application;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new PickAddressBookContactScreen.Presenter on every get() call.
 * The runner may come from a provider of any class that implements it, as the component passes
 * the scope's runner.
 */
public final class PickAddressBookContactScreen_Presenter_Factory implements Factory<PickAddressBookContactScreen.Presenter> {
  private final Provider<Application> applicationProvider;

  private final Provider<SerialExecutor> fileThreadExecutorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<? extends PickAddressBookContactScreen.Runner> runnerProvider;

  private final Provider<Res> resProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  /**
   * Only stores the providers; none is read until get().
   */
  public PickAddressBookContactScreen_Presenter_Factory(Provider<Application> applicationProvider, Provider<SerialExecutor> fileThreadExecutorProvider, Provider<MainThread> mainThreadProvider, Provider<? extends PickAddressBookContactScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<AccountStatusSettings> settingsProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.applicationProvider = applicationProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.settingsProvider = settingsProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override
  public PickAddressBookContactScreen.Presenter get() {
    // Each call reads all seven providers afresh and builds a new presenter, so presenters built
    // at different times may receive different instances from unscoped providers.
    return newInstance(applicationProvider.get(), fileThreadExecutorProvider.get(), mainThreadProvider.get(), runnerProvider.get(), resProvider.get(), settingsProvider.get(), threadEnforcerProvider.get());
  }

  public static PickAddressBookContactScreen_Presenter_Factory create(Provider<Application> applicationProvider, Provider<SerialExecutor> fileThreadExecutorProvider, Provider<MainThread> mainThreadProvider, Provider<? extends PickAddressBookContactScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<AccountStatusSettings> settingsProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new PickAddressBookContactScreen_Presenter_Factory(applicationProvider, fileThreadExecutorProvider, mainThreadProvider, runnerProvider, resProvider, settingsProvider, threadEnforcerProvider);
  }

  /**
   * Arguments reach the constructor in its declared order; the runner arrives already typed as
   * Runner.
   */
  public static PickAddressBookContactScreen.Presenter newInstance(Application application, SerialExecutor fileThreadExecutor, MainThread mainThread, PickAddressBookContactScreen.Runner runner, Res res, AccountStatusSettings settings, ThreadEnforcer threadEnforcer) {
    return new PickAddressBookContactScreen.Presenter(application, fileThreadExecutor, mainThread, runner, res, settings, threadEnforcer);
  }
}
