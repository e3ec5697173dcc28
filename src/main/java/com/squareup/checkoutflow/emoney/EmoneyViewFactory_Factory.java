/*
 * Assembles EmoneyViewFactory from five collaborators: factories for the brand selection and
 * payment processing coordinators, factories for the payment processing and miryo cancel dialogs,
 * and an InflaterDelegate. No dependency is wrapped in Lazy, so every get resolves all five
 * providers at once and passes the results to the constructor through newInstance. create only
 * captures the providers, which keeps construction of the factory separate from resolution of its
 * dependencies.
 */
package com.squareup.checkoutflow.emoney;

import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionCoordinator;
import com.squareup.checkoutflow.emoney.miryo.MiryoCancelDialogFactory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCancelDialogFactory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.squareup.workflow.InflaterDelegate;

public final class EmoneyViewFactory_Factory implements Factory<EmoneyViewFactory> {
  private final Provider<EmoneyBrandSelectionCoordinator.Factory> brandSelectionCoordinatorFactoryProvider;

  private final Provider<EmoneyPaymentProcessingCoordinator.Factory> paymentProcessingCoordinatorFactoryProvider;

  private final Provider<EmoneyPaymentProcessingCancelDialogFactory.Factory> paymentProcessingCancelDialogFactoryProvider;

  private final Provider<MiryoCancelDialogFactory.Factory> miryoCancelDialogFactoryProvider;

  private final Provider<InflaterDelegate> inflaterDelegateProvider;

  public EmoneyViewFactory_Factory(Provider<EmoneyBrandSelectionCoordinator.Factory> brandSelectionCoordinatorFactoryProvider, Provider<EmoneyPaymentProcessingCoordinator.Factory> paymentProcessingCoordinatorFactoryProvider, Provider<EmoneyPaymentProcessingCancelDialogFactory.Factory> paymentProcessingCancelDialogFactoryProvider, Provider<MiryoCancelDialogFactory.Factory> miryoCancelDialogFactoryProvider, Provider<InflaterDelegate> inflaterDelegateProvider) {
    this.brandSelectionCoordinatorFactoryProvider = brandSelectionCoordinatorFactoryProvider;
    this.paymentProcessingCoordinatorFactoryProvider = paymentProcessingCoordinatorFactoryProvider;
    this.paymentProcessingCancelDialogFactoryProvider = paymentProcessingCancelDialogFactoryProvider;
    this.miryoCancelDialogFactoryProvider = miryoCancelDialogFactoryProvider;
    this.inflaterDelegateProvider = inflaterDelegateProvider;
  }

  @Override
  public EmoneyViewFactory get() {
    // The providers are resolved in argument order (brand selection, payment processing,
    // processing cancel dialog, miryo cancel dialog, inflater); an exception from any provider
    // ends the call before the constructor runs.
    return newInstance(brandSelectionCoordinatorFactoryProvider.get(), paymentProcessingCoordinatorFactoryProvider.get(), paymentProcessingCancelDialogFactoryProvider.get(), miryoCancelDialogFactoryProvider.get(), inflaterDelegateProvider.get());
  }

  /**
   * create calls none of the providers, so nothing is resolved until get is invoked.
   */
  public static EmoneyViewFactory_Factory create(Provider<EmoneyBrandSelectionCoordinator.Factory> brandSelectionCoordinatorFactoryProvider, Provider<EmoneyPaymentProcessingCoordinator.Factory> paymentProcessingCoordinatorFactoryProvider, Provider<EmoneyPaymentProcessingCancelDialogFactory.Factory> paymentProcessingCancelDialogFactoryProvider, Provider<MiryoCancelDialogFactory.Factory> miryoCancelDialogFactoryProvider, Provider<InflaterDelegate> inflaterDelegateProvider) {
    return new EmoneyViewFactory_Factory(brandSelectionCoordinatorFactoryProvider, paymentProcessingCoordinatorFactoryProvider, paymentProcessingCancelDialogFactoryProvider, miryoCancelDialogFactoryProvider, inflaterDelegateProvider);
  }

  /**
   * Argument order must match the EmoneyViewFactory constructor: two coordinator factories, then
   * two cancel dialog factories, then the inflater; the five parameter types all differ, so a
   * swapped argument fails to compile instead of binding the wrong dependency.
   */
  public static EmoneyViewFactory newInstance(EmoneyBrandSelectionCoordinator.Factory brandSelectionCoordinatorFactory, EmoneyPaymentProcessingCoordinator.Factory paymentProcessingCoordinatorFactory, EmoneyPaymentProcessingCancelDialogFactory.Factory paymentProcessingCancelDialogFactory, MiryoCancelDialogFactory.Factory miryoCancelDialogFactory, InflaterDelegate inflaterDelegate) {
    return new EmoneyViewFactory(brandSelectionCoordinatorFactory, paymentProcessingCoordinatorFactory, paymentProcessingCancelDialogFactory, miryoCancelDialogFactory, inflaterDelegate);
  }
}
