/*
 * Adapts a cursor over ticket rows into a list of TicketRow views. Column indexes are looked up
 * once, when the object is built. getCurrent returns an anonymous TicketRow whose getters read
 * their column when they are called rather than copying values up front.
 */
package com.squareup.tickets;

import android.database.Cursor;

import com.squareup.permissions.Employee;
import com.squareup.resources.FixedText;
import com.squareup.resources.ResourceString;
import com.squareup.resources.TextModel;
import com.squareup.tickets.TicketRowCursorList.TicketRow;
import com.squareup.util.AbstractReadOnlyCursorList;
import com.squareup.util.Strings;

import java.util.Date;

/**
 * When a value from the cursor is requested, constructs a TicketRow (conveniently, type-safe,
 * accessor) that reads its columns from the cursor.
 */
public class TicketRowCursor extends AbstractReadOnlyCursorList<TicketRow> {
  public TicketRowCursor(Cursor cursor) {
    super(cursor);
  }

  /**
   * These initializers run after super(cursor), so getColumnIndex can consult the wrapped cursor.
   * For the two employee columns, the code treats -1 as an absent column and checks for it below.
   */
  private final int nameIndex = getColumnIndex("TICKET_NAME");
  private final int idIndex = getColumnIndex("TICKET_ID");
  private final int amountIndex = getColumnIndex("TICKET_AMOUNT");
  private final int updatedIndex = getColumnIndex("TICKET_UPDATED");
  private final int employeeTokenIndex = getColumnIndex("TICKET_EMPLOYEE_TOKEN");
  private final int employeeNameIndex = getColumnIndex("TICKET_EMPLOYEE_NAME");
  private final int protoIndex = getColumnIndex("DATA");

  @Override
  public TicketRow getCurrent() {
    return new TicketRow() {
      @Override
      public String getName() {
        return getString(nameIndex);
      }

      @Override
      public String getId() {
        return getString(idIndex);
      }

      @Override
      public String getEmployeeToken() {
        return employeeTokenIndex != -1 ? getString(employeeTokenIndex) : null;
      }

      @Override
      public TextModel<String> getEmployeeName() {
        // Falls back in order: a non-blank stored name as fixed text, then the unknown-name
        // resource when a token exists, then the unassigned resource. Example: a token is present
        // and the name is blank, so the unknown-name resource is returned.
        if (employeeNameIndex != -1) {
          String employeeName = getString(employeeNameIndex);
          if (!Strings.isBlank(employeeName)) {
            return new FixedText<>(employeeName);
          }
        }

        if (!Strings.isBlank(getEmployeeToken())) {
          return new ResourceString(Employee.getUnknownNameRes());
        } else {
          return new ResourceString(Employee.getUnassignedNameRes());
        }
      }

      @Override
      public long getPriceAmount() {
        return getLong(amountIndex);
      }

      @Override
      public Date getTimeUpdated() {
        // The stored long is passed straight to Date, which reads it as epoch milliseconds.
        return new Date(getLong(updatedIndex));
      }

      @Override
      public OpenTicket getOpenTicket() {
        // Decodes the DATA blob into a fresh Ticket proto on every call; a decode failure surfaces
        // as the RuntimeException from protoFromByteArray.
        return OpenTicket.createTicket(TicketWrapper.protoFromByteArray(getBlob(protoIndex)));
      }
    };
  }
}
