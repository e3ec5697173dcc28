/*
 * LogFirmwareEvent is a protobuf message that pairs a nested FirmwareEvent (timestamp, event code,
 * source, message) with a BuyerCardReaderInfo. Both outer types follow the same flow. A Builder
 * collects the fields, and build() throws if any required field is null. The private adapter
 * writes the fields in tag order followed by the raw unknown-field bytes. Decoding reads tags into
 * a Builder, so input that lacks a required tag fails at build(). Unknown fields are kept through
 * a decode and re-encode round trip and through newBuilder(), but redact() drops them.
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

public final class LogFirmwareEvent extends AndroidMessage<LogFirmwareEvent, LogFirmwareEvent.Builder> {
  /**
   * ADAPTER is declared before CREATOR, so it is already set when newCreator(ADAPTER) runs during
   * static initialization; reordering these two fields would hand the creator a null adapter.
   */
  public static final ProtoAdapter<LogFirmwareEvent> ADAPTER = new ProtoAdapter_LogFirmwareEvent();
  
  public static final Parcelable.Creator<LogFirmwareEvent> CREATOR = AndroidMessage.newCreator(ADAPTER);
  
  private static final long serialVersionUID = 0L;
  
  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.buyer.LogFirmwareEvent$FirmwareEvent#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final LogFirmwareEvent.FirmwareEvent firmware_event;
  
  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.buyer.BuyerCardReaderInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final BuyerCardReaderInfo card_reader_info;
  
  /**
   * Neither constructor checks for null. equals, hashCode and the adapter's encode path
   * dereference both fields, so callers must pass non-null values; Builder.build() enforces this
   * for them.
   */
  public LogFirmwareEvent(FirmwareEvent firmware_event, BuyerCardReaderInfo card_reader_info) {
    this(firmware_event, card_reader_info, ByteString.EMPTY);
  }
  
  public LogFirmwareEvent(FirmwareEvent firmware_event, BuyerCardReaderInfo card_reader_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.firmware_event = firmware_event;
    this.card_reader_info = card_reader_info;
  }
  
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.firmware_event = firmware_event;
    builder.card_reader_info = card_reader_info;
    // Carrying the unknown fields into the builder means a message rebuilt from newBuilder() still
    // re-encodes any tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogFirmwareEvent)) return false;
    LogFirmwareEvent o = (LogFirmwareEvent) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && firmware_event.equals(o.firmware_event)
        && card_reader_info.equals(o.card_reader_info);
  }
  
  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not computed yet".
    // Example: with unknown-fields hash u, firmware hash f and reader hash c, the result is (u*37
    // + f)*37 + c. A true hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + firmware_event.hashCode();
      result = result * 37 + card_reader_info.hashCode();
      hashCode = result;
    }
    return result;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", firmware_event=").append(firmware_event);
    builder.append(", card_reader_info=").append(card_reader_info);
    // Every field is appended with a leading ", ", so replacing the first two characters turns ",
    // firmware_event=…" into "LogFirmwareEvent{firmware_event=…".
    return builder.replace(0, 2, "LogFirmwareEvent{").append('}').toString();
  }
  
  public static final class Builder extends Message.Builder<LogFirmwareEvent, Builder> {
    public LogFirmwareEvent.FirmwareEvent firmware_event;
    
    public BuyerCardReaderInfo card_reader_info;
    
    public Builder() {
    }
    
    public Builder firmware_event(LogFirmwareEvent.FirmwareEvent firmware_event) {
      this.firmware_event = firmware_event;
      return this;
    }
    
    public Builder card_reader_info(BuyerCardReaderInfo card_reader_info) {
      this.card_reader_info = card_reader_info;
      return this;
    }
    
    @Override
    public LogFirmwareEvent build() {
      if (firmware_event == null
          || card_reader_info == null) {
        // missingRequiredFields reports every null field in one exception, not just the first one
        // found.
        throw Internal.missingRequiredFields(firmware_event, "firmware_event",
            card_reader_info, "card_reader_info");
      }
      return new LogFirmwareEvent(firmware_event, card_reader_info, super.buildUnknownFields());
    }
  }
  
  private static final class ProtoAdapter_LogFirmwareEvent extends ProtoAdapter<LogFirmwareEvent> {
    public ProtoAdapter_LogFirmwareEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, LogFirmwareEvent.class);
    }
    
    @Override
    public int encodedSize(LogFirmwareEvent value) {
      // The sizes are summed in the same order that encode() writes them, including the unknown
      // bytes, so the length prefix matches what is actually written.
      return LogFirmwareEvent.FirmwareEvent.ADAPTER.encodedSizeWithTag(1, value.firmware_event)
          + BuyerCardReaderInfo.ADAPTER.encodedSizeWithTag(2, value.card_reader_info)
          + value.unknownFields().size();
    }
    
    @Override
    public void encode(ProtoWriter writer, LogFirmwareEvent value) throws IOException {
      LogFirmwareEvent.FirmwareEvent.ADAPTER.encodeWithTag(writer, 1, value.firmware_event);
      BuyerCardReaderInfo.ADAPTER.encodeWithTag(writer, 2, value.card_reader_info);
      writer.writeBytes(value.unknownFields());
    }
    
    @Override
    public LogFirmwareEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage. nextTag() returns -1 once
      // this message's bytes are used up, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.firmware_event(LogFirmwareEvent.FirmwareEvent.ADAPTER.decode(reader)); break;
          case 2: builder.card_reader_info(BuyerCardReaderInfo.ADAPTER.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are decoded by their wire encoding and stored, so encode()
            // can write them back out unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Building here means a payload that is missing tag 1 or tag 2 throws instead of returning a
      // partial message.
      return builder.build();
    }
    
    @Override
    public LogFirmwareEvent redact(LogFirmwareEvent value) {
      Builder builder = value.newBuilder();
      // Redaction goes into both nested messages and then clears unknown fields, because those
      // bytes cannot be inspected for sensitive content.
      builder.firmware_event = LogFirmwareEvent.FirmwareEvent.ADAPTER.redact(builder.firmware_event);
      builder.card_reader_info = BuyerCardReaderInfo.ADAPTER.redact(builder.card_reader_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static final class FirmwareEvent extends AndroidMessage<FirmwareEvent, FirmwareEvent.Builder> {
    public static final ProtoAdapter<FirmwareEvent> ADAPTER = new ProtoAdapter_FirmwareEvent();
    
    public static final Parcelable.Creator<FirmwareEvent> CREATOR = AndroidMessage.newCreator(ADAPTER);
    
    /**
     * These DEFAULT_ constants are not read by Builder.build(). A missing field still throws
     * rather than taking its default.
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;
    
    public static final Integer DEFAULT_EVENT = 0;
    
    public static final String DEFAULT_SOURCE = "";
    
    public static final String DEFAULT_MESSAGE = "";
    
    private static final long serialVersionUID = 0L;
    
    /**
     * The value is uint64 on the wire but is held in a signed Long, so values above Long.MAX_VALUE
     * read as negative numbers.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REQUIRED
    )
    public final Long timestamp;
    
    /**
     * As int32, a negative event value is written as a ten-byte varint, following the standard
     * protobuf encoding.
     */
    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer event;
    
    @WireField(
        tag = 3,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String source;
    
    @WireField(
        tag = 4,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String message;
    
    public FirmwareEvent(Long timestamp, Integer event, String source, String message) {
      this(timestamp, event, source, message, ByteString.EMPTY);
    }
    
    public FirmwareEvent(Long timestamp, Integer event, String source, String message, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.timestamp = timestamp;
      this.event = event;
      this.source = source;
      this.message = message;
    }
    
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.timestamp = timestamp;
      builder.event = event;
      builder.source = source;
      builder.message = message;
      builder.addUnknownFields(unknownFields());
      return builder;
    }
    
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FirmwareEvent)) return false;
      FirmwareEvent o = (FirmwareEvent) other;
      // All four fields are compared with equals(), so the constructor's non-null precondition
      // applies here as well.
      return unknownFields().equals(o.unknownFields())
          && timestamp.equals(o.timestamp)
          && event.equals(o.event)
          && source.equals(o.source)
          && message.equals(o.message);
    }
    
    @Override
    public int hashCode() {
      int result = hashCode;
      // Same lazy cache as the outer hashCode, folding unknown fields, timestamp, event, source
      // and message in that order with the multiplier 37.
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + timestamp.hashCode();
        result = result * 37 + event.hashCode();
        result = result * 37 + source.hashCode();
        result = result * 37 + message.hashCode();
        hashCode = result;
      }
      return result;
    }
    
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", timestamp=").append(timestamp);
      builder.append(", event=").append(event);
      builder.append(", source=").append(source);
      builder.append(", message=").append(message);
      return builder.replace(0, 2, "FirmwareEvent{").append('}').toString();
    }
    
    public static final class Builder extends Message.Builder<FirmwareEvent, Builder> {
      public Long timestamp;
      
      public Integer event;
      
      public String source;
      
      public String message;
      
      public Builder() {
      }
      
      public Builder timestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
      }
      
      public Builder event(Integer event) {
        this.event = event;
        return this;
      }
      
      public Builder source(String source) {
        this.source = source;
        return this;
      }
      
      public Builder message(String message) {
        this.message = message;
        return this;
      }
      
      @Override
      public FirmwareEvent build() {
        // All four fields are required, and an empty string counts as present; only null fails.
        if (timestamp == null
            || event == null
            || source == null
            || message == null) {
          throw Internal.missingRequiredFields(timestamp, "timestamp",
              event, "event",
              source, "source",
              message, "message");
        }
        return new FirmwareEvent(timestamp, event, source, message, super.buildUnknownFields());
      }
    }
    
    private static final class ProtoAdapter_FirmwareEvent extends ProtoAdapter<FirmwareEvent> {
      public ProtoAdapter_FirmwareEvent() {
        super(FieldEncoding.LENGTH_DELIMITED, FirmwareEvent.class);
      }
      
      @Override
      public int encodedSize(FirmwareEvent value) {
        // Each term covers one tag's key plus its payload. For example, a timestamp of 0 costs 1
        // key byte plus 1 varint byte.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.timestamp)
            + ProtoAdapter.INT32.encodedSizeWithTag(2, value.event)
            + ProtoAdapter.STRING.encodedSizeWithTag(3, value.source)
            + ProtoAdapter.STRING.encodedSizeWithTag(4, value.message)
            + value.unknownFields().size();
      }
      
      @Override
      public void encode(ProtoWriter writer, FirmwareEvent value) throws IOException {
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.timestamp);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.event);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.message);
        writer.writeBytes(value.unknownFields());
      }
      
      @Override
      public FirmwareEvent decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // A tag that repeats overwrites the earlier value in the builder, so the last occurrence
        // wins.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
          	case 1: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          	case 2: builder.event(ProtoAdapter.INT32.decode(reader)); break;
          	case 3: builder.source(ProtoAdapter.STRING.decode(reader)); break;
          	case 4: builder.message(ProtoAdapter.STRING.decode(reader)); break;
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
      
      @Override
      public FirmwareEvent redact(FirmwareEvent value) {
        // No field here is marked for redaction, so only the unknown fields are dropped and the
        // four values pass through unchanged.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
