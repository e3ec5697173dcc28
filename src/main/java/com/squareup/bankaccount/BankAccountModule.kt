/*
 * Dagger module binding the bank account, deposit schedule, debit card and instant deposit
 * interfaces to their real implementations, keeping one bank account settings and one deposit
 * schedule settings per main activity scope.
 */
package com.squareup.bankaccount

import com.squareup.ForMainActivity
import com.squareup.dagger.SingleInMainActivity
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import shadow.mortar.Scoped

@Module
abstract class BankAccountModule {

  @SingleInMainActivity
  @Binds abstract fun bindBankAccountSettings(impl: RealBankAccountSettings): BankAccountSettings

  @Binds abstract fun bindInstantDepositAnalytics(impl: RealInstantDepositAnalytics): InstantDepositAnalytics

  @Binds abstract fun bindDebitCardSettings(impl: RealDebitCardSettings): DebitCardSettings

  @SingleInMainActivity
  @Binds abstract fun bindDepositScheduleSettings(impl: RealDepositScheduleSettings): DepositScheduleSettings

  /**
   * Also adds the bank linking starter to the main activity's set of Scoped services; Dagger
   * resolves it through the binding below to RealBankLinkingStarter.
   */
  @ForMainActivity
  @Binds @IntoSet
  abstract fun bindAdditionalMainActivityScopeServices(service: BankLinkingStarter): Scoped

  @Binds abstract fun bindBankLinkingStarter(starter: RealBankLinkingStarter): BankLinkingStarter
}
