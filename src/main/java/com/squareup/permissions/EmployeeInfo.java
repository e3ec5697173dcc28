/*
 * Carries an employee's first name, last name and token as an immutable value. It is built through
 * its Builder or from any of three employee representations, and each of those maps null to the
 * shared EMPTY instance. Equality and emptiness both turn on the token. The value can be turned
 * back into a client Employee proto with a formatted full name.
 */
package com.squareup.permissions;

import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.EmployeesEntity;
import com.squareup.util.Res;

public class EmployeeInfo {

  /**
   * All three fields are null, and isEmpty recognizes this instance both by identity and by its
   * null token.
   */
  public static final EmployeeInfo EMPTY = new Builder().build();

  public final String firstName;

  public final String lastName;

  public final String employeeToken;

  private EmployeeInfo(String firstName, String lastName, String employeeToken) {
    this.employeeToken = employeeToken;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  public static EmployeeInfo createEmployeeInfo(com.squareup.protos.client.Employee employee) {
    return employee == null ? EMPTY : new Builder()
        .employeeToken(employee.employee_token)
        .firstName(employee.first_name)
        .lastName(employee.last_name)
        .build();
  }

  public static EmployeeInfo createEmployeeInfo(Employee employee) {
    return employee == null ? EMPTY : new Builder()
        .employeeToken(employee.token)
        .firstName(employee.firstName)
        .lastName(employee.lastName)
        .build();
  }

  public static EmployeeInfo createEmployeeInfo(EmployeesEntity employeesEntity) {
    return employeesEntity == null ? EMPTY : new Builder()
        .employeeToken(employeesEntity.token)
        .firstName(employeesEntity.first_name)
        .lastName(employeesEntity.last_name)
        .build();
  }

  /** Helper to deal null EmployeeInfo. */
  public static boolean isEmpty(EmployeeInfo employeeInfo) {
    // Also treats any info without a token as empty, even one that has names set.
    return employeeInfo == null || employeeInfo == EMPTY || employeeInfo.employeeToken == null;
  }

  public com.squareup.protos.client.Employee createEmployeeProto(Res res) {
    // No proto is built without a token, so callers get null.
    if (employeeToken == null) return null;
    return new com.squareup.protos.client.Employee.Builder()
        .employee_token(employeeToken)
        .first_name(firstName)
        .last_name(lastName)
        .read_only_full_name(getFullName(res))
        .build();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof EmployeeInfo)) return false;

    EmployeeInfo other = (EmployeeInfo) obj;
    // Names are ignored, and two infos with null tokens are equal.
    return employeeToken == null ? other.employeeToken == null : employeeToken.equals(other.employeeToken);
  }

  @Override
  public int hashCode() {
    return employeeToken == null ? 0 : employeeToken.hashCode();
  }

  public String getFullName(Res res) {
    // This checks only for null, unlike the Employee name helpers, so an empty string still fills
    // the full-name phrase.
    if (firstName != null && lastName != null) {
      return res.phrase(R.string.crm_employee_full_name)
          .put("first_name", firstName)
          .put("last_name", lastName)
          .format()
          .toString();
    }

    // When only one name is present it is returned alone, so only "Lee" gives "Lee". When neither
    // is present the result is null.
    if (firstName != null) {
      return firstName;
    } else {
      return lastName;  // could be null
    }
  }

  public static class Builder {
    private String firstName;
    private String lastName;
    private String employeeToken;

    public Builder firstName(String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder lastName(String lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder employeeToken(String employeeToken) {
      this.employeeToken = employeeToken;
      return this;
    }

    public EmployeeInfo build() {
      return new EmployeeInfo(firstName, lastName, employeeToken);
    }
  }
}
