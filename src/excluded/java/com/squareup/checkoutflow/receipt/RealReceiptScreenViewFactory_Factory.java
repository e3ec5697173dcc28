/*
 * Builds RealReceiptScreenViewFactory objects for Dagger from four factories, covering receipt
 * selection, input, completion and the error dialog. One provider is stored per dependency. get()
 * resolves all four and hands them to newInstance, which passes them on to the constructor
 * unchanged. create() only wraps the providers, so none of them is asked for a value until get()
 * runs.
 */
package com.squareup.checkoutflow.receipt;

import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteCoordinator;
import com.squareup.checkoutflow.receipt.receipterrordialog.ReceiptErrorDialogFactory;
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputCoordinator;
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealReceiptScreenViewFactory_Factory
    implements Factory<RealReceiptScreenViewFactory> {
  private final Provider<ReceiptSelectionCoordinator.Factory> selectionFactoryProvider;

  private final Provider<ReceiptInputCoordinator.Factory> inputFactoryProvider;

  private final Provider<ReceiptCompleteCoordinator.Factory> completeFactoryProvider;

  private final Provider<ReceiptErrorDialogFactory.Factory> errorDialogFactoryProvider;

  public RealReceiptScreenViewFactory_Factory(
      Provider<ReceiptSelectionCoordinator.Factory> selectionFactoryProvider,
      Provider<ReceiptInputCoordinator.Factory> inputFactoryProvider,
      Provider<ReceiptCompleteCoordinator.Factory> completeFactoryProvider,
      Provider<ReceiptErrorDialogFactory.Factory> errorDialogFactoryProvider) {
    this.selectionFactoryProvider = selectionFactoryProvider;
    this.inputFactoryProvider = inputFactoryProvider;
    this.completeFactoryProvider = completeFactoryProvider;
    this.errorDialogFactoryProvider = errorDialogFactoryProvider;
  }

  @Override
  public RealReceiptScreenViewFactory get() {
    // Providers are read in the constructor's argument order: selection, input, complete, then
    // error dialog. Every call yields a new view factory.
    return newInstance(selectionFactoryProvider.get(), inputFactoryProvider.get(), completeFactoryProvider.get(), errorDialogFactoryProvider.get());
  }

  public static RealReceiptScreenViewFactory_Factory create(
      Provider<ReceiptSelectionCoordinator.Factory> selectionFactoryProvider,
      Provider<ReceiptInputCoordinator.Factory> inputFactoryProvider,
      Provider<ReceiptCompleteCoordinator.Factory> completeFactoryProvider,
      Provider<ReceiptErrorDialogFactory.Factory> errorDialogFactoryProvider) {
    return new RealReceiptScreenViewFactory_Factory(selectionFactoryProvider, inputFactoryProvider, completeFactoryProvider, errorDialogFactoryProvider);
  }

  /**
   * Lets callers that already hold the four factories skip the providers. Since each parameter has
   * its own type, a mix-up in argument order fails to compile rather than wiring the wrong screen.
   */
  public static RealReceiptScreenViewFactory newInstance(
      ReceiptSelectionCoordinator.Factory selectionFactory, ReceiptInputCoordinator.Factory inputFactory,
      ReceiptCompleteCoordinator.Factory completeFactory,
      ReceiptErrorDialogFactory.Factory errorDialogFactory) {
    return new RealReceiptScreenViewFactory(selectionFactory, inputFactory, completeFactory, errorDialogFactory);
  }
}
