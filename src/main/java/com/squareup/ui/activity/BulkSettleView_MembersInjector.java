/*
 * Fills BulkSettleView's three injected fields, taking a value from each provider every time
 * injectMembers runs; the static inject methods each set one field for callers that already hold
 * the value.
 */
package com.squareup.ui.activity;

import com.squareup.util.Res;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class BulkSettleView_MembersInjector implements MembersInjector<BulkSettleView> {
  private final Provider<BulkSettleRunner> runnerProvider;

  private final Provider<TendersAwaitingTipLoader> loaderProvider;

  private final Provider<Res> resProvider;

  public BulkSettleView_MembersInjector(Provider<BulkSettleRunner> runnerProvider,
      Provider<TendersAwaitingTipLoader> loaderProvider, Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.loaderProvider = loaderProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<BulkSettleView> create(Provider<BulkSettleRunner> runnerProvider,
      Provider<TendersAwaitingTipLoader> loaderProvider, Provider<Res> resProvider) {
    return new BulkSettleView_MembersInjector(runnerProvider, loaderProvider, resProvider);
  }

  @Override
  public void injectMembers(BulkSettleView instance) {
    // Runner, loader, then res; each is a plain field write, independent of the others.
    injectRunner(instance, runnerProvider.get());
    injectLoader(instance, loaderProvider.get());
    injectRes(instance, resProvider.get());
  }

  public static void injectRunner(BulkSettleView instance, BulkSettleRunner runner) {
    instance.runner = runner;
  }

  /**
   * Direct field writes need the view's fields to stay package-visible.
   */
  public static void injectLoader(BulkSettleView instance, TendersAwaitingTipLoader loader) {
    instance.loader = loader;
  }

  public static void injectRes(BulkSettleView instance, Res res) {
    instance.res = res;
  }
}
