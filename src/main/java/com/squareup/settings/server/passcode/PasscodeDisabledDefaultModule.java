/*
 * Dagger module that binds both passcode defaults to their "off" implementations, so injected
 * GuestModeDefault and PasscodeEmployeeManagementDefault both report false from enabled().
 */
package com.squareup.settings.server.passcode;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PasscodeDisabledDefaultModule {

  @Binds
  abstract GuestModeDefault provideGuestModeDefault(GuestModeDefault.GuestModeDisabled guestMode);

  @Binds abstract PasscodeEmployeeManagementDefault providePasscodeEmployeeManagementDefault(
      PasscodeEmployeeManagementDefault.PasscodeEmployeeManagementDisabled passcodeEmployeeManagement);
}
