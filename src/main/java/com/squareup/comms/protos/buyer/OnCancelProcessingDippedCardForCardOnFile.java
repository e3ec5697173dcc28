/*
 * Holds a single required boolean as an immutable protocol-buffer message that Wire can encode,
 * decode and pass through an Android Parcel. Builder rejects a null value; the public constructors
 * accept anything. The nested adapter writes the flag under tag 1 and then any unknown fields, and
 * decoding fills a Builder from tags in any order before building.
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

public final class OnCancelProcessingDippedCardForCardOnFile extends AndroidMessage<OnCancelProcessingDippedCardForCardOnFile, OnCancelProcessingDippedCardForCardOnFile.Builder> {

  private static final long serialVersionUID = 0L;

  /**
   * The shared adapter is declared first because CREATOR's initialiser reads it; the superclass
   * constructor receives it as well.
   */
  public static final ProtoAdapter<OnCancelProcessingDippedCardForCardOnFile> ADAPTER = new ProtoAdapter_OnCancelProcessingDippedCardForCardOnFile();

  public static final Parcelable.Creator<OnCancelProcessingDippedCardForCardOnFile> CREATOR =
      AndroidMessage.newCreator(OnCancelProcessingDippedCardForCardOnFile.ADAPTER);

  /**
   * The default is false, but build does not apply it; a missing flag is still an error.
   */
  public static final Boolean DEFAULT_ERROR = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean error;

  public OnCancelProcessingDippedCardForCardOnFile(Boolean error) {
    this(error, ByteString.EMPTY);
  }

  /**
   * The boxed value is stored unchecked; equals and hashCode unbox it through method calls, so
   * direct callers must not pass null.
   */
  public OnCancelProcessingDippedCardForCardOnFile(Boolean error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.error = error;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The new Builder gets the same Boolean and a copy of the unknown bytes, so later builder
    // changes leave this message alone.
    builder.error = error;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnCancelProcessingDippedCardForCardOnFile)) return false;
    OnCancelProcessingDippedCardForCardOnFile o = (OnCancelProcessingDippedCardForCardOnFile) other;
    return unknownFields().equals(o.unknownFields())
        && error.equals(o.error);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not computed; the flag contributes
    // Boolean's 1231 for true or 1237 for false after the running value is multiplied by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + error.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is replaced by the class name and brace, so a true flag prints
    // OnCancelProcessingDippedCardForCardOnFile{error=true}.
    builder.append(", error=").append(error);
    return builder.replace(0, 2, "OnCancelProcessingDippedCardForCardOnFile{").append('}').toString();
  }

  private static final class ProtoAdapter_OnCancelProcessingDippedCardForCardOnFile extends ProtoAdapter<OnCancelProcessingDippedCardForCardOnFile> {
    public ProtoAdapter_OnCancelProcessingDippedCardForCardOnFile() {
      super(FieldEncoding.LENGTH_DELIMITED, OnCancelProcessingDippedCardForCardOnFile.class);
    }

    @Override
    public int encodedSize(OnCancelProcessingDippedCardForCardOnFile value) {
      // A present flag always takes two bytes, one for the key and one for the varint 0 or 1,
      // whichever value it holds.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.error)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnCancelProcessingDippedCardForCardOnFile value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.error);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnCancelProcessingDippedCardForCardOnFile decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Decoding stops when nextTag returns -1; a repeated tag 1 keeps the last value seen.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.error(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Tags other than 1 are read by wire type and preserved as unknown fields for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input without tag 1 makes build throw, so decode never returns a message whose flag is
      // unset.
      return builder.build();
    }

    @Override
    public OnCancelProcessingDippedCardForCardOnFile redact(OnCancelProcessingDippedCardForCardOnFile value) {
      // With only a flag to hold, redaction keeps it and removes the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OnCancelProcessingDippedCardForCardOnFile, Builder> {
    public Boolean error;

    public Builder() {
    }

    public Builder error(Boolean error) {
      this.error = error;
      return this;
    }

    @Override
    public OnCancelProcessingDippedCardForCardOnFile build() {
      // Only the unset, null case is rejected; false is a valid value that passes.
      if (error == null) {
        throw Internal.missingRequiredFields(error, "error");
      }
      return new OnCancelProcessingDippedCardForCardOnFile(error, super.buildUnknownFields());
    }
  }
}
