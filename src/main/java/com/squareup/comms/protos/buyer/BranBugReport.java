/*
 * Defines an immutable protobuf message on the Wire runtime. It carries a required id and done
 * flag, an optional serial and an optional nested Attachment holding bytes, a name and a gzip
 * flag. Instances come from a Builder, whose build() enforces the required fields, or from
 * ADAPTER, which decodes wire bytes into a Builder and then calls build(). The same ADAPTER also
 * encodes, sizes and redacts messages and backs Parcelable through CREATOR, handing field 3 to
 * Attachment.ADAPTER. Unknown tags met while decoding are kept and written back after the known
 * fields.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.protobuf.FieldOptions;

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

public final class BranBugReport extends AndroidMessage<BranBugReport, BranBugReport.Builder> {
  /**
   * Single shared adapter. The constructors pass it to the superclass, so every instance encodes,
   * decodes and parcels through it.
   */
  public static final ProtoAdapter<BranBugReport> ADAPTER = new ProtoAdapter_BranBugReport();

  /**
   * Built from ADAPTER, so it must stay below ADAPTER. Static fields initialise in source order,
   * and a CREATOR placed first would capture a null adapter.
   */
  public static final Parcelable.Creator<BranBugReport> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_SERIAL = "";

  public static final Boolean DEFAULT_DONE = false;

  /**
   * Required. build() rejects a missing id, and equals and hashCode dereference it with no null
   * check.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String serial;

  /**
   * Nested message written as field 3. When present, redact() runs it through Attachment's
   * adapter.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.comms.protos.buyer.BranBugReport$Attachment#ADAPTER"
  )
  @Nullable
  public final Attachment attachment;

  /**
   * Required, like id, and likewise dereferenced without a null check in equals and hashCode.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean done;

  /**
   * Adds an empty set of unknown fields. Neither constructor checks for nulls, so callers who skip
   * the Builder must pass a non-null id and done, or equals and hashCode will throw
   * NullPointerException.
   */
  public BranBugReport(String id, @Nullable String serial, @Nullable Attachment attachment,
      Boolean done) {
    this(id, serial, attachment, done, ByteString.EMPTY);
  }

  public BranBugReport(String id, @Nullable String serial, @Nullable Attachment attachment,
      Boolean done, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.serial = serial;
    this.attachment = attachment;
    this.done = done;
  }

  /**
   * Copies every field and the unknown fields into a fresh Builder. Editing and rebuilding
   * therefore yields a new message and leaves this one unchanged, which redact() relies on.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.serial = serial;
    builder.attachment = attachment;
    builder.done = done;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two reports with identical known fields but different
   * extra tags are unequal. Optional fields go through Internal.equals so that null values compare
   * without throwing.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BranBugReport)) return false;
    BranBugReport o = (BranBugReport) other;
    return unknownFields().equals(o.unknownFields())
        && id.equals(o.id)
        && Internal.equals(serial, o.serial)
        && Internal.equals(attachment, o.attachment)
        && done.equals(o.done);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
   * that really is 0 is recomputed on each call, which still returns the same value because every
   * field is final. Each step folds in one field as result*37 plus that field's hash, and a null
   * optional field counts as 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + id.hashCode();
      result = result * 37 + (serial != null ? serial.hashCode() : 0);
      result = result * 37 + (attachment != null ? attachment.hashCode() : 0);
      result = result * 37 + done.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Every piece starts with ", " and id is always appended, so replacing the first two characters
   * with the class name gives a well-formed string. For example, id "a" and done false give ",
   * id=a, done=false", then "BranBugReport{id=a, done=false}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", id=").append(id);
    if (serial != null) builder.append(", serial=").append(serial);
    if (attachment != null) builder.append(", attachment=").append(attachment);
    builder.append(", done=").append(done);
    return builder.replace(0, 2, "BranBugReport{").append('}').toString();
  }

  private static final class ProtoAdapter_BranBugReport extends ProtoAdapter<BranBugReport> {
    public ProtoAdapter_BranBugReport() {
      super(FieldEncoding.LENGTH_DELIMITED, BranBugReport.class);
    }

    /**
     * Must match exactly what encode() writes. A null optional field adds nothing because
     * encodedSizeWithTag returns 0 for null.
     */
    @Override
    public int encodedSize(BranBugReport value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.serial)
          + Attachment.ADAPTER.encodedSizeWithTag(3, value.attachment)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.done)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order and then appends the preserved unknown bytes verbatim.
     * encodeWithTag skips null optional fields.
     */
    @Override
    public void encode(ProtoWriter writer, BranBugReport value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.serial);
      Attachment.ADAPTER.encodeWithTag(writer, 3, value.attachment);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.done);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message, and a tag seen twice
     * overwrites the earlier value. If id or done never appears, build() throws, so a partial
     * message fails here instead of yielding a half-filled report.
     */
    @Override
    public BranBugReport decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.serial(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.attachment(Attachment.ADAPTER.decode(reader)); break;
          case 4: builder.done(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognised tag is decoded by its raw wire encoding and kept on the builder, so it
          // survives a decode and encode round trip.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must pair with the token from beginMessage so the reader leaves this message's
      // length-delimited bounds.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Drops unknown fields and, when an attachment is present, passes it to Attachment's redact.
     * That method always throws UnsupportedOperationException, so this returns normally only for
     * reports without an attachment.
     */
    @Override
    public BranBugReport redact(BranBugReport value) {
      Builder builder = value.newBuilder();
      if (builder.attachment != null) builder.attachment = Attachment.ADAPTER.redact(builder.attachment);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object. Its public fields can be set directly or through the fluent setters,
   * and nothing is validated until build().
   */
  public static final class Builder extends Message.Builder<BranBugReport, Builder> {
    public String id;

    public String serial;

    public Attachment attachment;

    public Boolean done;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder serial(String serial) {
      this.serial = serial;
      return this;
    }

    public Builder attachment(Attachment attachment) {
      this.attachment = attachment;
      return this;
    }

    public Builder done(Boolean done) {
      this.done = done;
      return this;
    }

    /**
     * Throws the exception built by Internal.missingRequiredFields, naming each absent field, when
     * id or done is null. serial and attachment may stay null.
     */
    @Override
    public BranBugReport build() {
      if (id == null
          || done == null) {
        throw Internal.missingRequiredFields(id, "id",
            done, "done");
      }
      return new BranBugReport(id, serial, attachment, done, super.buildUnknownFields());
    }
  }

  /**
   * Nested message whose three fields are all required. Its content is masked in toString and
   * cannot be redacted.
   */
  public static final class Attachment extends AndroidMessage<Attachment, Attachment.Builder> {
    public static final ProtoAdapter<Attachment> ADAPTER = new ProtoAdapter_Attachment();

    /**
     * Parcels through ADAPTER, so it must stay below ADAPTER for the same static-initialisation
     * reason as the outer CREATOR.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Marks content as redacted, matching the redacted flag on the content field's annotation.
     */
    public static final FieldOptions FIELD_OPTIONS_CONTENT = new FieldOptions.Builder()
        .redacted(true)
        .build();

    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

    public static final String DEFAULT_NAME = "";

    public static final Boolean DEFAULT_IS_GZIPPED = false;

    /**
     * The content of the attachment
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.REQUIRED,
        redacted = true
    )
    public final ByteString content;

    /**
     * The name of the attachment
     */
    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String name;

    /**
     * Whether the content is gzipped
     */
    @WireField(
        tag = 3,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.REQUIRED
    )
    public final Boolean is_gzipped;

    /**
     * Adds an empty set of unknown fields. Neither constructor checks for nulls, so callers who
     * skip the Builder must supply all three fields.
     */
    public Attachment(ByteString content, String name, Boolean is_gzipped) {
      this(content, name, is_gzipped, ByteString.EMPTY);
    }

    public Attachment(ByteString content, String name, Boolean is_gzipped, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.content = content;
      this.name = name;
      this.is_gzipped = is_gzipped;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.content = content;
      builder.name = name;
      builder.is_gzipped = is_gzipped;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * All three fields are dereferenced directly, relying on build() having rejected nulls.
     * Unknown fields also count toward equality.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Attachment)) return false;
      Attachment o = (Attachment) other;
      return unknownFields().equals(o.unknownFields())
          && content.equals(o.content)
          && name.equals(o.name)
          && is_gzipped.equals(o.is_gzipped);
    }

    /**
     * Cached the same way as the outer hashCode: computed once unless the result is 0, folding
     * each field in with a multiplier of 37.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + content.hashCode();
        result = result * 37 + name.hashCode();
        result = result * 37 + is_gzipped.hashCode();
        hashCode = result;
      }
      return result;
    }

    /**
     * Content is replaced by a fixed mask, so attachment bytes never appear in the string. Name
     * and the gzip flag print as they are.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", content=").append("██");
      builder.append(", name=").append(name);
      builder.append(", is_gzipped=").append(is_gzipped);
      return builder.replace(0, 2, "Attachment{").append('}').toString();
    }

    private static final class ProtoAdapter_Attachment extends ProtoAdapter<Attachment> {
      public ProtoAdapter_Attachment() {
        super(FieldEncoding.LENGTH_DELIMITED, Attachment.class);
      }

      /**
       * All three fields are required and non-null after build(), so each always contributes its
       * tag and value size.
       */
      @Override
      public int encodedSize(Attachment value) {
        return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.content)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
            + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_gzipped)
            + value.unknownFields().size();
      }

      /**
       * Writes content, name and the gzip flag in tag order, then the preserved unknown bytes.
       */
      @Override
      public void encode(ProtoWriter writer, Attachment value) throws IOException {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.content);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_gzipped);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Same loop as the outer decode. build() throws if content, name or is_gzipped never
       * appeared.
       */
      @Override
      public Attachment decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.content(ProtoAdapter.BYTES.decode(reader)); break;
            case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.is_gzipped(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Always throws. content is both required and redacted, so it can be neither kept nor
       * cleared, and the parent report's redact fails whenever it holds an attachment.
       */
      @Override
      public Attachment redact(Attachment value) {
        throw new UnsupportedOperationException("Field 'content' is required and cannot be redacted.");
      }
    }

    public static final class Builder extends Message.Builder<Attachment, Builder> {
      public ByteString content;

      public String name;

      public Boolean is_gzipped;

      public Builder() {
      }

      /**
       * The content of the attachment
       */
      public Builder content(ByteString content) {
        this.content = content;
        return this;
      }

      /**
       * The name of the attachment
       */
      public Builder name(String name) {
        this.name = name;
        return this;
      }

      /**
       * Whether the content is gzipped
       */
      public Builder is_gzipped(Boolean is_gzipped) {
        this.is_gzipped = is_gzipped;
        return this;
      }

      /**
       * Reports every missing field at once through Internal.missingRequiredFields.
       */
      @Override
      public Attachment build() {
        if (content == null
            || name == null
            || is_gzipped == null) {
          throw Internal.missingRequiredFields(content, "content",
              name, "name",
              is_gzipped, "is_gzipped");
        }
        return new Attachment(content, name, is_gzipped, super.buildUnknownFields());
      }
    }
  }
}
