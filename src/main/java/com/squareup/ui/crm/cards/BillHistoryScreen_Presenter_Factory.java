/*
 * Supplies BillHistoryScreen.Presenter to Dagger. get() pulls a BillHistoryFlow from the held
 * provider and passes it to newInstance, so each call builds a new presenter around whatever
 * runner that provider gives at that moment.
 */
package com.squareup.ui.crm.cards;

import com.squareup.ui.crm.flow.BillHistoryFlow;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for BillHistoryScreen.Presenter; each get() builds a new one. */
public final class BillHistoryScreen_Presenter_Factory implements Factory<BillHistoryScreen.Presenter> {
  private final Provider<BillHistoryFlow> runnerProvider;

  public BillHistoryScreen_Presenter_Factory(Provider<BillHistoryFlow> runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override public BillHistoryScreen.Presenter get() {
    return newInstance(runnerProvider.get());
  }

  public static BillHistoryScreen_Presenter_Factory create(Provider<BillHistoryFlow> runnerProvider) {
    return new BillHistoryScreen_Presenter_Factory(runnerProvider);
  }

  /**
   * Builds the presenter straight from a runner at hand, with no provider involved; get() also
   * goes through here.
   */
  public static BillHistoryScreen.Presenter newInstance(BillHistoryFlow runner) {
    return new BillHistoryScreen.Presenter(runner);
  }
}
