/*
 * Converts LinkDebitCardState values to and from workflow Snapshot bytes. snapshotState writes the
 * state's runtime class name as length-prefixed UTF-8, then a payload only for LinkingCard (the
 * card proto, length-prefixed) and Failure (message fields, then four flags). deserializeState
 * reads the name back, resolves it by reflection and reads the matching payload. The stream
 * carries no field tags, so both sides must read and write fields in the same order.
 */
package com.squareup.debitcard

import com.squareup.debitcard.LinkDebitCardState.LinkResult.Failure
import com.squareup.debitcard.LinkDebitCardState.LinkResult.Pending
import com.squareup.debitcard.LinkDebitCardState.LinkResult.Success
import com.squareup.debitcard.LinkDebitCardState.LinkingCard
import com.squareup.debitcard.LinkDebitCardState.PrepareToLinkCard
import com.squareup.debitcard.LinkDebitCardState.ResendingEmail
import com.squareup.protos.client.bills.CardData
import com.squareup.receiving.FailureMessage
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource

internal object LinkDebitCardSerializer {
  // Snapshot layout: state class name, then the payload of states that carry data.
  fun snapshotState(state: LinkDebitCardState): Snapshot {
    return Snapshot.write { sink ->
      sink.writeUtf8WithLength(state::class.java.name)
      when (state) {
        PrepareToLinkCard,
        Pending,
        Success,
        ResendingEmail -> Unit
        is LinkingCard -> sink.writeProtoWithLength(state.cardData)
        is Failure -> sink.writeFailure(state)
      }
    }
  }

  fun deserializeState(snapshot: Snapshot): LinkDebitCardState {
    val source = Buffer().write(snapshot.bytes)
    // Class.forName throws if the stored name no longer resolves to a class. Object states are
    // matched by KClass and return their singleton.
    return when (val kotlinClass = Class.forName(source.readUtf8WithLength()).kotlin) {
      PrepareToLinkCard::class -> PrepareToLinkCard
      LinkingCard::class -> LinkingCard(
          source.readProtoWithLength(ProtoAdapter.get(CardData::class.java))
      )
      Pending::class -> Pending
      Success::class -> Success
      // The Failure payload is read in exactly the order writeFailure wrote it.
      Failure::class -> source.readFailure()
      ResendingEmail::class -> ResendingEmail
      else -> throw IllegalArgumentException(
          "Invalid DepositsReportState class: $kotlinClass"
      )
    }
  }

  /**
   * Writes the message, then cardUnsupported, clientUpgradeRequired, attemptFailed and
   * linkDebitCardFailed. readFailure passes these four flags to the constructor by position, so
   * reordering either side swaps flags without any error.
   */
  private fun BufferedSink.writeFailure(state: Failure): BufferedSink {
    writeFailureMessage(state.failureMessage)
    writeBooleanAsInt(state.cardUnsupported)
    writeBooleanAsInt(state.clientUpgradeRequired)
    writeBooleanAsInt(state.attemptFailed)
    writeBooleanAsInt(state.linkDebitCardFailed)
    return this
  }

  /**
   * Writes the title and body as length-prefixed UTF-8, then retryable as an int-encoded boolean.
   */
  private fun BufferedSink.writeFailureMessage(failureMessage: FailureMessage): BufferedSink {
    writeUtf8WithLength(failureMessage.title)
    writeUtf8WithLength(failureMessage.body)
    writeBooleanAsInt(failureMessage.retryable)
    return this
  }

  private fun BufferedSource.readFailure(): Failure = Failure(
      readFailureMessage(),
      readBooleanFromInt(),
      readBooleanFromInt(),
      readBooleanFromInt(),
      readBooleanFromInt()
  )

  private fun BufferedSource.readFailureMessage(): FailureMessage = FailureMessage(
      readUtf8WithLength(),
      readUtf8WithLength(),
      readBooleanFromInt()
  )
}
