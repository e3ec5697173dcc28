/*
 * Hands out NoContactAddressBook objects, whose isEnabled always returns false. A single stateless
 * factory instance is shared across all create() calls, while get() and newInstance each build a
 * new NoContactAddressBook.
 */
package com.squareup.ui.crm;

import dagger.internal.Factory;

public final class MaybeContactAddressBookEnabled_NoContactAddressBook_Factory
    implements Factory<MaybeContactAddressBookEnabled.NoContactAddressBook> {
  /**
   * The factory holds no state, so one shared instance serves every create call.
   */
  private static final MaybeContactAddressBookEnabled_NoContactAddressBook_Factory INSTANCE =
      new MaybeContactAddressBookEnabled_NoContactAddressBook_Factory();

  @Override
  public MaybeContactAddressBookEnabled.NoContactAddressBook get() {
    // Builds a new object on every call. Since NoContactAddressBook holds no state, any instance
    // behaves the same.
    return new MaybeContactAddressBookEnabled.NoContactAddressBook();
  }

  public static MaybeContactAddressBookEnabled_NoContactAddressBook_Factory create() {
    // Always returns the same factory, which is fine because the factory carries no fields that
    // could differ.
    return INSTANCE;
  }

  /** Proxies {@link MaybeContactAddressBookEnabled.NoContactAddressBook#NoContactAddressBook}. */
  public static MaybeContactAddressBookEnabled.NoContactAddressBook newInstance() {
    return new MaybeContactAddressBookEnabled.NoContactAddressBook();
  }
}
