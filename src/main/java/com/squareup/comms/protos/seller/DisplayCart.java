/*
 * Models a cart for display: a repeated list of DisplayItem messages, an optional DisplayBanner, a
 * 64-bit total amount and three optional boolean flags, carried as a protobuf message. Instances
 * come from Builder or from the nested adapter, which decodes tag by tag into a Builder and then
 * builds it. No field is required, so build() has no required-field check. The adapter hands item
 * and banner work to DisplayItem.ADAPTER and DisplayBanner.ADAPTER for sizing, encoding, decoding
 * and redaction. It keeps unknown tags so that encoding writes them back after the known fields.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * DisplayCart contains data representing a visual cart model
 */
public final class DisplayCart extends AndroidMessage<DisplayCart, DisplayCart.Builder> {
  public static final ProtoAdapter<DisplayCart> ADAPTER = new ProtoAdapter_DisplayCart();

  /**
   * Parcelable support is built from ADAPTER, so a parceled cart goes through the same proto
   * encoding as the wire form.
   */
  public static final Parcelable.Creator<DisplayCart> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by the constructor, Builder or decode in this class; an absent
   * scalar field stays null.
   */
  public static final Long DEFAULT_TOTAL_AMOUNT = 0L;

  public static final Boolean DEFAULT_OFFLINE_MODE = false;

  public static final Boolean DEFAULT_IS_CARD_STILL_INSERTED = false;

  public static final Boolean DEFAULT_HAS_RETURN = false;

  /**
   * The items in the cart
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.seller.DisplayItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DisplayItem> items;

  /**
   * The banner message to display on the cart
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.seller.DisplayBanner#ADAPTER"
  )
  @Nullable
  public final DisplayBanner banner;

  /**
   * The total amount of the cart
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  @Nullable
  public final Long total_amount;

  /**
   * true indicates offline mode
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Nullable
  public final Boolean offline_mode;

  /**
   * true indicates that there is still a card inserted
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Nullable
  public final Boolean is_card_still_inserted;

  /**
   * true indicates that the cart has a return
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Nullable
  public final Boolean has_return;

  public DisplayCart(List<DisplayItem> items, @Nullable DisplayBanner banner,
      @Nullable Long total_amount, @Nullable Boolean offline_mode,
      @Nullable Boolean is_card_still_inserted, @Nullable Boolean has_return) {
    this(items, banner, total_amount, offline_mode, is_card_still_inserted, has_return, ByteString.EMPTY);
  }

  /**
   * Only items is wrapped through Internal.immutableCopyOf; the other fields are stored as passed,
   * and null means absent.
   */
  public DisplayCart(List<DisplayItem> items, @Nullable DisplayBanner banner,
      @Nullable Long total_amount, @Nullable Boolean offline_mode,
      @Nullable Boolean is_card_still_inserted, @Nullable Boolean has_return,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.items = Internal.immutableCopyOf("items", items);
    this.banner = banner;
    this.total_amount = total_amount;
    this.offline_mode = offline_mode;
    this.is_card_still_inserted = is_card_still_inserted;
    this.has_return = has_return;
  }

  /**
   * items goes through Internal.copyOf, so a Builder made here holds its own list rather than the
   * message's list.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.items = Internal.copyOf("items", items);
    builder.banner = banner;
    builder.total_amount = total_amount;
    builder.offline_mode = offline_mode;
    builder.is_card_still_inserted = is_card_still_inserted;
    builder.has_return = has_return;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplayCart)) return false;
    DisplayCart o = (DisplayCart) other;
    // Internal.equals handles the nullable fields, while items is compared directly because the
    // constructor always sets it through immutableCopyOf.
    return unknownFields().equals(o.unknownFields())
        && items.equals(o.items)
        && Internal.equals(banner, o.banner)
        && Internal.equals(total_amount, o.total_amount)
        && Internal.equals(offline_mode, o.offline_mode)
        && Internal.equals(is_card_still_inserted, o.is_card_still_inserted)
        && Internal.equals(has_return, o.has_return);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not computed"; each null
    // field adds 0, so a cart with every optional field null mixes in only the unknown fields and
    // the items.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + items.hashCode();
      result = result * 37 + (banner != null ? banner.hashCode() : 0);
      result = result * 37 + (total_amount != null ? total_amount.hashCode() : 0);
      result = result * 37 + (offline_mode != null ? offline_mode.hashCode() : 0);
      result = result * 37 + (is_card_still_inserted != null ? is_card_still_inserted.hashCode() : 0);
      result = result * 37 + (has_return != null ? has_return.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty and null fields are left out; each part that is written starts with ", ".
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (banner != null) builder.append(", banner=").append(banner);
    if (total_amount != null) builder.append(", total_amount=").append(total_amount);
    if (offline_mode != null) builder.append(", offline_mode=").append(offline_mode);
    if (is_card_still_inserted != null) builder.append(", is_card_still_inserted=").append(is_card_still_inserted);
    if (has_return != null) builder.append(", has_return=").append(has_return);
    // Replaces the first ", " with the prefix. With every field absent the buffer is empty, the
    // replace end is clamped to length 0, and the result is DisplayCart{}.
    return builder.replace(0, 2, "DisplayCart{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DisplayCart, Builder> {
    /**
     * Starts as a mutable list so decode can append one element per tag-1 record.
     */
    public List<DisplayItem> items;

    public DisplayBanner banner;

    public Long total_amount;

    public Boolean offline_mode;

    public Boolean is_card_still_inserted;

    public Boolean has_return;

    public Builder() {
      // Starts items as an empty mutable list, so decode can append to it without any setter call.
      items = Internal.newMutableList();
    }

    /**
     * The items in the cart
     */
    public Builder items(List<DisplayItem> items) {
      // Rejects null elements but keeps the caller's list as it is, so later changes to that list
      // before build() are picked up.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    /**
     * The banner message to display on the cart
     */
    public Builder banner(DisplayBanner banner) {
      this.banner = banner;
      return this;
    }

    /**
     * The total amount of the cart
     */
    public Builder total_amount(Long total_amount) {
      this.total_amount = total_amount;
      return this;
    }

    /**
     * true indicates offline mode
     */
    public Builder offline_mode(Boolean offline_mode) {
      this.offline_mode = offline_mode;
      return this;
    }

    /**
     * true indicates that there is still a card inserted
     */
    public Builder is_card_still_inserted(Boolean is_card_still_inserted) {
      this.is_card_still_inserted = is_card_still_inserted;
      return this;
    }

    /**
     * true indicates that the cart has a return
     */
    public Builder has_return(Boolean has_return) {
      this.has_return = has_return;
      return this;
    }

    @Override
    public DisplayCart build() {
      // Builds whatever has been set, with no required-field check; unset scalars and banner stay
      // null.
      return new DisplayCart(items, banner, total_amount, offline_mode, is_card_still_inserted, has_return, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DisplayCart extends ProtoAdapter<DisplayCart> {
    public ProtoAdapter_DisplayCart() {
      super(FieldEncoding.LENGTH_DELIMITED, DisplayCart.class);
    }

    @Override
    public int encodedSize(DisplayCart value) {
      // Must add up exactly what encode writes: the repeated items, then tags 2 to 6, then the raw
      // unknown-field bytes.
      return DisplayItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
          + DisplayBanner.ADAPTER.encodedSizeWithTag(2, value.banner)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.total_amount)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.offline_mode)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_card_still_inserted)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.has_return)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DisplayCart value) throws IOException {
      DisplayItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items);
      DisplayBanner.ADAPTER.encodeWithTag(writer, 2, value.banner);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.total_amount);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.offline_mode);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_card_still_inserted);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.has_return);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisplayCart decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of the message. Repeated tag-1 records accumulate, whereas
      // a repeated scalar tag replaces the earlier value; for example, totals 500 then 700 give
      // total_amount 700.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Appends to the Builder's list directly rather than calling items(), so each decoded
          // element is added one at a time.
          case 1: builder.items.add(DisplayItem.ADAPTER.decode(reader)); break;
          case 2: builder.banner(DisplayBanner.ADAPTER.decode(reader)); break;
          case 3: builder.total_amount(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.offline_mode(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.is_card_still_inserted(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.has_return(ProtoAdapter.BOOL.decode(reader)); break;
          // Unknown tags are decoded raw under their own wire encoding and stored on the Builder,
          // so a round trip keeps them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Strips redacted content from nested messages: each item goes through
     * DisplayItem.ADAPTER.redact, and the banner is redacted only when present. Unknown fields are
     * dropped, since they cannot be inspected for redacted data. The scalar fields pass through
     * unchanged.
     */
    @Override
    public DisplayCart redact(DisplayCart value) {
      // Works on a Builder from newBuilder, so redactElements changes that Builder's item list and
      // not the input message.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.items, DisplayItem.ADAPTER);
      if (builder.banner != null) builder.banner = DisplayBanner.ADAPTER.redact(builder.banner);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
