/*
 * Represents a buyer-side card-inserted event as a Wire protobuf message that declares no fields
 * of its own. All of its content lives in unknownFields: decode stores every tag it meets there,
 * encode writes those bytes back unchanged, and equality, hashing, copy and newBuilder all go
 * through them. The companion ADAPTER does the protobuf work, and CREATOR reuses that adapter so
 * the message can also cross Android parcels.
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

public class BranCardReaderOnCardInserted @JvmOverloads constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranCardReaderOnCardInserted, BranCardReaderOnCardInserted.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val result: com.squareup.comms.protos.buyer.BranCardReaderOnCardInserted.Builder = Builder()
    // Carrying the unknown fields into the builder lets build() return a message equal to this
    // one.
    result.addUnknownFields(unknownFields)
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }

    if (other !is BranCardReaderOnCardInserted) {
      return false
    } else {
      return this.unknownFields == other.unknownFields
    }
  }

  public override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  public fun copy(unknownFields: ByteString = this.unknownFields):
    com.squareup.comms.protos.buyer.BranCardReaderOnCardInserted {
    return BranCardReaderOnCardInserted(unknownFields)
  }

  public override fun toString(): String {
    // Prints empty braces even when unknown fields are present, because there are no declared
    // fields to show.
    return "BranCardReaderOnCardInserted{}"
  }

  public class Builder : Message.Builder<BranCardReaderOnCardInserted, Builder>() {
    public override fun build(): BranCardReaderOnCardInserted {
      return BranCardReaderOnCardInserted(buildUnknownFields())
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BranCardReaderOnCardInserted> = object : ProtoAdapter<BranCardReaderOnCardInserted>(FieldEncoding.LENGTH_DELIMITED, BranCardReaderOnCardInserted::class) {
    public override fun encodedSize(value: com.squareup.comms.protos.buyer.BranCardReaderOnCardInserted): Int {
      // With no declared fields, the encoded size is just the byte count of the retained unknown
      // fields.
      return value.unknownFields.size
    }

    public override fun encode(writer: ProtoWriter,
        value: com.squareup.comms.protos.buyer.BranCardReaderOnCardInserted) {
      writer.writeBytes(value.unknownFields)
    }

    public override fun decode(reader: ProtoReader): com.squareup.comms.protos.buyer.BranCardReaderOnCardInserted {
      val token = reader.beginMessage()
      while (true) {
        val tag = reader.nextTag()
        // A tag of -1 marks the end of the message; every other tag is unknown here and is kept
        // through readUnknownField, so a later encode writes it out again.
        when (tag) {
          -1 -> {
            return BranCardReaderOnCardInserted(unknownFields = reader.endMessageAndGetUnknownFields(
                token))
          }
          else -> reader.readUnknownField(tag)
        }
      }
    }

    public override fun redact(value: com.squareup.comms.protos.buyer.BranCardReaderOnCardInserted): com.squareup.comms.protos.buyer.BranCardReaderOnCardInserted = value.copy(
        unknownFields = ByteString.EMPTY)
    }

    /**
     * Declared after ADAPTER because companion properties initialize in order, and newCreator
     * needs the adapter to be set already.
     */
    @JvmField
    public final val CREATOR: Parcelable.Creator<BranCardReaderOnCardInserted> = AndroidMessage.newCreator(ADAPTER)
  }
}
