/*
 * Builds a ChooseGroupsScreen.Presenter from three providers: the runner, the group loader and
 * Res. get() takes one value from each, in that order, and passes them to newInstance. Callers who
 * already hold all three can call newInstance directly, and create only wraps the providers.
 */
package com.squareup.ui.crm.cards;

import com.squareup.crm.RolodexGroupLoader;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for ChooseGroupsScreen.Presenter; each get() builds a new one. */
public final class ChooseGroupsScreen_Presenter_Factory implements Factory<ChooseGroupsScreen.Presenter> {
  /**
   * The wildcard types let the graph supply any Runner or RolodexGroupLoader subtype. get() passes
   * the values on as the base types newInstance takes.
   */
  private final Provider<? extends ChooseGroupsScreen.Runner> runnerProvider;
  private final Provider<? extends RolodexGroupLoader> groupLoaderProvider;
  private final Provider<Res> resProvider;

  public ChooseGroupsScreen_Presenter_Factory(Provider<? extends ChooseGroupsScreen.Runner> runnerProvider, Provider<? extends RolodexGroupLoader> groupLoaderProvider, Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.groupLoaderProvider = groupLoaderProvider;
    this.resProvider = resProvider;
  }

  @Override public ChooseGroupsScreen.Presenter get() {
    return newInstance(runnerProvider.get(), groupLoaderProvider.get(), resProvider.get());
  }

  public static ChooseGroupsScreen_Presenter_Factory create(Provider<? extends ChooseGroupsScreen.Runner> runnerProvider, Provider<? extends RolodexGroupLoader> groupLoaderProvider, Provider<Res> resProvider) {
    return new ChooseGroupsScreen_Presenter_Factory(runnerProvider, groupLoaderProvider, resProvider);
  }

  public static ChooseGroupsScreen.Presenter newInstance(ChooseGroupsScreen.Runner runner, RolodexGroupLoader groupLoader, Res res) {
    return new ChooseGroupsScreen.Presenter(runner, groupLoader, res);
  }
}
