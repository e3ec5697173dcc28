/*
 * Defines a Wire protobuf message with no declared fields, whose entire content is whatever
 * unrecognized field bytes came in when it was decoded. ADAPTER carries those bytes from input to
 * output without change. newBuilder, Builder and copy hand the same bytes to a fresh instance, and
 * CREATOR uses ADAPTER to send instances across Android Parcels.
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

public class HealthCheckResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<HealthCheckResponse, HealthCheckResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown bytes into the builder, so a round trip through newBuilder().build() keeps
   * unrecognized fields.
   */
  public override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HealthCheckResponse) return false
    // Only the unknown bytes decide equality. Two messages decoded from empty input compare equal,
    // and any difference in unrecognized fields makes them unequal.
    return unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): HealthCheckResponse =
      HealthCheckResponse(unknownFields)

  public override fun toString(): String = "HealthCheckResponse{}"

  public class Builder : Message.Builder<HealthCheckResponse, Builder>() {
    public override fun build(): HealthCheckResponse = HealthCheckResponse(
      unknownFields = buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<HealthCheckResponse> = object :
        ProtoAdapter<HealthCheckResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      HealthCheckResponse::class
    ) {
      // Must match encode, which writes only the unknown bytes, so the size equals their length.
      public override fun encodedSize(`value`: HealthCheckResponse): Int =
          value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: HealthCheckResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): HealthCheckResponse {
        // Each tag falls through to readUnknownField, so all input fields end up in the returned
        // byte string.
        val unknownFields = reader.forEachTag { tag ->
        reader.readUnknownField(tag) }
        
        return HealthCheckResponse(
          unknownFields = unknownFields
        )
      }

      // Redacting clears the unknown bytes, which is all this message holds.
      public override fun redact(`value`: HealthCheckResponse): HealthCheckResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<HealthCheckResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
