/*
 * Holds one set of two-factor details as an immutable Wire protobuf message: a description, a
 * trusted-device flag, a creation time and at most one method-specific payload out of sms,
 * googleauth and webauthn. Callers fill a Builder and call build(), which runs the constructor
 * that rejects more than one payload, and newBuilder copies an instance back into a Builder for
 * edits. The nested adapter converts between instances and protobuf bytes, decoding through the
 * Builder so a later payload tag replaces an earlier one. Its redact pass hands each payload to
 * that payload's own adapter.
 */
package com.squareup.protos.multipass.common;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class TwoFactorDetails extends Message<TwoFactorDetails, TwoFactorDetails.Builder> {
  /**
   * Single shared adapter that every constructor passes to the superclass; encoding, decoding and
   * redaction of this type all go through it.
   */
  public static final ProtoAdapter<TwoFactorDetails> ADAPTER = new ProtoAdapter_TwoFactorDetails();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for the scalar fields; nothing in this class applies them, so an unset field stays
   * null rather than taking these values.
   */
  public static final String DEFAULT_DESCRIPTION = "";

  public static final Boolean DEFAULT_SET_TRUSTED_DEVICE = false;

  public static final Long DEFAULT_CREATED_AT = 0L;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean set_trusted_device;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long created_at;

  /**
   * Tags 2, 4 and 6 form the payload group: the constructor allows at most one of them to be
   * non-null, and each Builder setter for one of them nulls the other two.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.multipass.common.SmsTwoFactor#ADAPTER"
  )
  public final SmsTwoFactor sms;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.multipass.common.GoogleauthTwoFactor#ADAPTER"
  )
  public final GoogleauthTwoFactor googleauth;

  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.multipass.common.WebauthnTwoFactor#ADAPTER"
  )
  public final WebauthnTwoFactor webauthn;

  public TwoFactorDetails(String description, Boolean set_trusted_device, Long created_at,
      SmsTwoFactor sms, GoogleauthTwoFactor googleauth, WebauthnTwoFactor webauthn) {
    // Convenience form for an instance with no unknown fields.
    this(description, set_trusted_device, created_at, sms, googleauth, webauthn, ByteString.EMPTY);
  }

  public TwoFactorDetails(String description, Boolean set_trusted_device, Long created_at,
      SmsTwoFactor sms, GoogleauthTwoFactor googleauth, WebauthnTwoFactor webauthn,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Example: sms and webauthn both set gives a count of 2 and throws; all three null is allowed
    // and means no payload.
    if (Internal.countNonNull(sms, googleauth, webauthn) > 1) {
      throw new IllegalArgumentException("at most one of sms, googleauth, webauthn may be non-null");
    }
    this.description = description;
    this.set_trusted_device = set_trusted_device;
    this.created_at = created_at;
    this.sms = sms;
    this.googleauth = googleauth;
    this.webauthn = webauthn;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.description = description;
    builder.set_trusted_device = set_trusted_device;
    builder.created_at = created_at;
    builder.sms = sms;
    builder.googleauth = googleauth;
    builder.webauthn = webauthn;
    // Unknown fields are carried over so that a rebuilt instance re-encodes them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TwoFactorDetails)) return false;
    TwoFactorDetails o = (TwoFactorDetails) other;
    // Unknown fields take part, so two instances with equal known fields but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(description, o.description)
        && Internal.equals(set_trusted_device, o.set_trusted_device)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(sms, o.sms)
        && Internal.equals(googleauth, o.googleauth)
        && Internal.equals(webauthn, o.webauthn);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, with 0 meaning not yet computed; a hash that
    // itself works out to 0 is simply recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (set_trusted_device != null ? set_trusted_device.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (sms != null ? sms.hashCode() : 0);
      result = result * 37 + (googleauth != null ? googleauth.hashCode() : 0);
      result = result * 37 + (webauthn != null ? webauthn.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (description != null) builder.append(", description=").append(description);
    if (set_trusted_device != null) builder.append(", set_trusted_device=").append(set_trusted_device);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (sms != null) builder.append(", sms=").append(sms);
    if (googleauth != null) builder.append(", googleauth=").append(googleauth);
    if (webauthn != null) builder.append(", webauthn=").append(webauthn);
    // Each present field adds a ", name=value" piece, and replacing the first two characters swaps
    // the leading ", " for the type name; with no fields set the builder is empty, replace clamps
    // its end to length 0, and the result is "TwoFactorDetails{}".
    return builder.replace(0, 2, "TwoFactorDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TwoFactorDetails, Builder> {
    public String description;

    public Boolean set_trusted_device;

    public Long created_at;

    public SmsTwoFactor sms;

    public GoogleauthTwoFactor googleauth;

    public WebauthnTwoFactor webauthn;

    public Builder() {
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder set_trusted_device(Boolean set_trusted_device) {
      this.set_trusted_device = set_trusted_device;
      return this;
    }

    public Builder created_at(Long created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * Clearing the other two keeps the one-payload rule, so the last of these setters called wins
     * and build() does not throw, unless the public payload fields were assigned directly.
     */
    public Builder sms(SmsTwoFactor sms) {
      this.sms = sms;
      this.googleauth = null;
      this.webauthn = null;
      return this;
    }

    public Builder googleauth(GoogleauthTwoFactor googleauth) {
      this.googleauth = googleauth;
      this.sms = null;
      this.webauthn = null;
      return this;
    }

    public Builder webauthn(WebauthnTwoFactor webauthn) {
      this.webauthn = webauthn;
      this.sms = null;
      this.googleauth = null;
      return this;
    }

    @Override
    public TwoFactorDetails build() {
      // Passes the Builder's accumulated unknown fields so bytes collected during decode survive a
      // round trip.
      return new TwoFactorDetails(description, set_trusted_device, created_at, sms, googleauth, webauthn, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TwoFactorDetails extends ProtoAdapter<TwoFactorDetails> {
    public ProtoAdapter_TwoFactorDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, TwoFactorDetails.class);
    }

    @Override
    public int encodedSize(TwoFactorDetails value) {
      // Sum of each field's encoded tag-and-value size plus the raw unknown-field bytes; Wire
      // counts a null field as 0, so absent fields cost nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.description)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.set_trusted_device)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.created_at)
          + SmsTwoFactor.ADAPTER.encodedSizeWithTag(2, value.sms)
          + GoogleauthTwoFactor.ADAPTER.encodedSizeWithTag(4, value.googleauth)
          + WebauthnTwoFactor.ADAPTER.encodedSizeWithTag(6, value.webauthn)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TwoFactorDetails value) throws IOException {
      // Fields are written in declaration order (1, 3, 5, 2, 4, 6) rather than tag order, which
      // protobuf readers accept; unknown fields go last, matching the sum in encodedSize.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.set_trusted_device);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.created_at);
      SmsTwoFactor.ADAPTER.encodeWithTag(writer, 2, value.sms);
      GoogleauthTwoFactor.ADAPTER.encodeWithTag(writer, 4, value.googleauth);
      WebauthnTwoFactor.ADAPTER.encodeWithTag(writer, 6, value.webauthn);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TwoFactorDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated scalar tag keeps its last value,
      // and payload tags go through the clearing setters, so a stream holding tag 2 and then tag 6
      // decodes as webauthn only.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.set_trusted_device(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.created_at(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.sms(SmsTwoFactor.ADAPTER.decode(reader)); break;
          case 4: builder.googleauth(GoogleauthTwoFactor.ADAPTER.decode(reader)); break;
          case 6: builder.webauthn(WebauthnTwoFactor.ADAPTER.decode(reader)); break;
          default: {
            // The reader keeps unrecognised tags and hands them back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TwoFactorDetails redact(TwoFactorDetails value) {
      // description, set_trusted_device and created_at are copied as they are; only a non-null
      // payload is passed to its own adapter for redaction, and unknown fields are dropped from
      // the result.
      Builder builder = value.newBuilder();
      if (builder.sms != null) builder.sms = SmsTwoFactor.ADAPTER.redact(builder.sms);
      if (builder.googleauth != null) builder.googleauth = GoogleauthTwoFactor.ADAPTER.redact(builder.googleauth);
      if (builder.webauthn != null) builder.webauthn = WebauthnTwoFactor.ADAPTER.redact(builder.webauthn);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
