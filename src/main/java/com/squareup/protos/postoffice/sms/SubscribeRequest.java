/*
 * Defines an immutable protobuf message with three optional fields (a merchant token string, a
 * nested Subscriber message and an invitation id string), along with its binary codec and a
 * mutable Builder. Instances are made either directly through the constructors or by filling a
 * Builder and calling build(). The nested ADAPTER turns bytes into a Builder and then into a
 * message, and turns a message back into bytes. Field tags the adapter does not recognise are
 * carried through as raw unknown-field bytes, and equals, hashCode, encoding and newBuilder all
 * take those bytes into account.
 */
package com.squareup.protos.postoffice.sms;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SubscribeRequest extends Message<SubscribeRequest, SubscribeRequest.Builder> {
  /**
   * Single shared codec instance, which every constructor also hands to the Message superclass.
   */
  public static final ProtoAdapter<SubscribeRequest> ADAPTER = new ProtoAdapter_SubscribeRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MERCHANT_TOKEN = "";

  public static final String DEFAULT_INVITATION_ID = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_token;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.postoffice.sms.Subscriber#ADAPTER"
  )
  public final Subscriber subscriber;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String invitation_id;

  public SubscribeRequest(String merchant_token, Subscriber subscriber, String invitation_id) {
    this(merchant_token, subscriber, invitation_id, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given without checking them, so any field may be null.
   */
  public SubscribeRequest(String merchant_token, Subscriber subscriber, String invitation_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.merchant_token = merchant_token;
    this.subscriber = subscriber;
    this.invitation_id = invitation_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() on this Builder straight away
    // gives a message equal to this one.
    Builder builder = new Builder();
    builder.merchant_token = merchant_token;
    builder.subscriber = subscriber;
    builder.invitation_id = invitation_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubscribeRequest)) return false;
    SubscribeRequest o = (SubscribeRequest) other;
    // Unknown bytes take part in equality, so two requests with the same three fields but
    // different unknown-field bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(merchant_token, o.merchant_token)
        && Internal.equals(subscriber, o.subscriber)
        && Internal.equals(invitation_id, o.invitation_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field acts as a cache in which 0 means "not yet computed", so a hash
    // that really comes out as 0 is worked out again on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
      result = result * 37 + (subscriber != null ? subscriber.hashCode() : 0);
      result = result * 37 + (invitation_id != null ? invitation_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (merchant_token != null) builder.append(", merchant_token=").append(merchant_token);
    if (subscriber != null) builder.append(", subscriber=").append(subscriber);
    if (invitation_id != null) builder.append(", invitation_id=").append(invitation_id);
    // Each present field adds a ", name=value" piece, and the leading ", " is then swapped for the
    // prefix; with only merchant_token "m1" set this gives "SubscribeRequest{merchant_token=m1}",
    // and with nothing set the empty builder becomes "SubscribeRequest{}".
    return builder.replace(0, 2, "SubscribeRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_SubscribeRequest extends ProtoAdapter<SubscribeRequest> {
    public ProtoAdapter_SubscribeRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubscribeRequest.class);
    }

    @Override
    public int encodedSize(SubscribeRequest value) {
      // Must stay in step with encode(), because the two write the same three tagged fields plus
      // the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.merchant_token)
          + Subscriber.ADAPTER.encodedSizeWithTag(2, value.subscriber)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.invitation_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubscribeRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token);
      Subscriber.ADAPTER.encodeWithTag(writer, 2, value.subscriber);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.invitation_id);
      // Unknown bytes are written after the known tags, so re-encoding a decoded message moves any
      // unknown fields to the end.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubscribeRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields once the loop
      // ends, so that the message boundary closes correctly.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tags may come in any order, and a tag that appears twice overwrites the earlier value,
          // so the last one wins.
          case 1: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.subscriber(Subscriber.ADAPTER.decode(reader)); break;
          case 3: builder.invitation_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Keeps the unrecognised field so that it ends up in the unknown bytes returned at the
            // end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubscribeRequest redact(SubscribeRequest value) {
      Builder builder = value.newBuilder();
      // Only the nested subscriber is redacted recursively. The two string fields are kept as they
      // are, and every unknown field is dropped.
      if (builder.subscriber != null) builder.subscriber = Subscriber.ADAPTER.redact(builder.subscriber);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector with public fields, which decode() and newBuilder() write into directly.
   */
  public static final class Builder extends Message.Builder<SubscribeRequest, Builder> {
    public String merchant_token;

    public Subscriber subscriber;

    public String invitation_id;

    public Builder() {
    }

    public Builder merchant_token(String merchant_token) {
      this.merchant_token = merchant_token;
      return this;
    }

    public Builder subscriber(Subscriber subscriber) {
      this.subscriber = subscriber;
      return this;
    }

    public Builder invitation_id(String invitation_id) {
      this.invitation_id = invitation_id;
      return this;
    }

    @Override
    public SubscribeRequest build() {
      // Each call makes a new immutable message from the builder's current field values.
      return new SubscribeRequest(merchant_token, subscriber, invitation_id, super.buildUnknownFields());
    }
  }
}
