/*
 * Defines an immutable protocol buffer message that holds one required boolean, payment_cancelled,
 * at field tag 1, along with a Builder and a ProtoAdapter. The adapter writes the flag followed by
 * any unknown-field bytes. It reads by passing each tag to a Builder, and Builder.build refuses to
 * produce a message without the flag. Unknown bytes are kept through decode and encode and take
 * part in equality and hashing, while redact strips them. CREATOR serves Android Parcels through
 * ADAPTER.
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

public final class OnEnteringPaymentDoneForPasscodeLock extends AndroidMessage<OnEnteringPaymentDoneForPasscodeLock, OnEnteringPaymentDoneForPasscodeLock.Builder> {
    /**
     * One adapter instance, shared by the superclass, CREATOR and every encode, decode and redact
     * call.
     */
    public static final ProtoAdapter<OnEnteringPaymentDoneForPasscodeLock> ADAPTER = new ProtoAdapter_OnEnteringPaymentDoneForPasscodeLock();
    /**
     * Declared default value. A missing flag is not replaced with it; build throws instead.
     */
    public static final Boolean DEFAULT_PAYMENT_CANCELLED = Boolean.valueOf(false);
    public static final Parcelable.Creator<OnEnteringPaymentDoneForPasscodeLock> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Field tag 1 with the BOOL adapter. false is encoded as 0x08 0x00.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED, tag = 1)
    public final Boolean payment_cancelled;

    public OnEnteringPaymentDoneForPasscodeLock(Boolean bool) {
        this(bool, ByteString.EMPTY);
    }

    /**
     * The flag is stored as given. Only Builder.build rejects null, and equals and hashCode
     * dereference it, so it must be non-null.
     */
    public OnEnteringPaymentDoneForPasscodeLock(Boolean bool, ByteString byteString) {
        super(ADAPTER, byteString);
        this.payment_cancelled = bool;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.payment_cancelled = this.payment_cancelled;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OnEnteringPaymentDoneForPasscodeLock)) {
            return false;
        }
        OnEnteringPaymentDoneForPasscodeLock onEnteringPaymentDoneForPasscodeLock = (OnEnteringPaymentDoneForPasscodeLock) obj;
        // False when either the unknown bytes or the flag differ, for instance the same flag but
        // one side carrying an extra tag.
        return !unknownFields().equals(onEnteringPaymentDoneForPasscodeLock.unknownFields()) || !this.payment_cancelled.equals(onEnteringPaymentDoneForPasscodeLock.payment_cancelled) ? false : true;
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Combines the unknown-field hash with the flag's hash using multiplier 37, then stores
        // it. A result of 0 is recomputed next time because 0 is the not-cached marker.
        i = (unknownFields().hashCode() * 37) + this.payment_cancelled.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", payment_cancelled=");
        stringBuilder.append(this.payment_cancelled);
        // The first two characters ", " become the prefix, giving
        // OnEnteringPaymentDoneForPasscodeLock{payment_cancelled=false} for false.
        return stringBuilder.replace(0, 2, "OnEnteringPaymentDoneForPasscodeLock{").append('}').toString();
    }

    private static final class ProtoAdapter_OnEnteringPaymentDoneForPasscodeLock extends ProtoAdapter<OnEnteringPaymentDoneForPasscodeLock> {
        public ProtoAdapter_OnEnteringPaymentDoneForPasscodeLock() {
            super(FieldEncoding.LENGTH_DELIMITED, OnEnteringPaymentDoneForPasscodeLock.class);
        }

        public int encodedSize(OnEnteringPaymentDoneForPasscodeLock onEnteringPaymentDoneForPasscodeLock) {
            // Field 1 always costs 2 bytes (tag and value), so a message without unknown fields
            // has size 2.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, onEnteringPaymentDoneForPasscodeLock.payment_cancelled) + onEnteringPaymentDoneForPasscodeLock.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, OnEnteringPaymentDoneForPasscodeLock onEnteringPaymentDoneForPasscodeLock) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, onEnteringPaymentDoneForPasscodeLock.payment_cancelled);
            protoWriter.writeBytes(onEnteringPaymentDoneForPasscodeLock.unknownFields());
        }

        public OnEnteringPaymentDoneForPasscodeLock decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    // Tags other than 1 are decoded raw by their wire encoding and preserved on
                    // the builder.
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // Each occurrence of tag 1 overwrites the previous value.
                    builder.payment_cancelled(ProtoAdapter.BOOL.decode(protoReader));
                }
            }
            // Ends the nested read using the token from beginMessage before build checks presence.
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public OnEnteringPaymentDoneForPasscodeLock redact(OnEnteringPaymentDoneForPasscodeLock onEnteringPaymentDoneForPasscodeLock) {
            Builder newBuilder = onEnteringPaymentDoneForPasscodeLock.newBuilder();
            newBuilder.clearUnknownFields();
            // Returns a copy with the same flag and no unknown fields.
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<OnEnteringPaymentDoneForPasscodeLock, Builder> {
        public Boolean payment_cancelled;

        public Builder payment_cancelled(Boolean bool) {
            this.payment_cancelled = bool;
            return this;
        }

        /**
         * Throws the exception from missingRequiredFields when the flag was never set, so built
         * instances always hold a non-null flag.
         */
        public OnEnteringPaymentDoneForPasscodeLock build() {
            Boolean bool = this.payment_cancelled;
            if (bool != null) {
                return new OnEnteringPaymentDoneForPasscodeLock(bool, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(bool, "payment_cancelled");
        }
    }
}
