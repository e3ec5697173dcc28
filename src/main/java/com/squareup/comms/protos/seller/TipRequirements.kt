/*
 * Describes tip settings: a list of TipOption entries plus three optional values for custom-tip
 * permission, a custom-tip cap and signing on a printed receipt, carried as protobuf bytes or
 * Android parcels. Any combination of fields may be absent: the list defaults to empty and the
 * other fields to null, and neither the Builder nor decode rejects missing data. ADAPTER hands
 * each TipOption to TipOption.ADAPTER for sizing, encoding, decoding and redaction, and writes the
 * scalars under tags 2 to 4. It keeps unrecognized bytes and writes them back out after the known
 * fields.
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
import shadow.com.squareup.wire.internal.checkElementsNotNull
import shadow.com.squareup.wire.internal.redactElements
import shadow.okio.ByteString

/**
 * A null in allow_custom_tip, max_custom_tip or sign_on_printed_receipt means the field was not
 * sent. This stays distinct from false or 0 through encode, decode, equals, hashCode and toString.
 */
class TipRequirements(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.comms.protos.seller.TipOption#ADAPTER",
        label = WireField.Label.REPEATED
    )
    @kotlin.jvm.JvmField
    val tip_options: List<TipOption> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
    )
    @kotlin.jvm.JvmField
    val allow_custom_tip: Boolean? = null,
    @field:WireField(
        tag = 3,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
    )
    @kotlin.jvm.JvmField
    val max_custom_tip: Long? = null,
    @field:WireField(
        tag = 4,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
    )
    @kotlin.jvm.JvmField
    val sign_on_printed_receipt: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<TipRequirements, TipRequirements.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.tip_options = tip_options
        builder.allow_custom_tip = allow_custom_tip
        builder.max_custom_tip = max_custom_tip
        builder.sign_on_printed_receipt = sign_on_printed_receipt
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is TipRequirements)
            return false
        return unknownFields == other.unknownFields
            && tip_options == other.tip_options
            && allow_custom_tip == other.allow_custom_tip
            && max_custom_tip == other.max_custom_tip
            && sign_on_printed_receipt == other.sign_on_printed_receipt
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + tip_options.hashCode()
            // An absent scalar adds 0 to the hash while a present one adds its own hash, so a null
            // and a false allow_custom_tip usually give different results.
            result = result * 37 + (allow_custom_tip?.hashCode() ?: 0)
            result = result * 37 + (max_custom_tip?.hashCode() ?: 0)
            result = result * 37 + (sign_on_printed_receipt?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty or absent fields are left out, so an instance with nothing set prints as
        // TipRequirements{}.
        if (tip_options.isNotEmpty()) result += "tip_options=$tip_options"
        if (allow_custom_tip != null) result += "allow_custom_tip=$allow_custom_tip"
        if (max_custom_tip != null) result += "max_custom_tip=$max_custom_tip"
        if (sign_on_printed_receipt != null) result += "sign_on_printed_receipt=$sign_on_printed_receipt"
        return result.joinToString(
            separator = ", ",
            prefix = "TipRequirements{",
            postfix = "}"
        )
    }

    fun copy(
        tip_options: List<TipOption> = this.tip_options,
        allow_custom_tip: Boolean? = this.allow_custom_tip,
        max_custom_tip: Long? = this.max_custom_tip,
        sign_on_printed_receipt: Boolean? = this.sign_on_printed_receipt,
        unknownFields: ByteString = this.unknownFields
    ): TipRequirements = TipRequirements(tip_options, allow_custom_tip, max_custom_tip, sign_on_printed_receipt, unknownFields)

    class Builder : Message.Builder<TipRequirements, Builder>() {
        @kotlin.jvm.JvmField
        var tip_options: List<TipOption> = emptyList()
        @kotlin.jvm.JvmField
        var allow_custom_tip: Boolean? = null
        @kotlin.jvm.JvmField
        var max_custom_tip: Long? = null
        @kotlin.jvm.JvmField
        var sign_on_printed_receipt: Boolean? = null
        open fun tip_options(tip_options: List<TipOption>): Builder {
            // Rejects a list holding a null element, which a Java caller could otherwise pass in.
            checkElementsNotNull(tip_options)
            this.tip_options = tip_options
            return this
        }

        open fun allow_custom_tip(allow_custom_tip: Boolean?): Builder {
            this.allow_custom_tip = allow_custom_tip
            return this
        }

        open fun max_custom_tip(max_custom_tip: Long?): Builder {
            this.max_custom_tip = max_custom_tip
            return this
        }

        open fun sign_on_printed_receipt(sign_on_printed_receipt: Boolean?): Builder {
            this.sign_on_printed_receipt = sign_on_printed_receipt
            return this
        }

        // No field is required, so build performs no checks and returns whatever was set,
        // including an empty tip_options.
        override fun build(): TipRequirements = TipRequirements(tip_options, allow_custom_tip, max_custom_tip, sign_on_printed_receipt, buildUnknownFields())
    }

    companion object {
        @kotlin.jvm.JvmField
        val ADAPTER: ProtoAdapter<TipRequirements> = object : ProtoAdapter<TipRequirements>(
            FieldEncoding.LENGTH_DELIMITED,
            TipRequirements::class
        ) {
            // Null scalars and an empty list add nothing. Worked example: two options with
            // allow_custom_tip true and max_custom_tip 500 cost each option's tagged size, plus 2
            // bytes for the boolean (key and value) and 3 for the cap (a key plus a two-byte
            // varint, since 500 needs 9 bits), plus the unknown bytes.
            override fun encodedSize(value: TipRequirements): Int = TipOption.ADAPTER.asRepeated().encodedSizeWithTag(1, value.tip_options) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.allow_custom_tip) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.max_custom_tip) +
                    ProtoAdapter.BOOL.encodedSizeWithTag(4, value.sign_on_printed_receipt) + value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: TipRequirements) {
                TipOption.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.tip_options)
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.allow_custom_tip)
                // INT64 writes a plain varint, so a negative cap takes ten bytes instead of one or
                // two.
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.max_custom_tip)
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.sign_on_printed_receipt)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): TipRequirements {
                // Each occurrence of tag 1 appends one decoded TipOption, so the list keeps wire
                // order; a repeated scalar tag keeps the last value read.
                val tip_options = mutableListOf<TipOption>()
                var allow_custom_tip: Boolean? = null
                var max_custom_tip: Long? = null
                var sign_on_printed_receipt: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> tip_options.add(TipOption.ADAPTER.decode(reader))
                        2 -> allow_custom_tip = ProtoAdapter.BOOL.decode(reader)
                        3 -> max_custom_tip = ProtoAdapter.INT64.decode(reader)
                        4 -> sign_on_printed_receipt = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TipRequirements(tip_options, allow_custom_tip, max_custom_tip, sign_on_printed_receipt, unknownFields)
            }

            // Every TipOption is redacted through TipOption.ADAPTER and the unknown bytes are
            // cleared; the three scalars are not marked redacted and pass through unchanged.
            override fun redact(value: TipRequirements): TipRequirements = value.copy(
                tip_options = value.tip_options.redactElements(TipOption.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Lets Android rebuild this message from a parcel by way of ADAPTER's encoding.
         */
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<TipRequirements> = AndroidMessage.newCreator(ADAPTER)
    }
}
