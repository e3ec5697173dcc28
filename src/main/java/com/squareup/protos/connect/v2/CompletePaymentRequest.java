/*
 * Immutable protobuf message holding a payment identifier, an encrypted EMV payload and a version
 * token, all optional strings under tags 1, 2 and 3. Instances come from the constructors or from
 * Builder, and newBuilder turns one back into a Builder for edits. The nested adapter is the
 * codec: encode writes the three tags and then any unknown bytes, decode rebuilds the message
 * through a Builder, and redact drops the EMV payload. Unknown fields read from the wire stay with
 * the message and are written back out, so they also count in equals and hashCode.
 */
package com.squareup.protos.connect.v2;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class CompletePaymentRequest
    extends
    Message<CompletePaymentRequest, CompletePaymentRequest.Builder> {

  private static final long serialVersionUID = 0L;

  /**
   * Shared codec handed to the superclass by every constructor; it also encodes, decodes and
   * redacts instances.
   */
  public static final ProtoAdapter<CompletePaymentRequest> ADAPTER = new ProtoAdapter_CompletePaymentRequest();

  /**
   * Nothing in this class applies these defaults, so an unset field stays null rather than taking
   * this value.
   */
  public static final String DEFAULT_PAYMENT_ID = "";

  public static final String DEFAULT_ENCRYPTED_EMV_DATA = "";

  public static final String DEFAULT_VERSION_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String payment_id;

  /**
   * Marked redacted, so toString masks it and the adapter's redact clears it.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String encrypted_emv_data;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version_token;

  /**
   * Shorthand for a message that carries no unknown fields.
   */
  public CompletePaymentRequest(String payment_id, String encrypted_emv_data,
      String version_token) {
    this(payment_id, encrypted_emv_data, version_token, ByteString.EMPTY);
  }

  public CompletePaymentRequest(String payment_id, String encrypted_emv_data, String version_token,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.payment_id = payment_id;
    this.encrypted_emv_data = encrypted_emv_data;
    this.version_token = version_token;
  }

  /**
   * Copies every field and the unknown bytes, so building the returned Builder unchanged gives an
   * equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.payment_id = payment_id;
    builder.encrypted_emv_data = encrypted_emv_data;
    builder.version_token = version_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CompletePaymentRequest)) return false;
    CompletePaymentRequest o = (CompletePaymentRequest) other;
    // Unknown bytes count too: two messages with the same three strings but different unread
    // fields are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(payment_id, o.payment_id)
        && Internal.equals(encrypted_emv_data, o.encrypted_emv_data)
        && Internal.equals(version_token, o.version_token);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache held by the superclass, and zero means not yet computed, so a message
    // whose hash really comes out as zero recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with the factor 37, and a null adds 0; with all three null the
      // result is the unknown-field hash times 37 cubed, wrapping as int arithmetic does.
      result = result * 37 + (payment_id != null ? payment_id.hashCode() : 0);
      result = result * 37 + (encrypted_emv_data != null ? encrypted_emv_data.hashCode() : 0);
      result = result * 37 + (version_token != null ? version_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (payment_id != null) builder.append(", payment_id=").append(payment_id);
    // Prints a fixed mask instead of the payload, so the payload itself never appears in the
    // string.
    if (encrypted_emv_data != null) builder.append(", encrypted_emv_data=\u2588\u2588");
    if (version_token != null) builder.append(", version_token=").append(version_token);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // with the class prefix removes it; with no field set the builder is empty, replace clamps its
    // end and the result is CompletePaymentRequest{}.
    return builder.replace(0, 2, "CompletePaymentRequest{").append('}').toString();
  }

  /**
   * Mutable holder whose public fields may be set directly or through the chaining setters.
   */
  public static final class Builder extends Message.Builder<CompletePaymentRequest, Builder> {
    public String payment_id;

    public String encrypted_emv_data;

    public String version_token;

    public Builder payment_id(String payment_id) {
      this.payment_id = payment_id;
      return this;
    }

    public Builder encrypted_emv_data(String encrypted_emv_data) {
      this.encrypted_emv_data = encrypted_emv_data;
      return this;
    }

    public Builder version_token(String version_token) {
      this.version_token = version_token;
      return this;
    }

    @Override
    public CompletePaymentRequest build() {
      // Freezes whatever unknown bytes were added, for example by decode or newBuilder.
      return new CompletePaymentRequest(payment_id, encrypted_emv_data, version_token,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CompletePaymentRequest extends ProtoAdapter<CompletePaymentRequest> {
    public ProtoAdapter_CompletePaymentRequest() {
      // Messages of this type are embedded as length-prefixed bytes.
      super(FieldEncoding.LENGTH_DELIMITED, CompletePaymentRequest.class);
    }

    @Override
    public int encodedSize(CompletePaymentRequest value) {
      // Must equal the number of bytes encode writes; a null field adds nothing because the tagged
      // size of an absent value is zero.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.encrypted_emv_data)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.version_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CompletePaymentRequest value) throws IOException {
      // These tag numbers must match the WireField annotations and the case labels in decode.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encrypted_emv_data);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CompletePaymentRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a repeated tag overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.payment_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.encrypted_emv_data(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.version_token(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unrecognized tags are kept rather than dropped, so fields under other tags survive a
            // decode followed by an encode.
            reader.readUnknownField(tag);
          }
        }
      }
      // Pairs with beginMessage above, where the token marked the start of this message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CompletePaymentRequest redact(CompletePaymentRequest value) {
      Builder builder = value.newBuilder();
      builder.encrypted_emv_data = null;
      // Unknown bytes are cleared as well, so the redacted copy holds only the two non-redacted
      // strings.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
