/*
 * Holds the settings the eGift card activation flow starts from and converts them to bytes and
 * back. Each list is written as an int count followed by that many length-prefixed protos.
 * fromByteString reads every field in exactly the order toByteString writes it.
 */
package com.squareup.egiftcard.activation

import com.squareup.protos.client.giftcards.EGiftTheme
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.ByteString
import java.io.IOException

@Suppress("LateinitUsage")
data class EGiftCardConfig(
  var hostUnitToken: String,
  var enabledThemes: List<EGiftTheme>,
  var denominationAmounts: List<Money>,
  var minLoadAmount: Money,
  var maxLoadAmount: Money
) {

  /**
   * Serializes this instance to a [ByteString].
   */
  @Throws(IOException::class)
  fun toByteString(): ByteString {
    val buffer = Buffer()
    buffer.writeUtf8WithLength(hostUnitToken)
    // The count prefix tells the reader how many themes follow, and an empty list writes just 0.
    buffer.writeInt(enabledThemes.size)
    enabledThemes.forEach { theme ->
      buffer.writeProtoWithLength(theme)
    }
    buffer.writeInt(denominationAmounts.size)
    denominationAmounts.forEach { denomination ->
      buffer.writeProtoWithLength(denomination)
    }
    buffer.writeProtoWithLength(minLoadAmount)
    buffer.writeProtoWithLength(maxLoadAmount)
    // readByteString drains the buffer and returns everything written above.
    return buffer.readByteString()
  }

  companion object {
    /**
     * Deserializes an instance of [EGiftCardConfig] from a [ByteString].
     */
    @Throws(IOException::class)
    fun fromByteString(str: ByteString): EGiftCardConfig {
      val source = Buffer().write(str)
      val hostUnitToken = source.readUtf8WithLength()
      // A count of 0 or less gives an empty range, so an empty list comes back empty.
      val enabledThemes = (0 until source.readInt()).map {
        source.readProtoWithLength<EGiftTheme>()
      }
      val denominationAmounts = (0 until source.readInt()).map {
        source.readProtoWithLength<Money>()
      }
      val minLoadAmount = source.readProtoWithLength<Money>()
      val maxLoadAmount = source.readProtoWithLength<Money>()
      return EGiftCardConfig(
          hostUnitToken = hostUnitToken,
          enabledThemes = enabledThemes,
          denominationAmounts = denominationAmounts,
          minLoadAmount = minLoadAmount,
          maxLoadAmount = maxLoadAmount
      )
    }
  }
}
