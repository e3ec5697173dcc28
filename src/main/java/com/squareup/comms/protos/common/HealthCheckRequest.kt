/*
 * Defines a Wire protobuf message that declares no fields, so the only content it holds is the raw
 * bytes of any fields it did not recognize when decoded. ADAPTER reads wire bytes into an instance
 * and writes them back out unchanged. Builder and copy wrap those same bytes in a new instance,
 * and CREATOR moves instances through Android Parcels by way of ADAPTER.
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

public class HealthCheckRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<HealthCheckRequest, HealthCheckRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Passes the retained unknown bytes to the builder so that build() returns a message equal to
   * this one.
   */
  public override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HealthCheckRequest) return false
    // With no declared fields, equality rests on the unknown bytes alone: two empty instances are
    // equal, and two holding different unrecognized fields are not.
    return unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): HealthCheckRequest =
      HealthCheckRequest(unknownFields)

  public override fun toString(): String = "HealthCheckRequest{}"

  public class Builder : Message.Builder<HealthCheckRequest, Builder>() {
    public override fun build(): HealthCheckRequest = HealthCheckRequest(
      unknownFields = buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<HealthCheckRequest> = object :
        ProtoAdapter<HealthCheckRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      HealthCheckRequest::class
    ) {
      // The size is just the unknown byte count because encode writes nothing else, so a message
      // decoded from zero bytes encodes back to zero bytes.
      public override fun encodedSize(`value`: HealthCheckRequest): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: HealthCheckRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): HealthCheckRequest {
        // No tag is recognized here, so every field read goes into the unknown-byte buffer that
        // forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
        reader.readUnknownField(tag) }
        
        return HealthCheckRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes and leaves an empty message.
      public override fun redact(`value`: HealthCheckRequest): HealthCheckRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<HealthCheckRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
