/*
 * Turns server replies for linking a debit card and for resending a verification email into
 * DebitCardSettings.State values, logging analytics along the way. Each public call delegates to a
 * private method that calls LinkDebitCardService and splits the reply with successOrFailure. Each
 * branch is then mapped to a State: success carries the response state, failure carries a built
 * message. The link analytics also record whether AccountStatusSettings reports an already linked
 * card.
 */
package com.squareup.debitcard

import com.squareup.instantdeposit.InstantDepositAnalytics
import com.squareup.protos.client.instantdeposits.LinkCardRequest
import com.squareup.protos.client.instantdeposits.LinkCardResponse
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailRequest
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailResponse
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailResponse.VerificationEmailState
import com.squareup.receiving.FailureMessage
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.AccountStatusSettings
import io.reactivex.Single
import javax.inject.Inject

class RealDebitCardSettings @Inject constructor(
  private val settings: AccountStatusSettings,
  private val linkDebitCardService: LinkDebitCardService,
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
    return linkDebitCardService.linkCard(linkCardRequest)
        .successOrFailure()
        .map {
          // Both branches yield a State, so callers learn about a failure from the State's fields
          // rather than from this mapping.
          when (it) {
            is HandleSuccess -> {
              this.onLinkCardSuccess(it.response.state)
            }

            is ShowFailure -> {
              this.onLinkCardFailure(it)
            }
          }
        }
  }

  private fun onResendEmail(): Single<DebitCardSettings.State> {
    return linkDebitCardService
        .resendVerificationEmail(ResendVerificationEmailRequest())
        .successOrFailure()
        .map {
          when (it) {
            is HandleSuccess -> {
              this.onResendEmailSuccess(it.response.state)
            }

            is ShowFailure -> {
              this.onResendEmailFailure(it)
            }
          }
        }
  }

  private fun onLinkCardSuccess(state: LinkCardResponse.State): DebitCardSettings.State {
    // Logs the attempt as successful, and each event reads the linked-card flag afresh through
    // hasLinkedCard.
    analytics.tryToLinkCard(hasLinkedCard= hasLinkedCard(), successful = true)
    analytics.cardLinkSuccess(hasLinkedCard = hasLinkedCard())

    return DebitCardSettings.State(
        linkCardState = if (state === LinkCardResponse.State.VERIFICATION_PENDING) {
          DebitCardSettings.LinkCardState.PENDING
        } else {
          DebitCardSettings.LinkCardState.SUCCESS
        }
    )
  }

  private fun onLinkCardFailure(
    failure: ShowFailure<LinkCardResponse>
  ): DebitCardSettings.State {
    // The lambda supplies the response's localized title and description as message parts.
    // card_linking_failed is the default message resource handed to the factory.
    val message = messageFactory.get(failure, R.string.card_linking_failed) {
      FailureMessage.Parts(it.localized_title, it.localized_description)
    }
    val received = failure.received
    // Both flags need a Rejected reply with the matching response state. Any other kind of
    // received failure leaves both false.
    val isAppUnsupported =
      received is ReceivedResponse.Okay.Rejected &&
          received.response.state === LinkCardResponse.State.UNSUPPORTED
    val isUpdateAppRequired =
      received is ReceivedResponse.Okay.Rejected &&
          received.response.state === LinkCardResponse.State.CLIENT_UPGRADE_REQUIRED
    // A Rejected reply sets attemptFailed and is logged to tryToLinkCard with successful=true.
    // Every other failure kind logs false there and sets attemptFailed to false.
    val shouldShowDialog = received is ReceivedResponse.Okay.Rejected
    analytics.tryToLinkCard(hasLinkedCard = hasLinkedCard(), successful = shouldShowDialog)
    analytics.cardLinkFailure(
        hasLinkedCard = hasLinkedCard(),
        title = message.title,
        text = message.body
    )
    return DebitCardSettings.State(
        linkCardState = DebitCardSettings.LinkCardState.FAILURE,
        failureMessage = message,
        cardUnsupported = isAppUnsupported,
        clientUpgradeRequired = isUpdateAppRequired,
        attemptFailed = shouldShowDialog
    )
  }

  private fun onResendEmailSuccess(
    state: VerificationEmailState
  ): DebitCardSettings.State {
    analytics.resendEmailSuccess()
    return DebitCardSettings.State(
        resendEmailState = if (state === VerificationEmailState.SENT) {
          DebitCardSettings.ResendEmailState.SENT
        } else {
          DebitCardSettings.ResendEmailState.ALREADY_VERIFIED
        }
    )
  }

  private fun onResendEmailFailure(
    failure: ShowFailure<ResendVerificationEmailResponse>
  ): DebitCardSettings.State {
    val message =
      messageFactory.get(failure, R.string.email_resending_failed) {
        FailureMessage.Parts(it.localized_title, it.localized_description)
      }
    analytics.resendEmailFailure(title = message.title, text = message.body)
    return DebitCardSettings.State(
        resendEmailState = DebitCardSettings.ResendEmailState.FAILURE,
        failureMessage = message
    )
  }

  /**
   * Reads the linked-card flag from the instant deposits settings on every call, not once at
   * construction.
   */
  private fun hasLinkedCard() = settings.instantDepositsSettings.hasLinkedCard()
}
