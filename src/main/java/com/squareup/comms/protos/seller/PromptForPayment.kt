/*
 * Carries one payment prompt as a protobuf message: the amount, the card minimum and maximum,
 * three flags, a Time and a PaymentPromptVariation, all eight marked required. Instances are
 * immutable. newBuilder and copy produce changed versions, and both keep any unknown field bytes.
 * The Builder collects fields one at a time, and build() throws if any of them is still unset. The
 * companion ADAPTER sizes, encodes, decodes and redacts the message in tag order 1 to 8, with
 * unknown bytes handled last. CREATOR reuses that adapter so the message can pass through an
 * Android Parcel.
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
import shadow.com.squareup.wire.internal.Internal
import shadow.okio.ByteString

/**
 * Instructs the seller app to complete the transaction with the specified money amount.
 *
 * @param amount The amount to charge to the card.
 * @param credit_card_minimum The minimum amount allowed to be taken via credit card.
 * @param credit_card_maximum The maximum amount allowed to be taken via credit card.
 * @param below_credit_card_minimum True if amount is less than credit_card_minimum.
 * @param above_credit_card_maximum True if amount is greater than credit_card_maximum.
 * @param offline_mode True if the reader is running in offline mode.
 */
class PromptForPayment(
    @field:WireField(tag = 1, adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    val amount: Long,
    @field:WireField(tag = 2, adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    val credit_card_minimum: Long,
    @field:WireField(tag = 3, adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    val credit_card_maximum: Long,
    @field:WireField(
        tag = 4,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.REQUIRED
    ) val below_credit_card_minimum: Boolean,
    @field:WireField(
        tag = 5,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.REQUIRED
    ) val above_credit_card_maximum: Boolean,
    @field:WireField(tag = 6, adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED)
    val offline_mode: Boolean,
    @field:WireField(tag = 7, adapter = "com.squareup.comms.protos.seller.Time#ADAPTER", label = WireField.Label.REQUIRED)
    val time: Time,
    /** Information needed to fully specify the behavior of the payment screen. */
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.comms.protos.seller.PaymentPromptVariation#ADAPTER",
        label = WireField.Label.REQUIRED
    ) val display_variation: PaymentPromptVariation,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PromptForPayment, PromptForPayment.Builder>(ADAPTER, unknownFields) {

    // Copies all eight fields and the unknown bytes into a fresh Builder, so calling build() on it
    // right away gives a message equal to this one. Re-encoding that message writes the same
    // unknown fields again.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.amount = amount
        builder.credit_card_minimum = credit_card_minimum
        builder.credit_card_maximum = credit_card_maximum
        builder.below_credit_card_minimum = below_credit_card_minimum
        builder.above_credit_card_maximum = above_credit_card_maximum
        builder.offline_mode = offline_mode
        builder.time = time
        builder.display_variation = display_variation
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // unknownFields is part of the comparison, so two messages with identical known fields but
    // different unknown bytes are not equal. time and display_variation are compared through their
    // own equals.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PromptForPayment) return false
        return unknownFields == other.unknownFields && amount == other.amount && credit_card_minimum == other.credit_card_minimum && credit_card_maximum == other.credit_card_maximum && below_credit_card_minimum == other.below_credit_card_minimum && above_credit_card_maximum == other.above_credit_card_maximum && offline_mode == other.offline_mode && time == other.time && display_variation == other.display_variation
    }

    // The result is cached in the inherited hashCode field, and 0 means not yet computed. A
    // message whose hash really works out to 0 is therefore recomputed on every call. The hash
    // starts from unknownFields and, for each field in declaration order, multiplies by 37 and
    // adds that field's hash. For example, if unknownFields hashes to 1 and amount is 5 (a Long of
    // 5 hashes to 5), the first two steps give 1 * 37 + 5 = 42.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + credit_card_minimum.hashCode()
            result = result * 37 + credit_card_maximum.hashCode()
            result = result * 37 + below_credit_card_minimum.hashCode()
            result = result * 37 + above_credit_card_maximum.hashCode()
            result = result * 37 + offline_mode.hashCode()
            result = result * 37 + time.hashCode()
            result = result * 37 + display_variation.hashCode()
            // Every field is a val, so the cached value stays correct for the life of the
            // instance.
            hashCode = result
        }
        return result
    }

    // Lists only the known fields, as in PromptForPayment{amount=500, credit_card_minimum=100,
    // ...}. Unknown bytes are left out, and nothing is redacted here, so amounts appear in full.
    // Nested values print through their own toString.
    override fun toString(): String {
        val arrayList = ArrayList<String>()
        arrayList.add("amount=$amount")
        arrayList.add("credit_card_minimum=$credit_card_minimum")
        arrayList.add("credit_card_maximum=$credit_card_maximum")
        arrayList.add("below_credit_card_minimum=$below_credit_card_minimum")
        arrayList.add("above_credit_card_maximum=$above_credit_card_maximum")
        arrayList.add("offline_mode=$offline_mode")
        arrayList.add("time=$time")
        arrayList.add("display_variation=$display_variation")
        return "PromptForPayment{" + arrayList.joinToString(", ") + "}"
    }

    /**
     * Instructs the seller app to complete the transaction with the specified money amount.
     *
     * @param amount The amount to charge to the card.
     * @param credit_card_minimum The minimum amount allowed to be taken via credit card.
     * @param credit_card_maximum The maximum amount allowed to be taken via credit card.
     * @param below_credit_card_minimum True if amount is less than credit_card_minimum.
     * @param above_credit_card_maximum True if amount is greater than credit_card_maximum.
     * @param offline_mode True if the reader is running in offline mode.
     */
    fun copy(
        amount: Long = this.amount,
        credit_card_minimum: Long = this.credit_card_minimum,
        credit_card_maximum: Long = this.credit_card_maximum,
        below_credit_card_minimum: Boolean = this.below_credit_card_minimum,
        above_credit_card_maximum: Boolean = this.above_credit_card_maximum,
        offline_mode: Boolean = this.offline_mode,
        time: Time = this.time,
        display_variation: PaymentPromptVariation = this.display_variation,
        unknownFields: ByteString = this.unknownFields
    ): PromptForPayment = PromptForPayment(
        amount,
        credit_card_minimum,
        credit_card_maximum,
        below_credit_card_minimum,
        above_credit_card_maximum,
        offline_mode,
        time,
        display_variation,
        unknownFields
    )

    // Every field starts as null, which means not set. Nullable types let build() tell a missing
    // required field apart from a legitimate 0 or false. @JvmField makes these public fields for
    // Java callers, and assigning one directly has the same effect as calling its setter.
    class Builder : Message.Builder<PromptForPayment, Builder>() {
        @JvmField
        var amount: Long? = null

        @JvmField
        var credit_card_minimum: Long? = null

        @JvmField
        var credit_card_maximum: Long? = null

        @JvmField
        var below_credit_card_minimum: Boolean? = null

        @JvmField
        var above_credit_card_maximum: Boolean? = null

        @JvmField
        var offline_mode: Boolean? = null

        @JvmField
        var time: Time? = null

        @JvmField
        var display_variation: PaymentPromptVariation? = null

        // Each setter stores its value and returns this so calls can be chained. Values are not
        // checked, so nothing here requires amount to lie between the minimum and the maximum.
        fun amount(amount: Long): Builder {
            this.amount = amount
            return this
        }

        fun credit_card_minimum(credit_card_minimum: Long): Builder {
            this.credit_card_minimum = credit_card_minimum
            return this
        }

        fun credit_card_maximum(credit_card_maximum: Long): Builder {
            this.credit_card_maximum = credit_card_maximum
            return this
        }

        // This flag and above_credit_card_maximum are stored exactly as given. They are not
        // computed from amount and the limits, so the caller must keep them consistent.
        fun below_credit_card_minimum(below_credit_card_minimum: Boolean): Builder {
            this.below_credit_card_minimum = below_credit_card_minimum
            return this
        }

        fun above_credit_card_maximum(above_credit_card_maximum: Boolean): Builder {
            this.above_credit_card_maximum = above_credit_card_maximum
            return this
        }

        fun offline_mode(offline_mode: Boolean): Builder {
            this.offline_mode = offline_mode
            return this
        }

        // Holds a reference to the given Time. The redact step in the adapter treats this field
        // specially.
        fun time(time: Time): Builder {
            this.time = time
            return this
        }

        /** Information needed to fully specify the behavior of the payment screen. */
        fun display_variation(display_variation: PaymentPromptVariation): Builder {
            this.display_variation = display_variation
            return this
        }

        // Each field is checked in declaration order with ?:, so if several are unset the
        // exception names only the first, for example amount before time. buildUnknownFields
        // supplies the bytes added through addUnknownFields, such as those copied in by
        // newBuilder.
        override fun build(): PromptForPayment {
            return PromptForPayment(amount ?: throw Internal.missingRequiredFields(
                amount,
                "amount"
            ), credit_card_minimum ?: throw Internal.missingRequiredFields(
                    credit_card_minimum,
                    "credit_card_minimum"
                ), credit_card_maximum ?: throw Internal.missingRequiredFields(
                    credit_card_maximum,
                    "credit_card_maximum"
                ), below_credit_card_minimum ?: throw Internal.missingRequiredFields(
                    below_credit_card_minimum,
                    "below_credit_card_minimum"
                ), above_credit_card_maximum ?: throw Internal.missingRequiredFields(
                    above_credit_card_maximum,
                    "above_credit_card_maximum"
                ), offline_mode ?: throw Internal.missingRequiredFields(
                    offline_mode,
                    "offline_mode"
                ), time ?: throw Internal.missingRequiredFields(
                    time,
                    "time"
                ), display_variation ?: throw Internal.missingRequiredFields(
                    display_variation,
                    "display_variation"
                ), buildUnknownFields())
        }
    }

    // ADAPTER must be initialised before any message is created, because the constructor passes it
    // to the superclass. CREATOR depends on it as well.
    companion object {
        /**
         * With LENGTH_DELIMITED encoding, the message is written as a length prefix followed by
         * its bytes when it is nested in another message.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PromptForPayment> =
            object : ProtoAdapter<PromptForPayment>(FieldEncoding.LENGTH_DELIMITED,
                PromptForPayment::class) {
                // The total must match exactly what encode writes, because the length prefix is
                // derived from it. Each term counts the tag plus the value. For example, amount =
                // 500 at tag 1 takes 1 tag byte plus 2 varint bytes (500 is above 127 but below
                // 16384), so 3 bytes. Each boolean takes 2 bytes. A negative Long takes 10 varint
                // bytes. Unknown fields add their raw length.
                override fun encodedSize(value: PromptForPayment): Int {
                    return ProtoAdapter.INT64.encodedSizeWithTag(1,
                        value.amount) + ProtoAdapter.INT64.encodedSizeWithTag(
                        2,
                        value.credit_card_minimum
                    ) + ProtoAdapter.INT64.encodedSizeWithTag(
                        3,
                        value.credit_card_maximum
                    ) + ProtoAdapter.BOOL.encodedSizeWithTag(
                        4,
                        value.below_credit_card_minimum
                    ) + ProtoAdapter.BOOL.encodedSizeWithTag(
                        5,
                        value.above_credit_card_maximum
                    ) + ProtoAdapter.BOOL.encodedSizeWithTag(
                        6,
                        value.offline_mode
                    ) + Time.ADAPTER.encodedSizeWithTag(
                        7,
                        value.time
                    ) + PaymentPromptVariation.ADAPTER.encodedSizeWithTag(
                        8,
                        value.display_variation
                    ) + value.unknownFields.size
                }

                // All eight fields are written every time, in tag order, because none is optional.
                // Unknown bytes are appended after them, so tags that arrived between known fields
                // come out at the end on re-encode.
                override fun encode(writer: ProtoWriter, value: PromptForPayment) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.credit_card_minimum)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.credit_card_maximum)
                    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.below_credit_card_minimum)
                    ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.above_credit_card_maximum)
                    ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.offline_mode)
                    Time.ADAPTER.encodeWithTag(writer, 7, value.time)
                    PaymentPromptVariation.ADAPTER.encodeWithTag(writer, 8, value.display_variation)
                    writer.writeBytes(value.unknownFields)
                }

                // Each local stays null until its tag is seen. If a tag repeats, the later value
                // overwrites the earlier one. Tags may arrive in any order.
                override fun decode(reader: ProtoReader): PromptForPayment {
                    var amount: Long? = null
                    var creditCardMinimum: Long? = null
                    var creditCardMaximum: Long? = null
                    var belowCreditCardMinimum: Boolean? = null
                    var aboveCreditCardMaximum: Boolean? = null
                    var offlineMode: Boolean? = null
                    var time: Time? = null
                    var displayVariation: PaymentPromptVariation? = null
                    // The token returned here must be passed to endMessageAndGetUnknownFields so
                    // the reader can close this message's bounds and return the unknown bytes it
                    // collected.
                    val beginMessage = reader.beginMessage()
                    while (true) {
                        val nextTag = reader.nextTag()
                        // A tag of -1 marks the end of this message's bytes, and only then are the
                        // collected values checked and assembled.
                        if (nextTag == -1) {
                            val endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(
                                beginMessage
                            )
                            // If any required tag never appeared, this throws and names the first
                            // missing field in declaration order, using its proto field name. No
                            // partial message is returned.
                            return PromptForPayment(amount ?: throw Internal.missingRequiredFields(
                                amount,
                                "amount"
                            ), creditCardMinimum ?: throw Internal.missingRequiredFields(
                                    creditCardMinimum,
                                    "credit_card_minimum"
                                ), creditCardMaximum ?: throw Internal.missingRequiredFields(
                                    creditCardMaximum,
                                    "credit_card_maximum"
                                ), belowCreditCardMinimum ?: throw Internal.missingRequiredFields(
                                    belowCreditCardMinimum,
                                    "below_credit_card_minimum"
                                ), aboveCreditCardMaximum ?: throw Internal.missingRequiredFields(
                                    aboveCreditCardMaximum,
                                    "above_credit_card_maximum"
                                ), offlineMode ?: throw Internal.missingRequiredFields(
                                    offlineMode,
                                    "offline_mode"
                                ), time ?: throw Internal.missingRequiredFields(
                                    time,
                                    "time"
                                ), displayVariation ?: throw Internal.missingRequiredFields(
                                    displayVariation,
                                    "display_variation"
                                ), endMessageAndGetUnknownFields)
                        }
                        // Tags 1 to 8 are decoded with the adapter that matches their type. Any
                        // other tag is read and kept, so it ends up in unknownFields and survives
                        // re-encoding.
                        when (nextTag) {
                            1 -> amount = ProtoAdapter.INT64.decode(reader)
                            2 -> creditCardMinimum = ProtoAdapter.INT64.decode(reader)
                            3 -> creditCardMaximum = ProtoAdapter.INT64.decode(reader)
                            4 -> belowCreditCardMinimum = ProtoAdapter.BOOL.decode(reader)
                            5 -> aboveCreditCardMaximum = ProtoAdapter.BOOL.decode(reader)
                            6 -> offlineMode = ProtoAdapter.BOOL.decode(reader)
                            7 -> time = Time.ADAPTER.decode(reader)
                            8 -> displayVariation = PaymentPromptVariation.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(nextTag)
                        }
                    }
                }

                // Only time passes through its own adapter's redact, and the unknown bytes are
                // dropped. The amount, limits, flags and display_variation are copied unchanged.
                override fun redact(value: PromptForPayment): PromptForPayment {
                    return value.copy(
                        time = Time.ADAPTER.redact(value.time),
                        unknownFields = ByteString.EMPTY
                    )
                }
            }

        /**
         * Parceling goes through ADAPTER, so a message written to a Parcel and read back has the
         * same bytes, including unknown fields. Reading back fails the same way decode does if a
         * required field is missing.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PromptForPayment> = AndroidMessage.newCreator(ADAPTER)
    }
}
