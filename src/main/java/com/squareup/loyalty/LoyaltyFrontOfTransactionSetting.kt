package com.squareup.loyalty

import io.reactivex.Observable

/**
 * Local setting for loyalty at the front of the transaction.
 */
interface LoyaltyFrontOfTransactionSetting {

  /**
   * Notifies whether the feature flag for this setting is turned on
   */
  fun featureFlagOn(): Boolean

  /**
   * The current local setting value
   */
  fun getValue(): Boolean

  /**
   * The current local setting as an observable flow
   */
  fun getValuesStream(): Observable<Boolean>

  /**
   * Sets the local value
   * @param enabledLocally is the new local setting value
   */
  fun setValueLocallyInternal(enabledLocally: Boolean)
}
