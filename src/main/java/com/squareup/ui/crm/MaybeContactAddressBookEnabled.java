package com.squareup.ui.crm;

import javax.inject.Inject;

/** Whether a customer being created may be filled from the device's address book. */
public interface MaybeContactAddressBookEnabled {
  boolean isEnabled();

  /** For builds that offer no address book: the button never shows. */
  class NoContactAddressBook implements MaybeContactAddressBookEnabled {
    @Inject NoContactAddressBook() {
    }

    @Override public boolean isEnabled() {
      return false;
    }
  }
}
