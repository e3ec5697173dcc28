/*
 * Represents a request message with no declared fields: construction, equality, hashing and
 * encoding all work only on the unknown-field bytes. The nested adapter decodes by reading every
 * tag as unknown and collecting those bytes through the builder, and encodes by writing them back
 * unchanged, so fields added by a newer sender survive a round trip. Redaction drops them and
 * yields an empty request.
 */
package com.squareup.protos.client.giftcards;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okio.ByteString;

public final class GetEGiftOrderConfigurationRequest extends Message<GetEGiftOrderConfigurationRequest, GetEGiftOrderConfigurationRequest.Builder> {

    /**
     * Shared adapter handed to the superclass constructor; decoding, encoding and redaction for
     * this type all go through it.
     */
    public static final ProtoAdapter<GetEGiftOrderConfigurationRequest> ADAPTER = new ProtoAdapter_GetEGiftOrderConfigurationRequest();

    private static final long serialVersionUID = 0L;

    /**
     * ByteString.EMPTY means no unknown fields, so this request encodes to zero bytes.
     */
    public GetEGiftOrderConfigurationRequest() {
        this(ByteString.EMPTY);
    }

    public GetEGiftOrderConfigurationRequest(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Carries the unknown bytes over so that a request rebuilt from this builder equals the
        // original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetEGiftOrderConfigurationRequest)) return false;
        GetEGiftOrderConfigurationRequest o = (GetEGiftOrderConfigurationRequest) other;
        // With no declared fields, two requests are equal exactly when their unknown bytes match.
        return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is empty, so replacing the range 0 to 2 just inserts the prefix, giving
        // "GetEGiftOrderConfigurationRequest{}" whatever the unknown fields hold.
        return builder.replace(0, 2, "GetEGiftOrderConfigurationRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_GetEGiftOrderConfigurationRequest extends ProtoAdapter<GetEGiftOrderConfigurationRequest> {
        public ProtoAdapter_GetEGiftOrderConfigurationRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetEGiftOrderConfigurationRequest.class);
        }

        @Override
        public int encodedSize(GetEGiftOrderConfigurationRequest value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetEGiftOrderConfigurationRequest value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetEGiftOrderConfigurationRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message, and every field read is kept as
            // unknown.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                reader.readUnknownField(tag);
            }
            // The token from beginMessage must be passed back here to close the message and
            // collect the bytes read in the loop.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public GetEGiftOrderConfigurationRequest redact(GetEGiftOrderConfigurationRequest value) {
            Builder builder = value.newBuilder();
            // Clearing the unknown fields leaves nothing, so the redacted form is always an empty
            // request.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetEGiftOrderConfigurationRequest, Builder> {
        @Override
        public GetEGiftOrderConfigurationRequest build() {
            return new GetEGiftOrderConfigurationRequest(super.buildUnknownFields());
        }
    }
}
