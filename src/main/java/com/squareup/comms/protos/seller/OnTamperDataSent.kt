/*
 * Holds a message with two flags, whether tamper data was sent successfully and whether the tamper
 * is lethal, and converts it to and from protobuf bytes and Android parcels. The companion ADAPTER
 * does the wire work: encode writes tag 1, then tag 2, then any unknown bytes kept from decoding,
 * and decode rebuilds the object while keeping unrecognized tags. Both Builder and decode need
 * both flags and throw when either is absent. CREATOR reuses ADAPTER, so parceling goes through
 * the same protobuf encoding.
 */
package com.squareup.comms.protos.seller

import android.os.Parcelable
import kotlin.jvm.JvmField
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireField
import shadow.com.squareup.wire.internal.missingRequiredFields
import shadow.okio.ByteString

/** Notify the resolution of the tamper. */
class OnTamperDataSent(
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val is_successful: Boolean,
  @field:WireField(
    tag = 2,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val is_tamper_lethal: Boolean,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<OnTamperDataSent, OnTamperDataSent.Builder>(ADAPTER, unknownFields) {

  /**
   * Copies both flags and the kept unknown bytes, so calling build() on an unchanged builder gives
   * an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.is_successful = is_successful
    builder.is_tamper_lethal = is_tamper_lethal
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnTamperDataSent) return false
    // Unknown fields count toward equality, so two messages with the same flags but different kept
    // unknown bytes are not equal.
    return unknownFields == other.unknownFields &&
        is_successful == other.is_successful &&
        is_tamper_lethal == other.is_tamper_lethal
  }

  override fun hashCode(): Int {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a result that
    // really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + is_successful.hashCode()
      result = result * 37 + is_tamper_lethal.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """is_successful=$is_successful"""
    result += """is_tamper_lethal=$is_tamper_lethal"""
    return result.joinToString(
        prefix = "OnTamperDataSent{",
        separator = ", ",
        postfix = "}"
      )
  }

  fun copy(
    is_successful: Boolean = this.is_successful,
    is_tamper_lethal: Boolean = this.is_tamper_lethal,
    unknownFields: ByteString = this.unknownFields,
  ): OnTamperDataSent = OnTamperDataSent(is_successful, is_tamper_lethal, unknownFields)

  class Builder : Message.Builder<OnTamperDataSent, Builder>() {
    // The fields are nullable so build can tell an unset flag from false.
    @JvmField
    var is_successful: Boolean? = null

    @JvmField
    var is_tamper_lethal: Boolean? = null

    fun is_successful(is_successful: Boolean) = apply {
      this.is_successful = is_successful
    }

    fun is_tamper_lethal(is_tamper_lethal: Boolean) = apply {
      this.is_tamper_lethal = is_tamper_lethal
    }

    // Throws for whichever flag was never set; for example, setting only is_successful(true) fails
    // on is_tamper_lethal.
    override fun build(): OnTamperDataSent {
      return OnTamperDataSent(
        is_successful = is_successful ?: throw missingRequiredFields(is_successful,
            "is_successful"),
        is_tamper_lethal = is_tamper_lethal ?: throw missingRequiredFields(is_tamper_lethal,
            "is_tamper_lethal"),
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OnTamperDataSent> = object : ProtoAdapter<OnTamperDataSent>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnTamperDataSent::class
    ) {
      override fun encodedSize(value: OnTamperDataSent): Int {
        // Must match encode: both required booleans are always counted, plus the raw length of the
        // unknown bytes.
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_successful)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_tamper_lethal)
        return size
      }

      override fun encode(writer: ProtoWriter, value: OnTamperDataSent) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_successful)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_tamper_lethal)
        // Writing unknown bytes after the known fields means a decode then encode round trip keeps
        // tags this class does not know.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): OnTamperDataSent {
        var is_successful: Boolean? = null
        var is_tamper_lethal: Boolean? = null
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of the message; if tag 1 or 2 appears twice, the later
          // value overwrites the earlier one.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> is_successful = ProtoAdapter.BOOL.decode(reader)
            2 -> is_tamper_lethal = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A message missing either tag fails here instead of defaulting to false.
        return OnTamperDataSent(
          is_successful = is_successful ?: throw missingRequiredFields(is_successful,
              "is_successful"),
          is_tamper_lethal = is_tamper_lethal ?: throw missingRequiredFields(is_tamper_lethal,
              "is_tamper_lethal"),
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Keeps both flags and drops only the unknown bytes.
      override fun redact(value: OnTamperDataSent): OnTamperDataSent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<OnTamperDataSent> = AndroidMessage.newCreator(ADAPTER)
  }
}
