package com.squareup.activity.refund;

import com.squareup.permissions.EmployeeInfo;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.util.Res;

/**
 * A helper class to pull information about an employee out of an {@link EmployeeManagement} to
 * populate a {@link CreatorDetails}.
 */
public class CreatorDetailsHelper {

  /**
   * Returns null when ELDM is off or the token is null, and otherwise when the matched or current
   * employee has no token.
   */
  public static CreatorDetails forEmployeeToken(
      String employeeToken,
      EmployeeManagement employeeManagement,
      Res res
  ) {
    // When the token doesn't match a known employee, fall back to the current employee in
    // EmployeeManagement.
    if (employeeManagement.isEldmEnabled()) {
      if (employeeToken == null) {
        return null;
      }
      // The lookup runs twice on a match; the current employee stands in only when the token
      // matches no one.
      EmployeeInfo employeeInfo =
          employeeManagement.getEmployeeByToken(employeeToken) != null
          ? EmployeeInfo.createEmployeeInfo(employeeManagement.getEmployeeByToken(employeeToken))
          : employeeManagement.getCurrentEmployeeInfo();
      // Also covers the fallback case, where there may be no current employee token to report.
      if (employeeInfo.employeeToken == null) {
        return null;
      }

      return new CreatorDetails.Builder()
          .employee(employeeInfo.createEmployeeProto(res))
          .build();
    }
    return null;
  }
}
