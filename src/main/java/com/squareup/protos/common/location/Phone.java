/*
 * Holds a phone number as two optional strings and converts it to and from protobuf bytes through
 * the nested adapter. Callers fill a Builder and call build, or decode bytes with ADAPTER, which
 * reads tags into a Builder and then builds. Unrecognised fields ride along as unknownFields and
 * are written back after the known ones. Redact drops the number and those bytes.
 */
package com.squareup.protos.common.location;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * A phone number, split into calling code and the remaining number.
 */
public final class Phone extends Message<Phone, Phone.Builder> {
  public static final ProtoAdapter<Phone> ADAPTER = new ProtoAdapter_Phone();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CALLING_CODE = "";

  public static final String DEFAULT_NUMBER = "";

  /**
   * International calling code as a string.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String calling_code;

  /**
   * The rest of the phone number following the international calling code.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String number;

  public Phone(String calling_code, String number) {
    this(calling_code, number, ByteString.EMPTY);
  }

  public Phone(String calling_code, String number, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.calling_code = calling_code;
    this.number = number;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.calling_code = calling_code;
    builder.number = number;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Phone)) return false;
    Phone o = (Phone) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(calling_code, o.calling_code)
        && Internal.equals(number, o.number);
  }

  @Override
  public int hashCode() {
    // Zero marks the inherited hashCode cache as unset, so a hash that truly works out to zero is
    // recomputed on each call; null fields add 0 to the 37-based mix.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (calling_code != null ? calling_code.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (calling_code != null) builder.append(", calling_code=").append(calling_code);
    if (number != null) builder.append(", number=██");
    // Each present field is appended behind ", " and replace swaps the first two characters for
    // the prefix. For example, calling_code "1" with a number set prints "Phone{calling_code=1,
    // number=" followed by the fixed mask and "}", and both fields null gives "Phone{}". The
    // number's value never appears.
    return builder.replace(0, 2, "Phone{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Phone, Builder> {
    public String calling_code;

    public String number;

    public Builder() {
    }

    /**
     * International calling code as a string.
     */
    public Builder calling_code(String calling_code) {
      this.calling_code = calling_code;
      return this;
    }

    /**
     * The rest of the phone number following the international calling code.
     */
    public Builder number(String number) {
      this.number = number;
      return this;
    }

    @Override
    public Phone build() {
      // buildUnknownFields returns what addUnknownFields collected, so decoded or copied messages
      // keep fields this class doesn't define.
      return new Phone(calling_code, number, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Phone extends ProtoAdapter<Phone> {
    public ProtoAdapter_Phone() {
      super(FieldEncoding.LENGTH_DELIMITED, Phone.class);
    }

    @Override
    public int encodedSize(Phone value) {
      // Must match encode exactly: the same two tags in the same order, plus the raw unknown
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.calling_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.number)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Phone value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.calling_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.number);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Phone decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.calling_code(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.number(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Phone redact(Phone value) {
      Builder builder = value.newBuilder();
      // number is marked redacted and is nulled, while calling_code is kept; unknown fields are
      // dropped because nothing says what they hold.
      builder.number = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
