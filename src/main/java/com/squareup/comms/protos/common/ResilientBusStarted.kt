/*
 * Defines a Wire protobuf message that declares no fields and holds only the bytes of unrecognized
 * fields met during decoding. ADAPTER reads those bytes from the wire and writes them back
 * untouched. newBuilder, Builder and copy rebuild instances around the same bytes, and CREATOR
 * uses ADAPTER to pass instances through Android Parcels.
 */
package com.squareup.comms.protos.common

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.okio.ByteString

public class ResilientBusStarted(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ResilientBusStarted, ResilientBusStarted.Builder>(ADAPTER, unknownFields) {
  /**
   * Hands the stored unknown bytes to the builder, so the rebuilt message keeps any unrecognized
   * fields.
   */
  public override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResilientBusStarted) return false
    // Equality depends only on the unknown bytes, so all instances built from empty input are
    // equal to one another.
    return unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): ResilientBusStarted =
      ResilientBusStarted(unknownFields)

  public override fun toString(): String = "ResilientBusStarted{}"

  public class Builder : Message.Builder<ResilientBusStarted, Builder>() {
    public override fun build(): ResilientBusStarted = ResilientBusStarted(
      unknownFields = buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResilientBusStarted> = object :
        ProtoAdapter<ResilientBusStarted>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResilientBusStarted::class
    ) {
      // Encode emits nothing but the unknown bytes, so their length is the whole encoded size.
      public override fun encodedSize(`value`: ResilientBusStarted): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: ResilientBusStarted): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ResilientBusStarted {
        // Every tag is unknown to this message, so each field read is appended to the byte string
        // forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
        reader.readUnknownField(tag) }
        
        return ResilientBusStarted(
          unknownFields = unknownFields
        )
      }

      // Redaction strips the unknown bytes, which leaves the message empty.
      public override fun redact(`value`: ResilientBusStarted): ResilientBusStarted = 
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ResilientBusStarted> = AndroidMessage.newCreator(ADAPTER)
  }
}
