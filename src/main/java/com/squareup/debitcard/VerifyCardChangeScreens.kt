package com.squareup.debitcard

import shadow.com.squareup.workflow.legacy.V2Screen

/** What the failure step shows: the title and message the verify call failed with. */
data class VerifyCardChangeFailureProps(
  val title: String,
  val message: String
)

/** Card change verified; [onDone] ends the flow. */
class VerifyCardChangeSuccessScreen(
  val onDone: () -> Unit
) : V2Screen

/** Card change not verified; shows [title] and [message], [onDone] ends the flow. */
class VerifyCardChangeFailureScreen(
  val title: String,
  val message: String,
  val onDone: () -> Unit
) : V2Screen

/** Shown while the card change is being confirmed; carries no data. */
object VerifyingCardChangeScreen : V2Screen
