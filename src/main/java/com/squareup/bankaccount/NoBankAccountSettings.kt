/*
 * Implements BankAccountSettings with no behavior. Each operation throws
 * UnsupportedOperationException, and its Nothing return type tells the compiler that no value
 * comes back. The scope callbacks do nothing, so entering or leaving a MortarScope never throws.
 */
package com.squareup.bankaccount

import com.squareup.protos.client.bankaccount.BankAccountDetails
import javax.inject.Inject
import shadow.mortar.MortarScope

class NoBankAccountSettings @Inject constructor() : BankAccountSettings {
  override fun state(): Nothing = throw UnsupportedOperationException()
  override fun refresh(): Nothing = throw UnsupportedOperationException()
  override fun checkPassword(password: String): Nothing = throw UnsupportedOperationException()
  override fun linkBankAccount(
    bankAccountDetails: BankAccountDetails,
    isOnboarding: Boolean
  ): Nothing = throw UnsupportedOperationException()
  override fun resendVerificationEmail(): Nothing = throw UnsupportedOperationException()
  override fun cancelVerification(): Nothing = throw UnsupportedOperationException()
  override fun resetRequestState(): Nothing = throw UnsupportedOperationException()
  override fun confirmBankAccount(confirmationToken: String): Nothing = throw UnsupportedOperationException()
  /**
   * These two return Unit instead of throwing; they are the only members here a caller can invoke
   * without getting an exception.
   */
  override fun onEnterScope(scope: MortarScope) = Unit
  override fun onExitScope() = Unit
}
