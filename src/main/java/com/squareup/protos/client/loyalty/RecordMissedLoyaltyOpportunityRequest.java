/*
 * Describes a request that records a missed loyalty opportunity for one payment: a server payment
 * token plus a nested MissedLoyaltyOpportunity. The nested message gives the reason no stars were
 * earned, when it happened and who created it. Both levels are immutable Wire messages, edited
 * through newBuilder() and build(). The outer adapter hands tag 2 to the nested adapter, which
 * delegates to the adapters of the reason enum, ISO8601Date and CreatorDetails, so encoding,
 * decoding and redaction all recurse down the tree. Unknown tags, and reason numbers with no enum
 * constant, are kept as unknown fields rather than dropped.
 */
package com.squareup.protos.client.loyalty;

import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.bills.Tender;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Request to record a missed loyalty opportunity.
 */
public final class RecordMissedLoyaltyOpportunityRequest
    extends Message<RecordMissedLoyaltyOpportunityRequest, RecordMissedLoyaltyOpportunityRequest.Builder>
{
    private static final long serialVersionUID = 0L;

    /**
     * Every constructor passes this to the superclass. Size calculation, encoding, decoding and
     * redaction for this type all go through it.
     */
    public static final ProtoAdapter<RecordMissedLoyaltyOpportunityRequest> ADAPTER = new ProtoAdapter_RecordMissedLoyaltyOpportunityRequest();

    public static final String DEFAULT_SERVER_PAYMENT_TOKEN = "";

    /**
     * Tag 1, written as a length-delimited string. It is left out of the bytes entirely when null.
     */
    @WireField(
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    public final String server_payment_token;

    /**
     * Tag 2, nested as a length-delimited submessage whose bytes come from
     * MissedLoyaltyOpportunity.ADAPTER.
     */
    @WireField(
        adapter = "com.squareup.protos.client.loyalty.RecordMissedLoyaltyOpportunityRequest$MissedLoyaltyOpportunity#ADAPTER",
        tag = 2
    )
    public final MissedLoyaltyOpportunity missed_loyalty_opportunity;

    public RecordMissedLoyaltyOpportunityRequest(String server_payment_token,
            MissedLoyaltyOpportunity missed_loyalty_opportunity) {
        // Uses an empty unknown-field buffer, so a request made this way carries nothing beyond
        // its two fields.
        this(server_payment_token, missed_loyalty_opportunity, ByteString.EMPTY);
    }

    public RecordMissedLoyaltyOpportunityRequest(String server_payment_token,
            MissedLoyaltyOpportunity missed_loyalty_opportunity, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.server_payment_token = server_payment_token;
        this.missed_loyalty_opportunity = missed_loyalty_opportunity;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.server_payment_token = server_payment_token;
        // The nested message is handed over by reference. Its fields are final, so the builder and
        // this request can hold the same instance.
        builder.missed_loyalty_opportunity = missed_loyalty_opportunity;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RecordMissedLoyaltyOpportunityRequest)) return false;
        RecordMissedLoyaltyOpportunityRequest o = (RecordMissedLoyaltyOpportunityRequest) other;
        // Equality walks into the nested message through its own equals, and the unknown fields at
        // each level must match as well.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(server_payment_token, o.server_payment_token)
                && Internal.equals(missed_loyalty_opportunity, o.missed_loyalty_opportunity);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed. The nested
        // message's hashCode contributes here and is cached the same way inside it.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (server_payment_token != null ? server_payment_token.hashCode() : 0);
            result = result * 37 + (missed_loyalty_opportunity != null ? missed_loyalty_opportunity.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (server_payment_token != null) builder.append(", server_payment_token=").append(server_payment_token);
        if (missed_loyalty_opportunity != null) builder.append(", missed_loyalty_opportunity=").append(missed_loyalty_opportunity);
        // The leading ", " before the first present field is replaced by the class name, and the
        // nested message prints through its own toString. For example:
        // "RecordMissedLoyaltyOpportunityRequest{server_payment_token=t1,
        // missed_loyalty_opportunity=MissedLoyaltyOpportunity{...}}".
        return builder.replace(0, 2, "RecordMissedLoyaltyOpportunityRequest{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RecordMissedLoyaltyOpportunityRequest, Builder> {
        public String server_payment_token;

        public MissedLoyaltyOpportunity missed_loyalty_opportunity;

        public Builder() {
        }

        public Builder server_payment_token(String server_payment_token) {
            this.server_payment_token = server_payment_token;
            return this;
        }

        public Builder missed_loyalty_opportunity(MissedLoyaltyOpportunity missed_loyalty_opportunity) {
            this.missed_loyalty_opportunity = missed_loyalty_opportunity;
            return this;
        }

        @Override
        public RecordMissedLoyaltyOpportunityRequest build() {
            return new RecordMissedLoyaltyOpportunityRequest(server_payment_token, missed_loyalty_opportunity, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RecordMissedLoyaltyOpportunityRequest extends ProtoAdapter<RecordMissedLoyaltyOpportunityRequest> {
        public ProtoAdapter_RecordMissedLoyaltyOpportunityRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, RecordMissedLoyaltyOpportunityRequest.class);
        }

        @Override
        public int encodedSize(RecordMissedLoyaltyOpportunityRequest value) {
            // The sum must match what encode writes, because it becomes the length prefix when
            // this message is nested. Through encodedSizeWithTag, the nested message's size
            // includes its own tag and length prefix.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.server_payment_token)
                    + MissedLoyaltyOpportunity.ADAPTER.encodedSizeWithTag(2, value.missed_loyalty_opportunity)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RecordMissedLoyaltyOpportunityRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.server_payment_token);
            MissedLoyaltyOpportunity.ADAPTER.encodeWithTag(writer, 2, value.missed_loyalty_opportunity);
            // Unknown fields are written last, after all known tags, whatever position they held
            // in the input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RecordMissedLoyaltyOpportunityRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are consumed. Fields may arrive in any
            // order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.server_payment_token(ProtoAdapter.STRING.decode(reader)); break;
                    // The nested adapter reads only the length-delimited span of this field. A
                    // second tag 2 replaces the earlier value in the builder.
                    case 2: builder.missed_loyalty_opportunity(MissedLoyaltyOpportunity.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public RecordMissedLoyaltyOpportunityRequest redact(RecordMissedLoyaltyOpportunityRequest value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into the nested opportunity, so its event time and creator
            // details are redacted too. The server payment token is not marked for redaction and
            // is kept.
            if (builder.missed_loyalty_opportunity != null) builder.missed_loyalty_opportunity = MissedLoyaltyOpportunity.ADAPTER.redact(builder.missed_loyalty_opportunity);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * One missed opportunity: the reason as a Tender.LoyaltyDetails.ReasonForNoStars value, the
     * event time and the creator details. It has its own builder and adapter, built the same way
     * as the outer request.
     */
    public static final class MissedLoyaltyOpportunity
        extends Message<MissedLoyaltyOpportunity, MissedLoyaltyOpportunity.Builder>
    {
        private static final long serialVersionUID = 0L;

        public static final ProtoAdapter<MissedLoyaltyOpportunity> ADAPTER = new ProtoAdapter_MissedLoyaltyOpportunity();

        /**
         * Not applied by the constructors or build(): an unset reason stays null and is not
         * written.
         */
        public static final Tender.LoyaltyDetails.ReasonForNoStars DEFAULT_REASON = Tender.LoyaltyDetails.ReasonForNoStars.UNKNOWN;

        @WireField(
            adapter = "com.squareup.protos.client.bills.Tender$LoyaltyDetails$ReasonForNoStars#ADAPTER",
            tag = 1
        )
        public final Tender.LoyaltyDetails.ReasonForNoStars reason;

        @WireField(
            adapter = "com.squareup.protos.client.ISO8601Date#ADAPTER",
            tag = 2
        )
        public final ISO8601Date event_time;

        @WireField(
            adapter = "com.squareup.protos.client.CreatorDetails#ADAPTER",
            tag = 3
        )
        public final CreatorDetails creator_details;

        public MissedLoyaltyOpportunity(Tender.LoyaltyDetails.ReasonForNoStars reason,
                ISO8601Date event_time, CreatorDetails creator_details) {
            this(reason, event_time, creator_details, ByteString.EMPTY);
        }

        /**
         * unknownFields may hold a reason number that has no enum constant, put there by decode.
         */
        public MissedLoyaltyOpportunity(Tender.LoyaltyDetails.ReasonForNoStars reason,
                ISO8601Date event_time, CreatorDetails creator_details, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.reason = reason;
            this.event_time = event_time;
            this.creator_details = creator_details;
        }

        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.reason = reason;
            builder.event_time = event_time;
            builder.creator_details = creator_details;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof MissedLoyaltyOpportunity)) return false;
            MissedLoyaltyOpportunity o = (MissedLoyaltyOpportunity) other;
            // Reason is compared by enum identity through Internal.equals. A reason number with no
            // constant is not stored in reason but in the unknown fields, which are compared
            // first.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(reason, o.reason)
                    && Internal.equals(event_time, o.event_time)
                    && Internal.equals(creator_details, o.creator_details);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                // Enum hashCode is identity-based, so this hash can differ between JVM runs even
                // for equal messages.
                result = result * 37 + (reason != null ? reason.hashCode() : 0);
                result = result * 37 + (event_time != null ? event_time.hashCode() : 0);
                result = result * 37 + (creator_details != null ? creator_details.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (reason != null) builder.append(", reason=").append(reason);
            if (event_time != null) builder.append(", event_time=").append(event_time);
            if (creator_details != null) builder.append(", creator_details=").append(creator_details);
            return builder.replace(0, 2, "MissedLoyaltyOpportunity{").append('}').toString();
        }

        public static final class Builder extends Message.Builder<MissedLoyaltyOpportunity, Builder> {
            public Tender.LoyaltyDetails.ReasonForNoStars reason;

            public ISO8601Date event_time;

            public CreatorDetails creator_details;

            public Builder() {
            }

            public Builder reason(Tender.LoyaltyDetails.ReasonForNoStars reason) {
                this.reason = reason;
                return this;
            }

            public Builder event_time(ISO8601Date event_time) {
                this.event_time = event_time;
                return this;
            }

            public Builder creator_details(CreatorDetails creator_details) {
                this.creator_details = creator_details;
                return this;
            }

            @Override
            public MissedLoyaltyOpportunity build() {
                // Unknown fields added to this builder, by decode or by the copy in newBuilder,
                // are carried into the new instance.
                return new MissedLoyaltyOpportunity(reason, event_time, creator_details, super.buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_MissedLoyaltyOpportunity extends ProtoAdapter<MissedLoyaltyOpportunity> {
            public ProtoAdapter_MissedLoyaltyOpportunity() {
                super(FieldEncoding.LENGTH_DELIMITED, MissedLoyaltyOpportunity.class);
            }

            @Override
            public int encodedSize(MissedLoyaltyOpportunity value) {
                // The reason is a varint after tag 1, while event_time and creator_details are
                // length-delimited submessages sized by their own adapters.
                return Tender.LoyaltyDetails.ReasonForNoStars.ADAPTER.encodedSizeWithTag(1, value.reason)
                        + ISO8601Date.ADAPTER.encodedSizeWithTag(2, value.event_time)
                        + CreatorDetails.ADAPTER.encodedSizeWithTag(3, value.creator_details)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, MissedLoyaltyOpportunity value) throws IOException {
                Tender.LoyaltyDetails.ReasonForNoStars.ADAPTER.encodeWithTag(writer, 1, value.reason);
                ISO8601Date.ADAPTER.encodeWithTag(writer, 2, value.event_time);
                CreatorDetails.ADAPTER.encodeWithTag(writer, 3, value.creator_details);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public MissedLoyaltyOpportunity decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    switch (tag) {
                        // ReasonForNoStars.ADAPTER throws EnumConstantNotFoundException for a
                        // number it has no constant for. The catch keeps that number as a varint
                        // unknown field under tag 1, so re-encoding writes it back. For example, a
                        // reason value 99 with no matching constant leaves reason null and adds
                        // tag 1, varint 99, to the unknown fields.
                        case 1: {
                            try {
                                builder.reason(Tender.LoyaltyDetails.ReasonForNoStars.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        }
                        case 2: builder.event_time(ISO8601Date.ADAPTER.decode(reader)); break;
                        case 3: builder.creator_details(CreatorDetails.ADAPTER.decode(reader)); break;
                        default: {
                            reader.readUnknownField(tag);
                        }
                    }
                }
                // Fields the reader skipped are appended after any unknown enum value added above,
                // so build() sees both.
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }

            @Override
            public MissedLoyaltyOpportunity redact(MissedLoyaltyOpportunity value) {
                Builder builder = value.newBuilder();
                // Only the nested messages are passed to their adapters for redaction. Reason is
                // an enum and is kept, while unknown fields, including an unrecognised reason
                // number, are dropped.
                if (builder.event_time != null) builder.event_time = ISO8601Date.ADAPTER.redact(builder.event_time);
                if (builder.creator_details != null) builder.creator_details = CreatorDetails.ADAPTER.redact(builder.creator_details);
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }
}
