/*
 * Dagger qualifier annotation whose DEFAULT_VALUE constant is true.
 */
package com.squareup.loyalty.impl;

import javax.inject.Qualifier;

@Qualifier
public @interface LoyaltyFrontOfTransactionSettingPreference {
  public static final boolean DEFAULT_VALUE = true;
}
