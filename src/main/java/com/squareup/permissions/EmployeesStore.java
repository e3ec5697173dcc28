package com.squareup.permissions;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Set;

/** Keeps the merchant's employees on the device. */
public interface EmployeesStore {
  /** The stored employees, again after each change. */
  Observable<Set<Employee>> allEmployees();

  /** Replaces all stored employees with {@code employees}. */
  Completable update(Set<Employee> employees);

  /** Stores one more employee. */
  Completable update(Employee employee);

  void close();
}
