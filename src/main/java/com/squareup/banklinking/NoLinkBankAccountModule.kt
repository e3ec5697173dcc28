package com.squareup.banklinking

import dagger.Binds
import dagger.Module

/** For apps that link no bank account. */
@Module
abstract class NoLinkBankAccountModule {
  @Binds abstract fun bindBankAccountSettings(settings: NoBankAccountSettings): BankAccountSettings
}
