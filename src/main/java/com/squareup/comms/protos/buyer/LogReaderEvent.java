/*
 * LogReaderEvent is a protobuf message that pairs a BuyerEventName enum with a
 * BuyerCardReaderInfo, and both are required. Its Builder, adapter, equality and cached hash
 * follow the same pattern as the other message types. Decoding differs in one way: an unrecognized
 * enum number is kept as an unknown varint field instead of failing the read. In that case
 * event_name stays null, and build() then throws unless a recognized value also arrives under tag
 * 1.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class LogReaderEvent extends AndroidMessage<LogReaderEvent, LogReaderEvent.Builder> {
  /**
   * CREATOR below is built from ADAPTER, so ADAPTER must stay declared first for static
   * initialization to hand it a non-null adapter.
   */
  public static final ProtoAdapter<LogReaderEvent> ADAPTER = new ProtoAdapter_LogReaderEvent();
  
  public static final Parcelable.Creator<LogReaderEvent> CREATOR = AndroidMessage.newCreator(ADAPTER);
  
  /**
   * Builder.build() does not apply this default. A missing event_name throws instead of falling
   * back to it.
   */
  public static final BuyerEventName DEFAULT_EVENT_NAME = BuyerEventName.INIT_CORE_DUMP_FOUND;
  
  private static final long serialVersionUID = 0L;
  
  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.buyer.BuyerEventName#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final BuyerEventName event_name;
  
  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.buyer.BuyerCardReaderInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final BuyerCardReaderInfo card_reader_info;
  
  /**
   * The constructors take the values as given, without null checks. equals, hashCode and encoding
   * all dereference both fields.
   */
  public LogReaderEvent(BuyerEventName event_name, BuyerCardReaderInfo card_reader_info) {
    this(event_name, card_reader_info, ByteString.EMPTY);
  }
  
  public LogReaderEvent(BuyerEventName event_name, BuyerCardReaderInfo card_reader_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event_name = event_name;
    this.card_reader_info = card_reader_info;
  }
  
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event_name = event_name;
    builder.card_reader_info = card_reader_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogReaderEvent)) return false;
    LogReaderEvent o = (LogReaderEvent) other;
    // Enum constants compare by identity through equals. Unknown fields also count, so an
    // unrecognized event number kept there makes two otherwise equal messages unequal.
    return unknownFields().equals(o.unknownFields())
        && event_name.equals(o.event_name)
        && card_reader_info.equals(o.card_reader_info);
  }
  
  @Override
  public int hashCode() {
    int result = hashCode;
    // The cached value is (unknownHash*37 + eventNameHash)*37 + readerHash. Zero means it has not
    // been computed yet.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + event_name.hashCode();
      result = result * 37 + card_reader_info.hashCode();
      hashCode = result;
    }
    return result;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", event_name=").append(event_name);
    builder.append(", card_reader_info=").append(card_reader_info);
    return builder.replace(0, 2, "LogReaderEvent{").append('}').toString();
  }
  
  public static final class Builder extends Message.Builder<LogReaderEvent, Builder> {
    public BuyerEventName event_name;
    
    public BuyerCardReaderInfo card_reader_info;
    
    public Builder() {
    }
    
    public Builder event_name(BuyerEventName event_name) {
      this.event_name = event_name;
      return this;
    }
    
    public Builder card_reader_info(BuyerCardReaderInfo card_reader_info) {
      this.card_reader_info = card_reader_info;
      return this;
    }
    
    @Override
    public LogReaderEvent build() {
      if (event_name == null
          || card_reader_info == null) {
        // The exception lists both missing names at once. A payload whose only event number was
        // unrecognized ends up here with event_name null.
        throw Internal.missingRequiredFields(event_name, "event_name",
            card_reader_info, "card_reader_info");
      }
      return new LogReaderEvent(event_name, card_reader_info, super.buildUnknownFields());
    }
  }
  
  private static final class ProtoAdapter_LogReaderEvent extends ProtoAdapter<LogReaderEvent> {
    public ProtoAdapter_LogReaderEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, LogReaderEvent.class);
    }
    
    @Override
    public int encodedSize(LogReaderEvent value) {
      return BuyerEventName.ADAPTER.encodedSizeWithTag(1, value.event_name)
          + BuyerCardReaderInfo.ADAPTER.encodedSizeWithTag(2, value.card_reader_info)
          + value.unknownFields().size();
    }
    
    @Override
    public void encode(ProtoWriter writer, LogReaderEvent value) throws IOException {
      // Unknown fields are written after the known tags. An unrecognized event number kept during
      // decode therefore re-encodes as tag 1 after the card reader info.
      BuyerEventName.ADAPTER.encodeWithTag(writer, 1, value.event_name);
      BuyerCardReaderInfo.ADAPTER.encodeWithTag(writer, 2, value.card_reader_info);
      writer.writeBytes(value.unknownFields());
    }
    
    @Override
    public LogReaderEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The enum adapter throws for an unrecognized number instead of returning null, so the
          // catch is the only place such values are preserved.
          case 1: {
            try {
              builder.event_name(BuyerEventName.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keep unrecognized enum values as unknown varint fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.card_reader_info(BuyerCardReaderInfo.ADAPTER.decode(reader)); break;
          default: {
            // Other unknown tags are decoded with the raw adapter for their wire type and kept as
            // they are.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    @Override
    public LogReaderEvent redact(LogReaderEvent value) {
      // event_name passes through unredacted, and only the nested card reader info is redacted.
      // Clearing unknown fields also discards any unrecognized event number captured during
      // decode.
      Builder builder = value.newBuilder();
      builder.card_reader_info = BuyerCardReaderInfo.ADAPTER.redact(builder.card_reader_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
