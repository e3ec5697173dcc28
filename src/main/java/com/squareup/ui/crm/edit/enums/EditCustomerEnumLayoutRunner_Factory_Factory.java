/*
 * Supplies the nested EditCustomerEnumLayoutRunner.Factory to Dagger, built from a single
 * RecyclerFactory provider. get resolves the recycler factory on each call and passes it to
 * newInstance, which constructs the nested factory class.
 */
package com.squareup.ui.crm.edit.enums;

import com.squareup.recycler.RecyclerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EditCustomerEnumLayoutRunner_Factory_Factory
    implements Factory<EditCustomerEnumLayoutRunner.Factory> {
  private final Provider<RecyclerFactory> recyclerFactoryProvider;

  public EditCustomerEnumLayoutRunner_Factory_Factory(
      Provider<RecyclerFactory> recyclerFactoryProvider) {
    this.recyclerFactoryProvider = recyclerFactoryProvider;
  }

  /**
   * Returns a new layout-runner factory per call, each holding whatever recycler factory the
   * provider returns at that moment.
   */
  @Override
  public EditCustomerEnumLayoutRunner.Factory get() {
    return newInstance(recyclerFactoryProvider.get());
  }

  public static EditCustomerEnumLayoutRunner_Factory_Factory create(
      Provider<RecyclerFactory> recyclerFactoryProvider) {
    return new EditCustomerEnumLayoutRunner_Factory_Factory(recyclerFactoryProvider);
  }

  public static EditCustomerEnumLayoutRunner.Factory newInstance(
      RecyclerFactory recyclerFactory) {
    return new EditCustomerEnumLayoutRunner.Factory(recyclerFactory);
  }
}
