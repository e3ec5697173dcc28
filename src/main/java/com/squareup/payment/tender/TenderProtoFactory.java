/*
 * Starts each tender proto from the current employee token. When an employee is signed in, the
 * builder gets creator details naming that employee, otherwise it starts bare.
 */
package com.squareup.payment.tender;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.bills.Tender;

import javax.inject.Inject;

/** Starts the proto of a new tender: who took it (the employee signed in, if any). */
public class TenderProtoFactory {
  private final EmployeeManagement employeeManagement;

  @Inject public TenderProtoFactory(EmployeeManagement employeeManagement) {
    this.employeeManagement = employeeManagement;
  }

  public Tender.Builder startTender() {
    String employeeToken = employeeManagement.getCurrentEmployeeToken();
    Tender.Builder tender = new Tender.Builder();
    // A null token, as the owner mode gives, leaves creator_details unset instead of naming an
    // empty employee.
    if (employeeToken != null) {
      tender.creator_details(new CreatorDetails.Builder()
          .employee(new Employee.Builder().employee_token(employeeToken).build())
          .build());
    }
    return tender;
  }
}
