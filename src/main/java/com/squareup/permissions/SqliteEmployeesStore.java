/*
 * Keeps a local SQLite copy of employees and their permissions and exposes it as a stream that
 * re-queries when the tables change. The constructor opens the database under the user directory,
 * with a callback that creates the schema and rebuilds it on upgrade. It wraps the database so
 * writes notify open queries, and builds one shared, replaying stream of all employees delivered
 * on the main scheduler. Both update methods run on the file scheduler inside a transaction and
 * share two precompiled insert statements. The full-set update wipes both tables first and may
 * copy the account owner's passcode from saved settings.
 */
package com.squareup.permissions;

import android.app.Application;
import android.database.Cursor;

import com.squareup.server.account.protos.EmployeesEntity;
import com.squareup.thread.FileThread;
import com.squareup.thread.LegacyMainScheduler;
import com.squareup.util.Preconditions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.androidx.sqlite.db.SupportSQLiteOpenHelper;
import shadow.androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import shadow.com.squareup.sqlbrite3.BriteDatabase;
import shadow.com.squareup.sqlbrite3.SqlBrite;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightQuery;

/**
 * Employee store backed by a SQLite database.
 */
class SqliteEmployeesStore implements EmployeesStore {

  private static final String DATABASE_NAME = "employees.db";
  /**
   * Raising this makes onUpgrade drop and recreate both tables, so stored rows are gone until the
   * next update writes them again.
   */
  private static final int DATABASE_VERSION = 6;

  /**
   * Built once in the constructor and shared by every caller of allEmployees(), so all subscribers
   * see the same query results.
   */
  private final Flowable<Set<Employee>> allEmployees;
  private final BriteDatabase db;
  private final Scheduler fileScheduler;
  /**
   * Compiled once against the writable database and rebound for each row, so one statement object
   * is reused by every insert.
   */
  private final EmployeeModel.InsertEmployee insertEmployee;
  private final EmployeePermissionsModel.InsertPermission insertPermission;
  private final PasscodesSettings passcodesSettings;

  @Inject SqliteEmployeesStore(Application context,
      File userDirectory,
      SqlBrite sqlBrite,
      @LegacyMainScheduler Scheduler mainScheduler,
      @FileThread Scheduler fileScheduler,
      PasscodesSettings passcodesSettings) {
    this.fileScheduler = fileScheduler;
    this.passcodesSettings = passcodesSettings;
    SupportSQLiteOpenHelper.Configuration configuration =
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(new File(userDirectory, DATABASE_NAME).getPath())
            .callback(new DatabaseCallback())
            .build();
    SupportSQLiteOpenHelper.Factory helperFactory = new FrameworkSQLiteOpenHelperFactory();

    // Queries created from db re-run whenever a write made through db touches one of their tables,
    // and they run on fileScheduler.
    db = sqlBrite.wrapDatabaseHelper(helperFactory.create(configuration), fileScheduler);

    SqlDelightQuery employeesQuery = Employee.FACTORY.get_all_employees();
    // replay(1) with autoConnect starts the query on the first subscription and hands the latest
    // set to each later subscriber at once; the LATEST strategy keeps only the newest set for a
    // slow Flowable consumer.
    allEmployees = db.createQuery(employeesQuery.getTables(), employeesQuery)
        .map(QUERY_MAPPER)
        .observeOn(mainScheduler)
        .replay(1) // Replay and latest.
        .autoConnect()
        .toFlowable(BackpressureStrategy.LATEST);

    // Pre-compile the insert statements.
    insertEmployee = new EmployeeModel.InsertEmployee(db.getWritableDatabase());
    // Getting the writable database here opens the file during construction, which runs onCreate
    // or onUpgrade if needed before any query executes.
    insertPermission = new EmployeePermissionsModel.InsertPermission(db.getWritableDatabase());
  }

  @Override public Observable<Set<Employee>> allEmployees() {
    return allEmployees.toObservable();
  }

  /**
   * Replaces the whole stored set, and an empty set leaves both tables empty. Deletes and inserts
   * share one transaction, so a failure partway rolls back to the old rows and subscribers see one
   * change after commit; nothing runs until the Completable is subscribed.
   */
  @Override public Completable update(final Set<Employee> employees) {
    return Completable.fromAction(() -> {
      BriteDatabase.Transaction transaction = db.newTransaction();
      try {
        // Permissions are cleared too because each insert adds the employee's permission rows
        // again; otherwise rows would pile up across updates.
        db.delete("employees_table", null /* no whereClause, delete all rows */);
        db.delete("employee_permissions_table", null /* no whereClause, delete all rows */);
        for (Employee employee : employees) {

          employee = updatePasscodeIfOwner(employee);
          insertEmployeeInDatabase(employee, db);
        }
        // Without this mark, end() rolls the transaction back instead of committing.
        transaction.markSuccessful();
      } finally {
        transaction.end();
      }
    }).subscribeOn(fileScheduler);
  }

  /**
   * Inserts one employee without clearing either table and without the owner passcode step that
   * the set version applies.
   */
  @Override public Completable update(final Employee employee) {
    return Completable.fromAction(() -> {
      BriteDatabase.Transaction transaction = db.newTransaction();
      try {
        insertEmployeeInDatabase(employee, db);
        transaction.markSuccessful();
      } finally {
        transaction.end();
      }
    }).subscribeOn(fileScheduler);
  }

  @Override public void close() {
    db.close();
  }

  /**
   * If the employee we are inserting is the account owner and has no hashed passcode, copy the
   * passcode credential from the locally stored account owner.
   */
  private Employee updatePasscodeIfOwner(Employee employee) {
    Employee accountOwnerEmployee = passcodesSettings.getAccountOwnerEmployee();
    // Example: an incoming owner with a null hashed passcode, while the saved owner has a hash,
    // gets a copy with the saved salt, iterations and hash. Every other case returns the input
    // unchanged, and the copy is rebuilt through EmployeesEntity so its other fields carry over.
    if (employee.is_account_owner() && employee.hashed_passcode() == null
        && accountOwnerEmployee != null && accountOwnerEmployee.hashed_passcode() != null) {
      return Employee.fromEmployeesEntity(employee.toEmployeesEntity().newBuilder()
          .passcode_only_credential(new EmployeesEntity.PasscodeOnlyCredential.Builder()
              .salt(accountOwnerEmployee.salt)
              .iterations(accountOwnerEmployee.iterations())
              .hashed_passcode(accountOwnerEmployee.hashedPasscode)
              .build()
          )
          .build());
    }
    return employee;
  }

  private void insertEmployeeInDatabase(Employee employee, BriteDatabase db) {
    // Arguments are positional and must follow the column order of the compiled insert statement.
    insertEmployee.bind(employee.token(), employee.first_name(), employee.last_name(),
        employee.employee_number(), employee.hashed_passcode(), employee.salt(),
        employee.iterations(),
        employee.timecard_id(), employee.clockin_time(), employee.active(),
        employee.can_access_register_with_passcode(), employee.can_track_time(),
        employee.is_account_owner(), employee.is_owner(), employee.roleToken);

    db.executeInsert(insertEmployee.getTable(), insertEmployee);

    // An employee with an empty permissions collection gets no rows in the permissions table.
    for (String permission : employee.permissions) {
      insertPermission.bind(employee.token(), permission);
      db.executeInsert(insertPermission.getTable(), insertPermission);
    }
  }

  private static class DatabaseCallback extends SupportSQLiteOpenHelper.Callback {
    DatabaseCallback() {
      super(DATABASE_VERSION);
    }

    @Override public void onCreate(SupportSQLiteDatabase db) {
      db.execSQL("CREATE TABLE employees_table (\n"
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
          + ")");
      // Permission rows have no key, so the same token and permission pair can be stored more than
      // once.
      db.execSQL("CREATE TABLE employee_permissions_table (\n"
          + "  employee_token TEXT NOT NULL REFERENCES employees_table,\n"
          + "  permission TEXT\n"
          + ")");
    }

    /**
     * Old and new versions are ignored; any upgrade discards all data and recreates the current
     * schema.
     */
    @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
      db.execSQL("DROP TABLE employees_table");
      db.execSQL("DROP TABLE employee_permissions_table");
      onCreate(db);
    }
  }

  /**
   * Maps rows in cursor order into an insertion-ordered set and throws if a row maps to an
   * employee already in the set. The cursor is closed even when mapping or the check fails, and
   * callers get an unmodifiable view.
   */
  private static Set<Employee> populateEmployeesFromCursor(Cursor cursor) {
    try {
      Set<Employee> result = new LinkedHashSet<>();
      while (cursor.moveToNext()) {
        Employee employee = Employee.MAPPER.map(cursor);
        Preconditions.checkState(result.add(employee), "duplicate employee");
      }
      return Collections.unmodifiableSet(result);
    } finally {
      cursor.close();
    }
  }

  /**
   * Applied to every emission of the employees query, on the scheduler the query runs on, so
   * cursor reading stays off the main scheduler.
   */
  private static final Function<SqlBrite.Query, Set<Employee>> QUERY_MAPPER =
      query -> {
        Cursor cursor = query.run();
        return populateEmployeesFromCursor(cursor);
      };
}
