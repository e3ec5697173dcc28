/*
 * Stands in as a BankAccountSettings that supports no bank account operations. Scope entry and
 * exit do nothing, and every other method throws UnsupportedOperationException. Callers holding
 * this binding therefore cannot query or refresh state, check passwords, or link, verify or
 * confirm accounts.
 */
package com.squareup.banklinking

import com.squareup.protos.client.bankaccount.BankAccountDetails
import javax.inject.Inject
import shadow.mortar.MortarScope

class NoBankAccountSettings @Inject constructor() : BankAccountSettings {
  override fun resetRequestState() = throw UnsupportedOperationException()

  override fun state() = throw UnsupportedOperationException()

  override fun refresh() = throw UnsupportedOperationException()

  /**
   * Empty lifecycle hooks let a scope holding this binding enter and exit without throwing.
   */
  override fun onEnterScope(scope: MortarScope) {
  }

  override fun onExitScope() {
  }

  override fun checkPassword(password: String) = throw UnsupportedOperationException()

  override fun linkBankAccount(
    bankAccountDetails: BankAccountDetails,
    isOnboarding: Boolean
  ) = throw UnsupportedOperationException()

  override fun resendVerificationEmail() = throw UnsupportedOperationException()

  override fun cancelVerification() = throw UnsupportedOperationException()

  override fun confirmBankAccount(confirmationToken: String) = throw UnsupportedOperationException()
}
