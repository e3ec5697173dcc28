/*
 * Dagger factory for PasscodeEmployeeManagementDefault.PasscodeEmployeeManagementEnabled, which
 * needs no dependencies; get delegates to newInstance, which calls the no-argument constructor.
 */
package com.squareup.settings.server.passcode;

import dagger.internal.Factory;

public final class PasscodeEmployeeManagementDefault_PasscodeEmployeeManagementEnabled_Factory implements Factory<PasscodeEmployeeManagementDefault.PasscodeEmployeeManagementEnabled> {
  public PasscodeEmployeeManagementDefault_PasscodeEmployeeManagementEnabled_Factory() {
  }

  @Override
  public PasscodeEmployeeManagementDefault.PasscodeEmployeeManagementEnabled get() {
    // Nothing is kept between calls, so every get returns a separate object.
    return newInstance();
  }

  public static PasscodeEmployeeManagementDefault_PasscodeEmployeeManagementEnabled_Factory create() {
    return new PasscodeEmployeeManagementDefault_PasscodeEmployeeManagementEnabled_Factory();
  }

  public static PasscodeEmployeeManagementDefault.PasscodeEmployeeManagementEnabled newInstance() {
    return new PasscodeEmployeeManagementDefault.PasscodeEmployeeManagementEnabled();
  }
}
