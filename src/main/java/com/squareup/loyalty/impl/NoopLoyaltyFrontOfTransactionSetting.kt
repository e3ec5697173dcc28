/*
 * An inert front-of-transaction loyalty setting. It reports false for the value, the feature flag
 * and the stream, ignores local writes and does not consult its injected features.
 */
package com.squareup.loyalty.impl

import com.squareup.loyalty.LoyaltyFrontOfTransactionSetting
import com.squareup.settings.server.Features
import io.reactivex.Observable
import javax.inject.Inject

class NoopLoyaltyFrontOfTransactionSetting @Inject constructor(val features: Features) :
    LoyaltyFrontOfTransactionSetting {
  override fun setValueLocallyInternal(enabledLocally: Boolean) = Unit
  override fun getValue(): Boolean = false
  override fun featureFlagOn(): Boolean = false

  override fun getValuesStream(): Observable<Boolean> = Observable.just(false)
}
