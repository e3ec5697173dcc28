package com.squareup.ui.crm;

import dagger.Binds;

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

  /** Binds {@link NoContactAddressBook}. */
  @dagger.Module abstract class NoContactAddressBookModule {
    @Binds abstract MaybeContactAddressBookEnabled bindMaybeContactAddressBookEnabled(
        NoContactAddressBook noContactAddressBook);
  }
}
