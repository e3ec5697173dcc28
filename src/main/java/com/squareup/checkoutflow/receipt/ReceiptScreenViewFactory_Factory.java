/*
 * Produces ReceiptScreenViewFactory instances from the nested Factory types of the receipt
 * selection, input and completion coordinators, the SMS marketing spinner layout runner, the SMS
 * marketing prompt coordinator and the receipt error dialog. The constructor stores one provider
 * for each, get() resolves all six and passes them to newInstance, and create() wraps a provider
 * set in a new factory. ReceiptModule contributes a ReceiptScreenViewFactory to the ForBuyer set
 * of WorkflowViewFactory, and this class is how such an instance is built from its dependencies.
 */
package com.squareup.checkoutflow.receipt;

import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteCoordinator;
import com.squareup.checkoutflow.receipt.receipterrordialog.ReceiptErrorDialogFactory;
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputCoordinator;
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionCoordinator;
import com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt.ReceiptSmsMarketingPromptCoordinator;
import com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner.ReceiptSmsMarketingSpinnerLayoutRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptScreenViewFactory_Factory implements Factory<ReceiptScreenViewFactory> {
  /**
   * Each field provides another factory rather than a coordinator or layout runner, so get()
   * passes along factories and builds no coordinator itself.
   */
  private final Provider<ReceiptSelectionCoordinator.Factory> selectionCoordinatorFactoryProvider;

  private final Provider<ReceiptInputCoordinator.Factory> inputCoordinatorFactoryProvider;

  private final Provider<ReceiptCompleteCoordinator.Factory> completeCoordinatorFactoryProvider;

  private final Provider<ReceiptSmsMarketingSpinnerLayoutRunner.Factory> smsMarketingSpinnerLayoutRunnerFactoryProvider;

  private final Provider<ReceiptSmsMarketingPromptCoordinator.Factory> smsMarketingPromptCoordinatorFactoryProvider;

  private final Provider<ReceiptErrorDialogFactory.Factory> errorDialogFactoryProvider;

  /**
   * Only stores the six providers; none of them is called here.
   */
  public ReceiptScreenViewFactory_Factory(
      Provider<ReceiptSelectionCoordinator.Factory> selectionCoordinatorFactoryProvider,
      Provider<ReceiptInputCoordinator.Factory> inputCoordinatorFactoryProvider,
      Provider<ReceiptCompleteCoordinator.Factory> completeCoordinatorFactoryProvider,
      Provider<ReceiptSmsMarketingSpinnerLayoutRunner.Factory> smsMarketingSpinnerLayoutRunnerFactoryProvider,
      Provider<ReceiptSmsMarketingPromptCoordinator.Factory> smsMarketingPromptCoordinatorFactoryProvider,
      Provider<ReceiptErrorDialogFactory.Factory> errorDialogFactoryProvider) {
    this.selectionCoordinatorFactoryProvider = selectionCoordinatorFactoryProvider;
    this.inputCoordinatorFactoryProvider = inputCoordinatorFactoryProvider;
    this.completeCoordinatorFactoryProvider = completeCoordinatorFactoryProvider;
    this.smsMarketingSpinnerLayoutRunnerFactoryProvider = smsMarketingSpinnerLayoutRunnerFactoryProvider;
    this.smsMarketingPromptCoordinatorFactoryProvider = smsMarketingPromptCoordinatorFactoryProvider;
    this.errorDialogFactoryProvider = errorDialogFactoryProvider;
  }

  @Override
  public ReceiptScreenViewFactory get() {
    return newInstance(selectionCoordinatorFactoryProvider.get(), inputCoordinatorFactoryProvider.get(), completeCoordinatorFactoryProvider.get(), smsMarketingSpinnerLayoutRunnerFactoryProvider.get(), smsMarketingPromptCoordinatorFactoryProvider.get(), errorDialogFactoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, giving binding code a way to build this factory from
   * providers.
   */
  public static ReceiptScreenViewFactory_Factory create(
      Provider<ReceiptSelectionCoordinator.Factory> selectionCoordinatorFactoryProvider,
      Provider<ReceiptInputCoordinator.Factory> inputCoordinatorFactoryProvider,
      Provider<ReceiptCompleteCoordinator.Factory> completeCoordinatorFactoryProvider,
      Provider<ReceiptSmsMarketingSpinnerLayoutRunner.Factory> smsMarketingSpinnerLayoutRunnerFactoryProvider,
      Provider<ReceiptSmsMarketingPromptCoordinator.Factory> smsMarketingPromptCoordinatorFactoryProvider,
      Provider<ReceiptErrorDialogFactory.Factory> errorDialogFactoryProvider) {
    return new ReceiptScreenViewFactory_Factory(selectionCoordinatorFactoryProvider, inputCoordinatorFactoryProvider, completeCoordinatorFactoryProvider, smsMarketingSpinnerLayoutRunnerFactoryProvider, smsMarketingPromptCoordinatorFactoryProvider, errorDialogFactoryProvider);
  }

  /**
   * Builds the view factory from already resolved coordinator, layout runner and dialog factories;
   * because get() funnels through here, any change to the ReceiptScreenViewFactory constructor's
   * parameters needs matching changes here, in get(), in create() and in the constructor above.
   */
  public static ReceiptScreenViewFactory newInstance(
      ReceiptSelectionCoordinator.Factory selectionCoordinatorFactory,
      ReceiptInputCoordinator.Factory inputCoordinatorFactory,
      ReceiptCompleteCoordinator.Factory completeCoordinatorFactory,
      ReceiptSmsMarketingSpinnerLayoutRunner.Factory smsMarketingSpinnerLayoutRunnerFactory,
      ReceiptSmsMarketingPromptCoordinator.Factory smsMarketingPromptCoordinatorFactory,
      ReceiptErrorDialogFactory.Factory errorDialogFactory) {
    return new ReceiptScreenViewFactory(selectionCoordinatorFactory, inputCoordinatorFactory, completeCoordinatorFactory, smsMarketingSpinnerLayoutRunnerFactory, smsMarketingPromptCoordinatorFactory, errorDialogFactory);
  }
}
