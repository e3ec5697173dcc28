/*
 * Holds a request that sets an eGift order configuration, adds a list of custom themes and carries
 * a request UUID, and converts it to and from protobuf wire bytes. The message keeps an
 * unmodifiable copy of the theme list, while its Builder holds a mutable list that decode appends
 * to directly. The private adapter uses tags 1, 2 and 4; a tag 3 on the wire goes down the
 * unknown-field path and is kept as raw bytes. Redaction cleans the configuration and each theme
 * and drops unknown bytes.
 */
package com.squareup.protos.client.giftcards;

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

public final class SetEGiftOrderConfigurationRequest extends Message<SetEGiftOrderConfigurationRequest, SetEGiftOrderConfigurationRequest.Builder> {
  public static final ProtoAdapter<SetEGiftOrderConfigurationRequest> ADAPTER = new ProtoAdapter_SetEGiftOrderConfigurationRequest();

  private static final long serialVersionUID = 0L;

  /**
   * build() does not apply this; an unset UUID stays null.
   */
  public static final String DEFAULT_CLIENT_REQUEST_UUID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.giftcards.EGiftOrderConfiguration#ADAPTER"
  )
  public final EGiftOrderConfiguration order_configuration;

  /**
   * Client-defined themes to add. May be empty.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.client.giftcards.EGiftTheme#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EGiftTheme> new_custom_egift_themes;

  /**
   * UUID that identifies this request.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_request_uuid;

  public SetEGiftOrderConfigurationRequest(EGiftOrderConfiguration order_configuration,
      List<EGiftTheme> new_custom_egift_themes, String client_request_uuid) {
    this(order_configuration, new_custom_egift_themes, client_request_uuid, ByteString.EMPTY);
  }

  public SetEGiftOrderConfigurationRequest(EGiftOrderConfiguration order_configuration,
      List<EGiftTheme> new_custom_egift_themes, String client_request_uuid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.order_configuration = order_configuration;
    // Wire's immutableCopyOf stores an unmodifiable copy, so later changes to the caller's or
    // builder's list do not reach the message.
    this.new_custom_egift_themes = Internal.immutableCopyOf("new_custom_egift_themes", new_custom_egift_themes);
    this.client_request_uuid = client_request_uuid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.order_configuration = order_configuration;
    // A mutable copy, so edits through the builder leave this message's list untouched.
    builder.new_custom_egift_themes = Internal.copyOf(new_custom_egift_themes);
    builder.client_request_uuid = client_request_uuid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetEGiftOrderConfigurationRequest)) return false;
    SetEGiftOrderConfigurationRequest o = (SetEGiftOrderConfigurationRequest) other;
    // The list is compared directly rather than with Internal.equals, so this relies on the
    // constructor always storing a list; element order matters.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(order_configuration, o.order_configuration)
        && new_custom_egift_themes.equals(o.new_custom_egift_themes)
        && Internal.equals(client_request_uuid, o.client_request_uuid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (order_configuration != null ? order_configuration.hashCode() : 0);
      // The list hash is folded in without a null check, for the same reason equals compares it
      // directly.
      result = result * 37 + new_custom_egift_themes.hashCode();
      result = result * 37 + (client_request_uuid != null ? client_request_uuid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (order_configuration != null) builder.append(", order_configuration=").append(order_configuration);
    // An empty theme list is left out of the text, like a null field.
    if (!new_custom_egift_themes.isEmpty()) builder.append(", new_custom_egift_themes=").append(new_custom_egift_themes);
    if (client_request_uuid != null) builder.append(", client_request_uuid=").append(client_request_uuid);
    return builder.replace(0, 2, "SetEGiftOrderConfigurationRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetEGiftOrderConfigurationRequest, Builder> {
    public EGiftOrderConfiguration order_configuration;

    public List<EGiftTheme> new_custom_egift_themes;

    public String client_request_uuid;

    public Builder() {
      // Starts with an empty mutable list so decode can append themes without calling the setter.
      new_custom_egift_themes = Internal.newMutableList();
    }

    public Builder order_configuration(EGiftOrderConfiguration order_configuration) {
      this.order_configuration = order_configuration;
      return this;
    }

    /**
     * Client-defined themes to add. May be empty.
     */
    public Builder new_custom_egift_themes(List<EGiftTheme> new_custom_egift_themes) {
      // Rejects null elements, then stores the caller's list itself, so changes the caller makes
      // before build() show up in the message.
      Internal.checkElementsNotNull(new_custom_egift_themes);
      this.new_custom_egift_themes = new_custom_egift_themes;
      return this;
    }

    /**
     * UUID that identifies this request.
     */
    public Builder client_request_uuid(String client_request_uuid) {
      this.client_request_uuid = client_request_uuid;
      return this;
    }

    @Override
    public SetEGiftOrderConfigurationRequest build() {
      // The constructor copies the builder's list, so the builder can be reused without affecting
      // the built message.
      return new SetEGiftOrderConfigurationRequest(order_configuration, new_custom_egift_themes, client_request_uuid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetEGiftOrderConfigurationRequest extends ProtoAdapter<SetEGiftOrderConfigurationRequest> {
    public ProtoAdapter_SetEGiftOrderConfigurationRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SetEGiftOrderConfigurationRequest.class);
    }

    @Override
    public int encodedSize(SetEGiftOrderConfigurationRequest value) {
      // asRepeated sizes each theme as its own tag 2 entry, so an empty list adds 0; the total
      // must match encode().
      return EGiftOrderConfiguration.ADAPTER.encodedSizeWithTag(1, value.order_configuration)
          + EGiftTheme.ADAPTER.asRepeated().encodedSizeWithTag(2, value.new_custom_egift_themes)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.client_request_uuid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetEGiftOrderConfigurationRequest value) throws IOException {
      EGiftOrderConfiguration.ADAPTER.encodeWithTag(writer, 1, value.order_configuration);
      // Each theme is written as a separate tag 2 field in list order, and the UUID follows at tag
      // 4.
      EGiftTheme.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.new_custom_egift_themes);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_request_uuid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetEGiftOrderConfigurationRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields; nextTag returns -1 when the message
      // ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.order_configuration(EGiftOrderConfiguration.ADAPTER.decode(reader)); break;
          // Each tag 2 occurrence appends one theme, so wire order is kept; unlike the
          // single-value tags, repeats accumulate instead of overwriting.
          case 2: builder.new_custom_egift_themes.add(EGiftTheme.ADAPTER.decode(reader)); break;
          case 4: builder.client_request_uuid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Covers tag 3 and any other tag not listed, keeping its bytes as unknown fields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SetEGiftOrderConfigurationRequest redact(SetEGiftOrderConfigurationRequest value) {
      Builder builder = value.newBuilder();
      // The configuration is replaced by its redacted copy; client_request_uuid is kept unchanged.
      if (builder.order_configuration != null) builder.order_configuration = EGiftOrderConfiguration.ADAPTER.redact(builder.order_configuration);
      // Replaces each theme with its redacted form inside the builder's list, which newBuilder
      // copied, so the original message's list is not modified.
      Internal.redactElements(builder.new_custom_egift_themes, EGiftTheme.ADAPTER);
      // Dropping unknown bytes means redaction also removes any unparsed tag 3 data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
