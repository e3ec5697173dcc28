/*
 * Supplies ChooseDateAttributeFlow objects. create() keeps providers for the Flow, the Locale and
 * the MaybeX2SellerScreenRunner, and each get() takes one value from each and passes them in that
 * order to newInstance, which calls the constructor.
 */
package com.squareup.ui.crm.v2.flow;

import com.squareup.x2.MaybeX2SellerScreenRunner;
import dagger.internal.Factory;
import java.util.Locale;
import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger factory that builds a new ChooseDateAttributeFlow on every get() call.
 */
public final class ChooseDateAttributeFlow_Factory implements Factory<ChooseDateAttributeFlow> {
  private final Provider<Flow> flowProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  public ChooseDateAttributeFlow_Factory(Provider<Flow> flowProvider, Provider<Locale> localeProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    this.flowProvider = flowProvider;
    this.localeProvider = localeProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
  }

  @Override
  public ChooseDateAttributeFlow get() {
    // The locale is fetched on each get(), so a flow built later gets whatever locale the provider
    // returns then.
    return newInstance(flowProvider.get(), localeProvider.get(), x2SellerScreenRunnerProvider.get());
  }

  public static ChooseDateAttributeFlow_Factory create(Provider<Flow> flowProvider, Provider<Locale> localeProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    return new ChooseDateAttributeFlow_Factory(flowProvider, localeProvider, x2SellerScreenRunnerProvider);
  }

  /**
   * Lets callers that already hold the values build the flow without any providers.
   */
  public static ChooseDateAttributeFlow newInstance(Flow flow, Locale locale, MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    return new ChooseDateAttributeFlow(flow, locale, x2SellerScreenRunner);
  }
}
