/*
 * Holds an immutable protobuf message with a repeated string list (tag 1), a name (tag 2), a
 * number (tag 3) and unknown fields kept from decoding. The constructor freezes the list, while
 * newBuilder and the Builder work on mutable lists, so callers edit a copy and build a new
 * message. The private adapter writes every list element under its own tag and, when decoding,
 * appends elements to the Builder's list in arrival order. overlay replaces fields with the ones
 * the patch sets, treating an empty list as unset.
 */
package com.squareup.server.account.protos;

import android.os.Parcelable;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.com.squareup.wired.OverlaysMessage;
import shadow.com.squareup.wired.PopulatesDefaults;
import shadow.okio.ByteString;

public final class TaxId extends AndroidMessage<TaxId, TaxId.Builder> implements PopulatesDefaults<TaxId>, OverlaysMessage<TaxId> {
  public static final ProtoAdapter<TaxId> ADAPTER = new ProtoAdapter_TaxId();

  public static final Parcelable.Creator<TaxId> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_NUMBER = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> types;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String number;

  public TaxId(List<String> types, String name, String number) {
    this(types, name, number, ByteString.EMPTY);
  }

  public TaxId(List<String> types, String name, String number, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Taking an immutable copy means later changes to the caller's or the Builder's list cannot
    // reach this message; the field name is passed so that an error can name it.
    this.types = Internal.immutableCopyOf("types", types);
    this.name = name;
    this.number = number;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The Builder gets its own mutable copy, so adding to builder.types leaves this message's list
    // untouched.
    builder.types = Internal.copyOf(types);
    builder.name = name;
    builder.number = number;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TaxId)) return false;
    TaxId o = (TaxId) other;
    // List equality depends on order and duplicates, so ["a","b"] and ["b","a"] are unequal.
    return unknownFields().equals(o.unknownFields())
        && types.equals(o.types)
        && Internal.equals(name, o.name)
        && Internal.equals(number, o.number);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + types.hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is omitted like a null string; if all three are absent, the result is
    // "TaxId{}".
    if (!types.isEmpty()) builder.append(", types=").append(types);
    if (name != null) builder.append(", name=").append(name);
    if (number != null) builder.append(", number=").append(number);
    return builder.replace(0, 2, "TaxId{").append('}').toString();
  }

  @Override
  public TaxId overlay(TaxId patch) {

    Builder newBuilder = null;

    // A non-empty patch list replaces the whole list and does not append to it. For example, types
    // ["a"] patched with ["b","c"] gives ["b","c"], while a patch with an empty list keeps ["a"].
    // A message can therefore never be overlaid to an empty list.
    if (!patch.types.isEmpty()) {
        newBuilder = requireBuilder(newBuilder);
        newBuilder.types(patch.types);
    }
    if (patch.name != null) {
        newBuilder = requireBuilder(newBuilder);
        newBuilder.name(patch.name);
    }
    if (patch.number != null) {
        newBuilder = requireBuilder(newBuilder);
        newBuilder.number(patch.number);
    }

    return newBuilder == null ? this : newBuilder.build();
  }
  
  private Builder requireBuilder(Builder builder) {
    return builder == null ? newBuilder() : builder;
  }
  
  @Override
  public TaxId populateDefaults() {
    // Returns the instance unchanged; null name and number stay null instead of taking
    // DEFAULT_NAME or DEFAULT_NUMBER.
    return this;
  }
  
  public static final class Builder extends Message.Builder<TaxId, Builder> {
    public List<String> types;

    public String name;

    public String number;

    public Builder() {
      // Starts with an empty mutable list so that decode can call add on it directly.
      this.types = Internal.newMutableList();
    }

    public Builder types(List<String> types) {
      // Elements are checked before the list is stored. The list is stored as given rather than
      // copied, and build takes the immutable copy, so changes the caller makes before build still
      // show up.
      Internal.checkElementsNotNull(types);
      this.types = types;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder number(String number) {
      this.number = number;
      return this;
    }

    @Override
    public TaxId build() {
      return new TaxId(types, name, number, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TaxId extends ProtoAdapter<TaxId> {
    public ProtoAdapter_TaxId() {
      super(FieldEncoding.LENGTH_DELIMITED, TaxId.class);
    }

    @Override
    public int encodedSize(TaxId value) {
      // Repeated strings are not packed, so each element is counted with its own tag; an empty
      // list adds nothing.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.types)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.number)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TaxId value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.types);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.number);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TaxId decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every occurrence of tag 1 appends one element, keeping wire order, whereas tags 2 and
          // 3 keep only their last value.
          case 1: builder.types.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.number(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TaxId redact(TaxId value) {
      // The list, name and number are kept, since none is marked redacted; only the unknown fields
      // are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
