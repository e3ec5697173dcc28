/*
 * Models a login reply that holds either an error (a code plus an alert) or a session token with
 * two-factor flags and a repeated list of two-factor details, and converts it to and from protobuf
 * bytes. Callers fill a Builder and call build() to get an immutable message, and newBuilder()
 * goes the other way for edits. The private adapter's decode fills a Builder tag by tag, encode
 * writes each field with its tag, and redact returns a copy with the token and unknown fields
 * removed. The nested Error message and its Code enum follow the same pattern.
 */
package com.squareup.protos.multipass.external;

import com.squareup.protos.multipass.common.TwoFactorDetails;
import com.squareup.protos.multipass.mobile.Alert;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AppLoginResponse extends Message<AppLoginResponse, AppLoginResponse.Builder> {
  /**
   * The single adapter for encoding, decoding and redacting; every constructor hands it to the
   * superclass, so each instance is tied to it.
   */
  public static final ProtoAdapter<AppLoginResponse> ADAPTER = new ProtoAdapter_AppLoginResponse();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SESSION_TOKEN = "";

  public static final Boolean DEFAULT_REQUIRES_TWO_FACTOR = false;

  public static final Boolean DEFAULT_CAN_SKIP_TWO_FACTOR_ENROLL = false;

  public static final Boolean DEFAULT_CAN_USE_GOOGLE_AUTHENTICATOR = false;

  public static final Boolean DEFAULT_CAN_USE_SMS = false;

  /**
   * Marked redacted: the adapter's redact sets this to null, and toString prints a fixed mask
   * instead of the value.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String session_token;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean requires_two_factor;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean can_skip_two_factor_enroll;

  /**
   * Repeated field: each tag-5 occurrence on the wire becomes one element, in arrival order.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.multipass.common.TwoFactorDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TwoFactorDetails> two_factor_details;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean can_use_google_authenticator;

  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean can_use_sms;

  /**
   * Carries tag 1 even though it is declared last, so encode writes it first.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.external.AppLoginResponse$Error#ADAPTER"
  )
  public final Error error;

  public AppLoginResponse(Error error, String session_token, Boolean requires_two_factor,
      Boolean can_skip_two_factor_enroll, List<TwoFactorDetails> two_factor_details,
      Boolean can_use_google_authenticator, Boolean can_use_sms) {
    // Same as the full constructor, with no unknown fields to carry.
    this(error, session_token, requires_two_factor, can_skip_two_factor_enroll, two_factor_details, can_use_google_authenticator, can_use_sms, ByteString.EMPTY);
  }

  public AppLoginResponse(Error error, String session_token, Boolean requires_two_factor,
      Boolean can_skip_two_factor_enroll, List<TwoFactorDetails> two_factor_details,
      Boolean can_use_google_authenticator, Boolean can_use_sms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.error = error;
    this.session_token = session_token;
    this.requires_two_factor = requires_two_factor;
    this.can_skip_two_factor_enroll = can_skip_two_factor_enroll;
    // Kept as an immutable copy, so later changes to the caller's or builder's list cannot alter
    // this message.
    this.two_factor_details = Internal.immutableCopyOf("two_factor_details", two_factor_details);
    this.can_use_google_authenticator = can_use_google_authenticator;
    this.can_use_sms = can_use_sms;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field into a fresh Builder, so edits to the builder leave this message
    // unchanged.
    Builder builder = new Builder();
    builder.error = error;
    builder.session_token = session_token;
    builder.requires_two_factor = requires_two_factor;
    builder.can_skip_two_factor_enroll = can_skip_two_factor_enroll;
    // The list is copied into a mutable one, so the builder can append to it.
    builder.two_factor_details = Internal.copyOf(two_factor_details);
    builder.can_use_google_authenticator = can_use_google_authenticator;
    builder.can_use_sms = can_use_sms;
    // Unknown fields carry over, so a decode, edit and encode round trip keeps bytes this class
    // does not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppLoginResponse)) return false;
    AppLoginResponse o = (AppLoginResponse) other;
    // Two messages are equal only if their unknown bytes match as well as every known field;
    // scalar fields are compared null-safely.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(error, o.error)
        && Internal.equals(session_token, o.session_token)
        && Internal.equals(requires_two_factor, o.requires_two_factor)
        && Internal.equals(can_skip_two_factor_enroll, o.can_skip_two_factor_enroll)
        && two_factor_details.equals(o.two_factor_details)
        && Internal.equals(can_use_google_authenticator, o.can_use_google_authenticator)
        && Internal.equals(can_use_sms, o.can_use_sms);
  }

  @Override
  public int hashCode() {
    // The hash is cached in an inherited field where 0 means not yet computed, so a message whose
    // real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with a null
      // field adding 0. For example, with result 5 and a null error, this gives 185.
      result = result * 37 + (error != null ? error.hashCode() : 0);
      result = result * 37 + (session_token != null ? session_token.hashCode() : 0);
      result = result * 37 + (requires_two_factor != null ? requires_two_factor.hashCode() : 0);
      result = result * 37 + (can_skip_two_factor_enroll != null ? can_skip_two_factor_enroll.hashCode() : 0);
      result = result * 37 + two_factor_details.hashCode();
      result = result * 37 + (can_use_google_authenticator != null ? can_use_google_authenticator.hashCode() : 0);
      result = result * 37 + (can_use_sms != null ? can_use_sms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (error != null) builder.append(", error=").append(error);
    // The token's value is never printed; only a fixed mask shows that it is present.
    if (session_token != null) builder.append(", session_token=").append("██");
    if (requires_two_factor != null) builder.append(", requires_two_factor=").append(requires_two_factor);
    if (can_skip_two_factor_enroll != null) builder.append(", can_skip_two_factor_enroll=").append(can_skip_two_factor_enroll);
    // An empty list is left out, just as null scalars are.
    if (!two_factor_details.isEmpty()) builder.append(", two_factor_details=").append(two_factor_details);
    if (can_use_google_authenticator != null) builder.append(", can_use_google_authenticator=").append(can_use_google_authenticator);
    if (can_use_sms != null) builder.append(", can_use_sms=").append(can_use_sms);
    // Every appended part starts with ", ", so replacing the first two characters turns ",
    // can_use_sms=true" into "AppLoginResponse{can_use_sms=true}". With nothing appended, the
    // result is "AppLoginResponse{}".
    return builder.replace(0, 2, "AppLoginResponse{").append('}').toString();
  }

  /**
   * A mutable collector with public fields; nothing is checked until build() copies the fields
   * into the immutable message.
   */
  public static final class Builder extends Message.Builder<AppLoginResponse, Builder> {
    public Error error;

    public String session_token;

    public Boolean requires_two_factor;

    public Boolean can_skip_two_factor_enroll;

    public List<TwoFactorDetails> two_factor_details;

    public Boolean can_use_google_authenticator;

    public Boolean can_use_sms;

    public Builder() {
      // Starts with an empty mutable list, because decode appends to it directly instead of going
      // through the setter.
      two_factor_details = Internal.newMutableList();
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    public Builder session_token(String session_token) {
      this.session_token = session_token;
      return this;
    }

    public Builder requires_two_factor(Boolean requires_two_factor) {
      this.requires_two_factor = requires_two_factor;
      return this;
    }

    public Builder can_skip_two_factor_enroll(Boolean can_skip_two_factor_enroll) {
      this.can_skip_two_factor_enroll = can_skip_two_factor_enroll;
      return this;
    }

    public Builder two_factor_details(List<TwoFactorDetails> two_factor_details) {
      // Rejects a list that contains null elements. The list itself is stored by reference and
      // copied only when build() runs.
      Internal.checkElementsNotNull(two_factor_details);
      this.two_factor_details = two_factor_details;
      return this;
    }

    public Builder can_use_google_authenticator(Boolean can_use_google_authenticator) {
      this.can_use_google_authenticator = can_use_google_authenticator;
      return this;
    }

    public Builder can_use_sms(Boolean can_use_sms) {
      this.can_use_sms = can_use_sms;
      return this;
    }

    @Override
    public AppLoginResponse build() {
      // Passes along any unknown fields collected by decode or by newBuilder.
      return new AppLoginResponse(error, session_token, requires_two_factor, can_skip_two_factor_enroll, two_factor_details, can_use_google_authenticator, can_use_sms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppLoginResponse extends ProtoAdapter<AppLoginResponse> {
    public ProtoAdapter_AppLoginResponse() {
      // Length-delimited, because an embedded message is written as a length prefix followed by
      // its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AppLoginResponse.class);
    }

    @Override
    public int encodedSize(AppLoginResponse value) {
      // The sum of each field's tagged size plus the raw unknown bytes; it has to match exactly
      // what encode writes, or the length prefixes of enclosing messages would be wrong.
      return Error.ADAPTER.encodedSizeWithTag(1, value.error)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.requires_two_factor)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.can_skip_two_factor_enroll)
          + TwoFactorDetails.ADAPTER.asRepeated().encodedSizeWithTag(5, value.two_factor_details)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.can_use_google_authenticator)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.can_use_sms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppLoginResponse value) throws IOException {
      // Fields are written in tag order, 1 to 7, and unknown fields are appended unchanged after
      // them.
      Error.ADAPTER.encodeWithTag(writer, 1, value.error);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.requires_two_factor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.can_skip_two_factor_enroll);
      TwoFactorDetails.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.two_factor_details);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.can_use_google_authenticator);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.can_use_sms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppLoginResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here has to be passed to endMessageAndGetUnknownFields once the loop
      // ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, each later value overwrites the earlier one.
          case 1: builder.error(Error.ADAPTER.decode(reader)); break;
          case 2: builder.session_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.requires_two_factor(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.can_skip_two_factor_enroll(ProtoAdapter.BOOL.decode(reader)); break;
          // Appends to the list instead of replacing it, so two tag-5 entries give a list of two.
          case 5: builder.two_factor_details.add(TwoFactorDetails.ADAPTER.decode(reader)); break;
          case 6: builder.can_use_google_authenticator(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.can_use_sms(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unrecognized tag is consumed and kept, so encoding the message again reproduces
            // it.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AppLoginResponse redact(AppLoginResponse value) {
      // Redacts a copy, so the message passed in is left unchanged.
      Builder builder = value.newBuilder();
      // The nested error is redacted recursively, which removes its own unknown fields and redacts
      // its alert.
      if (builder.error != null) builder.error = Error.ADAPTER.redact(builder.error);
      builder.session_token = null;
      // Each two-factor detail is replaced in the list by its redacted form.
      Internal.redactElements(builder.two_factor_details, TwoFactorDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The error part of the reply: a code saying what failed and an optional alert, with the same
   * builder, adapter and caching scheme as the outer message.
   */
  public static final class Error extends Message<Error, Error.Builder> {
    public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

    private static final long serialVersionUID = 0L;

    public static final Code DEFAULT_CODE = Code.UNKNOWN_ERROR;

    @WireField(
        tag = 1,
        adapter = "com.squareup.protos.multipass.external.AppLoginResponse$Error$Code#ADAPTER"
    )
    public final Code code;

    /**
     * An embedded message, encoded and redacted through its own adapter.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.multipass.mobile.Alert#ADAPTER"
    )
    public final Alert alert;

    public Error(Code code, Alert alert) {
      this(code, alert, ByteString.EMPTY);
    }

    /**
     * Stores the fields as given; a null code or alert stays null, and encode then leaves it out.
     */
    public Error(Code code, Alert alert, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.code = code;
      this.alert = alert;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.code = code;
      builder.alert = alert;
      // Unknown fields go into the builder too, including any unrecognized code value decode kept,
      // so they survive an edit.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Error)) return false;
      Error o = (Error) other;
      // Compares the unknown bytes first, then code and alert null-safely.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(code, o.code)
          && Internal.equals(alert, o.alert);
    }

    @Override
    public int hashCode() {
      // The same scheme as the outer hashCode: cached, with 0 meaning not yet computed.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (code != null ? code.hashCode() : 0);
        result = result * 37 + (alert != null ? alert.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (code != null) builder.append(", code=").append(code);
      if (alert != null) builder.append(", alert=").append(alert);
      // With both fields null this yields "Error{}"; otherwise the leading ", " is replaced by the
      // type name.
      return builder.replace(0, 2, "Error{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Error, Builder> {
      public Code code;

      public Alert alert;

      public Builder() {
      }

      public Builder code(Code code) {
        this.code = code;
        return this;
      }

      public Builder alert(Alert alert) {
        this.alert = alert;
        return this;
      }

      @Override
      public Error build() {
        return new Error(code, alert, super.buildUnknownFields());
      }
    }

    /**
     * Each constant carries the integer written on the wire, which does not depend on declaration
     * order.
     */
    public enum Code implements WireEnum {
      UNKNOWN_ERROR(0),

      INVALID_CREDENTIALS(1),

      TEMPORARY_LOCKOUT(2),

      INVALID_VERIFICATION_CODE(3),

      CAPTCHA_REQUIRED(4),

      DEVICECHECK_TOKEN_REQUIRED(5);

      public static final ProtoAdapter<Code> ADAPTER = new ProtoAdapter_Code();

      private final int value;

      Code(int value) {
        this.value = value;
      }

      /**
       * Maps a wire integer back to a constant.
       */
      public static Code fromValue(int value) {
        switch (value) {
          case 0: return UNKNOWN_ERROR;
          case 1: return INVALID_CREDENTIALS;
          case 2: return TEMPORARY_LOCKOUT;
          case 3: return INVALID_VERIFICATION_CODE;
          case 4: return CAPTCHA_REQUIRED;
          case 5: return DEVICECHECK_TOKEN_REQUIRED;
          // Any other number gives null, which the enum adapter reports as an unrecognized value.
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }

      /**
       * Lets the generic enum adapter turn varints into Code constants through fromValue.
       */
      private static final class ProtoAdapter_Code extends EnumAdapter<Code> {
        ProtoAdapter_Code() {
          super(Code.class);
        }

        @Override
        protected Code fromValue(int value) {
          return Code.fromValue(value);
        }
      }
    }

    private static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
      public ProtoAdapter_Error() {
        super(FieldEncoding.LENGTH_DELIMITED, Error.class);
      }

      @Override
      public int encodedSize(Error value) {
        // Adds the tagged sizes of code and alert to the unknown bytes, matching what encode
        // writes.
        return Code.ADAPTER.encodedSizeWithTag(1, value.code)
            + Alert.ADAPTER.encodedSizeWithTag(2, value.alert)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Error value) throws IOException {
        // Code is written with tag 1 and alert with tag 2, then the unknown bytes unchanged.
        Code.ADAPTER.encodeWithTag(writer, 1, value.code);
        Alert.ADAPTER.encodeWithTag(writer, 2, value.alert);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Error decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              // An unrecognized code, such as wire value 9, is caught here; code stays null, but 9
              // is stored as a tag-1 varint unknown field, so encoding the message again writes it
              // back.
              try {
                builder.code(Code.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // Unrecognized enum values are kept as unknown fields.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // Repeated alert tags overwrite each other, and the last one wins.
            case 2: builder.alert(Alert.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        // Adds the unknown tags skipped during the loop to the builder.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public Error redact(Error value) {
        Builder builder = value.newBuilder();
        // Only the alert is redacted; the code is kept as it is, while unknown fields, including
        // any preserved unknown code, are dropped.
        if (builder.alert != null) builder.alert = Alert.ADAPTER.redact(builder.alert);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
