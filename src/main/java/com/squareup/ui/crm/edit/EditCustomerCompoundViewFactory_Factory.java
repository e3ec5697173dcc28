/*
 * Builds EditCustomerCompoundViewFactory instances for Dagger from two providers, one for the
 * edit-customer view factory and one for the choose-groups view factory. Dagger calls create once
 * while wiring the graph, then get on each request. get resolves both providers at that moment and
 * passes the results to newInstance, the single place the constructor is called.
 */
package com.squareup.ui.crm.edit;

import com.squareup.crm.groups.choose.ChooseGroupsViewFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EditCustomerCompoundViewFactory_Factory
    implements Factory<EditCustomerCompoundViewFactory> {
  private final Provider<EditCustomerViewFactory> editCustomerViewFactoryProvider;

  private final Provider<ChooseGroupsViewFactory> chooseGroupsViewFactoryProvider;

  public EditCustomerCompoundViewFactory_Factory(
      Provider<EditCustomerViewFactory> editCustomerViewFactoryProvider,
      Provider<ChooseGroupsViewFactory> chooseGroupsViewFactoryProvider) {
    this.editCustomerViewFactoryProvider = editCustomerViewFactoryProvider;
    this.chooseGroupsViewFactoryProvider = chooseGroupsViewFactoryProvider;
  }

  /**
   * Each call asks both providers anew, so whether the two view factories are shared or fresh
   * depends on how those providers are scoped, not on this class.
   */
  @Override
  public EditCustomerCompoundViewFactory get() {
    return newInstance(
        editCustomerViewFactoryProvider.get(), chooseGroupsViewFactoryProvider.get());
  }

  public static EditCustomerCompoundViewFactory_Factory create(
      Provider<EditCustomerViewFactory> editCustomerViewFactoryProvider,
      Provider<ChooseGroupsViewFactory> chooseGroupsViewFactoryProvider) {
    return new EditCustomerCompoundViewFactory_Factory(
        editCustomerViewFactoryProvider, chooseGroupsViewFactoryProvider);
  }

  public static EditCustomerCompoundViewFactory newInstance(
      EditCustomerViewFactory editCustomerViewFactory,
      ChooseGroupsViewFactory chooseGroupsViewFactory) {
    return new EditCustomerCompoundViewFactory(editCustomerViewFactory, chooseGroupsViewFactory);
  }
}
