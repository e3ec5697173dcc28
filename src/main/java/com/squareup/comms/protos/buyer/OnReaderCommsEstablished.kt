/*
 * Models a message with no declared fields, carrying only the unrecognised bytes it was decoded or
 * built with. ADAPTER writes those bytes as they are and gathers them back on decode. Builder,
 * newBuilder and copy hand the same bytes on. CREATOR wraps ADAPTER for Parcel use. Because equals
 * and hashCode look only at those bytes, every freshly built empty instance equals any other.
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
* "Indicates that the reader's comms has successfully been established."
*/
public class OnReaderCommsEstablished(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OnReaderCommsEstablished, OnReaderCommsEstablished.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Without this step, a rebuilt message would lose the stored bytes and no longer equal the
    // original.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnReaderCommsEstablished) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): OnReaderCommsEstablished =
      OnReaderCommsEstablished(unknownFields)

  override fun toString(): String = "OnReaderCommsEstablished{}"

  public class Builder : Message.Builder<OnReaderCommsEstablished, Builder>() {
    override fun build(): OnReaderCommsEstablished = OnReaderCommsEstablished(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnReaderCommsEstablished> = object : ProtoAdapter<OnReaderCommsEstablished>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnReaderCommsEstablished::class
    ) {
      // Nothing but the unknown bytes is written, so their size is the full encoded size.
      override fun encodedSize(value: OnReaderCommsEstablished): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: OnReaderCommsEstablished): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): OnReaderCommsEstablished {
        // beginMessage returns a token that endMessageAndGetUnknownFields needs later. Every tag
        // in between is unrecognised and is read into the unknown bytes until -1 ends the message.
        val unknownFields = reader.beginMessage()
        while (true) {
          val token = reader.nextTag()
          if (token == -1) break
          reader.readUnknownField(token)
        }
        return OnReaderCommsEstablished(
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Removes all stored bytes, so the redacted result equals a default-constructed instance.
      override fun redact(`value`: OnReaderCommsEstablished): OnReaderCommsEstablished =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<OnReaderCommsEstablished> = AndroidMessage.newCreator(ADAPTER)
  }
}
