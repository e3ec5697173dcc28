/*
 * Models a field-less message whose whole payload is the unrecognised bytes it holds. Builder,
 * newBuilder and copy pass those bytes along unchanged. ADAPTER encodes them verbatim and collects
 * them again when decoding. CREATOR builds Parcel support on top of ADAPTER. equals and hashCode
 * both depend on those bytes alone, so they stay consistent with each other.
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

/**
* "Signals a lethal tamper."
*/
public class OnLethalTamper(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OnLethalTamper, OnLethalTamper.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnLethalTamper) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Only the unknown bytes can vary, so copy with no argument yields an equal instance.
   */
  public fun copy(unknownFields: ByteString = this.unknownFields): OnLethalTamper =
      OnLethalTamper(unknownFields)

  override fun toString(): String = "OnLethalTamper{}"

  public class Builder : Message.Builder<OnLethalTamper, Builder>() {
    override fun build(): OnLethalTamper = OnLethalTamper(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnLethalTamper> = object : ProtoAdapter<OnLethalTamper>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnLethalTamper::class
    ) {
      // Must equal the byte count encode produces, and that count is just the stored unknown
      // bytes.
      override fun encodedSize(value: OnLethalTamper): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: OnLethalTamper): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): OnLethalTamper {
        // No tag is recognised, so the loop routes every field to readUnknownField until nextTag
        // returns -1, and nothing is lost on a round trip.
        val unknownFields = reader.beginMessage()
        while (true) {
          val token = reader.nextTag()
          if (token == -1) break
          reader.readUnknownField(token)
        }
        return OnLethalTamper(
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Clears the only content, so any two redacted instances compare equal.
      override fun redact(`value`: OnLethalTamper): OnLethalTamper = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<OnLethalTamper> = AndroidMessage.newCreator(ADAPTER)
  }
}
