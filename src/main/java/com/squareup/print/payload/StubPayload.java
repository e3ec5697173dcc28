/*
 * Holds the already formatted text of an order's stub and draws it either as a thermal-printer
 * bitmap or as impact-printer text, in the same order: business name, ticket name, receipt
 * numbers, date and time, employee. The business name, receipt numbers and employee name may be
 * null and are then left out, while the ticket name, date and time always print. The nested
 * Factory fills these fields from a printable order, using the formatter, the account's business
 * name and an employee lookup by token.
 */
package com.squareup.print.payload;

import android.graphics.Bitmap;

import com.squareup.analytics.RegisterActionName;
import com.squareup.permissions.Employee;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.PrintableOrder;
import com.squareup.print.PrintablePayload;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.text.ImpactTextBuilder;
import com.squareup.settings.server.AccountStatusSettings;

import java.util.Date;

/**
 * The stub of an order: a slip that names the order (its ticket name, in large type) for the
 * buyer to keep until the order is called. Every field is already formatted text.
 */
public class StubPayload extends PrintablePayload {
  public final String businessName;
  public final String ticketName;
  public final String date;
  public final String time;
  public final String employeeFirstName;
  public final String receiptNumbers;

  public StubPayload(String businessName, String ticketName, String date, String time,
      String employeeFirstName, String receiptNumbers) {
    this.businessName = businessName;
    this.ticketName = ticketName;
    this.date = date;
    this.time = time;
    this.employeeFirstName = employeeFirstName;
    this.receiptNumbers = receiptNumbers;
  }

  @Override public Bitmap renderBitmap(ThermalBitmapBuilder builder, boolean isReprint) {
    builder.ticketTopPadding();
    if (businessName != null) builder.centeredText(businessName).smallSpace();
    // The ticket name goes on a single header line and is never skipped, unlike the nullable
    // fields around it.
    builder.stubHeaderSingleLine(ticketName).smallSpace();
    if (receiptNumbers != null) builder.singleColumn(receiptNumbers);
    builder.twoColumnsOrCollapse(date, time);
    if (employeeFirstName != null) builder.singleColumn(employeeFirstName);
    return builder.render();
  }

  @Override public String renderText(ImpactTextBuilder builder, boolean isReprint) {
    if (businessName != null) builder.centeredText(businessName);
    builder.centeredText(ticketName);
    if (receiptNumbers != null) builder.centeredText(receiptNumbers);
    // The date goes on the left and the time on the right of one line; if both do not fit, the
    // builder cuts the date.
    builder.titleAndAmount(date, time);
    // An empty amount lets the first name take the line on the left.
    if (employeeFirstName != null) builder.titleAndAmount(employeeFirstName, "");
    return builder.render();
  }

  @Override public RegisterActionName getAnalyticsName() {
    return RegisterActionName.PRINT_STUB_PAPER;
  }

  @Override public String getAnalyticsPrintJobType() {
    return "stub";
  }

  /** Builds the stub of an order from its ticket name, time, employee and receipt numbers. */
  public static class Factory {
    private final ReceiptFormatter formatter;
    private final AccountStatusSettings settings;
    private final EmployeeManagement employeeManagement;

    public Factory(ReceiptFormatter formatter, AccountStatusSettings settings,
        EmployeeManagement employeeManagement) {
      this.formatter = formatter;
      this.settings = settings;
      this.employeeManagement = employeeManagement;
    }

    public StubPayload fromOrder(PrintableOrder order, String ticketName) {
      Date date = order.getTimestamp();
      // A token with no matching employee yields null, so the stub prints no employee line.
      Employee employee = employeeManagement.getEmployeeByToken(order.getEmployeeToken());
      // One timestamp feeds both the date string and the time string without seconds.
      return new StubPayload(settings.getUserSettings().getBusinessName(),
          formatter.ticketNameOrBlank(ticketName), formatter.getDateDetailString(date),
          formatter.getTimeDetailStringWithoutSeconds(date),
          employee == null ? null : employee.firstName,
          formatter.receiptNumber(order.getReceiptNumbers()));
    }
  }
}
