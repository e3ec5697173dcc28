/*
 * Defines the employees table and the typed SQLDelight helpers around it. Rows are written with
 * InsertEmployee and read back through Mapper, and both follow the column order of CREATE_TABLE.
 * The query returned by get_all_employees joins in the permissions table, and
 * Get_all_employeesMapper reads it into Get_all_employeesModel objects that carry one extra string
 * of concatenated permissions. Booleans are stored as INTEGER 1 or 0, and null is kept as null in
 * both directions.
 */
package com.squareup.permissions;

import android.database.Cursor;

import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.com.squareup.sqldelight.prerelease.RowMapper;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightQuery;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightStatement;
import shadow.com.squareup.sqldelight.prerelease.internal.TableSet;

/**
 * SQLite representation of an employee row in the employees table.
 */
public interface EmployeeModel {
  /**
   * Column-name constants; they must match the names used in CREATE_TABLE and in the SQL strings
   * below, which spell the names out.
   */
  @Deprecated
  String TABLE_NAME = "employees_table";
  @Deprecated
  String TOKEN = "token";
  @Deprecated
  String FIRST_NAME = "first_name";
  @Deprecated
  String LAST_NAME = "last_name";
  @Deprecated
  String EMPLOYEE_NUMBER = "employee_number";
  @Deprecated
  String HASHED_PASSCODE = "hashed_passcode";
  @Deprecated
  String SALT = "salt";
  @Deprecated
  String ITERATIONS = "iterations";
  @Deprecated
  String TIMECARD_ID = "timecard_id";
  @Deprecated
  String CLOCKIN_TIME = "clockin_time";
  @Deprecated
  String ACTIVE = "active";
  @Deprecated
  String CAN_ACCESS_REGISTER_WITH_PASSCODE = "can_access_register_with_passcode";
  @Deprecated
  String CAN_TRACK_TIME = "can_track_time";
  @Deprecated
  String IS_ACCOUNT_OWNER = "is_account_owner";
  @Deprecated
  String IS_OWNER = "is_owner";
  @Deprecated
  String ROLE_TOKEN = "role_token";

  /**
   * token is the primary key, so each employee token occupies at most one row; every other column
   * is nullable.
   */
  String CREATE_TABLE = "CREATE TABLE employees_table (\n"
      + "  token TEXT PRIMARY KEY,\n"
      + "  first_name TEXT,\n"
      + "  last_name TEXT,\n"
      + "  employee_number TEXT,\n"
      + "  hashed_passcode TEXT,\n"
      + "  salt TEXT,\n"
      + "  iterations INTEGER,\n"
      + "  timecard_id TEXT,\n"
      + "  clockin_time TEXT,\n"
      + "  active INTEGER,\n"
      + "  can_access_register_with_passcode INTEGER,\n"
      + "  can_track_time INTEGER,\n"
      + "  is_account_owner INTEGER,\n"
      + "  is_owner INTEGER,\n"
      + "  role_token TEXT\n"
      + ")";


  /**
   * Each accessor returns one column, and any of them may return null.
   */
  String token();

  String first_name();

  String last_name();

  String employee_number();

  String hashed_passcode();

  String salt();

  Integer iterations();

  String timecard_id();

  String clockin_time();

  Boolean active();

  Boolean can_access_register_with_passcode();

  Boolean can_track_time();

  Boolean is_account_owner();

  Boolean is_owner();

  String role_token();

  /**
   * Builds an EmployeeModel from a cursor whose columns come in CREATE_TABLE order, through the
   * factory's creator.
   */
  final class Mapper<T extends EmployeeModel> implements RowMapper<T> {
    private final Factory<T> employeeModelFactory;

    public Mapper(Factory<T> employeeModelFactory) {
      this.employeeModelFactory = employeeModelFactory;
    }

    /**
     * Reads by index, so the cursor must follow CREATE_TABLE order. A NULL column becomes null. An
     * INTEGER flag becomes true only when it equals 1, so 0 or 2 both map to false.
     */
    @Override public T map(Cursor cursor) {
      return employeeModelFactory.creator.create(
          cursor.isNull(0) ? null : cursor.getString(0),
          cursor.isNull(1) ? null : cursor.getString(1),
          cursor.isNull(2) ? null : cursor.getString(2),
          cursor.isNull(3) ? null : cursor.getString(3),
          cursor.isNull(4) ? null : cursor.getString(4),
          cursor.isNull(5) ? null : cursor.getString(5),
          cursor.isNull(6) ? null : cursor.getInt(6),
          cursor.isNull(7) ? null : cursor.getString(7),
          cursor.isNull(8) ? null : cursor.getString(8),
          cursor.isNull(9) ? null : cursor.getInt(9) == 1,
          cursor.isNull(10) ? null : cursor.getInt(10) == 1,
          cursor.isNull(11) ? null : cursor.getInt(11) == 1,
          cursor.isNull(12) ? null : cursor.getInt(12) == 1,
          cursor.isNull(13) ? null : cursor.getInt(13) == 1,
          cursor.isNull(14) ? null : cursor.getString(14)
      );
    }
  }

  /**
   * Holds the Creator shared by Mapper and provides the join query.
   */
  final class Factory<T extends EmployeeModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    /**
     * The LEFT JOIN keeps employees with no permission rows, and GROUP BY token gives one row per
     * employee. group_concat joins that employee's permissions with SQLite's default comma
     * separator, so permissions A and B give "A,B", in no guaranteed order. An employee with no
     * permissions gets NULL. The TableSet names both tables the query reads.
     */
    public SqlDelightQuery get_all_employees() {
      return new SqlDelightQuery("SELECT token, first_name, last_name, employee_number, hashed_passcode, salt,\n" +
            "       iterations, timecard_id, clockin_time, active, can_access_register_with_passcode,\n" +
            "       can_track_time, is_account_owner, is_owner, role_token, group_concat(permission)\n" +
            "FROM employees_table\n" +
            "LEFT JOIN employee_permissions_table ON (token = employee_token)\n" +
            "GROUP BY token", new TableSet("employees_table", "employee_permissions_table"));
    }

    /**
     * Pair this mapper with get_all_employees; it expects that query's sixteen columns.
     */
    public <R extends Get_all_employeesModel> Get_all_employeesMapper<R> get_all_employeesMapper(
        Get_all_employeesCreator<R> creator) {
      return new Get_all_employeesMapper<R>(creator);
    }
  }

  /**
   * Receives the fifteen columns in CREATE_TABLE order, already null-checked and converted to Java
   * types.
   */
  interface Creator<T extends EmployeeModel> {
    T create(String token, String first_name, String last_name, String employee_number,
        String hashed_passcode, String salt, Integer iterations, String timecard_id,
        String clockin_time, Boolean active, Boolean can_access_register_with_passcode,
        Boolean can_track_time, Boolean is_account_owner, Boolean is_owner, String role_token);
  }

  /**
   * INSERT OR REPLACE with token as primary key replaces the whole row when the token already
   * exists. Rows for that token in employee_permissions_table are left as they are.
   */
  final class InsertEmployee extends SqlDelightStatement {
    public InsertEmployee(SupportSQLiteDatabase database) {
      super(TABLE_NAME, database.compileStatement(""
          + "INSERT OR REPLACE INTO employees_table (token, first_name, last_name, employee_number, hashed_passcode, salt, iterations, timecard_id, clockin_time, active, can_access_register_with_passcode, can_track_time,\n"
          + "is_account_owner, is_owner, role_token)\n"
          + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"));
    }

    /**
     * Binds placeholders 1 to 15 in the INSERT column order. A null argument binds SQL NULL,
     * iterations binds as a long, and each Boolean binds as 1 or 0, which Mapper reads back as
     * true or false.
     */
    public void bind(String token, String first_name, String last_name, String employee_number,
        String hashed_passcode, String salt, Integer iterations, String timecard_id,
        String clockin_time, Boolean active, Boolean can_access_register_with_passcode,
        Boolean can_track_time, Boolean is_account_owner, Boolean is_owner, String role_token) {
      if (token == null) {
        bindNull(1);
      } else {
        bindString(1, token);
      }
      if (first_name == null) {
        bindNull(2);
      } else {
        bindString(2, first_name);
      }
      if (last_name == null) {
        bindNull(3);
      } else {
        bindString(3, last_name);
      }
      if (employee_number == null) {
        bindNull(4);
      } else {
        bindString(4, employee_number);
      }
      if (hashed_passcode == null) {
        bindNull(5);
      } else {
        bindString(5, hashed_passcode);
      }
      if (salt == null) {
        bindNull(6);
      } else {
        bindString(6, salt);
      }
      if (iterations == null) {
        bindNull(7);
      } else {
        bindLong(7, iterations);
      }
      if (timecard_id == null) {
        bindNull(8);
      } else {
        bindString(8, timecard_id);
      }
      if (clockin_time == null) {
        bindNull(9);
      } else {
        bindString(9, clockin_time);
      }
      if (active == null) {
        bindNull(10);
      } else {
        bindLong(10, active ? 1L : 0L);
      }
      if (can_access_register_with_passcode == null) {
        bindNull(11);
      } else {
        bindLong(11, can_access_register_with_passcode ? 1L : 0L);
      }
      if (can_track_time == null) {
        bindNull(12);
      } else {
        bindLong(12, can_track_time ? 1L : 0L);
      }
      if (is_account_owner == null) {
        bindNull(13);
      } else {
        bindLong(13, is_account_owner ? 1L : 0L);
      }
      if (is_owner == null) {
        bindNull(14);
      } else {
        bindLong(14, is_owner ? 1L : 0L);
      }
      if (role_token == null) {
        bindNull(15);
      } else {
        bindString(15, role_token);
      }
    }
  }

  /**
   * Maps a get_all_employees row: the fifteen employee columns as in Mapper, plus the concatenated
   * permissions.
   */
  final class Get_all_employeesMapper<T extends Get_all_employeesModel> implements RowMapper<T> {
    private final Get_all_employeesCreator<T> creator;

    public Get_all_employeesMapper(Get_all_employeesCreator<T> creator) {
      this.creator = creator;
    }

    /**
     * Column 15 holds group_concat(permission); it is null when the LEFT JOIN found no permission
     * rows.
     */
    @Override public T map(Cursor cursor) {
      return creator.create(
          cursor.isNull(0) ? null : cursor.getString(0),
          cursor.isNull(1) ? null : cursor.getString(1),
          cursor.isNull(2) ? null : cursor.getString(2),
          cursor.isNull(3) ? null : cursor.getString(3),
          cursor.isNull(4) ? null : cursor.getString(4),
          cursor.isNull(5) ? null : cursor.getString(5),
          cursor.isNull(6) ? null : cursor.getInt(6),
          cursor.isNull(7) ? null : cursor.getString(7),
          cursor.isNull(8) ? null : cursor.getString(8),
          cursor.isNull(9) ? null : cursor.getInt(9) == 1,
          cursor.isNull(10) ? null : cursor.getInt(10) == 1,
          cursor.isNull(11) ? null : cursor.getInt(11) == 1,
          cursor.isNull(12) ? null : cursor.getInt(12) == 1,
          cursor.isNull(13) ? null : cursor.getInt(13) == 1,
          cursor.isNull(14) ? null : cursor.getString(14),
          cursor.isNull(15) ? null : cursor.getString(15)
      );
    }
  }

  /**
   * Takes the same fifteen values as Creator, plus the comma-joined permissions string or null.
   */
  interface Get_all_employeesCreator<T extends Get_all_employeesModel> {
    T create(String token, String first_name, String last_name, String employee_number,
        String hashed_passcode, String salt, Integer iterations, String timecard_id,
        String clockin_time, Boolean active, Boolean can_access_register_with_passcode,
        Boolean can_track_time, Boolean is_account_owner, Boolean is_owner, String role_token,
        String group_concat_permission);
  }

  /**
   * Result shape of get_all_employees; its fields mirror EmployeeModel, with
   * group_concat_permission added.
   */
  interface Get_all_employeesModel {
    String token();

    String first_name();

    String last_name();

    String employee_number();

    String hashed_passcode();

    String salt();

    Integer iterations();

    String timecard_id();

    String clockin_time();

    Boolean active();

    Boolean can_access_register_with_passcode();

    Boolean can_track_time();

    Boolean is_account_owner();

    Boolean is_owner();

    String role_token();

    String group_concat_permission();
  }
}
