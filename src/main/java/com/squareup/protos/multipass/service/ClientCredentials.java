/*
 * Models credentials a client presents: optional device details and a subdomain web token, plus at
 * most one of four alternatives, namely a session cookie, a session token in session_id, a set of
 * session headers, or an access token string. The constructor enforces the at-most-one rule, and
 * the Builder keeps it by clearing the other three whenever one is set. The nested adapter encodes
 * and decodes protobuf bytes by delegating each message-typed field to that type's own adapter and
 * keeping unknown tags. The access token is treated as secret: toString masks it and redact
 * removes it.
 */
package com.squareup.protos.multipass.service;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class ClientCredentials extends Message<ClientCredentials, ClientCredentials.Builder> {
  public static final ProtoAdapter<ClientCredentials> ADAPTER = new ProtoAdapter_ClientCredentials();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ACCESS_TOKEN = "";

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.multipass.service.DeviceDetails#ADAPTER"
  )
  public final DeviceDetails device_details;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.multipass.service.ClientWebSessionToken#ADAPTER"
  )
  public final ClientWebSessionToken subdomain_token;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.multipass.service.ClientSessionCookie#ADAPTER"
  )
  public final ClientSessionCookie cookie;

  /**
   * Though declared fourth, session_id uses tag 1; encode writes fields in declaration order, not
   * tag order, and decode accepts them in any order.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.service.ClientSessionToken#ADAPTER"
  )
  public final ClientSessionToken session_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.multipass.service.SessionHeaders#ADAPTER"
  )
  public final SessionHeaders headers;

  /**
   * Marked redacted: the adapter's redact nulls it and toString hides its value.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String access_token;

  public ClientCredentials(DeviceDetails device_details, ClientWebSessionToken subdomain_token,
      ClientSessionCookie cookie, ClientSessionToken session_id, SessionHeaders headers,
      String access_token) {
    this(device_details, subdomain_token, cookie, session_id, headers, access_token, ByteString.EMPTY);
  }

  public ClientCredentials(DeviceDetails device_details, ClientWebSessionToken subdomain_token,
      ClientSessionCookie cookie, ClientSessionToken session_id, SessionHeaders headers,
      String access_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // For example, passing both cookie and access_token gives a count of 2 and throws, while all
    // four null gives 0 and is allowed. device_details and subdomain_token are outside this group
    // and may be set alongside any member.
    if (Internal.countNonNull(cookie, session_id, headers, access_token) > 1) {
      throw new IllegalArgumentException("at most one of cookie, session_id, headers, access_token may be non-null");
    }
    this.device_details = device_details;
    this.subdomain_token = subdomain_token;
    this.cookie = cookie;
    this.session_id = session_id;
    this.headers = headers;
    this.access_token = access_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device_details = device_details;
    builder.subdomain_token = subdomain_token;
    builder.cookie = cookie;
    builder.session_id = session_id;
    builder.headers = headers;
    builder.access_token = access_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientCredentials)) return false;
    ClientCredentials o = (ClientCredentials) other;
    // Compares every field including access_token, so two credentials that differ only in the
    // secret are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_details, o.device_details)
        && Internal.equals(subdomain_token, o.subdomain_token)
        && Internal.equals(cookie, o.cookie)
        && Internal.equals(session_id, o.session_id)
        && Internal.equals(headers, o.headers)
        && Internal.equals(access_token, o.access_token);
  }

  @Override
  public int hashCode() {
    // Same caching as other messages: 0 marks an uncomputed hash, and final fields keep the cached
    // value valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (device_details != null ? device_details.hashCode() : 0);
      result = result * 37 + (subdomain_token != null ? subdomain_token.hashCode() : 0);
      result = result * 37 + (cookie != null ? cookie.hashCode() : 0);
      result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (headers != null ? headers.hashCode() : 0);
      result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (device_details != null) builder.append(", device_details=").append(device_details);
    if (subdomain_token != null) builder.append(", subdomain_token=").append(subdomain_token);
    if (cookie != null) builder.append(", cookie=").append(cookie);
    if (session_id != null) builder.append(", session_id=").append(session_id);
    if (headers != null) builder.append(", headers=").append(headers);
    // Only the presence of access_token is shown; its value is replaced by a fixed mask, so this
    // output never carries the secret.
    if (access_token != null) builder.append(", access_token=██");
    return builder.replace(0, 2, "ClientCredentials{").append('}').toString();
  }

  private static final class ProtoAdapter_ClientCredentials extends ProtoAdapter<ClientCredentials> {
    public ProtoAdapter_ClientCredentials() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientCredentials.class);
    }

    @Override
    public int encodedSize(ClientCredentials value) {
      // Each adapter's encodedSizeWithTag yields 0 for a null field, so unset group members cost
      // nothing; the terms must match the fields and tags used in encode.
      return DeviceDetails.ADAPTER.encodedSizeWithTag(2, value.device_details)
          + ClientWebSessionToken.ADAPTER.encodedSizeWithTag(3, value.subdomain_token)
          + ClientSessionCookie.ADAPTER.encodedSizeWithTag(4, value.cookie)
          + ClientSessionToken.ADAPTER.encodedSizeWithTag(1, value.session_id)
          + SessionHeaders.ADAPTER.encodedSizeWithTag(5, value.headers)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.access_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientCredentials value) throws IOException {
      DeviceDetails.ADAPTER.encodeWithTag(writer, 2, value.device_details);
      ClientWebSessionToken.ADAPTER.encodeWithTag(writer, 3, value.subdomain_token);
      ClientSessionCookie.ADAPTER.encodeWithTag(writer, 4, value.cookie);
      ClientSessionToken.ADAPTER.encodeWithTag(writer, 1, value.session_id);
      SessionHeaders.ADAPTER.encodeWithTag(writer, 5, value.headers);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.access_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientCredentials decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If the bytes carry more than one group member, each builder setter clears the others, so
      // the last one read is kept and the constructor check does not throw. For example, cookie
      // followed by access_token decodes with only access_token set.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.device_details(DeviceDetails.ADAPTER.decode(reader)); break;
          case 3: builder.subdomain_token(ClientWebSessionToken.ADAPTER.decode(reader)); break;
          case 4: builder.cookie(ClientSessionCookie.ADAPTER.decode(reader)); break;
          case 1: builder.session_id(ClientSessionToken.ADAPTER.decode(reader)); break;
          case 5: builder.headers(SessionHeaders.ADAPTER.decode(reader)); break;
          case 6: builder.access_token(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ClientCredentials redact(ClientCredentials value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters so redacted fields inside them are
      // stripped too; the null checks skip absent fields.
      if (builder.device_details != null) builder.device_details = DeviceDetails.ADAPTER.redact(builder.device_details);
      if (builder.subdomain_token != null) builder.subdomain_token = ClientWebSessionToken.ADAPTER.redact(builder.subdomain_token);
      if (builder.cookie != null) builder.cookie = ClientSessionCookie.ADAPTER.redact(builder.cookie);
      if (builder.session_id != null) builder.session_id = ClientSessionToken.ADAPTER.redact(builder.session_id);
      if (builder.headers != null) builder.headers = SessionHeaders.ADAPTER.redact(builder.headers);
      // Dropped unconditionally because the field is marked redacted.
      builder.access_token = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClientCredentials, Builder> {
    /**
     * Fields are public so newBuilder and redact can copy and rewrite them directly.
     */
    public DeviceDetails device_details;

    public ClientWebSessionToken subdomain_token;

    public ClientSessionCookie cookie;

    public ClientSessionToken session_id;

    public SessionHeaders headers;

    public String access_token;

    public Builder device_details(DeviceDetails device_details) {
      this.device_details = device_details;
      return this;
    }

    public Builder subdomain_token(ClientWebSessionToken subdomain_token) {
      this.subdomain_token = subdomain_token;
      return this;
    }

    /**
     * Setting any group member clears the other three, even when the argument is null; for
     * example, cookie(null) leaves all four unset.
     */
    public Builder cookie(ClientSessionCookie cookie) {
      this.cookie = cookie;
      this.session_id = null;
      this.headers = null;
      this.access_token = null;
      return this;
    }

    public Builder session_id(ClientSessionToken session_id) {
      this.session_id = session_id;
      this.cookie = null;
      this.headers = null;
      this.access_token = null;
      return this;
    }

    public Builder headers(SessionHeaders headers) {
      this.headers = headers;
      this.cookie = null;
      this.session_id = null;
      this.access_token = null;
      return this;
    }

    public Builder access_token(String access_token) {
      this.access_token = access_token;
      this.cookie = null;
      this.session_id = null;
      this.headers = null;
      return this;
    }

    @Override
    public ClientCredentials build() {
      // When the group is set only through the setters, at most one member is non-null and the
      // constructor check passes; assigning the public fields directly skips that clearing and can
      // make build throw IllegalArgumentException.
      return new ClientCredentials(device_details, subdomain_token, cookie, session_id, headers, access_token, super.buildUnknownFields());
    }
  }
}
