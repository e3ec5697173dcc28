/*
 * Holds the employee list and cursor returned by EmployeesService.getEmployees. Both values are
 * stored by reference, and the list is not copied.
 */
package com.squareup.server.employees;

import com.squareup.server.SimpleResponse;
import com.squareup.server.account.protos.EmployeesEntity;

import java.util.List;

/** Result type for getEmployees() endpoint */
public class EmployeesResponse extends SimpleResponse {

  public EmployeesResponse(List<EmployeesEntity> employees, String cursor) {
    super(true);
    this.employees = employees;
    this.cursor = cursor;
  }
  private final List<EmployeesEntity> employees;
  private final String cursor;

  /**
   * Returns the very list passed to the constructor, so changes the caller makes to it are visible
   * through this getter.
   */
  public List<EmployeesEntity> getEmployees() { return employees; }
  public String getCursor() { return cursor; }
}
