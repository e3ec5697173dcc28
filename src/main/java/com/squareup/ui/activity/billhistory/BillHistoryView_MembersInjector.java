/*
 * Dagger members injector that sets BillHistoryView's presenter and main scheduler. injectMembers
 * calls get() on both providers each time it runs.
 */
package com.squareup.ui.activity.billhistory;

import com.squareup.thread.Main;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class BillHistoryView_MembersInjector implements MembersInjector<BillHistoryView> {
  private final Provider<BillHistoryPresenter> presenterProvider;
  private final Provider<Scheduler> mainSchedulerProvider;

  public BillHistoryView_MembersInjector(Provider<BillHistoryPresenter> presenterProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.presenterProvider = presenterProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  public static MembersInjector<BillHistoryView> create(
      Provider<BillHistoryPresenter> presenterProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new BillHistoryView_MembersInjector(presenterProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(BillHistoryView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
  }

  /**
   * Accepts Object and casts, so any value that is not a BillHistoryPresenter fails here with a
   * ClassCastException.
   */
  public static void injectPresenter(BillHistoryView instance, Object presenter) {
    instance.presenter = (BillHistoryPresenter) presenter;
  }

  @Main
  public static void injectMainScheduler(BillHistoryView instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
