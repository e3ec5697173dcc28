/*
 * Defines an immutable protocol-buffer message that pairs a required event name and required
 * card-reader info with an ordered list of labelled millisecond timings, each timing being a
 * nested message of the same shape. Values are assembled through a Builder whose build() rejects
 * missing required fields, and newBuilder() turns a message back into an editable builder. The
 * binary adapter writes tags 1, 2 and 3 followed by any preserved unrecognized bytes. Decoding
 * fills a fresh builder tag by tag, keeps unrecognized tags as unknown fields and finishes with
 * build(). The Android Parcelable creator goes through the same adapter.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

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

public final class LogReaderEventWithTimings extends AndroidMessage<LogReaderEventWithTimings, LogReaderEventWithTimings.Builder> {
  /**
   * Static initializers run in textual order, so ADAPTER must stay above CREATOR, which would
   * otherwise be handed null.
   */
  public static final ProtoAdapter<LogReaderEventWithTimings> ADAPTER = new ProtoAdapter_LogReaderEventWithTimings();

  public static final Parcelable.Creator<LogReaderEventWithTimings> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Not applied anywhere shown: a builder left without event_name still fails in build() instead
   * of falling back to this value.
   */
  public static final BuyerEventName DEFAULT_EVENT_NAME = BuyerEventName.INIT_CORE_DUMP_FOUND;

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
   * Each list element is written as its own tag-3 record, so list order is the order on the wire.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.comms.protos.buyer.LogReaderEventWithTimings$BuyerPaymentTiming#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BuyerPaymentTiming> payment_timings;

  public LogReaderEventWithTimings(BuyerEventName event_name, BuyerCardReaderInfo card_reader_info,
      List<BuyerPaymentTiming> payment_timings) {
    // Convenience form for messages built in code, which carry no preserved unknown bytes.
    this(event_name, card_reader_info, payment_timings, ByteString.EMPTY);
  }

  public LogReaderEventWithTimings(BuyerEventName event_name, BuyerCardReaderInfo card_reader_info,
      List<BuyerPaymentTiming> payment_timings, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Neither constructor null-checks the two required fields; only Builder.build() does, and
    // equals and hashCode below dereference them directly, so a message built here with nulls
    // throws NullPointerException from those methods.
    this.event_name = event_name;
    this.card_reader_info = card_reader_info;
    this.payment_timings = Internal.immutableCopyOf("payment_timings", payment_timings);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event_name = event_name;
    builder.card_reader_info = card_reader_info;
    // Gives the builder its own list, so adding to builder.payment_timings does not touch this
    // message's list.
    builder.payment_timings = Internal.copyOf("payment_timings", payment_timings);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogReaderEventWithTimings)) return false;
    LogReaderEventWithTimings o = (LogReaderEventWithTimings) other;
    // Preserved unknown bytes take part in equality, so two messages with the same known fields
    // but different unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && event_name.equals(o.event_name)
        && card_reader_info.equals(o.card_reader_info)
        && payment_timings.equals(o.payment_timings);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning "not computed yet"; a
    // message whose real hash is 0 is recomputed on every call, which is harmless because the
    // fields never change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + event_name.hashCode();
      result = result * 37 + card_reader_info.hashCode();
      result = result * 37 + payment_timings.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", event_name=").append(event_name);
    builder.append(", card_reader_info=").append(card_reader_info);
    // An empty timing list is left out of the text entirely, while the two required fields are
    // always printed.
    if (!payment_timings.isEmpty()) builder.append(", payment_timings=").append(payment_timings);
    // Every append begins with ", ", so replacing the first two characters swaps that separator
    // for the type name; for example ", event_name=X" becomes
    // "LogReaderEventWithTimings{event_name=X" before the closing brace is added.
    return builder.replace(0, 2, "LogReaderEventWithTimings{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogReaderEventWithTimings, Builder> {
    public BuyerEventName event_name;

    public BuyerCardReaderInfo card_reader_info;

    public List<BuyerPaymentTiming> payment_timings;

    public Builder() {
      // Starts with an empty mutable list so the decoder can append each tag-3 record straight
      // into it.
      payment_timings = Internal.newMutableList();
    }

    public Builder event_name(BuyerEventName event_name) {
      this.event_name = event_name;
      return this;
    }

    public Builder card_reader_info(BuyerCardReaderInfo card_reader_info) {
      this.card_reader_info = card_reader_info;
      return this;
    }

    public Builder payment_timings(List<BuyerPaymentTiming> payment_timings) {
      // Only null elements are rejected here; the list itself is stored by reference until build()
      // passes it to the constructor.
      Internal.checkElementsNotNull(payment_timings);
      this.payment_timings = payment_timings;
      return this;
    }

    @Override
    public LogReaderEventWithTimings build() {
      // The timing list is not required, so an empty list builds fine; only the two single-valued
      // fields are checked.
      if (event_name == null || card_reader_info == null) {
        throw Internal.missingRequiredFields(event_name, "event_name", card_reader_info, "card_reader_info");
      }
      return new LogReaderEventWithTimings(event_name, card_reader_info, payment_timings, super.buildUnknownFields());
    }
  }

  /**
   * Nested message for one named timing step; it is used only as an element of payment_timings.
   */
  public static final class BuyerPaymentTiming extends AndroidMessage<BuyerPaymentTiming, BuyerPaymentTiming.Builder> {
    public static final ProtoAdapter<BuyerPaymentTiming> ADAPTER = new ProtoAdapter_BuyerPaymentTiming();

    public static final Parcelable.Creator<BuyerPaymentTiming> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Like the other defaults, neither this value nor DEFAULT_DELTA_MS is filled in by the
     * builder, and build() throws when either field is unset.
     */
    public static final String DEFAULT_LABEL = "";

    public static final Integer DEFAULT_DELTA_MS = 0;

    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String label;

    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer delta_MS;

    /**
     * Builds a timing without preserved unknown bytes; label and delta_MS are not null-checked on
     * this path.
     */
    public BuyerPaymentTiming(String label, Integer delta_MS) {
      this(label, delta_MS, ByteString.EMPTY);
    }

    public BuyerPaymentTiming(String label, Integer delta_MS, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.label = label;
      this.delta_MS = delta_MS;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.label = label;
      builder.delta_MS = delta_MS;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BuyerPaymentTiming)) return false;
      BuyerPaymentTiming o = (BuyerPaymentTiming) other;
      return unknownFields().equals(o.unknownFields())
          && label.equals(o.label)
          && delta_MS.equals(o.delta_MS);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + label.hashCode();
        result = result * 37 + delta_MS.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", label=").append(label);
      builder.append(", delta_MS=").append(delta_MS);
      return builder.replace(0, 2, "BuyerPaymentTiming{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BuyerPaymentTiming, Builder> {
      public String label;

      public Integer delta_MS;

      public Builder() {
      }

      public Builder label(String label) {
        this.label = label;
        return this;
      }

      public Builder delta_MS(Integer delta_MS) {
        this.delta_MS = delta_MS;
        return this;
      }

      @Override
      public BuyerPaymentTiming build() {
        // Both fields are required, so a decoded timing lacking either tag fails here rather than
        // producing a half-filled element.
        if (label == null || delta_MS == null) {
          throw Internal.missingRequiredFields(label, "label", delta_MS, "delta_MS");
        }
        return new BuyerPaymentTiming(label, delta_MS, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_BuyerPaymentTiming extends ProtoAdapter<BuyerPaymentTiming> {
      public ProtoAdapter_BuyerPaymentTiming() {
        super(FieldEncoding.LENGTH_DELIMITED, BuyerPaymentTiming.class);
      }

      @Override
      public int encodedSize(BuyerPaymentTiming value) {
        // The size has to equal exactly what encode() writes: the two tagged fields plus the raw
        // length of the preserved unknown bytes.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.label)
            + ProtoAdapter.INT32.encodedSizeWithTag(2, value.delta_MS)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, BuyerPaymentTiming value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.delta_MS);
        // Unknown bytes go out after the known fields, so a timing decoded with unrecognized tags
        // re-encodes with them intact.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public BuyerPaymentTiming decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage must be handed back to endMessage, which closes reading of
        // this nested record.
        long token = reader.beginMessage();
        // nextTag() returns -1 once this message's fields are used up, which ends the loop.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              builder.label(ProtoAdapter.STRING.decode(reader));
              break;
            }
            case 2: {
              builder.delta_MS(ProtoAdapter.INT32.decode(reader));
              break;
            }
            default: {
              // An unrecognized tag is read with the raw adapter for its wire encoding and stored
              // as an unknown field instead of being dropped.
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
      public BuyerPaymentTiming redact(BuyerPaymentTiming value) {
        // Redaction here only discards unknown fields; label and delta_MS are kept unchanged.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_LogReaderEventWithTimings extends ProtoAdapter<LogReaderEventWithTimings> {
    public ProtoAdapter_LogReaderEventWithTimings() {
      super(FieldEncoding.LENGTH_DELIMITED, LogReaderEventWithTimings.class);
    }

    @Override
    public int encodedSize(LogReaderEventWithTimings value) {
      // Must stay in step with encode(): the enum, the nested reader info, one tag-3 record per
      // timing, then the unknown bytes.
      return BuyerEventName.ADAPTER.encodedSizeWithTag(1, value.event_name)
          + BuyerCardReaderInfo.ADAPTER.encodedSizeWithTag(2, value.card_reader_info)
          + BuyerPaymentTiming.ADAPTER.asRepeated().encodedSizeWithTag(3, value.payment_timings)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogReaderEventWithTimings value) throws IOException {
      BuyerEventName.ADAPTER.encodeWithTag(writer, 1, value.event_name);
      BuyerCardReaderInfo.ADAPTER.encodeWithTag(writer, 2, value.card_reader_info);
      BuyerPaymentTiming.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.payment_timings);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogReaderEventWithTimings decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A number with no matching BuyerEventName constant is kept as an unknown varint field
            // instead of failing at once; event_name stays unset, so build() still throws unless a
            // later tag-1 entry holds a known value.
            try {
              builder.event_name(BuyerEventName.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.card_reader_info(BuyerCardReaderInfo.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            // Each tag-3 record appends one element, so repeated occurrences collect in input
            // order rather than replacing each other.
            builder.payment_timings.add(BuyerPaymentTiming.ADAPTER.decode(reader));
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Required-field checks run only after every tag has been read, so missing data surfaces as
      // the exception from build().
      return builder.build();
    }

    @Override
    public LogReaderEventWithTimings redact(LogReaderEventWithTimings value) {
      Builder builder = value.newBuilder();
      // The nested reader info and each timing are redacted by their own adapters, while
      // event_name is carried over unchanged.
      builder.card_reader_info = BuyerCardReaderInfo.ADAPTER.redact(builder.card_reader_info);
      Internal.redactElements(builder.payment_timings, BuyerPaymentTiming.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
