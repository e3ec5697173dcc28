/*
 * Holds a single required postal-code string as a protobuf message that can also be passed as an
 * Android Parcelable. The nested adapter writes the string under tag 1, followed by any unknown
 * fields kept from decoding. It reads messages back through a Builder whose build() rejects a
 * missing postal code. Instances are immutable; newBuilder copies the value and the unknown fields
 * into a fresh Builder for edits.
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

public final class SaveCustomerPostalCode extends AndroidMessage<SaveCustomerPostalCode, SaveCustomerPostalCode.Builder> {
  public static final ProtoAdapter<SaveCustomerPostalCode> ADAPTER = new ProtoAdapter_SaveCustomerPostalCode();

  private static final long serialVersionUID = 0L;

  /**
   * Must stay below ADAPTER: static fields initialize in order, and newCreator receives ADAPTER,
   * which would still be null if this line came first.
   */
  public static final Parcelable.Creator<SaveCustomerPostalCode> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_POSTAL_CODE = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String postal_code;

  public SaveCustomerPostalCode(String postal_code) {
    this(postal_code, ByteString.EMPTY);
  }

  public SaveCustomerPostalCode(String postal_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.postal_code = postal_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.postal_code = postal_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SaveCustomerPostalCode)) return false;
    SaveCustomerPostalCode o = (SaveCustomerPostalCode) other;
    return unknownFields().equals(o.unknownFields())
        && postal_code.equals(o.postal_code);
  }

  @Override
  public int hashCode() {
    // The cached hash lives in the inherited hashCode field, where 0 means not yet computed; a
    // result that happens to be 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + postal_code.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The field is written with a leading ", " and those two characters are then replaced by the
    // class name. For example, postal code 94103 gives SaveCustomerPostalCode{postal_code=94103}.
    builder.append(", postal_code=").append(postal_code);
    return builder.replace(0, 2, "SaveCustomerPostalCode{").append('}').toString();
  }

  private static final class ProtoAdapter_SaveCustomerPostalCode extends ProtoAdapter<SaveCustomerPostalCode> {
    public ProtoAdapter_SaveCustomerPostalCode() {
      super(FieldEncoding.LENGTH_DELIMITED, SaveCustomerPostalCode.class);
    }

    @Override
    public int encodedSize(SaveCustomerPostalCode value) {
      // Must count the same bytes encode writes: the tagged string plus the raw unknown-field
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.postal_code)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SaveCustomerPostalCode value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.postal_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SaveCustomerPostalCode decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; tags other than 1 are kept as unknown
      // fields, so re-encoding preserves them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.postal_code(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws when tag 1 never appeared, so a message without a postal code fails to
      // decode.
      return builder.build();
    }

    @Override
    public SaveCustomerPostalCode redact(SaveCustomerPostalCode value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; the postal code is kept as is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SaveCustomerPostalCode, Builder> {
    public String postal_code;

    public Builder postal_code(String postal_code) {
      this.postal_code = postal_code;
      return this;
    }

    @Override
    public SaveCustomerPostalCode build() {
      if (postal_code == null) {
        throw Internal.missingRequiredFields(postal_code, "postal_code");
      }
      return new SaveCustomerPostalCode(postal_code, super.buildUnknownFields());
    }
  }
}
