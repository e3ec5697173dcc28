/*
 * Models a login request as an immutable protobuf message and converts it to and from its binary
 * form. The constructor enforces two either/or pairs, email or phone and password or verification
 * code, and the Builder keeps them by clearing the partner field in each of those setters. The
 * nested adapter sizes, writes and decodes the fields, rebuilding decoded messages through the
 * Builder. It also produces a redacted copy with the sensitive fields and unknown fields removed.
 * Unrecognised tags and enum numbers are kept as unknown fields, so re-encoding a decoded message
 * keeps them.
 */
package com.squareup.protos.multipass.external;

import com.squareup.protos.multipass.common.CaptchaTypeScope;
import com.squareup.protos.multipass.common.TrustedDeviceDetails;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AppLoginRequest extends Message<AppLoginRequest, AppLoginRequest.Builder> {
  /**
   * Passed to the superclass in every construction, so encoding through the message itself goes
   * through ProtoAdapter_AppLoginRequest below.
   */
  public static final ProtoAdapter<AppLoginRequest> ADAPTER = new ProtoAdapter_AppLoginRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CAPTCHA_RESPONSE = "";

  public static final CaptchaTypeScope.CaptchaType DEFAULT_CAPTCHA_TYPE = CaptchaTypeScope.CaptchaType.UNKNOWN;

  public static final String DEFAULT_INSTALLATION_ID = "";

  public static final String DEFAULT_DEVICECHECK_TOKEN = "";

  public static final String DEFAULT_EMAIL = "";

  public static final String DEFAULT_PHONE = "";

  public static final String DEFAULT_PASSWORD = "";

  public static final String DEFAULT_VERIFICATION_CODE = "";

  /**
   * Repeated field under tag 5; equals, hashCode and toString call methods on it with no null
   * check, unlike the scalar fields below.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.multipass.common.TrustedDeviceDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TrustedDeviceDetails> trusted_device_details;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String captcha_response;

  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.multipass.common.CaptchaTypeScope$CaptchaType#ADAPTER"
  )
  public final CaptchaTypeScope.CaptchaType captcha_type;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String installation_id;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String devicecheck_token;

  /**
   * Tags 1 to 4 do not follow declaration order; the tag number, not the field position,
   * identifies a field on the wire. Being redacted, it is masked by toString and set to null by
   * redact.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String email;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String phone;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String password;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String verification_code;

  /**
   * Delegates with no unknown fields, so the pair checks run in one place.
   */
  public AppLoginRequest(List<TrustedDeviceDetails> trusted_device_details,
      String captcha_response, CaptchaTypeScope.CaptchaType captcha_type,
      String installation_id, String devicecheck_token, String email, String phone,
      String password, String verification_code) {
    this(trusted_device_details, captcha_response, captcha_type, installation_id, devicecheck_token, email, phone, password, verification_code, ByteString.EMPTY);
  }

  public AppLoginRequest(List<TrustedDeviceDetails> trusted_device_details,
      String captcha_response, CaptchaTypeScope.CaptchaType captcha_type,
      String installation_id, String devicecheck_token, String email, String phone,
      String password, String verification_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Passing neither value is allowed; only both is rejected. For example, email "x" with phone
    // null counts 1 and passes, while setting both counts 2 and throws IllegalArgumentException.
    if (Internal.countNonNull(email, phone) > 1) {
      throw new IllegalArgumentException("at most one of email, phone may be non-null");
    }
    if (Internal.countNonNull(password, verification_code) > 1) {
      throw new IllegalArgumentException("at most one of password, verification_code may be non-null");
    }
    this.trusted_device_details = Internal.immutableCopyOf("trusted_device_details", trusted_device_details);
    this.captcha_response = captcha_response;
    this.captcha_type = captcha_type;
    this.installation_id = installation_id;
    this.devicecheck_token = devicecheck_token;
    this.email = email;
    this.phone = phone;
    this.password = password;
    this.verification_code = verification_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The Builder's list is modified in place, by add in decode and by redactElements in redact,
    // so it is given its own list via Internal.copyOf rather than this message's field.
    builder.trusted_device_details = Internal.copyOf(this.trusted_device_details);
    builder.captcha_response = captcha_response;
    builder.captcha_type = captcha_type;
    builder.installation_id = installation_id;
    builder.devicecheck_token = devicecheck_token;
    builder.email = email;
    builder.phone = phone;
    builder.password = password;
    builder.verification_code = verification_code;
    // Carrying unknown fields over lets a message rebuilt from this Builder re-encode tags this
    // class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppLoginRequest)) return false;
    AppLoginRequest o = (AppLoginRequest) other;
    // Unknown fields are part of equality, so two messages that differ only in unrecognised tags
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && trusted_device_details.equals(o.trusted_device_details)
        && Internal.equals(captcha_response, o.captcha_response)
        && Internal.equals(captcha_type, o.captcha_type)
        && Internal.equals(installation_id, o.installation_id)
        && Internal.equals(devicecheck_token, o.devicecheck_token)
        && Internal.equals(email, o.email)
        && Internal.equals(phone, o.phone)
        && Internal.equals(password, o.password)
        && Internal.equals(verification_code, o.verification_code);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is recomputed on each call, with the same result because
    // every field is final. Each field is folded in as result * 37 + hash, with null counting as
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + trusted_device_details.hashCode();
      result = result * 37 + (captcha_response != null ? captcha_response.hashCode() : 0);
      result = result * 37 + (captcha_type != null ? captcha_type.hashCode() : 0);
      result = result * 37 + (installation_id != null ? installation_id.hashCode() : 0);
      result = result * 37 + (devicecheck_token != null ? devicecheck_token.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (password != null ? password.hashCode() : 0);
      result = result * 37 + (verification_code != null ? verification_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each set field adds a ", name=value" piece; the final replace swaps the first two characters
    // for the class name and brace. With nothing set the buffer is empty, replace clamps its end
    // to length 0, and the result is "AppLoginRequest{}".
    if (!trusted_device_details.isEmpty()) builder.append(", trusted_device_details=").append(trusted_device_details);
    if (captcha_response != null) builder.append(", captcha_response=").append(captcha_response);
    if (captcha_type != null) builder.append(", captcha_type=").append(captcha_type);
    if (installation_id != null) builder.append(", installation_id=").append(installation_id);
    if (devicecheck_token != null) builder.append(", devicecheck_token=").append(devicecheck_token);
    // Redacted fields show only whether they are set, never their value.
    if (email != null) builder.append(", email=██");
    if (phone != null) builder.append(", phone=██");
    if (password != null) builder.append(", password=██");
    if (verification_code != null) builder.append(", verification_code=██");
    return builder.replace(0, 2, "AppLoginRequest{").append('}').toString();
  }

  /**
   * Fields are public and unchecked until build(); assigning email and phone directly bypasses the
   * clearing setters, and build() then throws.
   */
  public static final class Builder extends Message.Builder<AppLoginRequest, Builder> {
    public List<TrustedDeviceDetails> trusted_device_details;

    public String captcha_response;

    public CaptchaTypeScope.CaptchaType captcha_type;

    public String installation_id;

    public String devicecheck_token;

    public String email;

    public String phone;

    public String password;

    public String verification_code;

    public Builder() {
      // Starting with an empty list lets decode append elements without a null check.
      trusted_device_details = Internal.newMutableList();
    }

    public Builder trusted_device_details(List<TrustedDeviceDetails> trusted_device_details) {
      // Null elements are rejected here; the list itself is stored as given, not copied.
      Internal.checkElementsNotNull(trusted_device_details);
      this.trusted_device_details = trusted_device_details;
      return this;
    }

    public Builder captcha_response(String captcha_response) {
      this.captcha_response = captcha_response;
      return this;
    }

    public Builder captcha_type(CaptchaTypeScope.CaptchaType captcha_type) {
      this.captcha_type = captcha_type;
      return this;
    }

    public Builder installation_id(String installation_id) {
      this.installation_id = installation_id;
      return this;
    }

    public Builder devicecheck_token(String devicecheck_token) {
      this.devicecheck_token = devicecheck_token;
      return this;
    }

    /**
     * Clearing phone keeps the email/phone pair valid, so the last setter wins:
     * email("x").phone("y") leaves only phone set.
     */
    public Builder email(String email) {
      this.email = email;
      this.phone = null;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      this.email = null;
      return this;
    }

    /**
     * Clears verification_code for the same reason; verification_code() below mirrors this.
     */
    public Builder password(String password) {
      this.password = password;
      this.verification_code = null;
      return this;
    }

    public Builder verification_code(String verification_code) {
      this.verification_code = verification_code;
      this.password = null;
      return this;
    }

    @Override
    public AppLoginRequest build() {
      // All validation happens here, through the constructor.
      return new AppLoginRequest(trusted_device_details, captcha_response, captcha_type, installation_id, devicecheck_token, email, phone, password, verification_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppLoginRequest extends ProtoAdapter<AppLoginRequest> {
    public ProtoAdapter_AppLoginRequest() {
      // Messages are length-delimited on the wire when embedded in another message.
      super(FieldEncoding.LENGTH_DELIMITED, AppLoginRequest.class);
    }

    @Override
    public int encodedSize(AppLoginRequest value) {
      // The sum must cover exactly what encode writes, unknown bytes included, or a length prefix
      // computed from it would not match the bytes written.
      return TrustedDeviceDetails.ADAPTER.asRepeated().encodedSizeWithTag(5, value.trusted_device_details)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.captcha_response)
          + CaptchaTypeScope.CaptchaType.ADAPTER.encodedSizeWithTag(7, value.captcha_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.installation_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.devicecheck_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(1, value.email)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.phone)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.password)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.verification_code)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppLoginRequest value) throws IOException {
      // Fields are written in declaration order, tags 5 to 9 and then 1 to 4; decode accepts tags
      // in any order.
      TrustedDeviceDetails.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.trusted_device_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.captcha_response);
      CaptchaTypeScope.CaptchaType.ADAPTER.encodeWithTag(writer, 7, value.captcha_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.installation_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.devicecheck_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.phone);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.password);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.verification_code);
      // Unknown fields are appended as raw bytes, as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppLoginRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below, which closes this message and
      // returns the unknown fields the reader buffered for it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Decoding through the setters means that if both tag 1 and tag 3 arrive, the later one
          // wins and clears the other, so build() does not throw on such input.
          case 1: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.password(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.verification_code(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 5 appends one element, keeping the order in which the elements
          // appear in the input.
          case 5: builder.trusted_device_details.add(TrustedDeviceDetails.ADAPTER.decode(reader)); break;
          case 6: builder.captcha_response(ProtoAdapter.STRING.decode(reader)); break;
          case 7: {
            try {
              builder.captcha_type(CaptchaTypeScope.CaptchaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number not in CaptchaType is kept as a varint unknown field under tag 7,
              // leaving captcha_type unset, so the value survives re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.installation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.devicecheck_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here but buffered by the reader and returned when the
            // message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AppLoginRequest redact(AppLoginRequest value) {
      Builder builder = value.newBuilder();
      // Nested device details are redacted element by element with their own adapter; the four
      // sensitive strings are nulled, which also satisfies both pair checks in build().
      Internal.redactElements(builder.trusted_device_details, TrustedDeviceDetails.ADAPTER);
      builder.email = null;
      builder.phone = null;
      builder.password = null;
      builder.verification_code = null;
      // Unknown fields are dropped, since their contents cannot be checked for sensitive data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
