/*
 * Wraps one optional 64-bit amount as an immutable protobuf message that is also an Android
 * Parcelable. ADAPTER reads and writes it as tag 1, plus any unrecognised tags, which stay in
 * unknownFields and are emitted again on encode. Builder, newBuilder() and copy() are the ways to
 * produce a changed instance. equals and hashCode include unknownFields as well as amount.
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

class DisplayGiftCardActivation(
  amount: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DisplayGiftCardActivation, DisplayGiftCardActivation.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  /**
   * Null means no tag 1 was set or decoded, which is distinct from zero. equals treats the two as
   * different, and toString prints amount=0 for zero.
   */
  @JvmField
  val amount: Long? = amount

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.amount = amount
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisplayGiftCardActivation) return false
    return unknownFields == other.unknownFields
        && amount == other.amount
  }

  /**
   * The cached value is reused while nonzero. Unknown bytes seed the hash before amount is mixed
   * in with a factor of 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (amount?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String = mutableListOf<String>().apply {
    if (amount != null) add("amount=$amount")
  }.joinToString(separator = ", ", prefix = "DisplayGiftCardActivation{", postfix = "}")

  fun copy(amount: Long? = this.amount, unknownFields: ByteString = this.unknownFields):
      DisplayGiftCardActivation = DisplayGiftCardActivation(amount, unknownFields)

  class Builder : Message.Builder<DisplayGiftCardActivation, Builder>() {
    @JvmField
    var amount: Long? = null

    fun amount(amount: Long?): Builder {
      this.amount = amount
      return this
    }

    override fun build(): DisplayGiftCardActivation = DisplayGiftCardActivation(
      amount = amount,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DisplayGiftCardActivation> = object :
        ProtoAdapter<DisplayGiftCardActivation>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisplayGiftCardActivation::class
    ) {
      override fun encodedSize(value: DisplayGiftCardActivation): Int {
        var size = value.unknownFields.size
        // For an amount of 300 this is one tag byte plus a two-byte varint, three bytes in all. A
        // negative amount needs a ten-byte varint.
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisplayGiftCardActivation) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DisplayGiftCardActivation {
        var amount: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last amount read wins.
            1 -> amount = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisplayGiftCardActivation(
          amount = amount,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; amount is kept unchanged.
      override fun redact(value: DisplayGiftCardActivation): DisplayGiftCardActivation = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * This static CREATOR field is what Android's Parcelable machinery looks up, and it delegates
     * to ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<DisplayGiftCardActivation> = AndroidMessage.newCreator(ADAPTER)
  }
}
