/*
 * Holds the display content of a notification-style message as an immutable protobuf message:
 * title, body, primary call to action, URL, a nested client action and a browser dialog body.
 * Values are gathered in the Builder, and build() hands them to the constructor. newBuilder copies
 * an instance back, including its unknown bytes. The nested adapter writes tags 1 to 6 in order
 * followed by the unknown bytes, and decodes tags in any order. Unlike MessageUnit, this message
 * has no one-of rule, so any combination of fields may be null.
 */
package com.squareup.protos.messageservice.service;

import com.squareup.protos.client.ClientAction;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class NotificationMessageFormat extends Message<NotificationMessageFormat, NotificationMessageFormat.Builder> {
  public static final ProtoAdapter<NotificationMessageFormat> ADAPTER = new ProtoAdapter_NotificationMessageFormat();

  private static final long serialVersionUID = 0L;

  /**
   * As in MessageUnit, these defaults are not applied anywhere here, and an unset field stays
   * null.
   */
  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_BODY = "";

  public static final String DEFAULT_PRIMARY_CTA = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_BROWSER_DIALOG_BODY = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String body;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String primary_cta;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * A nested message of another type. It has its own adapter, which handles its size, encoding and
   * redaction.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.client.ClientAction#ADAPTER"
  )
  public final ClientAction client_action;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String browser_dialog_body;

  public NotificationMessageFormat(String title, String body, String primary_cta, String url,
      ClientAction client_action, String browser_dialog_body) {
    // Convenience form with empty unknown fields.
    this(title, body, primary_cta, url, client_action, browser_dialog_body, ByteString.EMPTY);
  }

  public NotificationMessageFormat(String title, String body, String primary_cta, String url,
      ClientAction client_action, String browser_dialog_body, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes. unknownFields() later returns those
    // bytes for equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.title = title;
    this.body = body;
    this.primary_cta = primary_cta;
    this.url = url;
    this.client_action = client_action;
    this.browser_dialog_body = browser_dialog_body;
  }

  /**
   * Copies all six fields and the unknown bytes. client_action is shared by reference, not
   * deep-copied.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.body = body;
    builder.primary_cta = primary_cta;
    builder.url = url;
    builder.client_action = client_action;
    builder.browser_dialog_body = browser_dialog_body;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared too, so a decoded instance carrying extra tags is not equal to one
   * built in code with the same six fields.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NotificationMessageFormat)) return false;
    NotificationMessageFormat o = (NotificationMessageFormat) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(body, o.body)
        && Internal.equals(primary_cta, o.primary_cta)
        && Internal.equals(url, o.url)
        && Internal.equals(client_action, o.client_action)
        && Internal.equals(browser_dialog_body, o.browser_dialog_body);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field once it is nonzero. A hash of exactly 0
    // is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (body != null ? body.hashCode() : 0);
      result = result * 37 + (primary_cta != null ? primary_cta.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (client_action != null ? client_action.hashCode() : 0);
      result = result * 37 + (browser_dialog_body != null ? browser_dialog_body.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields appear. With only title "Hi" set, ", title=Hi" becomes
    // "NotificationMessageFormat{title=Hi}" after the first two characters are replaced.
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (body != null) builder.append(", body=").append(body);
    if (primary_cta != null) builder.append(", primary_cta=").append(primary_cta);
    if (url != null) builder.append(", url=").append(url);
    if (client_action != null) builder.append(", client_action=").append(client_action);
    if (browser_dialog_body != null) builder.append(", browser_dialog_body=").append(browser_dialog_body);
    return builder.replace(0, 2, "NotificationMessageFormat{").append('}').toString();
  }

  private static final class ProtoAdapter_NotificationMessageFormat extends ProtoAdapter<NotificationMessageFormat> {
    public ProtoAdapter_NotificationMessageFormat() {
      // Length-delimited, as required for a message embedded in MessageUnit under tag 8.
      super(FieldEncoding.LENGTH_DELIMITED, NotificationMessageFormat.class);
    }

    @Override
    public int encodedSize(NotificationMessageFormat value) {
      // Each null field adds 0 bytes. This sum is used as the length prefix when the message is
      // nested, so it must match encode byte for byte.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.body)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.primary_cta)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.url)
          + ClientAction.ADAPTER.encodedSizeWithTag(5, value.client_action)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.browser_dialog_body)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NotificationMessageFormat value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.body);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.primary_cta);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
      ClientAction.ADAPTER.encodeWithTag(writer, 5, value.client_action);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.browser_dialog_body);
      // Unknown bytes come last, preserving tags this code does not recognise.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NotificationMessageFormat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed back at endMessageAndGetUnknownFields to finish
      // this nested message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.body(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.primary_cta(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 5 replaces the earlier client action rather than merging the two, since
          // the setter simply assigns.
          case 5: builder.client_action(ClientAction.ADAPTER.decode(reader)); break;
          case 6: builder.browser_dialog_body(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skipped tags are kept by the reader and added to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public NotificationMessageFormat redact(NotificationMessageFormat value) {
      // client_action is the only field passed on for redaction. The five strings are copied as
      // they are, and unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.client_action != null) builder.client_action = ClientAction.ADAPTER.redact(builder.client_action);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector with public fields and chained setters. It applies no validation, because
   * the constructor has no rule to enforce.
   */
  public static final class Builder extends Message.Builder<NotificationMessageFormat, Builder> {
    public String title;

    public String body;

    public String primary_cta;

    public String url;

    public ClientAction client_action;

    public String browser_dialog_body;

    public Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder body(String body) {
      this.body = body;
      return this;
    }

    public Builder primary_cta(String primary_cta) {
      this.primary_cta = primary_cta;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder client_action(ClientAction client_action) {
      this.client_action = client_action;
      return this;
    }

    public Builder browser_dialog_body(String browser_dialog_body) {
      this.browser_dialog_body = browser_dialog_body;
      return this;
    }

    @Override
    public NotificationMessageFormat build() {
      // Passes the collected unknown bytes along, so a decode followed by build keeps fields this
      // code cannot read.
      return new NotificationMessageFormat(title, body, primary_cta, url, client_action, browser_dialog_body, buildUnknownFields());
    }
  }
}
