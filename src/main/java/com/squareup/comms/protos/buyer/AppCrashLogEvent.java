/*
 * Holds a crash report as an immutable protobuf message that can also be parceled: a required
 * ThrowableData, an optional crashnado_mini_dump string and a required id. Builder gathers the
 * fields and refuses to build without throwable and id. ADAPTER encodes, decodes through that
 * Builder and redacts. Equality, hashing, printing and encoding all handle a null
 * crashnado_mini_dump, while unknown tags are carried along and written back.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import androidx.annotation.Nullable;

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

public final class AppCrashLogEvent extends AndroidMessage<AppCrashLogEvent, AppCrashLogEvent.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<AppCrashLogEvent> ADAPTER = new ProtoAdapter_AppCrashLogEvent();

  public static final Parcelable.Creator<AppCrashLogEvent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Default for the optional dump string. The class itself leaves a missing dump as null rather
   * than substituting this value.
   */
  public static final String DEFAULT_CRASHNADO_MINI_DUMP = "";

  public static final String DEFAULT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.buyer.ThrowableData#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ThrowableData throwable;

  /**
   * Optional: it may be null, and in that case encoding writes no tag 2 at all.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String crashnado_mini_dump;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String id;

  public AppCrashLogEvent(ThrowableData throwable, @Nullable String crashnado_mini_dump, String id) {
    this(throwable, crashnado_mini_dump, id, ByteString.EMPTY);
  }

  public AppCrashLogEvent(ThrowableData throwable, @Nullable String crashnado_mini_dump, String id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.throwable = throwable;
    this.crashnado_mini_dump = crashnado_mini_dump;
    this.id = id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.throwable = throwable;
    builder.crashnado_mini_dump = crashnado_mini_dump;
    builder.id = id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppCrashLogEvent)) return false;
    AppCrashLogEvent o = (AppCrashLogEvent) other;
    return unknownFields().equals(o.unknownFields())
        && throwable.equals(o.throwable)
        && Internal.equals(crashnado_mini_dump, o.crashnado_mini_dump)
        && id.equals(o.id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed. A null dump adds 0, so
    // with parts u, t, d and i the hash is ((u*37 + t)*37 + d)*37 + i.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + throwable.hashCode();
      result = result * 37 + (crashnado_mini_dump != null ? crashnado_mini_dump.hashCode() : 0);
      result = result * 37 + id.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", throwable=").append(throwable);
    // An absent dump is left out, so a message with only throwable and id prints as
    // AppCrashLogEvent{throwable=..., id=...}.
    if (crashnado_mini_dump != null) builder.append(", crashnado_mini_dump=").append(crashnado_mini_dump);
    builder.append(", id=").append(id);
    return builder.replace(0, 2, "AppCrashLogEvent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppCrashLogEvent, Builder> {
    public ThrowableData throwable;

    public String crashnado_mini_dump;

    public String id;

    public Builder() {
    }

    public Builder throwable(ThrowableData throwable) {
      this.throwable = throwable;
      return this;
    }

    public Builder crashnado_mini_dump(String crashnado_mini_dump) {
      this.crashnado_mini_dump = crashnado_mini_dump;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public AppCrashLogEvent build() {
      // Both required fields are checked together, so the exception names every missing one.
      // crashnado_mini_dump may stay null.
      if (throwable == null
          || id == null) {
        throw Internal.missingRequiredFields(throwable, "throwable",
            id, "id");
      }
      return new AppCrashLogEvent(throwable, crashnado_mini_dump, id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppCrashLogEvent extends ProtoAdapter<AppCrashLogEvent> {
    public ProtoAdapter_AppCrashLogEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, AppCrashLogEvent.class);
    }

    @Override
    public int encodedSize(AppCrashLogEvent value) {
      // Mirrors encode byte for byte: a null dump contributes 0, and the unknown fields add their
      // raw length.
      return ThrowableData.ADAPTER.encodedSizeWithTag(1, value.throwable)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.crashnado_mini_dump)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppCrashLogEvent value) throws IOException {
      ThrowableData.ADAPTER.encodeWithTag(writer, 1, value.throwable);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.crashnado_mini_dump);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppCrashLogEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag signals the end with -1. A tag seen twice keeps the later value,
      // since each setter just assigns.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.throwable(ThrowableData.ADAPTER.decode(reader)); break;
          case 2: builder.crashnado_mini_dump(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are decoded by the raw adapter for their wire encoding and kept on the
          // builder for later re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A payload missing tag 1 or tag 3 throws here through the required-field check.
      return builder.build();
    }

    @Override
    public AppCrashLogEvent redact(AppCrashLogEvent value) {
      Builder builder = value.newBuilder();
      // Redaction goes into the nested ThrowableData through its own adapter. The dump and id are
      // copied unchanged, and unknown fields are dropped next.
      builder.throwable = ThrowableData.ADAPTER.redact(builder.throwable);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
