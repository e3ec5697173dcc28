/*
 * Carries the outcome of a card-present refund read: a success flag, the reader type, the
 * authorization bytes and the message resources. The companion builders produce two shapes: a
 * successful authorization with empty messages, or a failure that has messages but no data.
 */
package com.squareup.ui.activity

import com.squareup.protos.client.bills.CardData.ReaderType
import com.squareup.protos.client.bills.CardData.ReaderType.UNKNOWN
import kotlin.jvm.JvmStatic
import shadow.okio.ByteString
import shadow.okio.ByteString.Companion.EMPTY

data class ReaderResult(
  val success: Boolean,
  val readerType: ReaderType,
  val authorizationBytes: ByteString,
  val messageResources: CardPresentRefundMessageResources
) {
  companion object {
    @JvmStatic
    fun authorizationOf(
      readerType: ReaderType,
      authorizationByteArray: ByteArray
    ): ReaderResult {
      // The spread operator copies the array, so later changes to authorizationByteArray do not
      // alter this result.
      return ReaderResult(
          true,
          readerType,
          ByteString.of(*authorizationByteArray),
          CardPresentRefundMessageResources.empty()
      )
    }

    @JvmStatic
    fun errorOf(messageResources: CardPresentRefundMessageResources): ReaderResult {
      // Failures carry the UNKNOWN reader type and EMPTY bytes, so only messageResources tells the
      // caller what went wrong.
      return ReaderResult(false, UNKNOWN, EMPTY, messageResources)
    }
  }
}
