/*
 * Holds a loyalty terms-of-service record, a country code string and an unsigned version number,
 * and converts it to and from protobuf bytes. Instances are immutable. Changes go through
 * newBuilder(), which copies both fields and any unknown fields, and then build(). The nested
 * adapter writes tag 1, then tag 2, then the preserved unknown bytes. Its decoder fills a Builder
 * tag by tag, so fields it does not recognise survive a decode-encode round trip.
 */
package com.squareup.protos.client.loyalty;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class LoyaltyTermsOfService
    extends Message<LoyaltyTermsOfService, LoyaltyTermsOfService.Builder>
{
    private static final long serialVersionUID = 0L;

    /**
     * Shared codec instance that every constructor passes to the Message superclass, so each
     * instance encodes through this adapter.
     */
    public static final ProtoAdapter<LoyaltyTermsOfService> ADAPTER = new ProtoAdapter_LoyaltyTermsOfService();

    public static final String DEFAULT_COUNTRY_CODE = "";

    /**
     * Neither the constructors nor build() apply this default: an unset version stays null, and
     * encoding then writes nothing for tag 2.
     */
    public static final Integer DEFAULT_VERSION = 0;

    @WireField(
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    public final String country_code;

    /**
     * Held as a signed Java Integer, so a uint32 on the wire above 2147483647 decodes to a
     * negative value.
     */
    @WireField(
        adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT32",
        tag = 2
    )
    public final Integer version;

    public LoyaltyTermsOfService(String country_code, Integer version) {
        this(country_code, version, ByteString.EMPTY);
    }

    public LoyaltyTermsOfService(String country_code, Integer version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.country_code = country_code;
        this.version = version;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.country_code = country_code;
        builder.version = version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoyaltyTermsOfService)) return false;
        LoyaltyTermsOfService o = (LoyaltyTermsOfService) other;
        // Unknown fields take part in equality, so two records with the same country code and
        // version but different unrecognised bytes compare unequal. Internal.equals lets null
        // match null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(country_code, o.country_code)
                && Internal.equals(version, o.version);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a record whose hash really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (country_code != null ? country_code.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (country_code != null) builder.append(", country_code=").append(country_code);
        if (version != null) builder.append(", version=").append(version);
        // Each present field is appended with a leading comma and space, and replace(0, 2, ...)
        // swaps that first pair for the class name. For example, country_code "CA" and version 3
        // give "LoyaltyTermsOfService{country_code=CA, version=3}". With both fields null the
        // buffer is empty, replace clamps its end, and the result is "LoyaltyTermsOfService{}".
        return builder.replace(0, 2, "LoyaltyTermsOfService{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LoyaltyTermsOfService, Builder> {
        public String country_code;

        public Integer version;

        public Builder() {
        }

        public Builder country_code(String country_code) {
            this.country_code = country_code;
            return this;
        }

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        @Override
        public LoyaltyTermsOfService build() {
            return new LoyaltyTermsOfService(country_code, version, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LoyaltyTermsOfService extends ProtoAdapter<LoyaltyTermsOfService> {
        public ProtoAdapter_LoyaltyTermsOfService() {
            super(FieldEncoding.LENGTH_DELIMITED, LoyaltyTermsOfService.class);
        }

        @Override
        public int encodedSize(LoyaltyTermsOfService value) {
            // Must agree byte for byte with encode: the size of each tagged field plus the raw
            // length of the preserved unknown fields.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.country_code)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.version)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoyaltyTermsOfService value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country_code);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LoyaltyTermsOfService decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up. If a tag appears twice, the
            // later value stays in the builder.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.country_code(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.version(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read off and held by the reader, so
                        // endMessageAndGetUnknownFields can hand them back below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LoyaltyTermsOfService redact(LoyaltyTermsOfService value) {
            Builder builder = value.newBuilder();
            // No field here is marked for redaction, so redacting only drops unknown fields and
            // keeps the country code and version.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
