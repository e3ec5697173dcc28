/*
 * A Dagger module that binds LoyaltyFrontOfTransactionSetting to the real implementation. A
 * component should include either this module or the no-op one, since both bind the same type.
 */
package com.squareup.loyalty.impl.wiring

import com.squareup.loyalty.LoyaltyFrontOfTransactionSetting
import com.squareup.loyalty.impl.RealLoyaltyFrontOfTransactionSetting
import dagger.Binds
import dagger.Module

@Module
internal abstract class RealLoyaltyFrontOfTransactionSettingModule {
  @Binds internal abstract fun activateEGiftCardWorkflowStarter(
    setting: RealLoyaltyFrontOfTransactionSetting
  ): LoyaltyFrontOfTransactionSetting
}
