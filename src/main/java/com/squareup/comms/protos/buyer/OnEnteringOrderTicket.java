/*
 * Defines an immutable protocol buffer message with one required string, name, at field tag 1,
 * together with a Builder and a ProtoAdapter for the wire format. Decoding collects fields into a
 * Builder, whose build step refuses a missing name. Unrecognised tags are held as unknown-field
 * bytes: encode re-emits them after the name, equals and hashCode include them, and redact clears
 * them. CREATOR parcels the message by way of ADAPTER.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class OnEnteringOrderTicket extends AndroidMessage<OnEnteringOrderTicket, OnEnteringOrderTicket.Builder> {
    public static final ProtoAdapter<OnEnteringOrderTicket> ADAPTER = new ProtoAdapter_OnEnteringOrderTicket();
    /**
     * Declared default for name. build never substitutes it and throws when name is unset.
     */
    public static final String DEFAULT_NAME = "";
    public static final Parcelable.Creator<OnEnteringOrderTicket> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Tag 1 with the STRING adapter, so the name goes on the wire as a length-delimited value.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1)
    public final String name;

    public OnEnteringOrderTicket(String str) {
        this(str, ByteString.EMPTY);
    }

    /**
     * No null check is made here, but equals and hashCode call methods on name, so it must be
     * non-null.
     */
    public OnEnteringOrderTicket(String str, ByteString byteString) {
        super(ADAPTER, byteString);
        this.name = str;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = this.name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OnEnteringOrderTicket)) {
            return false;
        }
        OnEnteringOrderTicket onEnteringOrderTicket = (OnEnteringOrderTicket) obj;
        // The message is equal only when both the unknown bytes and the name match.
        return !unknownFields().equals(onEnteringOrderTicket.unknownFields()) || !this.name.equals(onEnteringOrderTicket.name) ? false : true;
    }

    public int hashCode() {
        int i = this.hashCode;
        // A cached value of 0 is treated as not yet computed.
        if (i != 0) {
            return i;
        }
        i = (unknownFields().hashCode() * 37) + this.name.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        // For name Bar the result is OnEnteringOrderTicket{name=Bar}. The name is not quoted.
        return stringBuilder.replace(0, 2, "OnEnteringOrderTicket{").append('}').toString();
    }

    private static final class ProtoAdapter_OnEnteringOrderTicket extends ProtoAdapter<OnEnteringOrderTicket> {
        public ProtoAdapter_OnEnteringOrderTicket() {
            super(FieldEncoding.LENGTH_DELIMITED, OnEnteringOrderTicket.class);
        }

        public int encodedSize(OnEnteringOrderTicket onEnteringOrderTicket) {
            // Tag byte, length byte and UTF-8 bytes, plus unknown bytes. For example, Bar needs 1
            // + 1 + 3 = 5.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, onEnteringOrderTicket.name) + onEnteringOrderTicket.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, OnEnteringOrderTicket onEnteringOrderTicket) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, onEnteringOrderTicket.name);
            // Unknown fields follow field 1, so tags kept from decoding survive re-encoding.
            protoWriter.writeBytes(onEnteringOrderTicket.unknownFields());
        }

        public OnEnteringOrderTicket decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 means the reader has reached the end of this message.
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    // Unrecognised tags are decoded with the raw adapter for their encoding and
                    // stored with their tag number.
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // If tag 1 occurs twice, the later string replaces the earlier one.
                    builder.name(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public OnEnteringOrderTicket redact(OnEnteringOrderTicket onEnteringOrderTicket) {
            Builder newBuilder = onEnteringOrderTicket.newBuilder();
            // Only the unknown fields are removed; the name is kept.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<OnEnteringOrderTicket, Builder> {
        public String name;

        public Builder name(String str) {
            this.name = str;
            return this;
        }

        /**
         * Rejects an unset name via the exception missingRequiredFields returns, so every built
         * instance has a non-null name.
         */
        public OnEnteringOrderTicket build() {
            String str = this.name;
            if (str != null) {
                return new OnEnteringOrderTicket(str, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(str, "name");
        }
    }
}
