/*
 * Holds an immutable protobuf message with a product key (tag 1), a status (tag 2) and any
 * unrecognized bytes kept as unknown fields. Instances come from the nested Builder, and the
 * private adapter decodes into a Builder and encodes straight from the fields. overlay copies this
 * message into a Builder that it creates only when needed and replaces just the fields the patch
 * sets.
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

public final class Subscription extends AndroidMessage<Subscription, Subscription.Builder> implements PopulatesDefaults<Subscription>, OverlaysMessage<Subscription> {
  /**
   * Declared before CREATOR, which is created from it; swapping the two would hand newCreator a
   * null adapter during static initialization.
   */
  public static final ProtoAdapter<Subscription> ADAPTER = new ProtoAdapter_Subscription();

  public static final Parcelable.Creator<Subscription> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PRODUCT_KEY = "";

  public static final String DEFAULT_STATUS = "";

  /** Key of the product that the merchant is subscribed to. */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String product_key;

  /** Status of the subscription. */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String status;

  public Subscription(String product_key, String status) {
    this(product_key, status, ByteString.EMPTY);
  }

  public Subscription(String product_key, String status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.product_key = product_key;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.product_key = product_key;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Subscription)) return false;
    Subscription o = (Subscription) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(product_key, o.product_key)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The hash is stored in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on each call; with both strings null the result is
    // unknownFields().hashCode()*37*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (product_key != null ? product_key.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (product_key != null) builder.append(", product_key=").append(product_key);
    if (status != null) builder.append(", status=").append(status);
    // Every present field begins with ", ", and the first two characters are replaced by the
    // prefix; with both fields null the builder is empty, replace clamps its end to 0, and the
    // result is "Subscription{}".
    return builder.replace(0, 2, "Subscription{").append('}').toString();
  }

  @Override
  public Subscription overlay(Subscription patch) {

    // A patch with both fields null never creates a Builder and returns this same instance.
    // Otherwise the copy keeps this message's unknown fields and ignores the patch's, e.g.
    // {product_key=a, status=x} overlaid with {status=y} gives {product_key=a, status=y}.
    Builder newBuilder = null;

    if (patch.product_key != null) {
        newBuilder = requireBuilder(newBuilder);
        newBuilder.product_key(patch.product_key);
    }
    if (patch.status != null) {
        newBuilder = requireBuilder(newBuilder);
        newBuilder.status(patch.status);
    }

    return newBuilder == null ? this : newBuilder.build();
  }
  
  private Builder requireBuilder(Builder builder) {
    return builder == null ? newBuilder() : builder;
  }
  
  @Override
  public Subscription populateDefaults() {
    // Returns the instance unchanged, so null fields stay null instead of taking the DEFAULT_
    // constants.
    return this;
  }
  
  public static final class Builder extends Message.Builder<Subscription, Builder> {
    public String product_key;

    public String status;

    public Builder() {
    }

    /** Key of the product that the merchant is subscribed to. */
    public Builder product_key(String product_key) {
      this.product_key = product_key;
      return this;
    }

    /** Status of the subscription. */
    public Builder status(String status) {
      this.status = status;
      return this;
    }

    @Override
    public Subscription build() {
      return new Subscription(product_key, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Subscription extends ProtoAdapter<Subscription> {
    public ProtoAdapter_Subscription() {
      super(FieldEncoding.LENGTH_DELIMITED, Subscription.class);
    }

    @Override
    public int encodedSize(Subscription value) {
      // The total must match exactly what encode writes, field for field, including the raw
      // unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.product_key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Subscription value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.product_key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Subscription decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this message; if tag 1 or 2 appears twice,
      // the later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.product_key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader records each skipped field, and endMessageAndGetUnknownFields hands them
            // back so that re-encoding reproduces them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Subscription redact(Subscription value) {
      // Both strings are kept because neither is marked redacted; only the unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
