/*
 * Dagger factory for TenderProtoFactory. It holds a provider of EmployeeManagement, and on each
 * get() it takes one instance from it and passes it to the constructor.
 */
package com.squareup.payment.tender;

import com.squareup.permissions.EmployeeManagement;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TenderProtoFactory on every get(); scoping, if any, belongs to the component.
 */
public final class TenderProtoFactory_Factory implements Factory<TenderProtoFactory> {
  private final Provider<EmployeeManagement> employeeManagementProvider;

  public TenderProtoFactory_Factory(Provider<EmployeeManagement> employeeManagementProvider) {
    this.employeeManagementProvider = employeeManagementProvider;
  }

  @Override
  public TenderProtoFactory get() {
    return newInstance(employeeManagementProvider.get());
  }

  /**
   * create only stores the provider, which is first called at get().
   */
  public static TenderProtoFactory_Factory create(Provider<EmployeeManagement> employeeManagementProvider) {
    return new TenderProtoFactory_Factory(employeeManagementProvider);
  }

  /**
   * Builds directly from an EmployeeManagement already in hand, bypassing the provider.
   */
  public static TenderProtoFactory newInstance(EmployeeManagement employeeManagement) {
    return new TenderProtoFactory(employeeManagement);
  }
}
