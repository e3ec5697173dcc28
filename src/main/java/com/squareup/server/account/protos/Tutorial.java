/*
 * Immutable protobuf message holding two optional boolean flags, one for the payment tutorial and
 * one for the item tutorial, with an Android Parcelable creator built from its adapter. Instances
 * come from the Builder or from the nested adapter, which reads and writes tags 1 and 2 as
 * booleans and carries any other tags through as raw unknown bytes. populateDefaults and overlay
 * create a Builder only when a field actually changes, so a call that changes nothing returns this
 * same instance. Every field is final, so the hash code is computed once and then cached.
 */
package com.squareup.server.account.protos;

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
import shadow.com.squareup.wired.OverlaysMessage;
import shadow.com.squareup.wired.PopulatesDefaults;
import shadow.okio.ByteString;

public final class Tutorial extends AndroidMessage<Tutorial, Tutorial.Builder> implements PopulatesDefaults<Tutorial>, OverlaysMessage<Tutorial> {
  public static final ProtoAdapter<Tutorial> ADAPTER = new ProtoAdapter_Tutorial();

  public static final Parcelable.Creator<Tutorial> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_SHOW_PAYMENT_TUTORIAL = false;

  /**
   * Reuses the payment default, so both flags default to false.
   */
  public static final Boolean DEFAULT_SHOW_ITEM_TUTORIAL = DEFAULT_SHOW_PAYMENT_TUTORIAL;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean show_payment_tutorial;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean show_item_tutorial;

  /**
   * Convenience constructor for a message with no unknown fields.
   */
  public Tutorial(Boolean show_payment_tutorial, Boolean show_item_tutorial) {
    this(show_payment_tutorial, show_item_tutorial, ByteString.EMPTY);
  }

  public Tutorial(Boolean show_payment_tutorial, Boolean show_item_tutorial,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.show_payment_tutorial = show_payment_tutorial;
    this.show_item_tutorial = show_item_tutorial;
  }

  /**
   * Copies both flags and the unknown bytes, so building an untouched builder gives a message
   * equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.show_payment_tutorial = show_payment_tutorial;
    builder.show_item_tutorial = show_item_tutorial;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tutorial)) return false;
    Tutorial o = (Tutorial) other;
    // Unknown fields take part in equality, so two messages with the same flags but different
    // unrecognised data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(show_payment_tutorial, o.show_payment_tutorial)
        && Internal.equals(show_item_tutorial, o.show_item_tutorial);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the value, and 0 means not yet computed, so a message
    // whose real hash is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (show_payment_tutorial != null ? show_payment_tutorial.hashCode() : 0);
      result = result * 37 + (show_item_tutorial != null ? show_item_tutorial.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (show_payment_tutorial != null) builder.append(", show_payment_tutorial=").append(show_payment_tutorial);
    if (show_item_tutorial != null) builder.append(", show_item_tutorial=").append(show_item_tutorial);
    // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // "Tutorial{"; with only show_item_tutorial=true this gives
    // "Tutorial{show_item_tutorial=true}", and with neither set the empty buffer becomes
    // "Tutorial{}".
    return builder.replace(0, 2, "Tutorial{").append('}').toString();
  }

  @Override
  public Tutorial populateDefaults() {
    // The builder is created only when the first null field is found; for example, payment null
    // and item true yields a new message with payment false and item true, while a message with
    // both set is returned as is.
    Builder builder = null;
    if (show_payment_tutorial == null) {
      builder = requireBuilder(builder).show_payment_tutorial(DEFAULT_SHOW_PAYMENT_TUTORIAL);
    }
    if (show_item_tutorial == null) {
      builder = requireBuilder(builder).show_item_tutorial(DEFAULT_SHOW_ITEM_TUTORIAL);
    }
    return builder == null ? this: builder.build();
  }

  @Override
  public Tutorial overlay(Tutorial other) {
    // Non-null flags of other replace this message's flags, and null flags leave them unchanged;
    // this message's unknown fields are kept and other's are ignored, and other must not be null.
    Builder builder = null;
    if (other.show_payment_tutorial != null) {
      builder = requireBuilder(builder).show_payment_tutorial(other.show_payment_tutorial);
    }
    if (other.show_item_tutorial != null) {
      builder = requireBuilder(builder).show_item_tutorial(other.show_item_tutorial);
    }
    return builder == null ? this: builder.build();
  }

  /**
   * Lazily turns a null builder into a copy of this message, so later steps keep editing the same
   * builder.
   */
  private Builder requireBuilder(Builder builder) {
    return builder == null ? newBuilder() : builder;
  }

  /**
   * Mutable builder whose setters return itself for chaining; the fields may be left null.
   */
  public static final class Builder extends Message.Builder<Tutorial, Builder> {
    public Boolean show_payment_tutorial;

    public Boolean show_item_tutorial;

    public Builder() {
    }

    public Builder show_payment_tutorial(Boolean show_payment_tutorial) {
      this.show_payment_tutorial = show_payment_tutorial;
      return this;
    }

    public Builder show_item_tutorial(Boolean show_item_tutorial) {
      this.show_item_tutorial = show_item_tutorial;
      return this;
    }

    @Override
    public Tutorial build() {
      // Passes along any unknown fields collected through addUnknownFields.
      return new Tutorial(show_payment_tutorial, show_item_tutorial, super.buildUnknownFields());
    }
  }

  /**
   * Wire adapter that gives the wire format for this message; ADAPTER and CREATOR both use the
   * single instance.
   */
  private static final class ProtoAdapter_Tutorial extends ProtoAdapter<Tutorial> {
    public ProtoAdapter_Tutorial() {
      super(FieldEncoding.LENGTH_DELIMITED, Tutorial.class);
    }

    @Override
    public int encodedSize(Tutorial value) {
      // Has to match exactly the bytes that encode writes: both tagged flags plus the stored
      // unknown bytes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.show_payment_tutorial)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.show_item_tutorial)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tutorial value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show_payment_tutorial);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.show_item_tutorial);
      // Unknown fields go last, after the known tags, so data from decoded tags this class does
      // not know survives a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tutorial decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields once the loop
      // has finished.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.show_payment_tutorial(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.show_item_tutorial(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are buffered by the reader and reattached below instead of
            // being dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tutorial redact(Tutorial value) {
      // Keeps both flags and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
