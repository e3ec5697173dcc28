/*
 * Supplies the build's default for passcode employee management as a fixed boolean: the Enabled
 * class returns true, the Disabled class returns false, and a Dagger module chooses which one is
 * injected.
 */
package com.squareup.settings.server.passcode;

import javax.inject.Inject;

/** Is employee management enabled by default, per build configs? */
public interface PasscodeEmployeeManagementDefault {
  boolean enabled();

  class PasscodeEmployeeManagementEnabled implements PasscodeEmployeeManagementDefault {
    @Inject PasscodeEmployeeManagementEnabled() {}
    @Override public boolean enabled() { return true; }
  }

  class PasscodeEmployeeManagementDisabled implements PasscodeEmployeeManagementDefault {
    @Inject PasscodeEmployeeManagementDisabled() {}
    @Override public boolean enabled() { return false; }
  }
}
