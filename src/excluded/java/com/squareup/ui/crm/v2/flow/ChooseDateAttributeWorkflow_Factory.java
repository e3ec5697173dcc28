/*
 * Builds ChooseDateAttributeWorkflow instances for Dagger. get() reads the flow, the locale and
 * the seller screen runner from their providers on every call and returns a new workflow. create
 * makes a factory from providers, and newInstance builds a workflow directly from values.
 */
package com.squareup.ui.crm.v2.flow;

import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ChooseDateAttributeWorkflow_Factory implements Factory<ChooseDateAttributeWorkflow> {
  private final Provider<Flow> flowProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  public ChooseDateAttributeWorkflow_Factory(Provider<Flow> flowProvider,
      Provider<Locale> localeProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    this.flowProvider = flowProvider;
    this.localeProvider = localeProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
  }

  @Override
  public ChooseDateAttributeWorkflow get() {
    // Arguments follow the constructor order: flow, locale, seller screen runner.
    return new ChooseDateAttributeWorkflow(flowProvider.get(), localeProvider.get(), x2SellerScreenRunnerProvider.get());
  }

  public static ChooseDateAttributeWorkflow_Factory create(Provider<Flow> flowProvider,
      Provider<Locale> localeProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    return new ChooseDateAttributeWorkflow_Factory(flowProvider, localeProvider, x2SellerScreenRunnerProvider);
  }

  public static ChooseDateAttributeWorkflow newInstance(Flow flow, Locale locale,
      MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    return new ChooseDateAttributeWorkflow(flow, locale, x2SellerScreenRunner);
  }
}
