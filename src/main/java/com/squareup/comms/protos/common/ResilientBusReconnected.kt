/*
 * Defines a Wire protobuf message carrying one optional string in field 1, plus any unrecognized
 * fields kept as raw bytes. ADAPTER reads tag 1 into lastMessageReceivedUuid and keeps every other
 * tag as unknown bytes. On output it writes field 1 first and then those bytes. newBuilder,
 * Builder and copy move both parts between instances, and CREATOR sends instances through Android
 * Parcels using ADAPTER.
 */
package com.squareup.comms.protos.common

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireField
import shadow.okio.ByteString

public class ResilientBusReconnected(
  @field:WireField(
    tag = 1,
    adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val lastMessageReceivedUuid: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ResilientBusReconnected, ResilientBusReconnected.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder = Builder().apply {
    // The this@ label is needed because inside apply the bare name resolves to the Builder's own
    // field, not this message's.
    lastMessageReceivedUuid = this@ResilientBusReconnected.lastMessageReceivedUuid
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResilientBusReconnected) return false
    // Both the unknown bytes and the string must match; a null string equals only another null.
    if (unknownFields != other.unknownFields) return false
    if (lastMessageReceivedUuid != other.lastMessageReceivedUuid) return false
    return true
  }

  public override fun hashCode(): Int {
    // Caches the hash in the inherited hashCode field, treating 0 as not yet computed, so a
    // message whose hash truly is 0 is recomputed on every call. For example, an unknown-bytes
    // hash of h with a null string gives h*37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (lastMessageReceivedUuid?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only a non-null value is listed. A null string prints as ResilientBusReconnected{}, while
    // "abc" prints as ResilientBusReconnected{lastMessageReceivedUuid=abc}.
    if (lastMessageReceivedUuid != null) result +=
        """lastMessageReceivedUuid=$lastMessageReceivedUuid"""
    return result.joinToString(prefix = "ResilientBusReconnected{", separator = ", ", postfix = "}")
  }

  public fun copy(lastMessageReceivedUuid: String? = this.lastMessageReceivedUuid,
      unknownFields: ByteString = this.unknownFields): ResilientBusReconnected =
      ResilientBusReconnected(lastMessageReceivedUuid, unknownFields)

  public class Builder : Message.Builder<ResilientBusReconnected, Builder>() {
    @JvmField
    public var lastMessageReceivedUuid: String? = null

    public fun lastMessageReceivedUuid(lastMessageReceivedUuid: String?): Builder = apply {
      this.lastMessageReceivedUuid = lastMessageReceivedUuid
    }

    public override fun build(): ResilientBusReconnected = ResilientBusReconnected(
      lastMessageReceivedUuid = lastMessageReceivedUuid,
      unknownFields = buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResilientBusReconnected> = object :
        ProtoAdapter<ResilientBusReconnected>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResilientBusReconnected::class
    ) {
      // Must agree with encode: the tagged size of field 1 plus the unknown bytes written after
      // it.
      public override fun encodedSize(`value`: ResilientBusReconnected): Int =
          STRING.encodedSizeWithTag(1, value.lastMessageReceivedUuid) +
          value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: ResilientBusReconnected): Unit {
        STRING.encodeWithTag(writer, 1, value.lastMessageReceivedUuid)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ResilientBusReconnected {
        var lastMessageReceivedUuid: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one read wins. Any other
            // tag is kept in the unknown bytes.
            1 -> lastMessageReceivedUuid = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ResilientBusReconnected(
          lastMessageReceivedUuid = lastMessageReceivedUuid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; lastMessageReceivedUuid is left in the redacted copy.
      public override fun redact(`value`: ResilientBusReconnected): ResilientBusReconnected =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ResilientBusReconnected> = AndroidMessage.newCreator(ADAPTER)
  }
}
