/*
 * Creates RealEmoneyMiryoWorkflow objects for Dagger from two providers, a TmnObservablesHelper
 * and an EmoneyIconFactory, which are resolved only when get() is called.
 */
package com.squareup.checkoutflow.emoney.miryo;

import com.squareup.checkoutflow.emoney.EmoneyIconFactory;
import com.squareup.tmn.TmnObservablesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEmoneyMiryoWorkflow_Factory implements Factory<RealEmoneyMiryoWorkflow> {
  private final Provider<TmnObservablesHelper> observablesHelperProvider;

  private final Provider<EmoneyIconFactory> iconFactoryProvider;

  public RealEmoneyMiryoWorkflow_Factory(Provider<TmnObservablesHelper> observablesHelperProvider,
      Provider<EmoneyIconFactory> iconFactoryProvider) {
    this.observablesHelperProvider = observablesHelperProvider;
    this.iconFactoryProvider = iconFactoryProvider;
  }

  /**
   * Builds a new workflow on each call and caches nothing, so any sharing of the helper or icon
   * factory between workflows comes from the providers' own scoping.
   */
  @Override
  public RealEmoneyMiryoWorkflow get() {
    return newInstance(observablesHelperProvider.get(), iconFactoryProvider.get());
  }

  public static RealEmoneyMiryoWorkflow_Factory create(
      Provider<TmnObservablesHelper> observablesHelperProvider,
      Provider<EmoneyIconFactory> iconFactoryProvider) {
    return new RealEmoneyMiryoWorkflow_Factory(observablesHelperProvider, iconFactoryProvider);
  }

  /**
   * Static path for building the workflow when both dependencies are already at hand.
   */
  public static RealEmoneyMiryoWorkflow newInstance(TmnObservablesHelper observablesHelper,
      EmoneyIconFactory iconFactory) {
    return new RealEmoneyMiryoWorkflow(observablesHelper, iconFactory);
  }
}
