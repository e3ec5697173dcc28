/*
 * Stores two employees in an in-memory SQLite database and reads them back as Employee objects.
 * Opening the writable database runs onCreate, which makes the employees and permissions tables.
 * Each employee becomes one row through InsertEmployee, plus one row per permission string through
 * InsertPermission, keyed by the employee's token. get_all_employees with MAPPER then rebuilds the
 * employees, which must equal the ones inserted, keep their permission strings, and check
 * passcodes against the stored PBKDF2 hash.
 */
package com.squareup.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import com.squareup.encryption.Pbkdf2Generator;
import com.squareup.server.account.protos.EmployeesEntity;
import com.squareup.util.Base64;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.androidx.sqlite.db.SupportSQLiteOpenHelper;
import shadow.androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * The employees as the permissions store keeps them: an employee from the server goes into the
 * employees and permissions tables and comes back with its permissions and passcode credential;
 * the passcode checks against the PBKDF2 hash, and permissions are matched by their names.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeStoreTest {
  @Test public void employeesComeBackFromTheTablesWithPermissionsAndPasscode() {
    // With a null name the open helper keeps the database in memory, so each run starts from empty
    // tables.
    SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(new SupportSQLiteOpenHelper.Callback(1) {
              @Override public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL(EmployeeModel.CREATE_TABLE);
                db.execSQL(EmployeePermissionsModel.CREATE_TABLE);
              }

              // Only version 1 is ever opened here, so there is nothing to migrate.
              @Override public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {
              }
            })
            .build());
    // Asking for the writable database is what runs onCreate, so both tables exist before the
    // first insert.
    SupportSQLiteDatabase db = helper.getWritableDatabase();

    String salt = "c2FsdA";
    // The hash is the Base64 text of a 32-byte PBKDF2 key derived from "1234" with 1000
    // iterations, with surrounding whitespace trimmed; the credential below stores the same salt
    // and iteration count, so hasPasscode can derive the key again and compare.
    String hash = Base64.encodeToString(Pbkdf2Generator.derive("1234", salt, 1000, 32), 0).trim();
    Employee cashier = Employee.fromEmployeesEntity(new EmployeesEntity.Builder()
        .token("emp-1").first_name("Ada").last_name("Lovelace").active(true)
        .permissions(Arrays.asList(Permission.EDIT_ITEMS.getPermissionString(),
            Permission.FULL_SALES_HISTORY.getPermissionString()))
        .passcode_only_credential(new EmployeesEntity.PasscodeOnlyCredential.Builder()
            .hashed_passcode(hash).salt(salt).iterations(1000).build())
        .build().populateDefaults());
    // The second employee has no permissions and no passcode credential, which covers the empty
    // cases on the way back.
    Employee newcomer = Employee.fromEmployeesEntity(new EmployeesEntity.Builder()
        .token("emp-2").first_name("Grace").last_name("Hopper").active(true)
        .build().populateDefaults());

    // Each statement is built once and bound again for every row.
    EmployeeModel.InsertEmployee insertEmployee = new EmployeeModel.InsertEmployee(db);
    EmployeePermissionsModel.InsertPermission insertPermission =
        new EmployeePermissionsModel.InsertPermission(db);
    for (Employee employee : Arrays.asList(cashier, newcomer)) {
      insertEmployee.bind(employee.token(), employee.first_name(), employee.last_name(),
          employee.employee_number(), employee.hashed_passcode(), employee.salt(),
          employee.iterations(), employee.timecard_id(), employee.clockin_time(), employee.active(),
          employee.can_access_register_with_passcode(), employee.can_track_time(),
          employee.is_account_owner(), employee.is_owner(), employee.role_token());
      insertEmployee.executeInsert();
      // One row per permission string, keyed by token, lets the read side gather them back onto
      // the right employee.
      for (String permission : employee.permissions) {
        insertPermission.bind(employee.token(), permission);
        insertPermission.executeInsert();
      }
    }

    Map<String, Employee> stored = new HashMap<>();
    // try-with-resources closes the cursor even when mapping throws.
    try (Cursor cursor = db.query(Employee.FACTORY.get_all_employees())) {
      while (cursor.moveToNext()) {
        Employee employee = Employee.MAPPER.map(cursor);
        stored.put(employee.token(), employee);
      }
    }
    assertEquals(new HashSet<>(Arrays.asList("emp-1", "emp-2")), stored.keySet());

    Employee ada = stored.get("emp-1");
    assertEquals(cashier, ada);
    // Permissions come back as their permission strings, not enum names: EDIT_ITEMS is stored and
    // returned as "employee_edit_items".
    assertEquals(new HashSet<>(Arrays.asList("employee_edit_items", "employee_access_sales_history")),
        ada.permissions);
    assertTrue(ada.hasPasscode("1234"));
    assertFalse(ada.hasPasscode("4321"));
    // A blank passcode does not match either.
    assertFalse(ada.hasPasscode(" "));
    // One held member is enough: EDIT_ITEMS is held, so the set passes; EMPLOYEE_ACCESS_REGISTER
    // alone is not held and fails.
    assertTrue(ada.hasAnyPermission(EnumSet.of(Permission.EMPLOYEE_ACCESS_REGISTER, Permission.EDIT_ITEMS)));
    assertFalse(ada.hasAnyPermission(EnumSet.of(Permission.EMPLOYEE_ACCESS_REGISTER)));

    Employee grace = stored.get("emp-2");
    // An employee with no permission rows gets an empty set back, not null, and has no passcode.
    assertEquals(Collections.emptySet(), grace.permissions);
    assertFalse(grace.hasPasscode("1234"));
    helper.close();
  }
}
