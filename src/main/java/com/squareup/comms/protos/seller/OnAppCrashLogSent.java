/*
 * Reports, as a protobuf message, the ID of an app crash log at required tag 1, alongside any
 * unrecognized fields. The nested adapter writes the ID and the unknown bytes. Decode gathers tags
 * into a Builder, whose build throws if the ID never arrived. newBuilder copies an instance,
 * unknown fields included, so edits keep them; redact clears just those.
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

public final class OnAppCrashLogSent extends AndroidMessage<OnAppCrashLogSent, OnAppCrashLogSent.Builder> {
  /**
   * The single codec for this message, passed to the superclass by the constructors and used by
   * CREATOR for parceling.
   */
  public static final ProtoAdapter<OnAppCrashLogSent> ADAPTER = new ProtoAdapter_OnAppCrashLogSent();

  public static final Parcelable.Creator<OnAppCrashLogSent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_APP_CRASH_LOG_ID = "";

  /**
   * ID of the app crash log
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String app_crash_log_id;

  /**
   * Starts with no unknown fields. The ID is not checked here, but equals and hashCode call
   * methods on it, so it must be non-null; Builder.build checks this.
   */
  public OnAppCrashLogSent(String app_crash_log_id) {
    this(app_crash_log_id, ByteString.EMPTY);
  }

  public OnAppCrashLogSent(String app_crash_log_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_crash_log_id = app_crash_log_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_crash_log_id = app_crash_log_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnAppCrashLogSent)) return false;
    OnAppCrashLogSent o = (OnAppCrashLogSent) other;
    // Both the ID and any unknown fields must match for two instances to be equal.
    return unknownFields().equals(o.unknownFields())
        && app_crash_log_id.equals(o.app_crash_log_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not computed; a result that is
    // itself 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + app_crash_log_id.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", app_crash_log_id=").append(app_crash_log_id);
    // Replaces the leading ", " with the class name, so ID "x1" prints as
    // "OnAppCrashLogSent{app_crash_log_id=x1}".
    return builder.replace(0, 2, "OnAppCrashLogSent{").append('}').toString();
  }

  private static final class ProtoAdapter_OnAppCrashLogSent extends ProtoAdapter<OnAppCrashLogSent> {
    public ProtoAdapter_OnAppCrashLogSent() {
      super(FieldEncoding.LENGTH_DELIMITED, OnAppCrashLogSent.class);
    }

    @Override
    public int encodedSize(OnAppCrashLogSent value) {
      // Key, length and data for the ID, plus the unknown bytes. An ASCII ID "abc" takes 1 key
      // byte, 1 length byte and 3 data bytes, 5 in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_crash_log_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnAppCrashLogSent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_crash_log_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnAppCrashLogSent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag returns -1 at the end of the message. A repeated tag 1 leaves the last
      // ID in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_crash_log_id(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag is decoded with its own wire encoding and kept, so encode writes it
          // back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the read begun above and needs the token returned by beginMessage.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public OnAppCrashLogSent redact(OnAppCrashLogSent value) {
      // The ID is kept; only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OnAppCrashLogSent, Builder> {
    public String app_crash_log_id;

    public Builder() {
    }

    /**
     * ID of the app crash log
     */
    public Builder app_crash_log_id(String app_crash_log_id) {
      this.app_crash_log_id = app_crash_log_id;
      return this;
    }

    @Override
    public OnAppCrashLogSent build() {
      // A decoded message without tag 1 throws here rather than yielding an instance with a null
      // ID.
      if (app_crash_log_id == null) {
        throw Internal.missingRequiredFields(app_crash_log_id, "app_crash_log_id");
      }
      return new OnAppCrashLogSent(app_crash_log_id, super.buildUnknownFields());
    }
  }
}
