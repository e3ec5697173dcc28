/*
 * Dagger module that binds both passcode defaults to their "on" implementations, the counterpart
 * of PasscodeDisabledDefaultModule, so both enabled() calls return true.
 */
package com.squareup.settings.server.passcode;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PasscodeEnabledDefaultModule {

  @Binds abstract GuestModeDefault provideGuestModeDefault(GuestModeDefault.GuestMode guestMode);

  @Binds abstract PasscodeEmployeeManagementDefault providePasscodeEmployeeManagementDefault(
      PasscodeEmployeeManagementDefault.PasscodeEmployeeManagementEnabled passcodeEmployeeManagement);
}
