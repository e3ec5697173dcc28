/*
 * Defines an immutable protocol buffer message with one required boolean, previous_card_inserted,
 * at field tag 1, plus a Builder and a ProtoAdapter that convert it to and from the wire format.
 * decode feeds each field it reads into a Builder, and Builder.build rejects a missing value. Tags
 * other than 1 are kept as unknown-field bytes. They are written back after field 1 on encode,
 * count in equals and hashCode, and are dropped by redact. CREATOR lets Android Parcels carry the
 * message through the same adapter.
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

public final class OnEnteringOpenTickets extends AndroidMessage<OnEnteringOpenTickets, OnEnteringOpenTickets.Builder> {
    public static final ProtoAdapter<OnEnteringOpenTickets> ADAPTER = new ProtoAdapter_OnEnteringOpenTickets();
    /**
     * Declared default for the field. build does not fall back to it and throws instead when the
     * value is unset.
     */
    public static final Boolean DEFAULT_PREVIOUS_CARD_INSERTED = Boolean.valueOf(false);
    public static final Parcelable.Creator<OnEnteringOpenTickets> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Tag 1 with the BOOL adapter, so true goes on the wire as the two bytes 0x08 0x01.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED, tag = 1)
    public final Boolean previous_card_inserted;

    public OnEnteringOpenTickets(Boolean bool) {
        this(bool, ByteString.EMPTY);
    }

    /**
     * The value is stored without a null check, so callers must pass non-null: equals and hashCode
     * call methods on it.
     */
    public OnEnteringOpenTickets(Boolean bool, ByteString byteString) {
        super(ADAPTER, byteString);
        this.previous_card_inserted = bool;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.previous_card_inserted = this.previous_card_inserted;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OnEnteringOpenTickets)) {
            return false;
        }
        OnEnteringOpenTickets onEnteringOpenTickets = (OnEnteringOpenTickets) obj;
        // Unknown fields are compared too, so two messages with the same flag but different extra
        // tags are not equal.
        return !unknownFields().equals(onEnteringOpenTickets.unknownFields()) || !this.previous_card_inserted.equals(onEnteringOpenTickets.previous_card_inserted) ? false : true;
    }

    public int hashCode() {
        int i = this.hashCode;
        // The inherited hashCode field caches the result. Zero means not yet computed, so a hash
        // that really is zero is recomputed on each call.
        if (i != 0) {
            return i;
        }
        i = (unknownFields().hashCode() * 37) + this.previous_card_inserted.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", previous_card_inserted=");
        stringBuilder.append(this.previous_card_inserted);
        // Replaces the leading two characters ", " with the class prefix. For true this gives
        // OnEnteringOpenTickets{previous_card_inserted=true}.
        return stringBuilder.replace(0, 2, "OnEnteringOpenTickets{").append('}').toString();
    }

    private static final class ProtoAdapter_OnEnteringOpenTickets extends ProtoAdapter<OnEnteringOpenTickets> {
        public ProtoAdapter_OnEnteringOpenTickets() {
            super(FieldEncoding.LENGTH_DELIMITED, OnEnteringOpenTickets.class);
        }

        public int encodedSize(OnEnteringOpenTickets onEnteringOpenTickets) {
            // One tag byte and one value byte for field 1, plus the raw unknown bytes. With no
            // unknown fields the size is 2.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, onEnteringOpenTickets.previous_card_inserted) + onEnteringOpenTickets.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, OnEnteringOpenTickets onEnteringOpenTickets) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, onEnteringOpenTickets.previous_card_inserted);
            protoWriter.writeBytes(onEnteringOpenTickets.unknownFields());
        }

        public OnEnteringOpenTickets decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's bytes.
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    // Any other tag is read with the raw adapter for its wire encoding and kept,
                    // not discarded.
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // A repeated tag 1 overwrites the earlier value, so the last one wins.
                    builder.previous_card_inserted(ProtoAdapter.BOOL.decode(protoReader));
                }
            }
            // Closes the scope opened by beginMessage. build then throws if tag 1 never appeared.
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public OnEnteringOpenTickets redact(OnEnteringOpenTickets onEnteringOpenTickets) {
            Builder newBuilder = onEnteringOpenTickets.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<OnEnteringOpenTickets, Builder> {
        public Boolean previous_card_inserted;

        public Builder previous_card_inserted(Boolean bool) {
            this.previous_card_inserted = bool;
            return this;
        }

        /**
         * The required field is checked here. missingRequiredFields returns the exception thrown,
         * naming previous_card_inserted.
         */
        public OnEnteringOpenTickets build() {
            Boolean bool = this.previous_card_inserted;
            if (bool != null) {
                return new OnEnteringOpenTickets(bool, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(bool, "previous_card_inserted");
        }
    }
}
