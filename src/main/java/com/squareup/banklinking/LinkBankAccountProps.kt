package com.squareup.banklinking

import android.os.Parcel
import android.os.Parcelable
import com.squareup.protos.client.bankaccount.BankAccountVerificationState
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so the chosen start mode survives being saved with the runner's props.
 */
sealed class LinkBankAccountProps : Parcelable {
  /**
   * Starts the workflow by fetching the bank account.
   */
  @Parcelize
  object StartFromFetchingBankAccount : LinkBankAccountProps()

  /**
   * Starts the workflow without fetching the bank account.
   */
  @Parcelize
  data class SkipFetchingBankAccount(
    /**
     * True if the flow requires password.
     */
    val requiresPassword: Boolean,

    val primaryInstitutionNumber: String?,

    val verificationState: BankAccountVerificationState?
  ) : LinkBankAccountProps()
}
