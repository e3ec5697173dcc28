/*
 * Sends bank linking result events for adding a bank account during onboarding and for adding or
 * editing one in settings, plus a deposits impression event when a password check fails. Success
 * and failure for one flow use the same description text.
 */
package com.squareup.bankaccount

import com.squareup.analytics.Analytics
import com.squareup.log.deposits.BankLinkingResultEvent
import com.squareup.log.deposits.DepositsImpressionsEvent
import javax.inject.Inject

class BankAccountSettingsAnalytics @Inject constructor(private val analytics: Analytics) {
    fun logOnboardingAddBankAccountSuccess() {
        logBankLinkingSuccessEvent("Onboard: Add Bank Account Result")
    }

    fun logAddBankAccountSuccess() {
        logBankLinkingSuccessEvent("Settings Bank Accounts: Add Bank Account Result")
    }

    fun logChangeBankAccountSuccess() {
        logBankLinkingSuccessEvent("Settings Bank Accounts: Edit Bank Account Result")
    }

    fun logOnboardingAddBankAccountFailure(error: String) {
        logBankLinkingFailureEvent("Onboard: Add Bank Account Result", error)
    }

    fun logAddBankAccountFailure(error: String) {
        logBankLinkingFailureEvent("Settings Bank Accounts: Add Bank Account Result", error)
    }

    fun logChangeBankAccountFailure(error: String) {
        logBankLinkingFailureEvent("Settings Bank Accounts: Edit Bank Account Result", error)
    }

    fun logCheckPasswordFailure() {
        analytics.logEvent(DepositsImpressionsEvent(
            "Settings Bank Account: Edit Bank Account Password Error"
        ))
    }

    /**
     * Success events carry true and a null error.
     */
    private fun logBankLinkingSuccessEvent(description: String) {
        analytics.logEvent(BankLinkingResultEvent(description, true, null))
    }

    /**
     * Failure events carry false and the caller's error string, so the flag, not the description,
     * tells success from failure within one flow.
     */
    private fun logBankLinkingFailureEvent(
        description: String,
        error: String
    ) {
        analytics.logEvent(BankLinkingResultEvent(description, false, error))
    }
}
