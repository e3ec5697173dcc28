/*
 * Supplies the build's default for guest mode as a fixed boolean: GuestMode returns true,
 * GuestModeDisabled returns false, and a Dagger module binds one of them.
 */
package com.squareup.settings.server.passcode;

import javax.inject.Inject;

/** Is guest mode enabled by default, per build configs? */
public interface GuestModeDefault {
  boolean enabled();

  class GuestMode implements GuestModeDefault {
    @Inject GuestMode() {
    }

    @Override public boolean enabled() {
      return true;
    }
  }

  class GuestModeDisabled implements GuestModeDefault {
    @Inject GuestModeDisabled() {
    }

    @Override public boolean enabled() {
      return false;
    }
  }
}
