/*
 * Dagger factory for Employees. Each get() takes one EmployeesStore from its provider and builds a
 * new Employees around it, and newInstance does the same for a store already in hand.
 */
package com.squareup.permissions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class Employees_Factory implements Factory<Employees> {
  private final Provider<EmployeesStore> storeProvider;

  public Employees_Factory(Provider<EmployeesStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public Employees get() {
    return newInstance(storeProvider.get());
  }

  public static Employees_Factory create(Provider<EmployeesStore> storeProvider) {
    return new Employees_Factory(storeProvider);
  }

  public static Employees newInstance(EmployeesStore store) {
    return new Employees(store);
  }
}
