/*
 * Holds a required instant as a millisecond count plus a time-zone string, and converts it between
 * Kotlin objects, protobuf bytes and Android parcels. Both fields are enforced in two places:
 * Builder.build refuses to finish without them, and ADAPTER's decode does the same for incoming
 * bytes. ADAPTER writes tag 1 as fixed 64 bits and tag 2 as a string, then appends any bytes it
 * did not recognize on read, so unknown fields survive a decode-encode round trip. CREATOR routes
 * parceling through ADAPTER.
 */
package com.squareup.comms.protos.seller

import android.os.Parcelable
import shadow.com.squareup.wire.AndroidMessage
import shadow.com.squareup.wire.FieldEncoding
import shadow.com.squareup.wire.Message
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.ProtoReader
import shadow.com.squareup.wire.ProtoWriter
import shadow.com.squareup.wire.WireField
import shadow.com.squareup.wire.internal.missingRequiredFields
import shadow.okio.ByteString

class Time(
    @field:WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#FIXED64",
        label = WireField.Label.REQUIRED
    )
    @kotlin.jvm.JvmField
    val time_in_millis: Long,
    @field:WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    @kotlin.jvm.JvmField
    val time_zone: String,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Time, Time.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both fields and the retained unknown bytes, so building the result unchanged gives an
     * equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.time_in_millis = time_in_millis
        builder.time_zone = time_zone
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is Time)
            return false
        // Unknown bytes take part in equality, so two values with the same time and zone are not
        // equal if they carry different unrecognized fields read from the wire.
        return unknownFields == other.unknownFields
            && time_in_millis == other.time_in_millis
            && time_zone == other.time_zone
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // value whose hash happens to be 0 is recomputed on every call; caching is sound because
        // every field is read-only.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + time_in_millis.hashCode()
            result = result * 37 + time_zone.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "time_in_millis=$time_in_millis"
        result += "time_zone=$time_zone"
        return result.joinToString(
            separator = ", ",
            prefix = "Time{",
            postfix = "}"
        )
    }

    fun copy(
        time_in_millis: Long = this.time_in_millis,
        time_zone: String = this.time_zone,
        unknownFields: ByteString = this.unknownFields
    ): Time = Time(time_in_millis, time_zone, unknownFields)

    class Builder : Message.Builder<Time, Builder>() {
        @kotlin.jvm.JvmField
        var time_in_millis: Long? = null
        @kotlin.jvm.JvmField
        var time_zone: String? = null
        open fun time_in_millis(time_in_millis: Long): Builder {
            this.time_in_millis = time_in_millis
            return this
        }

        open fun time_zone(time_zone: String): Builder {
            this.time_zone = time_zone
            return this
        }

        override fun build(): Time {
            // These checks run before the non-null assertions below, so a missing field surfaces
            // as the exception from missingRequiredFields naming that field rather than as a bare
            // null-pointer failure.
            if (time_in_millis == null) throw missingRequiredFields(time_in_millis,
                "time_in_millis")
            if (time_zone == null) throw missingRequiredFields(time_zone, "time_zone")
            return Time(time_in_millis!!, time_zone!!, buildUnknownFields())
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        val ADAPTER: ProtoAdapter<Time> = object : ProtoAdapter<Time>(
            FieldEncoding.LENGTH_DELIMITED,
            Time::class
        ) {
            // Worked size: with time_zone "UTC", tag 1 costs a one-byte key plus eight fixed bytes
            // (9), and tag 2 costs a key, a one-byte length and three bytes (5), giving 14 plus
            // the unknown bytes.
            override fun encodedSize(value: Time): Int = ProtoAdapter.FIXED64.encodedSizeWithTag(1, value.time_in_millis) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.time_zone) + value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: Time) {
                ProtoAdapter.FIXED64.encodeWithTag(writer, 1, value.time_in_millis)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.time_zone)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Time {
                var time_in_millis: Long? = null
                var time_zone: String? = null
                // forEachTag gathers every field not handled here, via readUnknownField, into the
                // returned bytes; if tag 1 or 2 appears more than once, the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> time_in_millis = ProtoAdapter.FIXED64.decode(reader)
                        2 -> time_zone = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Bytes lacking either tag fail to decode, even when the other field and unknown
                // data are present.
                if (time_in_millis == null) {
                    throw missingRequiredFields(time_in_millis, "time_in_millis")
                }
                if (time_zone == null) {
                    throw missingRequiredFields(time_zone, "time_zone")
                }
                return Time(time_in_millis!!, time_zone!!, unknownFields)
            }

            // Neither field is marked redacted, so redaction only drops the unknown bytes.
            override fun redact(value: Time): Time = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<Time> = AndroidMessage.newCreator(ADAPTER)
    }
}
