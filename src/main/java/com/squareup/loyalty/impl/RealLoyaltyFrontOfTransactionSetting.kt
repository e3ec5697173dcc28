package com.squareup.loyalty.impl

import com.f2prateek.rx.preferences2.Preference
import com.squareup.loyalty.LoyaltyFrontOfTransactionSetting
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.LOYALTY_X2_FRONT_OF_TRANSACTION_CHECKIN
import com.squareup.util.rx2.Observables
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loyalty check-in at the front of the transaction: on when the feature is on and the merchant
 * has not switched it off on this device.
 */
class RealLoyaltyFrontOfTransactionSetting @Inject constructor(
  private val features: Features,
  @LoyaltyFrontOfTransactionSettingPreference private val preference: Preference<Boolean>
) : LoyaltyFrontOfTransactionSetting {
  override fun featureFlagOn(): Boolean = features.isEnabled(LOYALTY_X2_FRONT_OF_TRANSACTION_CHECKIN)

  override fun getValue(): Boolean = featureFlagOn() && preference.get()!!

  override fun getValuesStream(): Observable<Boolean> =
    Observables.combineLatest(
        features.featureEnabled(LOYALTY_X2_FRONT_OF_TRANSACTION_CHECKIN),
        preference.asObservable()
    )
        .map(BooleanPairToUnit)
        .map { getValue() }
        .distinctUntilChanged()

  override fun setValueLocallyInternal(enabledLocally: Boolean) {
    preference.set(enabledLocally)
  }
}
