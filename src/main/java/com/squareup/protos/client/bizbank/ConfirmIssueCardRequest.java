/*
 * Holds an immutable request carrying a card issue token, a shipping address and a customization
 * token, and converts it to and from the protocol buffer wire format. Values are collected in the
 * nested Builder, whose build() calls the four-argument constructor, and newBuilder() goes the
 * other way so a message can be copied and altered. The private adapter writes tags 1, 2 and 3 in
 * order and then any unknown fields, and its decode fills a Builder tag by tag. The shipping
 * address is marked redacted, so toString hides it and redact() drops it.
 */
package com.squareup.protos.client.bizbank;

import com.squareup.protos.common.location.GlobalAddress;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class ConfirmIssueCardRequest extends Message<ConfirmIssueCardRequest, ConfirmIssueCardRequest.Builder> {
  /**
   * Shared adapter passed to super by the constructor; its encodedSize, encode and decode must
   * agree on tags 1 to 3 and the adapter used for each.
   */
  public static final ProtoAdapter<ConfirmIssueCardRequest> ADAPTER = new ProtoAdapter_ConfirmIssueCardRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CARD_ISSUE_TOKEN = "";

  public static final String DEFAULT_CUSTOMIZATION_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String card_issue_token;

  /**
   *  Address where card will be shipped to.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.common.location.GlobalAddress#ADAPTER",
      redacted = true
  )
  public final GlobalAddress shipping_address;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String customization_token;

  public ConfirmIssueCardRequest(String card_issue_token, GlobalAddress shipping_address, String customization_token) {
    // Starts with no unknown fields, so a message made here encodes only its three known fields.
    this(card_issue_token, shipping_address, customization_token, ByteString.EMPTY);
  }

  public ConfirmIssueCardRequest(String card_issue_token, GlobalAddress shipping_address, String customization_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.card_issue_token = card_issue_token;
    this.shipping_address = shipping_address;
    this.customization_token = customization_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.card_issue_token = card_issue_token;
    builder.shipping_address = shipping_address;
    builder.customization_token = customization_token;
    // Unknown fields are copied too, so newBuilder().build() gives a message equal to this one
    // under equals().
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConfirmIssueCardRequest)) return false;
    ConfirmIssueCardRequest o = (ConfirmIssueCardRequest) other;
    // Unknown fields count toward equality, so two messages with the same three fields but
    // different unrecognised tags from decoding are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(card_issue_token, o.card_issue_token)
        && Internal.equals(shipping_address, o.shipping_address)
        && Internal.equals(customization_token, o.customization_token);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; a computed value of exactly 0 looks like
    // "not yet computed" and is worked out again on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding, so field order affects the hash and a null field
      // adds 0.
      result = result * 37 + (card_issue_token != null ? card_issue_token.hashCode() : 0);
      result = result * 37 + (shipping_address != null ? shipping_address.hashCode() : 0);
      result = result * 37 + (customization_token != null ? customization_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (card_issue_token != null) builder.append(", card_issue_token=").append(card_issue_token);
    // Appends a fixed placeholder instead of the address, in line with the redacted flag on the
    // field.
    if (shipping_address != null) builder.append(", shipping_address=").append("██");
    if (customization_token != null) builder.append(", customization_token=").append(customization_token);
    // Every part starts with ", ", so replacing the first two characters turns the first separator
    // into the prefix; with only customization_token "abc" this gives
    // "ConfirmIssueCardRequest{customization_token=abc}", and with nothing set the empty builder
    // becomes "ConfirmIssueCardRequest{}".
    return builder.replace(0, 2, "ConfirmIssueCardRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_ConfirmIssueCardRequest extends ProtoAdapter<ConfirmIssueCardRequest> {
    public ProtoAdapter_ConfirmIssueCardRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ConfirmIssueCardRequest.class);
    }

    @Override
    public int encodedSize(ConfirmIssueCardRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.card_issue_token)
          + GlobalAddress.ADAPTER.encodedSizeWithTag(2, value.shipping_address)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.customization_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConfirmIssueCardRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.card_issue_token);
      GlobalAddress.ADAPTER.encodeWithTag(writer, 2, value.shipping_address);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.customization_token);
      // Unknown fields go after tag 3, so a decoded message whose unknown tag came first is
      // re-encoded with it last.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConfirmIssueCardRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message; a tag seen twice goes through its setter
      // twice, so the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.card_issue_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.shipping_address(GlobalAddress.ADAPTER.decode(reader)); break;
          case 3: builder.customization_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags such as 4 are read here and kept by the reader, then attached
            // after the loop so encode can write them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConfirmIssueCardRequest redact(ConfirmIssueCardRequest value) {
      Builder builder = value.newBuilder();
      // Drops the address and, next line, all unknown fields, while both tokens stay as they were.
      builder.shipping_address = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ConfirmIssueCardRequest, Builder> {
    public String card_issue_token;

    public GlobalAddress shipping_address;

    public String customization_token;

    public Builder card_issue_token(String card_issue_token) {
      this.card_issue_token = card_issue_token;
      return this;
    }

    /**
     *  Address where card will be shipped to.
     */
    public Builder shipping_address(GlobalAddress shipping_address) {
      this.shipping_address = shipping_address;
      return this;
    }

    public Builder customization_token(String customization_token) {
      this.customization_token = customization_token;
      return this;
    }

    @Override
    public ConfirmIssueCardRequest build() {
      // Nothing is checked here, so any field may be null in the built message.
      return new ConfirmIssueCardRequest(card_issue_token, shipping_address, customization_token, super.buildUnknownFields());
    }
  }
}
