/*
 * Supplies EditCustomerViewFactory to Dagger by pairing a provider of the main edit-customer
 * layout runner factory with a provider of the enum layout runner factory. create stores the
 * providers. get pulls one value from each, in that order, and hands them to newInstance, which
 * can also build the view factory directly from ready objects.
 */
package com.squareup.ui.crm.edit;

import com.squareup.ui.crm.edit.enums.EditCustomerEnumLayoutRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EditCustomerViewFactory_Factory implements Factory<EditCustomerViewFactory> {
  private final Provider<EditCustomerLayoutRunner.Factory> layoutRunnerFactoryProvider;

  private final Provider<EditCustomerEnumLayoutRunner.Factory> enumLayoutRunnerFactoryProvider;

  public EditCustomerViewFactory_Factory(
      Provider<EditCustomerLayoutRunner.Factory> layoutRunnerFactoryProvider,
      Provider<EditCustomerEnumLayoutRunner.Factory> enumLayoutRunnerFactoryProvider) {
    this.layoutRunnerFactoryProvider = layoutRunnerFactoryProvider;
    this.enumLayoutRunnerFactoryProvider = enumLayoutRunnerFactoryProvider;
  }

  @Override
  public EditCustomerViewFactory get() {
    return newInstance(layoutRunnerFactoryProvider.get(), enumLayoutRunnerFactoryProvider.get());
  }

  public static EditCustomerViewFactory_Factory create(
      Provider<EditCustomerLayoutRunner.Factory> layoutRunnerFactoryProvider,
      Provider<EditCustomerEnumLayoutRunner.Factory> enumLayoutRunnerFactoryProvider) {
    return new EditCustomerViewFactory_Factory(
        layoutRunnerFactoryProvider, enumLayoutRunnerFactoryProvider);
  }

  /**
   * Takes already-resolved factories, so no provider lookup happens here; the argument order must
   * match the constructor's layout-runner-then-enum-runner order.
   */
  public static EditCustomerViewFactory newInstance(
      EditCustomerLayoutRunner.Factory layoutRunnerFactory,
      EditCustomerEnumLayoutRunner.Factory enumLayoutRunnerFactory) {
    return new EditCustomerViewFactory(layoutRunnerFactory, enumLayoutRunnerFactory);
  }
}
