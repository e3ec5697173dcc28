/*
 * Represents a message that declares no fields, so its only content is whatever unrecognised field
 * bytes it was built or decoded with. ADAPTER converts those bytes to and from the wire format,
 * and newBuilder and Builder carry them between instances. CREATOR reuses ADAPTER so the object
 * can also travel through an Android Parcel. Two instances are equal exactly when their stored
 * bytes match.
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
* "Notifies that a gift card needs to be activated."
*/
public class OnGiftCardActivation(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OnGiftCardActivation, OnGiftCardActivation.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Copies the held bytes so that calling build() on an untouched builder gives back an equal
    // message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnGiftCardActivation) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): OnGiftCardActivation =
      OnGiftCardActivation(unknownFields)

  override fun toString(): String = "OnGiftCardActivation{}"

  public class Builder : Message.Builder<OnGiftCardActivation, Builder>() {
    override fun build(): OnGiftCardActivation = OnGiftCardActivation(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnGiftCardActivation> = object : ProtoAdapter<OnGiftCardActivation>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnGiftCardActivation::class
    ) {
      // The size counts only the unknown bytes because encode writes nothing else, and the two
      // must agree or the length-delimited framing around this message breaks.
      override fun encodedSize(value: OnGiftCardActivation): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: OnGiftCardActivation): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): OnGiftCardActivation {
        // Every tag read before -1, which marks the end of this message, is unknown here, so
        // readUnknownField keeps each one and they come back as bytes when the message ends.
        val unknownFields = reader.beginMessage()
        while (true) {
          val token = reader.nextTag()
          if (token == -1) break
          reader.readUnknownField(token)
        }
        return OnGiftCardActivation(
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Dropping the bytes leaves nothing, so a redacted copy always encodes to zero bytes.
      override fun redact(`value`: OnGiftCardActivation): OnGiftCardActivation = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<OnGiftCardActivation> = AndroidMessage.newCreator(ADAPTER)
  }
}
