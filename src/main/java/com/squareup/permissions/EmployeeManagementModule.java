/*
 * Dagger module that maps the employee store and employee management interfaces to their SQLite
 * and real implementations. It also provides three LocalSetting<Boolean> bindings, each a
 * BooleanLocalSetting over the injected SharedPreferences, told apart by key and qualifier.
 */
package com.squareup.permissions;

import android.content.SharedPreferences;

import com.squareup.settings.BooleanLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.EmployeeManagementSettings.PasscodeEmployeeManagementEnabled;
import com.squareup.settings.server.EmployeeManagementSettings.TimecardEnabled;
import com.squareup.settings.server.EmployeeManagementSettings.TransactionLockModeEnabled;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class EmployeeManagementModule {
  /**
   * Preference keys for the three settings; all three read from the same injected
   * SharedPreferences binding, so these keys must stay distinct.
   */
  static final String PASSCODE_EMPLOYEE_MANAGEMENT_ENABLED = "passcode_employee_management_enabled";
  static final String TIMECARD_ENABLED = "timecard_enabled";
  static final String TRANSACTION_LOCK_MODE_ENABLED = "transaction_lock_mode_enabled";

  @Binds abstract EmployeesStore provideEmployeeStore(SqliteEmployeesStore sqliteEmployeesStore);
  @Binds abstract EmployeeManagement provideEmployeeManagement(RealEmployeeManagement realEmployeeManagement);

  /**
   * The qualifier separates this binding from the two other LocalSetting<Boolean> bindings in this
   * module, which share the same type.
   */
  @Provides @PasscodeEmployeeManagementEnabled
  static LocalSetting<Boolean> providePasscodeEmployeeManagementEnabledSetting(SharedPreferences sharedPreferences) {
    return new BooleanLocalSetting(sharedPreferences, PASSCODE_EMPLOYEE_MANAGEMENT_ENABLED, false);
  }

  @Provides @TimecardEnabled
  static LocalSetting<Boolean> provideTimecardEnabledSetting(SharedPreferences sharedPreferences) {
    return new BooleanLocalSetting(sharedPreferences, TIMECARD_ENABLED, false);
  }

  @Provides @TransactionLockModeEnabled
  static LocalSetting<Boolean> provideTransactionLockModeEnabledSetting(SharedPreferences sharedPreferences) {
    return new BooleanLocalSetting(sharedPreferences, TRANSACTION_LOCK_MODE_ENABLED, false);
  }
}
