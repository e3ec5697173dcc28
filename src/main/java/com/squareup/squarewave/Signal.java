/*
 * Holds one captured audio buffer with its sample rate, plus two protobuf builders that decoders
 * fill in with results about the signal. Signals are made by either public constructor or by
 * Signal.Builder. buildUpon() copies the fields into a builder, so the new signal shares the same
 * sample array and both builders with the old one.
 */
package com.squareup.squarewave;

import com.squareup.protos.logging.events.swipe_experience.ReaderCarrierDetectEvent;
import com.squareup.protos.logging.events.swipe_experience.SignalFound;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A sampled signal.
 */
public class Signal {
  private final int sampleRate;
  private final short[] samples;
  private final boolean triggersError;

  public final ReaderCarrierDetectEvent.Builder eventBuilder;
  public final SignalFound.Builder signalFoundBuilder;

  /**
   * Starts fresh event and SignalFound builders, marks the link type unknown, records the sample
   * rate and gives demod_info an empty list for decoders to append to.
   */
  public Signal(short[] samples, int sampleRate, boolean triggersError) {
    this.samples = require("samples", samples);
    this.sampleRate = sampleRate;
    this.triggersError = triggersError;

    eventBuilder = new ReaderCarrierDetectEvent.Builder();
    signalFoundBuilder = new SignalFound.Builder();
    signalFoundBuilder.link_type = SignalFound.LinkType.UNKNOWN_SIGNAL;
    signalFoundBuilder.sample_rate = sampleRate;
    signalFoundBuilder.demod_info = new ArrayList<>();
  }

  /**
   * Uses the caller's event builder and stores the given classification as classified_link_type,
   * which ClassifyingDecoder needs set before it tries all decoders.
   */
  public Signal(short[] samples, int sampleRate, SignalFound.LinkType linkType,
                ReaderCarrierDetectEvent.Builder eventBuilder) {
    this.samples = require("samples", samples);
    this.sampleRate = sampleRate;
    // This constructor has no flag parameter, so signals built with it always report
    // triggersError() as true.
    triggersError = true;

    this.eventBuilder = eventBuilder;

    signalFoundBuilder = new SignalFound.Builder();
    signalFoundBuilder.link_type = SignalFound.LinkType.UNKNOWN_SIGNAL;
    signalFoundBuilder.classified_link_type = linkType;
    signalFoundBuilder.sample_rate = sampleRate;
    signalFoundBuilder.demod_info = new ArrayList<>();
  }

  /**
   * Sets no defaults here: a signal from a fresh Builder has no link_type or sample_rate in its
   * SignalFound builder. A missing samples array fails with a NullPointerException.
   */
  private Signal(Builder builder) {
    this.samples = require("samples", builder.samples);
    this.sampleRate = builder.sampleRate;
    this.triggersError = builder.triggersError;
    this.eventBuilder = builder.eventBuilder;
    this.signalFoundBuilder = builder.signalFoundBuilder;
  }

  public int sampleRate() {
    return sampleRate;
  }

  /**
   * Returns the internal array itself, so writes by a caller change this signal.
   */
  public short[] samples() {
    return samples;
  }

  public boolean triggersError() {
    return triggersError;
  }

  /**
   * Clears the samples in place; any signal derived through buildUpon() shares the array and is
   * cleared too.
   */
  public void zeroize() {
    Arrays.fill(samples, (short) 0);
  }

  private static <T> T require(String name, T object) {
    if (object == null) {
      throw new NullPointerException("Required object is null: " + name);
    }
    return object;
  }

  public Builder buildUpon() {
    return new Builder(this);
  }

  public static final class Builder {
    private short[] samples;
    private int sampleRate;
    private boolean triggersError;
    private final SignalFound.Builder signalFoundBuilder;
    private final ReaderCarrierDetectEvent.Builder eventBuilder;

    public Builder() {
      eventBuilder = new ReaderCarrierDetectEvent.Builder();
      signalFoundBuilder = new SignalFound.Builder();
      signalFoundBuilder.demod_info = new ArrayList<>();
    }

    /**
     * Copies references, not contents: edits to either signal's builders or samples are seen by
     * both.
     */
    public Builder(Signal signal) {
      this.samples = signal.samples;
      this.sampleRate = signal.sampleRate;
      this.signalFoundBuilder = signal.signalFoundBuilder;
      this.triggersError = signal.triggersError;
      this.eventBuilder = signal.eventBuilder;
    }

    public Signal build() {
      return new Signal(this);
    }

    public Builder samples(short[] samples) {
      this.samples = samples;
      return this;
    }

    public Builder sampleRate(int sampleRate) {
      this.sampleRate = sampleRate;
      return this;
    }

    public Builder triggersError(boolean triggersError) {
      this.triggersError = triggersError;
      return this;
    }

  }
}
