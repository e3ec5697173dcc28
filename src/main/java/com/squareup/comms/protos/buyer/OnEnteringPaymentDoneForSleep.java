/*
 * Defines an immutable protocol buffer message with one required boolean, payment_cancelled, at
 * tag 1, together with a Builder and a ProtoAdapter. Decoding reads tags into a Builder until the
 * reader reports the end, then calls build, which throws if the flag is absent. Unknown tags are
 * retained as raw bytes and appended on encode. They count toward equals and hashCode and are
 * cleared by redact. CREATOR makes the message parcelable using the same adapter.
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

public final class OnEnteringPaymentDoneForSleep extends AndroidMessage<OnEnteringPaymentDoneForSleep, OnEnteringPaymentDoneForSleep.Builder> {
    public static final ProtoAdapter<OnEnteringPaymentDoneForSleep> ADAPTER = new ProtoAdapter_OnEnteringPaymentDoneForSleep();
    /**
     * Declared default for the flag. build does not use it when the flag is unset and throws
     * instead.
     */
    public static final Boolean DEFAULT_PAYMENT_CANCELLED = Boolean.valueOf(false);
    public static final Parcelable.Creator<OnEnteringPaymentDoneForSleep> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Tag 1 with the BOOL adapter, so true is written as 0x08 0x01.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED, tag = 1)
    public final Boolean payment_cancelled;

    public OnEnteringPaymentDoneForSleep(Boolean bool) {
        this(bool, ByteString.EMPTY);
    }

    /**
     * The flag is not null-checked here, yet equals and hashCode call it, so a non-null value is
     * required.
     */
    public OnEnteringPaymentDoneForSleep(Boolean bool, ByteString byteString) {
        super(ADAPTER, byteString);
        this.payment_cancelled = bool;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.payment_cancelled = this.payment_cancelled;
        // Copies the flag and the unknown fields, so building immediately yields an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OnEnteringPaymentDoneForSleep)) {
            return false;
        }
        OnEnteringPaymentDoneForSleep onEnteringPaymentDoneForSleep = (OnEnteringPaymentDoneForSleep) obj;
        // Unknown fields must match as well as the flag for two messages to be equal.
        return !unknownFields().equals(onEnteringPaymentDoneForSleep.unknownFields()) || !this.payment_cancelled.equals(onEnteringPaymentDoneForSleep.payment_cancelled) ? false : true;
    }

    public int hashCode() {
        int i = this.hashCode;
        // Reuses a cached hash. Zero means not computed yet.
        if (i != 0) {
            return i;
        }
        i = (unknownFields().hashCode() * 37) + this.payment_cancelled.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", payment_cancelled=");
        stringBuilder.append(this.payment_cancelled);
        // For true the output is OnEnteringPaymentDoneForSleep{payment_cancelled=true}, once the
        // leading ", " is replaced.
        return stringBuilder.replace(0, 2, "OnEnteringPaymentDoneForSleep{").append('}').toString();
    }

    private static final class ProtoAdapter_OnEnteringPaymentDoneForSleep extends ProtoAdapter<OnEnteringPaymentDoneForSleep> {
        public ProtoAdapter_OnEnteringPaymentDoneForSleep() {
            super(FieldEncoding.LENGTH_DELIMITED, OnEnteringPaymentDoneForSleep.class);
        }

        public int encodedSize(OnEnteringPaymentDoneForSleep onEnteringPaymentDoneForSleep) {
            // Two bytes for field 1 plus the unknown bytes, for example 2 + 3 = 5 when three
            // unknown bytes were kept.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, onEnteringPaymentDoneForSleep.payment_cancelled) + onEnteringPaymentDoneForSleep.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, OnEnteringPaymentDoneForSleep onEnteringPaymentDoneForSleep) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, onEnteringPaymentDoneForSleep.payment_cancelled);
            // Writing unknown fields after field 1 keeps tags from a decoded message intact on
            // re-encode.
            protoWriter.writeBytes(onEnteringPaymentDoneForSleep.unknownFields());
        }

        public OnEnteringPaymentDoneForSleep decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    // Any tag other than 1 is decoded by the raw adapter for its encoding and
                    // stored as unknown.
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // A repeated tag 1 replaces the earlier value.
                    builder.payment_cancelled(ProtoAdapter.BOOL.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public OnEnteringPaymentDoneForSleep redact(OnEnteringPaymentDoneForSleep onEnteringPaymentDoneForSleep) {
            Builder newBuilder = onEnteringPaymentDoneForSleep.newBuilder();
            // Drops only the unknown bytes; payment_cancelled stays the same.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<OnEnteringPaymentDoneForSleep, Builder> {
        public Boolean payment_cancelled;

        public Builder payment_cancelled(Boolean bool) {
            this.payment_cancelled = bool;
            return this;
        }

        /**
         * Enforces the required flag by throwing the exception missingRequiredFields returns.
         */
        public OnEnteringPaymentDoneForSleep build() {
            Boolean bool = this.payment_cancelled;
            if (bool != null) {
                return new OnEnteringPaymentDoneForSleep(bool, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(bool, "payment_cancelled");
        }
    }
}
