/*
 * Defines the table that pairs an employee token with a single permission string, along with its
 * row mapper and insert statement. An employee with several permissions has one row per
 * permission, and EmployeeModel's get_all_employees query folds those rows into one string.
 */
package com.squareup.permissions;

import android.database.Cursor;

import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.com.squareup.sqldelight.prerelease.RowMapper;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightStatement;

/**
 * A row linking an employee token from {@link EmployeeModel} to one permission.
 */
public interface EmployeePermissionsModel {
  @Deprecated
  String TABLE_NAME = "employee_permissions_table";

  @Deprecated
  String EMPLOYEE_TOKEN = "employee_token";
  @Deprecated
  String PERMISSION = "permission";

  /**
   * employee_token is NOT NULL and references employees_table. The table has no primary key or
   * unique constraint, so the same token and permission pair can appear more than once.
   */
  String CREATE_TABLE = "CREATE TABLE employee_permissions_table (\n"
      + "  employee_token TEXT NOT NULL REFERENCES employees_table,\n"
      + "  permission TEXT\n"
      + ")";

  String employee_token();
  String permission();

  final class Mapper<T extends EmployeePermissionsModel> implements RowMapper<T> {
    private final EmployeePermissionsModel.Factory<T> employeePermissionsModelFactory;

    public Mapper(EmployeePermissionsModel.Factory<T> employeePermissionsModelFactory) {
      this.employeePermissionsModelFactory = employeePermissionsModelFactory;
    }

    /**
     * Column 0 is read without a null check, which relies on the NOT NULL constraint; permission
     * may be NULL and maps to null.
     */
    @Override public T map(Cursor cursor) {
      return employeePermissionsModelFactory.creator.create(
          cursor.getString(0),
          cursor.isNull(1) ? null : cursor.getString(1)
      );
    }
  }

  final class Factory<T extends EmployeePermissionsModel> {
    public final EmployeePermissionsModel.Creator<T> creator;

    public Factory(EmployeePermissionsModel.Creator<T> creator) {
      this.creator = creator;
    }
  }

  interface Creator<T extends EmployeePermissionsModel> {
    T create(String employee_token, String permission);
  }

  /**
   * A plain INSERT always adds a row, even when the same pair is already present.
   */
  final class InsertPermission extends SqlDelightStatement {
    public InsertPermission(SupportSQLiteDatabase database) {
      super(TABLE_NAME, database.compileStatement(""
          + "INSERT INTO employee_permissions_table (employee_token, permission)\n"
          + "VALUES (?, ?)"));
    }

    public void bind(String employee_token, String permission) {
      // The token is bound with no null branch, matching the NOT NULL column; the permission binds
      // SQL NULL when it is null.
      bindString(1, employee_token);
      if (permission == null) {
        bindNull(2);
      } else {
        bindString(2, permission);
      }
    }
  }
}
