/*
 * Defines a Wire message that holds one optional 64-bit amount, together with its builder and its
 * adapter for encoding, decoding and Parcel transport. No field is required, so neither
 * Builder.build() nor decode throws for a missing field, and an empty input decodes to amount =
 * null. Unrecognized tags are kept as unknownFields and written back after amount on encode.
 */
package com.squareup.comms.protos.seller

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireField
import shadow.okio.ByteString

class ConfiguringSwipedGiftCard(
  @field:WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  val amount: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConfiguringSwipedGiftCard, ConfiguringSwipedGiftCard.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.amount = amount
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfiguringSwipedGiftCard) return false
    return unknownFields == other.unknownFields &&
        amount == other.amount
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null amount hashes as 0, consistent with equals treating two null amounts as equal.
      result = result * 37 + (amount?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // When amount is null, the output is just ConfiguringSwipedGiftCard{}.
    if (amount != null) result += """amount=$amount"""
    return result.joinToString(prefix = "ConfiguringSwipedGiftCard{", separator = ", ", postfix = "}")
  }

  fun copy(amount: Long? = this.amount, unknownFields: ByteString = this.unknownFields): ConfiguringSwipedGiftCard =
      ConfiguringSwipedGiftCard(amount, unknownFields)

  class Builder : Message.Builder<ConfiguringSwipedGiftCard, Builder>() {
    @JvmField
    var amount: Long? = null

    fun amount(amount: Long?): Builder = apply { this.amount = amount }

    override fun build(): ConfiguringSwipedGiftCard = ConfiguringSwipedGiftCard(
        amount = amount,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfiguringSwipedGiftCard> = object : ProtoAdapter<ConfiguringSwipedGiftCard>(
        FieldEncoding.LENGTH_DELIMITED,
        ConfiguringSwipedGiftCard::class
    ) {
      override fun encodedSize(value: ConfiguringSwipedGiftCard): Int {
        var size = value.unknownFields.size
        // INT64 is varint-encoded, so amount 100 costs 1 tag byte plus 1 value byte, 2 in total. A
        // negative amount always takes 10 value bytes, and a null amount adds 0.
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConfiguringSwipedGiftCard) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfiguringSwipedGiftCard {
        var amount: Long? = null
        // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> amount = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfiguringSwipedGiftCard(
            amount = amount,
            unknownFields = unknownFields
        )
      }

      // Redaction keeps amount unchanged and drops only the unknown bytes.
      override fun redact(value: ConfiguringSwipedGiftCard): ConfiguringSwipedGiftCard =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConfiguringSwipedGiftCard> = AndroidMessage.newCreator(ADAPTER)
  }
}
