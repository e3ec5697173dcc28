package com.squareup.debitcard

import android.os.Parcelable
import com.squareup.container.PosLayering
import kotlinx.android.parcel.Parcelize
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Verifies a debit card change from the link in the seller's email: [confirmationToken] is the
 * verification token the link carries, [unitToken] the merchant it is for.
 */
data class VerifyCardChangeProps(
  val confirmationToken: String,
  val unitToken: String
)

/** Verifies a card change, shows how it went, and emits Unit once that message is dismissed. */
interface VerifyCardChangeWorkflow : Workflow<VerifyCardChangeProps, Unit, Map<PosLayering, Screen<*, *>>>

/** Where the verify-card-change flow stands. */
@Parcelize
sealed class VerifyCardChangeState : Parcelable {
  @Parcelize object VerifyingCardChange : VerifyCardChangeState()
  @Parcelize object ShowingSuccessMessage : VerifyCardChangeState()
  @Parcelize data class ShowingFailureMessage(
    val title: String,
    val message: String
  ) : VerifyCardChangeState()
}

/** How the verify call ended: verified, or not with the title and message to show. */
sealed class VerifyingCardChangeOutput {
  object CardChangeVerified : VerifyingCardChangeOutput()
  data class CardChangeNotVerified(
    val title: String,
    val message: String
  ) : VerifyingCardChangeOutput()
}
