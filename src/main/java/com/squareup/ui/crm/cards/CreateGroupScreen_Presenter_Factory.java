/*
 * Builds CreateGroupScreen.Presenter objects from five providers: the runner, the errors bar
 * presenter, the customer directory helper, Res and the main thread enforcer. create() or the
 * constructor stores the providers. get() takes one value from each, in the constructor's order,
 * and passes them to newInstance, which calls the presenter's constructor. Each get() therefore
 * gives a new presenter with its own request id and an empty group, so whether two screens share a
 * presenter depends on how this factory is bound.
 */
package com.squareup.ui.crm.cards;

import com.squareup.crm.RolodexServiceHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for CreateGroupScreen.Presenter; each get() builds a new one. */
public final class CreateGroupScreen_Presenter_Factory implements Factory<CreateGroupScreen.Presenter> {
  /**
   * The runner and directory helper providers accept subtypes, so bindings to implementations can
   * be passed in as they are.
   */
  private final Provider<? extends CreateGroupScreen.Runner> runnerProvider;
  private final Provider<ErrorsBarPresenter> errorsBarProvider;
  private final Provider<? extends RolodexServiceHelper> rolodexProvider;
  private final Provider<Res> resProvider;
  private final Provider<ThreadEnforcer> mainThreadProvider;

  public CreateGroupScreen_Presenter_Factory(Provider<? extends CreateGroupScreen.Runner> runnerProvider, Provider<ErrorsBarPresenter> errorsBarProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Res> resProvider, Provider<ThreadEnforcer> mainThreadProvider) {
    this.runnerProvider = runnerProvider;
    this.errorsBarProvider = errorsBarProvider;
    this.rolodexProvider = rolodexProvider;
    this.resProvider = resProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override public CreateGroupScreen.Presenter get() {
    // Every call asks each provider again, so whether the errors bar, helper or Res objects are
    // shared between presenters depends on how those providers are scoped.
    return newInstance(runnerProvider.get(), errorsBarProvider.get(), rolodexProvider.get(), resProvider.get(), mainThreadProvider.get());
  }

  public static CreateGroupScreen_Presenter_Factory create(Provider<? extends CreateGroupScreen.Runner> runnerProvider, Provider<ErrorsBarPresenter> errorsBarProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Res> resProvider, Provider<ThreadEnforcer> mainThreadProvider) {
    return new CreateGroupScreen_Presenter_Factory(runnerProvider, errorsBarProvider, rolodexProvider, resProvider, mainThreadProvider);
  }

  public static CreateGroupScreen.Presenter newInstance(CreateGroupScreen.Runner runner, ErrorsBarPresenter errorsBar, RolodexServiceHelper rolodex, Res res, ThreadEnforcer mainThread) {
    return new CreateGroupScreen.Presenter(runner, errorsBar, rolodex, res, mainThread);
  }
}
