/*
 * Builds a BuyerScopeViewFactory from four injected providers: a store-and-forward quick-enable
 * coordinator factory, a status layout runner factory, a separated-printouts view factory and a
 * set of workflow view factories. The static create method wraps the providers in a factory
 * instance. Each get call then pulls one value from every provider and hands them to newInstance,
 * which calls the constructor directly. Nothing is cached here, so whether repeated get calls
 * share dependencies depends on how the providers themselves are scoped.
 */
package com.squareup.ui.buyer.workflow;

import com.squareup.separatedprintouts.api.SeparatedPrintoutsViewFactory;
import com.squareup.status.StatusLayoutRunner;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableCoordinator;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import shadow.com.squareup.workflow.WorkflowViewFactory;

public final class BuyerScopeViewFactory_Factory implements Factory<BuyerScopeViewFactory> {
  private final Provider<StoreAndForwardQuickEnableCoordinator.Factory>
      storeAndForwardQuickEnableFactoryProvider;

  private final Provider<StatusLayoutRunner.Factory> statusFactoryProvider;

  private final Provider<SeparatedPrintoutsViewFactory> separatedPrintoutsViewFactoryProvider;

  /**
   * The whole set is resolved as one value on each get call, not element by element.
   */
  private final Provider<Set<WorkflowViewFactory>> viewFactoriesProvider;

  public BuyerScopeViewFactory_Factory(
      Provider<StoreAndForwardQuickEnableCoordinator.Factory> storeAndForwardQuickEnableFactoryProvider,
      Provider<StatusLayoutRunner.Factory> statusFactoryProvider,
      Provider<SeparatedPrintoutsViewFactory> separatedPrintoutsViewFactoryProvider,
      Provider<Set<WorkflowViewFactory>> viewFactoriesProvider) {
    this.storeAndForwardQuickEnableFactoryProvider = storeAndForwardQuickEnableFactoryProvider;
    this.statusFactoryProvider = statusFactoryProvider;
    this.separatedPrintoutsViewFactoryProvider = separatedPrintoutsViewFactoryProvider;
    this.viewFactoriesProvider = viewFactoriesProvider;
  }

  @Override
  public BuyerScopeViewFactory get() {
    // Providers are read in constructor-parameter order. If any provider throws, construction
    // stops before the BuyerScopeViewFactory constructor runs.
    return newInstance(storeAndForwardQuickEnableFactoryProvider.get(), statusFactoryProvider.get(), separatedPrintoutsViewFactoryProvider.get(), viewFactoriesProvider.get());
  }

  public static BuyerScopeViewFactory_Factory create(
      Provider<StoreAndForwardQuickEnableCoordinator.Factory> storeAndForwardQuickEnableFactoryProvider,
      Provider<StatusLayoutRunner.Factory> statusFactoryProvider,
      Provider<SeparatedPrintoutsViewFactory> separatedPrintoutsViewFactoryProvider,
      Provider<Set<WorkflowViewFactory>> viewFactoriesProvider) {
    return new BuyerScopeViewFactory_Factory(storeAndForwardQuickEnableFactoryProvider, statusFactoryProvider, separatedPrintoutsViewFactoryProvider, viewFactoriesProvider);
  }

  /**
   * Lets callers that already hold the four values build the object without going through
   * providers.
   */
  public static BuyerScopeViewFactory newInstance(
      StoreAndForwardQuickEnableCoordinator.Factory storeAndForwardQuickEnableFactory,
      StatusLayoutRunner.Factory statusFactory,
      SeparatedPrintoutsViewFactory separatedPrintoutsViewFactory,
      Set<WorkflowViewFactory> viewFactories) {
    return new BuyerScopeViewFactory(storeAndForwardQuickEnableFactory, statusFactory, separatedPrintoutsViewFactory, viewFactories);
  }
}
