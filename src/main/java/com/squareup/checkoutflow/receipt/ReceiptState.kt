/*
 * Holds the receipt flow's current screen and an optional image request, and turns the screen
 * state into a workflow Snapshot and back. toSnapshot writes the variant's class name first,
 * followed by that variant's fields. fromByteStringSnapshot reads the name and then the same
 * fields in the same order, so the two methods must change together. The outer start either
 * restores the screen from a snapshot or picks a first screen. Only the screen state is written,
 * so every restored ReceiptState has a null requestCreator.
 */
package com.squareup.checkoutflow.receipt

import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DeclineReceipt
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination.EmailDestination
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination.SmsDestination
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult.NoSmsMarketing
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult.SmsMarketingAccepted
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult.SmsMarketingDeclined
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.PaperReceipt
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.DIGITAL
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.NO_RECEIPT
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.PAPER
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.SmsMarketing.SmsMarketingLoading
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.SmsMarketing.SmsMarketingPrompt
import com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt.ReceiptSmsMarketingPromptScreen.CouponInfo
import shadow.com.squareup.picasso.RequestCreator
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeEnumByOrdinal
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.ByteString

/**
 * requestCreator is never written to a snapshot, and start never sets it.
 */
data class ReceiptState(
  val receiptScreenState: ReceiptScreenState,
  val requestCreator: RequestCreator? = null
) {
  sealed class ReceiptScreenState {
    object ReceiptSelection : ReceiptScreenState()

    data class ReceiptComplete(val receiptSelection: ReceiptResult.ReceiptSelection) : ReceiptScreenState()

    data class InvalidInput(val previousInputState: InputState) : ReceiptScreenState()

    sealed class SmsMarketing : ReceiptScreenState() {
      data class SmsMarketingLoading(
        val digitalDestination: DigitalReceipt.DigitalDestination
      ) : SmsMarketing()

      data class SmsMarketingPrompt(
        val digitalDestination: DigitalReceipt.DigitalDestination,
        val couponInfo: CouponInfo
      ) : SmsMarketing()
    }

    sealed class InputState : ReceiptScreenState() {
      object EmailInput : InputState()

      object SmsInput : InputState()
    }

    /**
     * The object variants (ReceiptSelection, EmailInput, SmsInput) write only their class name.
     * Renaming or moving a variant class changes the key that older snapshots hold.
     */
    fun toSnapshot(): Snapshot =
      Snapshot.write { sink ->
        sink.writeUtf8WithLength(this.javaClass.name)

        when (this) {
          is ReceiptComplete -> {
            // The type is stored by ordinal and read back by indexing enumConstants, so reordering
            // ReceiptSelectionType changes how existing snapshots decode.
            sink.writeEnumByOrdinal(receiptSelection.receiptSelectionType)

            when (val receiptState = receiptSelection) {
              is DigitalReceipt -> {
                // For a digital receipt the fields are written as the destination value, then an
                // email flag, then a marketing code. Example: EmailDestination("x") with
                // SmsMarketingAccepted writes "x", 1, 2 after the ordinal.
                sink.writeUtf8WithLength(receiptState.digitalDestination.destinationValue)
                sink.writeInt(
                    if (receiptState.digitalDestination is EmailDestination) {
                      1
                    } else {
                      0
                    }
                )
                // These codes must match the 0/1/2 mapping in fromByteStringSnapshot. Any other
                // value makes the reader throw.
                sink.writeInt(
                    when (receiptState.smsMarketingResult) {
                      NoSmsMarketing -> 0
                      SmsMarketingDeclined -> 1
                      SmsMarketingAccepted -> 2
                    }
                )
              }
              else -> Unit
            }
          }
          is InvalidInput -> {
            // The nested snapshot is written raw, with no length prefix. The reader takes the
            // whole rest of the buffer with readByteString, so nothing may be written after it.
            previousInputState.toSnapshot().bytes.let(sink::write)
          }
          is SmsMarketingLoading -> {
            // Only the destination value is stored, not its type. fromByteStringSnapshot rebuilds
            // it as an SmsDestination.
            sink.writeUtf8WithLength(digitalDestination.destinationValue)
          }
          is SmsMarketingPrompt -> {
            // The four coupon strings are read back as positional CouponInfo arguments, evaluated
            // left to right. This write order must therefore match the order of the constructor's
            // parameters.
            sink.writeUtf8WithLength(digitalDestination.destinationValue)
            sink.writeUtf8WithLength(couponInfo.receiptDestination)
            sink.writeUtf8WithLength(couponInfo.discount)
            sink.writeUtf8WithLength(couponInfo.discountReason)
            sink.writeUtf8WithLength(couponInfo.couponTerms)
          }
          else -> Unit
        }
      }

    companion object {
      internal fun start(snapshot: Snapshot): ReceiptScreenState =
        fromByteStringSnapshot(snapshot.bytes)

      /**
       * Reads a length-prefixed class name and dispatches on it. Each branch consumes exactly the
       * fields that toSnapshot wrote for that variant.
       */
      private fun fromByteStringSnapshot(string: ByteString): ReceiptScreenState {
        val buffer = Buffer().write(string)
        val state = buffer.readUtf8WithLength()
        // A name that matches no branch throws IllegalArgumentException.
        return when (state) {
          ReceiptSelection::class.java.name -> ReceiptSelection
          InputState.EmailInput::class.java.name -> InputState.EmailInput
          InputState.SmsInput::class.java.name -> InputState.SmsInput
          ReceiptComplete::class.java.name -> {
            // An ordinal outside the enum's range fails here with an index error, before the type
            // check below runs.
            val receiptSelectionType =
              ReceiptSelectionType::class.java.enumConstants!![buffer.readInt()]
            // NO_RECEIPT and PAPER carry no further fields. Any other constant besides DIGITAL
            // throws.
            val receiptSelection = when (receiptSelectionType) {
              NO_RECEIPT -> DeclineReceipt
              PAPER -> PaperReceipt
              DIGITAL -> {
                val destinationValue = buffer.readUtf8WithLength()
                val digitalDestination: DigitalDestination =
                  if (buffer.readInt() == 1) {
                    EmailDestination(destinationValue)
                  } else {
                    SmsDestination(destinationValue)
                  }

                val smsMarketingResult = when (val readInt = buffer.readInt()) {
                  0 -> NoSmsMarketing
                  1 -> SmsMarketingDeclined
                  2 -> SmsMarketingAccepted
                  else -> throw IllegalArgumentException(
                      "Invalid SmsMarketingResult class: $readInt"
                  )
                }

                DigitalReceipt(
                    digitalDestination, smsMarketingResult
                )
              }
              else -> throw IllegalArgumentException(
                  "Invalid ReceiptSelectionType: $receiptSelectionType"
              )
            }

            ReceiptComplete(receiptSelection = receiptSelection)
          }
          // The nested bytes are parsed recursively. The cast throws if they name a state that is
          // not an InputState.
          InvalidInput::class.java.name -> InvalidInput(
              fromByteStringSnapshot(buffer.readByteString()) as InputState
          )
          SmsMarketingLoading::class.java.name -> SmsMarketingLoading(
              SmsDestination(buffer.readUtf8WithLength())
          )
          SmsMarketingPrompt::class.java.name -> SmsMarketingPrompt(
              SmsDestination(buffer.readUtf8WithLength()), CouponInfo(
              buffer.readUtf8WithLength(), buffer.readUtf8WithLength(), buffer.readUtf8WithLength(),
              buffer.readUtf8WithLength()
          )
          )
          else -> throw IllegalArgumentException("Invalid ReceiptScreenState.State class: $state")
        }
      }

      /**
       * Builds the completed state: an email receipt when an email is known,
       * otherwise a declined receipt.
       */
      internal fun getReceiptCompleteState(email: String?): ReceiptComplete =
        if (email != null) {
          // The email becomes a digital email destination, and no SMS marketing result is
          // recorded.
          ReceiptComplete(
              receiptSelection =
              DigitalReceipt(EmailDestination(email), SmsMarketingResult.NoSmsMarketing)
          )
        } else {
          ReceiptComplete(receiptSelection = DeclineReceipt)
        }
    }
  }

  companion object {
    fun start(
      receiptScreenState: Snapshot?,
      didMilestoneRebootScreen: Boolean,
      email: String?
    ): ReceiptState =
      when (receiptScreenState) {
        null -> {
          if (didMilestoneRebootScreen) {
            ReceiptState(ReceiptScreenState.getReceiptCompleteState(email))
          } else {
            // With no snapshot and no reboot flag, the flow starts at the receipt selection
            // screen.
            ReceiptState(ReceiptScreenState.ReceiptSelection)
          }
        }
        else -> {
          ReceiptState(ReceiptScreenState.start(receiptScreenState))
        }
      }
  }
}
