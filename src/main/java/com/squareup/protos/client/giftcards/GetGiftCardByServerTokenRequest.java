/*
 * Holds a request that identifies a gift card by two string tokens, a merchant token at tag 1 and
 * a server token at tag 2, both optional and null when absent. Callers fill a Builder or use a
 * constructor. The adapter encodes only the present strings plus any unknown bytes, and decodes by
 * setting builder fields per tag while keeping all other tags as unknown bytes. Equality, hashing
 * and toString all treat a null token as absent.
 */
package com.squareup.protos.client.giftcards;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class GetGiftCardByServerTokenRequest extends Message<GetGiftCardByServerTokenRequest, GetGiftCardByServerTokenRequest.Builder> {

    public static final ProtoAdapter<GetGiftCardByServerTokenRequest> ADAPTER = new ProtoAdapter_GetGiftCardByServerTokenRequest();

    private static final long serialVersionUID = 0L;

    /**
     * No constructor, decode or build() applies these defaults, so a token that was never set
     * stays null.
     */
    public static final String DEFAULT_MERCHANT_TOKEN = "";

    public static final String DEFAULT_GIFT_CARD_SERVER_TOKEN = "";

    @WireField(
            tag = 1,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String merchant_token;

    @WireField(
            tag = 2,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String gift_card_server_token;

    public GetGiftCardByServerTokenRequest(String merchant_token, String gift_card_server_token) {
        this(merchant_token, gift_card_server_token, ByteString.EMPTY);
    }

    /**
     * Both strings are stored as given, without any check; a null token is treated as absent and
     * is not encoded.
     */
    public GetGiftCardByServerTokenRequest(String merchant_token, String gift_card_server_token, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.merchant_token = merchant_token;
        this.gift_card_server_token = gift_card_server_token;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.merchant_token = merchant_token;
        builder.gift_card_server_token = gift_card_server_token;
        // Copying the unknown bytes keeps a rebuilt request equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGiftCardByServerTokenRequest)) return false;
        GetGiftCardByServerTokenRequest o = (GetGiftCardByServerTokenRequest) other;
        // Requests are equal only when both tokens match and their unknown bytes match;
        // Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(merchant_token, o.merchant_token)
                && Internal.equals(gift_card_server_token, o.gift_card_server_token);
    }

    @Override
    public int hashCode() {
        // The result is cached in Message's hashCode field, with 0 meaning not yet computed. Each
        // step multiplies by 37 and adds the next token's hash. With both tokens null, the result
        // is the unknown fields' hash multiplied by 37 twice.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
            result = result * 37 + (gift_card_server_token != null ? gift_card_server_token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present token is appended with a leading ", ", which replace(0, 2, ...) below turns
        // into the type prefix. With only the merchant token set, the output is
        // "GetGiftCardByServerTokenRequest{merchant_token=...}", with the token value in full.
        if (merchant_token != null) builder.append(", merchant_token=").append(merchant_token);
        if (gift_card_server_token != null) builder.append(", gift_card_server_token=").append(gift_card_server_token);
        return builder.replace(0, 2, "GetGiftCardByServerTokenRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_GetGiftCardByServerTokenRequest extends ProtoAdapter<GetGiftCardByServerTokenRequest> {
        public ProtoAdapter_GetGiftCardByServerTokenRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetGiftCardByServerTokenRequest.class);
        }

        @Override
        public int encodedSize(GetGiftCardByServerTokenRequest value) {
            // A null token adds 0 to the size and is skipped by encode, so the computed size and
            // the written bytes stay in step.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.merchant_token)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.gift_card_server_token)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetGiftCardByServerTokenRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gift_card_server_token);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetGiftCardByServerTokenRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 appears twice, the later string replaces the earlier one.
                        builder.merchant_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.gift_card_server_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Other tags are kept and returned by endMessageAndGetUnknownFields, so
                        // they survive re-encoding.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public GetGiftCardByServerTokenRequest redact(GetGiftCardByServerTokenRequest value) {
            Builder builder = value.newBuilder();
            // Only the unknown bytes are removed; both tokens pass through redaction unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetGiftCardByServerTokenRequest, Builder> {
        public String merchant_token;

        public String gift_card_server_token;

        public Builder() {
        }

        public Builder merchant_token(String merchant_token) {
            this.merchant_token = merchant_token;
            return this;
        }

        public Builder gift_card_server_token(String gift_card_server_token) {
            this.gift_card_server_token = gift_card_server_token;
            return this;
        }

        @Override
        public GetGiftCardByServerTokenRequest build() {
            // The builder's accumulated unknown bytes travel into the built request along with
            // both tokens.
            return new GetGiftCardByServerTokenRequest(merchant_token, gift_card_server_token, super.buildUnknownFields());
        }
    }
}
