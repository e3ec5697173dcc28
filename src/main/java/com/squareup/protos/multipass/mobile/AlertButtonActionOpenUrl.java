/*
 * Models an alert button action that opens a URL and may also dismiss the alert, with two optional
 * fields: url under tag 1 and dismiss_after_open under tag 2. Instances are immutable, and changes
 * go through newBuilder, which copies both fields and the unknown bytes into a mutable Builder
 * whose build makes a fresh instance. The nested adapter turns instances into protobuf bytes and
 * back, keeping unrecognized tags so they are written out again.
 */
package com.squareup.protos.multipass.mobile;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AlertButtonActionOpenUrl extends Message<AlertButtonActionOpenUrl, AlertButtonActionOpenUrl.Builder> {
  public static final ProtoAdapter<AlertButtonActionOpenUrl> ADAPTER = new ProtoAdapter_AlertButtonActionOpenUrl();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by the constructor or build; an unset field stays null and is
   * skipped when encoding.
   */
  public static final String DEFAULT_URL = "";

  public static final Boolean DEFAULT_DISMISS_AFTER_OPEN = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean dismiss_after_open;

  public AlertButtonActionOpenUrl(String url, Boolean dismiss_after_open) {
    this(url, dismiss_after_open, ByteString.EMPTY);
  }

  public AlertButtonActionOpenUrl(String url, Boolean dismiss_after_open, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.dismiss_after_open = dismiss_after_open;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.dismiss_after_open = dismiss_after_open;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AlertButtonActionOpenUrl)) return false;
    AlertButtonActionOpenUrl o = (AlertButtonActionOpenUrl) other;
    // Internal.equals is null-aware, so two instances with url unset and all else equal compare
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(dismiss_after_open, o.dismiss_after_open);
  }

  @Override
  public int hashCode() {
    // Caches in the hashCode field inherited from Message, where 0 means not yet computed; a
    // result that happens to be 0 is recomputed on every call. Fields are final, so the cached
    // value cannot go stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (dismiss_after_open != null ? dismiss_after_open.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with a comma and space, and the replace then swaps the first
    // two characters for the class prefix. For example, url=x and dismiss_after_open=true give
    // AlertButtonActionOpenUrl{url=x, dismiss_after_open=true}, and with both null the output is
    // AlertButtonActionOpenUrl{}.
    if (url != null) builder.append(", url=").append(url);
    if (dismiss_after_open != null) builder.append(", dismiss_after_open=").append(dismiss_after_open);
    return builder.replace(0, 2, "AlertButtonActionOpenUrl{").append('}').toString();
  }

  private static final class ProtoAdapter_AlertButtonActionOpenUrl extends ProtoAdapter<AlertButtonActionOpenUrl> {
    public ProtoAdapter_AlertButtonActionOpenUrl() {
      super(FieldEncoding.LENGTH_DELIMITED, AlertButtonActionOpenUrl.class);
    }

    @Override
    public int encodedSize(AlertButtonActionOpenUrl value) {
      // Worked size: url "ab" costs 1 tag byte + 1 length byte + 2 = 4, and dismiss_after_open
      // true costs 1 tag byte + 1 = 2, giving 6 plus the unknown bytes. A null field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.dismiss_after_open)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AlertButtonActionOpenUrl value) throws IOException {
      // Written in tag order, then the unknown bytes are appended; encodedSize must list the same
      // fields with the same tags or the length prefix written by callers will be wrong.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.dismiss_after_open);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AlertButtonActionOpenUrl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order; if a tag repeats, the later value wins because the builder
      // setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.dismiss_after_open(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AlertButtonActionOpenUrl redact(AlertButtonActionOpenUrl value) {
      // Neither field is marked redacted, so only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<AlertButtonActionOpenUrl, Builder> {
    public String url;

    public Boolean dismiss_after_open;

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder dismiss_after_open(Boolean dismiss_after_open) {
      this.dismiss_after_open = dismiss_after_open;
      return this;
    }

    @Override
    public AlertButtonActionOpenUrl build() {
      return new AlertButtonActionOpenUrl(url, dismiss_after_open, super.buildUnknownFields());
    }
  }
}
