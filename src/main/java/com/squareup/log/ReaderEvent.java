/*
 * Card reader event for the event stream, built through its fluent Builder. The builder starts
 * with READER as the event name and empty payment timings. Callers fill in reader details, then
 * buildReaderEvent copies every field into the event. The value sent to the stream is the reader
 * type prefix joined to the value, and the reader id is reduced to its integer id. toString
 * renders a one-line summary ending with the timestamp in microseconds.
 */
package com.squareup.log;

import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.PaymentTimings;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.common.time.DateTime;

import shadow.okio.ByteString;

public class ReaderEvent extends EventStreamEvent implements HasPaymentTimings {

  public final String overrideValue;
  public final EventStream.Name overrideName;
  /**
   * Marked transient, so serializers that honor the modifier leave the timings out of the
   * serialized event; they are still reachable through getPaymentTimings.
   */
  public final transient PaymentTimings paymentTimings;
  /**
   * Boxed so it can be null when the builder had no reader id.
   */
  public final Integer cardReaderId;
  public final String readerTypePrefix;
  public final String connectionType;
  public final String firmwareVersion;
  public final String hardwareSerialNumber;
  public final String inCommsRate;
  public final String outCommsRate;
  public final int chargeCycleCount;
  public final String sessionId;

  public ReaderEvent(Builder builder) {
    // The stream value concatenates prefix and value, e.g. prefix "R12 " and value "swipe" give
    // "R12 swipe"; the trailing space that setReaderTypePrefix puts on the prefix is what
    // separates them.
    super(builder.overrideName, builder.readerTypePrefix + builder.overrideValue,
        builder.overrideRawBytes);
    // Inherited field, assigned after the superclass constructor has run.
    this.overrideTimestamp = builder.overrideTimestamp;
    this.overrideName = builder.overrideName;
    this.readerTypePrefix = builder.readerTypePrefix;
    this.overrideValue = builder.overrideValue;
    this.connectionType = builder.connectionType;
    this.firmwareVersion = builder.firmwareVersion;
    this.hardwareSerialNumber = builder.hardwareSerialNumber;
    this.inCommsRate = builder.inCommsRate;
    this.outCommsRate = builder.outCommsRate;
    this.chargeCycleCount = builder.chargeCycleCount;
    this.sessionId = builder.sessionId;
    this.paymentTimings = builder.paymentTimings;
    // Unwraps the reader id's int field; a missing id stays null instead of failing.
    this.cardReaderId =
        builder.cardReaderId == null ? null : Integer.valueOf(builder.cardReaderId.id);
  }

  @Override public String toString() {
    // Needs overrideTimestamp set, since its instant_usec is read directly.
    return readerTypePrefix + connectionType + " " + overrideName
        + ": " + overrideValue + " [" + overrideTimestamp.instant_usec + "]";
  }

  @Override public PaymentTimings getPaymentTimings() {
    return paymentTimings;
  }

  /**
   * Mutable holder with public fields; each setter returns this so calls chain before
   * buildReaderEvent.
   */
  public static class Builder {
    public String readerTypePrefix;
    public String overrideValue;
    public EventStream.Name overrideName;
    public ByteString overrideRawBytes;
    public DateTime overrideTimestamp;
    public CardReaderId cardReaderId;
    public PaymentTimings paymentTimings;
    public String connectionType;
    public String firmwareVersion;
    public String hardwareSerialNumber;
    public String inCommsRate;
    public String outCommsRate;
    public int chargeCycleCount;
    public String sessionId;

    /**
     * Defaults applied at construction, so events built without further setup are named READER
     * with empty timings; later setters overwrite them.
     */
    public Builder() {
      paymentTimings(PaymentTimings.EMPTY);
      overrideName(EventStream.Name.READER);
    }

    public Builder overrideName(EventStream.Name value) {
      overrideName = value;
      return this;
    }

    public Builder readerTypePrefix(String value) {
      readerTypePrefix = value;
      return this;
    }

    public Builder overrideValue(String value) {
      overrideValue = value;
      return this;
    }

    /**
     * Wraps the raw bytes as an okio ByteString for the superclass payload.
     */
    public Builder overrideRawBytes(byte[] value) {
      overrideRawBytes = ByteString.of(value);
      return this;
    }

    public Builder overrideTimestamp(DateTime value) {
      overrideTimestamp = value;
      return this;
    }

    /**
     * Keeps a timestamp that is already set, e.g. one set explicitly before this call wins over
     * the fallback passed here.
     */
    public Builder overrideTimestampIfNotSet(DateTime value) {
      if (overrideTimestamp != null) {
        return this;
      } else {
        return overrideTimestamp(value);
      }
    }

    public Builder cardReaderId(CardReaderId value) {
      cardReaderId = value;
      return this;
    }

    public Builder paymentTimings(PaymentTimings value) {
      paymentTimings = value;
      return this;
    }

    public Builder connectionType(String value) {
      connectionType = value;
      return this;
    }

    public Builder firmwareVersion(String value) {
      firmwareVersion = value;
      return this;
    }

    public Builder hardwareSerialNumber(String value) {
      hardwareSerialNumber = value;
      return this;
    }

    public Builder inCommsRate(String value) {
      inCommsRate = value;
      return this;
    }

    public Builder outCommsRate(String value) {
      outCommsRate = value;
      return this;
    }

    public Builder chargeCycleCount(int value) {
      chargeCycleCount = value;
      return this;
    }

    public Builder sessionId(String value) {
      sessionId = value;
      return this;
    }

    /**
     * Maps each listed reader type to its name plus a trailing space for use as the prefix; any
     * other value throws IllegalArgumentException.
     */
    public Builder setReaderTypePrefix(CardData.ReaderType readerType) {
      switch (readerType) {
        case UNKNOWN: return this.readerTypePrefix("UNKNOWN ");
        case KEYED: return this.readerTypePrefix("KEYED ");
        case UNENCRYPTED: return this.readerTypePrefix("UNENCRYPTED ");
        case O1: return this.readerTypePrefix("O1 ");
        case S1: return this.readerTypePrefix("S1 ");
        case R4: return this.readerTypePrefix("R4 ");
        case R6: return this.readerTypePrefix("R6 ");
        case ENCRYPTED_KEYED: return this.readerTypePrefix("ENCRYPTED_KEYED ");
        case R12: return this.readerTypePrefix("R12 ");
        case X2: return this.readerTypePrefix("X2 ");
        case T2: return this.readerTypePrefix("T2 ");
        default:
          throw new IllegalArgumentException("Invalid readerType provided: " + readerType);
      }
    }

    /**
     * Hands this builder to the ReaderEvent constructor, which copies its current field values.
     */
    public ReaderEvent buildReaderEvent() {
      return new ReaderEvent(this);
    }
  }
}
