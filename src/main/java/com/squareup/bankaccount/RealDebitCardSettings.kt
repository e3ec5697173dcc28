/*
 * Sends debit card link and verification email resend requests to the instant deposits service and
 * turns each response into a DebitCardSettings.State, recording analytics along the way. Each
 * public method delegates to a private one that wraps the service call with successOrFailure and
 * branches on success or failure. Success handlers map the server's state enum onto the local one;
 * failure handlers build a FailureMessage and, for link failures, flags derived from a rejected
 * response. Link analytics carry whether a card was already linked, read from account settings
 * when the response is handled.
 */
package com.squareup.bankaccount

import com.squareup.protos.client.instantdeposits.LinkCardRequest
import com.squareup.protos.client.instantdeposits.LinkCardResponse
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailRequest
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailResponse
import com.squareup.receiving.FailureMessage
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.sdk.reader.api.R
import com.squareup.server.instantdeposits.InstantDepositsService
import com.squareup.settings.server.AccountStatusSettings
import io.reactivex.Single
import javax.inject.Inject

class RealDebitCardSettings @Inject constructor(
  private val settings: AccountStatusSettings,
  private val instantDepositsService: InstantDepositsService,
  private val messageFactory: FailureMessageFactory,
  private val analytics: InstantDepositAnalytics
) : DebitCardSettings {

  override fun linkCard(linkCardRequest: LinkCardRequest): Single<DebitCardSettings.State> {
    return onLinkCard(linkCardRequest)
  }

  override fun resendEmail(): Single<DebitCardSettings.State> {
    return onResendEmail()
  }

  private fun onLinkCard(linkCardRequest: LinkCardRequest): Single<DebitCardSettings.State> {
    // successOrFailure reduces the response to HandleSuccess or ShowFailure, so the when below
    // needs only those two cases.
    return instantDepositsService.linkCard(linkCardRequest)
        .successOrFailure()
        .map {
          when (it) {
            is SuccessOrFailure.HandleSuccess ->
              onLinkCardSuccess(it.response.state)
            is SuccessOrFailure.ShowFailure ->
              onLinkCardFailure(it)
          }
        }
  }

  private fun onResendEmail(): Single<DebitCardSettings.State> {
    return instantDepositsService.resendVerificationEmail(ResendVerificationEmailRequest())
        .successOrFailure()
        .map {
          when (it) {
            is SuccessOrFailure.HandleSuccess ->
              onResendEmailSuccess(it.response.state)
            is SuccessOrFailure.ShowFailure ->
              onResendEmailFailure(it)
          }
        }
  }

  private fun onLinkCardSuccess(state: LinkCardResponse.State): DebitCardSettings.State {
    // The second argument is true here and isRejected on the failure path, so a network-level
    // failure reports false.
    analytics.tryToLinkCard(hasLinkedCard, true)
    analytics.cardLinkSuccess(hasLinkedCard)
    // Only VERIFICATION_PENDING maps to PENDING; any other state returned on the success path
    // counts as SUCCESS.
    return DebitCardSettings.State(
        if (state ==
            LinkCardResponse.State.VERIFICATION_PENDING
        ) {
          DebitCardSettings.LinkCardState.PENDING
        } else {
          DebitCardSettings.LinkCardState.SUCCESS
        }
    )
  }

  private fun onLinkCardFailure(
    failure: SuccessOrFailure.ShowFailure<LinkCardResponse>
  ): DebitCardSettings.State {
    // card_linking_failed is passed to the factory alongside the failure; the lambda builds title
    // and body from the response status's localized_title and localized_description.
    val message = messageFactory.get(failure, R.string.card_linking_failed) {
      FailureMessage.Parts()
          .withTitle(it.status.localized_title)
          .withBody(it.status.localized_description)
    }

    // Only a Rejected response carries a server state; for any other failure both flags below stay
    // false and attemptFailed is false.
    val isRejected = failure.received is ReceivedResponse.Okay.Rejected
    val isUnsupported = if (isRejected) {
      (failure.received as ReceivedResponse.Okay.Rejected<LinkCardResponse>).response.state ==
          LinkCardResponse.State.UNSUPPORTED
    } else {
      false
    }
    // Same cast as above, checking a different state; a rejection can set at most one of these two
    // flags.
    val isClientUpgradeRequired = if (isRejected) {
      (failure.received as ReceivedResponse.Okay.Rejected<LinkCardResponse>).response.state ==
          LinkCardResponse.State.CLIENT_UPGRADE_REQUIRED
    } else {
      false
    }
    analytics.tryToLinkCard(hasLinkedCard, isRejected)
    analytics.cardLinkFailure(hasLinkedCard, message.title, message.body)

    return DebitCardSettings.State(
        DebitCardSettings.LinkCardState.FAILURE,
        failureMessage = message,
        cardUnsupported = isUnsupported,
        clientUpgradeRequired = isClientUpgradeRequired,
        attemptFailed = isRejected
    )
  }

  private fun onResendEmailSuccess(
    state: ResendVerificationEmailResponse.VerificationEmailState
  ): DebitCardSettings.State {
    analytics.resendEmailSuccess()
    // Any state other than SENT is reported as ALREADY_VERIFIED.
    val resendState = if (state == ResendVerificationEmailResponse
            .VerificationEmailState.SENT
    ) {
      DebitCardSettings.ResendEmailState.SENT
    } else {
      DebitCardSettings.ResendEmailState.ALREADY_VERIFIED
    }
    // linkCardState stays INITIAL because a resend says nothing about the card link outcome.
    return DebitCardSettings.State(
        resendEmailState = resendState
    )
  }

  private fun onResendEmailFailure(
    failure: SuccessOrFailure.ShowFailure<ResendVerificationEmailResponse>
  ): DebitCardSettings.State {
    // The lambda adds no title or body from the response, so the message is left to the factory
    // given email_resending_failed.
    val message = messageFactory.get(failure, R.string.email_resending_failed) {
      FailureMessage.Parts()
    }

    analytics.resendEmailFailure(message.title, message.body)

    return DebitCardSettings.State(
        resendEmailState = DebitCardSettings.ResendEmailState.FAILURE,
        failureMessage = message
    )
  }

  /**
   * Recomputed on every read, so each analytics call sees the settings value current at that
   * moment.
   */
  private val hasLinkedCard: Boolean
    get() = settings.instantDepositsSettings.hasLinkedCard()
}
