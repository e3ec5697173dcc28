/*
 * Defines a buyer-side protocol message with no declared fields, whose whole content is whatever
 * unrecognised bytes it carries as unknownFields. Decoding keeps every tag it reads as unknown,
 * encoding writes those bytes back untouched, and equality and hashing depend only on them.
 */
package com.squareup.comms.protos.buyer

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.okio.ByteString

public class OnTip(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OnTip, OnTip.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnTip) return false
    return unknownFields == other.unknownFields
  }

  /**
   * Not cached, unlike OnTender; it is computed from the unknown bytes on each call.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always prints OnTip{}, since there are no known fields and unknown bytes are not shown.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "OnTip{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): OnTip =
      OnTip(unknownFields)

  public class Builder : Message.Builder<OnTip, Builder>() {
    public override fun build(): OnTip = OnTip(
          unknownFields = buildUnknownFields()
      )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnTip> = object : ProtoAdapter<OnTip>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnTip::class
    ) {
      // Size is just the unknown bytes, matching encode, which writes only them.
      public override fun encodedSize(value: OnTip): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: OnTip) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): OnTip {
        // Every tag is unknown here, so each field read lands in unknownFields; empty input gives
        // an empty OnTip.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return OnTip(
          unknownFields = unknownFields
        )
      }

      // Redaction removes all content, so the result equals an OnTip built with no arguments.
      public override fun redact(value: OnTip): OnTip = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<OnTip> = AndroidMessage.newCreator(ADAPTER)
  }
}
