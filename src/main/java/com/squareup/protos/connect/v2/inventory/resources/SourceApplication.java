/*
 * Holds an immutable protobuf message with three optional fields, a Product and two strings, plus
 * any unrecognised wire bytes, and converts it to and from the wire format. Messages are put
 * together through the mutable Builder. Its build() passes the fields and the collected unknown
 * bytes to the four-argument constructor, and newBuilder() goes the other way for edits. The
 * nested adapter writes tags 1 to 3 in order, then the raw unknown bytes. On reading it fills a
 * Builder tag by tag and ends in build().
 */
package com.squareup.protos.connect.v2.inventory.resources;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SourceApplication extends Message<SourceApplication, SourceApplication.Builder> {
  public static final ProtoAdapter<SourceApplication> ADAPTER = new ProtoAdapter_SourceApplication();

  private static final long serialVersionUID = 0L;

  /**
   * Neither build() nor decode substitutes these defaults, so an unset field stays null rather
   * than taking one of these values.
   */
  public static final Product DEFAULT_PRODUCT = Product.PRODUCT_DO_NOT_USE;

  public static final String DEFAULT_APPLICATION_ID = "";

  public static final String DEFAULT_NAME = "";

  @WireField(
      adapter = "com.squareup.protos.connect.v2.inventory.resources.Product#ADAPTER",
      tag = 1
  )
  public final Product product;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String application_id;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String name;

  public SourceApplication(Product product, String application_id, String name) {
    // Starts with no unknown bytes, as for a message created in code rather than decoded.
    this(product, application_id, name, ByteString.EMPTY);
  }

  public SourceApplication(Product product, String application_id, String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.product = product;
    this.application_id = application_id;
    this.name = name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.product = product;
    builder.application_id = application_id;
    builder.name = name;
    // Carries the unknown bytes across, so build() on an unedited builder returns a message equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SourceApplication)) return false;
    SourceApplication o = (SourceApplication) other;
    // Unknown bytes take part in equality, so two messages with the same fields but different
    // unrecognised data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(product, o.product)
        && Internal.equals(application_id, o.application_id)
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field in the Message base where 0 means not yet computed, so a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (product != null ? product.hashCode() : 0);
      result = result * 37 + (application_id != null ? application_id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (product != null) builder.append(", product=").append(product);
    if (application_id != null) builder.append(", application_id=").append(application_id);
    if (name != null) builder.append(", name=").append(name);
    // Each present field appends a leading ", " and replace swaps the first two characters for the
    // prefix. For example, only product=SQUARE_POS gives SourceApplication{product=SQUARE_POS},
    // and with no fields the empty buffer becomes SourceApplication{}.
    return builder.replace(0, 2, "SourceApplication{").append('}').toString();
  }

  private static final class ProtoAdapter_SourceApplication extends ProtoAdapter<SourceApplication> {
    public ProtoAdapter_SourceApplication() {
      super(FieldEncoding.LENGTH_DELIMITED, SourceApplication.class);
    }

    @Override
    public int encodedSize(SourceApplication value) {
      // Must count exactly what encode writes, because this LENGTH_DELIMITED message is framed by
      // this size when embedded in another.
      return Product.ADAPTER.encodedSizeWithTag(1, value.product)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.application_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SourceApplication value) throws IOException {
      Product.ADAPTER.encodeWithTag(writer, 1, value.product);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.application_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
      // The unknown bytes go last, after the known tags, so fields this class does not recognise
      // survive a decode followed by an encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SourceApplication decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag repeats, its setter overwrites the
      // earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.product(Product.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number that Product.fromValue does not map, such as 10, is kept as a varint
              // unknown field under tag 1 instead of failing the decode, and product stays unset.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.application_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.name(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // The reader records skipped tags and hands them back through
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SourceApplication redact(SourceApplication value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are dropped; product, application_id and name are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SourceApplication, Builder> {
    public Product product;

    public String application_id;

    public String name;

    public Builder() {
    }

    /**
     * The product that the record comes from.
     */
    public Builder product(Product product) {
      this.product = product;
      return this;
    }

    /**
     * The client supplied application ID of the application that created the object.
     */
    public Builder application_id(String application_id) {
      this.application_id = application_id;
      return this;
    }

    /**
     * The client supplied publicly-exposable name of the application that created the object.
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public SourceApplication build() {
      // buildUnknownFields supplies the bytes gathered by addUnknownField and addUnknownFields,
      // including those from decode.
      return new SourceApplication(product, application_id, name, super.buildUnknownFields());
    }
  }
}
