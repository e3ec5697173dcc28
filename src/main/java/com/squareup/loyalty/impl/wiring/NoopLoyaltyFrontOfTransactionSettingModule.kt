/*
 * A Dagger module that binds LoyaltyFrontOfTransactionSetting to the no-op implementation. A
 * component should include either this module or the real one, since both bind the same type.
 */
package com.squareup.loyalty.impl.wiring

import com.squareup.loyalty.LoyaltyFrontOfTransactionSetting
import com.squareup.loyalty.impl.NoopLoyaltyFrontOfTransactionSetting
import dagger.Binds
import dagger.Module

@Module
internal abstract class NoopLoyaltyFrontOfTransactionSettingModule {
  @Binds internal abstract fun activateEGiftCardWorkflowStarter(
    setting: NoopLoyaltyFrontOfTransactionSetting
  ): LoyaltyFrontOfTransactionSetting
}
