/*
 * Defines an immutable Wire protobuf message with one required string, email, at tag 1, and keeps
 * any unrecognised fields it was decoded with. The nested adapter's decode fills a Builder tag by
 * tag and then calls build. Its encodedSize and encode cover the same bytes in the same order:
 * email first, then the raw unknown bytes. CREATOR reuses the adapter, so an Android Parcel
 * carries the same encoding.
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

public final class DisplayCardOnFilePostalCode extends AndroidMessage<DisplayCardOnFilePostalCode, DisplayCardOnFilePostalCode.Builder> {
    /**
     * Must stay declared before CREATOR, which reads ADAPTER during static initialisation and
     * would otherwise receive null.
     */
    public static final ProtoAdapter<DisplayCardOnFilePostalCode> ADAPTER = new ProtoAdapter_DisplayCardOnFilePostalCode();

    public static final Parcelable.Creator<DisplayCardOnFilePostalCode> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_EMAIL = "";

    @WireField(
            tag = 1,
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String email;

    public DisplayCardOnFilePostalCode(String email) {
        this(email, ByteString.EMPTY);
    }

    /**
     * Stores email as given; only Builder.build rejects a null value.
     */
    public DisplayCardOnFilePostalCode(String email, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.email = email;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.email = email;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DisplayCardOnFilePostalCode)) return false;
        DisplayCardOnFilePostalCode o = (DisplayCardOnFilePostalCode)other;
        // Unknown fields count toward equality, so two messages with the same email but different
        // unrecognised bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && email.equals(o.email);
    }

    @Override
    public int hashCode() {
        // The hashCode field is a cache inherited from Message, where 0 means not yet computed; a
        // hash that really comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + email.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", email=").append(email);
        // Replaces the leading ", " with the class prefix, so email "a@b" prints as
        // "DisplayCardOnFilePostalCode{email=a@b}".
        return builder.replace(0, 2, "DisplayCardOnFilePostalCode{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DisplayCardOnFilePostalCode, Builder> {
        public String email;

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        @Override
        public DisplayCardOnFilePostalCode build() {
            // Reached when a decoded message lacked tag 1 or the Builder was never given an email;
            // the exception comes from Internal.missingRequiredFields.
            if (email == null) {
                throw Internal.missingRequiredFields(email, "email");
            }
            return new DisplayCardOnFilePostalCode(email, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DisplayCardOnFilePostalCode extends ProtoAdapter<DisplayCardOnFilePostalCode> {
        public ProtoAdapter_DisplayCardOnFilePostalCode() {
            super(FieldEncoding.LENGTH_DELIMITED, DisplayCardOnFilePostalCode.class);
        }

        @Override
        public int encodedSize(DisplayCardOnFilePostalCode value) {
            // Has to equal what encode writes: the tag, a length prefix and the UTF-8 bytes of
            // email, plus the unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.email)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DisplayCardOnFilePostalCode value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DisplayCardOnFilePostalCode decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at this message's end; if tag 1 occurs twice, the later value
            // overwrites the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        builder.email(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    default: {
                        // Unrecognised tags are read with their own wire encoding and kept, so
                        // encode writes them back after email.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public DisplayCardOnFilePostalCode redact(DisplayCardOnFilePostalCode value) {
            Builder builder = value.newBuilder();
            // The copy keeps email and drops only the unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
