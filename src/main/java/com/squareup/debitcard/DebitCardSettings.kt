/*
 * Declares the contract for linking a debit card and resending an email. Each call emits one State
 * snapshot, and its enums and flags describe the outcome.
 */
package com.squareup.debitcard

import com.squareup.protos.client.instantdeposits.LinkCardRequest
import com.squareup.receiving.FailureMessage
import io.reactivex.Single

interface DebitCardSettings {
  /**
   * Every field has a default, so State() is the initial snapshot with no failure.
   */
  data class State(
    @JvmField val linkCardState: LinkCardState = LinkCardState.INITIAL,
    @JvmField val resendEmailState: ResendEmailState = ResendEmailState.INITIAL,
    @JvmField val failureMessage: FailureMessage? = null,
    @JvmField val cardUnsupported: Boolean = false,
    @JvmField val clientUpgradeRequired: Boolean = false,
    @JvmField val attemptFailed: Boolean = false
  )

  fun linkCard(linkCardRequest: LinkCardRequest): Single<State>
  fun resendEmail(): Single<State>
  enum class LinkCardState {
    INITIAL,
    PENDING,
    SUCCESS,
    FAILURE
  }
  enum class ResendEmailState {
    INITIAL,
    SENT,
    ALREADY_VERIFIED,
    FAILURE
  }
}
