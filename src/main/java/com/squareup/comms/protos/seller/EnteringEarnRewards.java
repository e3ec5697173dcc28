/*
 * Immutable protocol-buffer message holding a single required 32-bit integer. It has a Wire
 * ProtoAdapter for sizing, writing, reading and redaction, plus an Android Parcelable creator
 * built on that adapter. Decode fills a Builder and calls build(), which throws when the field is
 * missing. As a result, every instance produced by decode or the Builder carries a value, and
 * equals, hashCode and toString rely on that.
 */
package com.squareup.comms.protos.seller;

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

public final class EnteringEarnRewards extends AndroidMessage<EnteringEarnRewards, EnteringEarnRewards.Builder> {
  public static final ProtoAdapter<EnteringEarnRewards> ADAPTER = new ProtoAdapter_EnteringEarnRewards();

  public static final Parcelable.Creator<EnteringEarnRewards> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Schema default that is not applied automatically: a missing tag 1 makes build() throw instead
   * of falling back to 0.
   */
  public static final Integer DEFAULT_TIMEOUT_DURATION_MILLIS = 0;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer timeout_duration_millis;

  public EnteringEarnRewards(Integer timeout_duration_millis) {
    this(timeout_duration_millis, ByteString.EMPTY);
  }

  public EnteringEarnRewards(Integer timeout_duration_millis, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timeout_duration_millis = timeout_duration_millis;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timeout_duration_millis = timeout_duration_millis;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnteringEarnRewards)) return false;
    EnteringEarnRewards o = (EnteringEarnRewards) other;
    // The field is compared directly because build() guarantees it is non-null; unknown fields
    // must also match.
    return unknownFields().equals(o.unknownFields())
        && timeout_duration_millis.equals(o.timeout_duration_millis);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 marks the cached hash as not yet computed, so a computed value of exactly 0 is
    // recalculated on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + timeout_duration_millis.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", timeout_duration_millis=").append(timeout_duration_millis);
    // Replacing the leading ", " turns ", timeout_duration_millis=1500" into
    // "EnteringEarnRewards{timeout_duration_millis=1500}".
    return builder.replace(0, 2, "EnteringEarnRewards{").append('}').toString();
  }

  private static final class ProtoAdapter_EnteringEarnRewards extends ProtoAdapter<EnteringEarnRewards> {
    public ProtoAdapter_EnteringEarnRewards() {
      super(FieldEncoding.LENGTH_DELIMITED, EnteringEarnRewards.class);
    }

    @Override
    public int encodedSize(EnteringEarnRewards value) {
      // For 1500 the field costs 3 bytes: one key byte for tag 1 varint and two varint bytes,
      // since 1500 lies between 128 and 16383. Under protobuf int32 encoding, a negative value is
      // sign-extended and takes 10 value bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.timeout_duration_millis)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnteringEarnRewards value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.timeout_duration_millis);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnteringEarnRewards decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The setter overwrites, so if tag 1 appears more than once the last value is kept.
          case 1: builder.timeout_duration_millis(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when tag 1 never appeared, so input without the field fails to decode.
      return builder.build();
    }

    @Override
    public EnteringEarnRewards redact(EnteringEarnRewards value) {
      Builder builder = value.newBuilder();
      // The field is not marked redacted, so only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EnteringEarnRewards, Builder> {
    public Integer timeout_duration_millis;

    public Builder() {
    }

    public Builder timeout_duration_millis(Integer timeout_duration_millis) {
      this.timeout_duration_millis = timeout_duration_millis;
      return this;
    }

    @Override
    public EnteringEarnRewards build() {
      // Only null is rejected; zero and negative values pass, and DEFAULT_TIMEOUT_DURATION_MILLIS
      // is never substituted.
      if (timeout_duration_millis == null) {
        throw Internal.missingRequiredFields(timeout_duration_millis, "timeout_duration_millis");
      }
      return new EnteringEarnRewards(timeout_duration_millis, super.buildUnknownFields());
    }
  }
}
