/*
 * Dagger module that satisfies every PhoneNumberHelper request with the injected
 * RealPhoneNumberHelper.
 */
package com.squareup.text.phone.number

import com.squareup.text.PhoneNumberHelper
import dagger.Binds
import dagger.Module

@Module
abstract class PhoneNumberHelperModule {
  @Binds abstract fun bindPhoneNumberHelper(helper: RealPhoneNumberHelper): PhoneNumberHelper
}
