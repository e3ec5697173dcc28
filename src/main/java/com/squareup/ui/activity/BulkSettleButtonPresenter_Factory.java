/*
 * Supplies BulkSettleButtonPresenter instances to dependency injection, pulling the scheduler and
 * Flow from their providers on every get() and passing them to the presenter's constructor.
 */
package com.squareup.ui.activity;

import com.squareup.papersignature.TendersAwaitingTipCountScheduler;
import shadow.flow.Flow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BulkSettleButtonPresenter_Factory implements Factory<BulkSettleButtonPresenter> {
  private final Provider<TendersAwaitingTipCountScheduler> tipCountSchedulerProvider;

  private final Provider<Flow> flowProvider;

  public BulkSettleButtonPresenter_Factory(Provider<TendersAwaitingTipCountScheduler> tipCountSchedulerProvider,
      Provider<Flow> flowProvider) {
    this.tipCountSchedulerProvider = tipCountSchedulerProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public BulkSettleButtonPresenter get() {
    // Each call asks both providers again, so whether the scheduler and Flow are shared depends on
    // how those providers are bound.
    return newInstance(tipCountSchedulerProvider.get(), flowProvider.get());
  }

  public static BulkSettleButtonPresenter_Factory create(Provider<TendersAwaitingTipCountScheduler> tipCountSchedulerProvider,
      Provider<Flow> flowProvider) {
    return new BulkSettleButtonPresenter_Factory(tipCountSchedulerProvider, flowProvider);
  }

  /**
   * Arguments go in the constructor's order: scheduler, then Flow.
   */
  public static BulkSettleButtonPresenter newInstance(TendersAwaitingTipCountScheduler tipCountScheduler, Flow flow) {
    return new BulkSettleButtonPresenter(tipCountScheduler, flow);
  }
}
