/*
 * Defines a contract whose two operations each return a Single emitting a State snapshot that
 * combines link-card progress, resend-email progress and failure details.
 */
package com.squareup.bankaccount

import com.squareup.protos.client.instantdeposits.LinkCardRequest
import com.squareup.receiving.FailureMessage
import io.reactivex.Single

interface DebitCardSettings {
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

  /**
   * Every field has a default, so State() is the starting snapshot: both progress enums INITIAL,
   * no failure message and all three flags false.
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
}
