/*
 * Holds an immutable location reading made of nested coordinates plus an altitude and an
 * uncertainty in meters, and converts it to and from protocol buffer bytes. Every field is final,
 * so callers assemble or alter instances through the Builder, which build() hands to the full
 * constructor. The nested adapter writes tags 1 to 3, reads them back into a Builder, and can
 * produce a redacted copy. Fields absent from the input stay null rather than taking the DEFAULT_
 * values. Bytes under unrecognised tags are kept as unknown fields, so re-encoding writes them
 * again after the known fields.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.common.Coordinates;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Measurements of a location.
 */
public final class GeoLocation extends Message<GeoLocation, GeoLocation.Builder> {
  public static final ProtoAdapter<GeoLocation> ADAPTER = new ProtoAdapter_GeoLocation();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are zero, but neither decoding nor build() applies them, so a missing altitude
   * stays null.
   */
  public static final Double DEFAULT_ALTITUDE_METERS = 0.0d;

  public static final Double DEFAULT_UNCERTAINTY_METERS = 0.0d;

  /**
   * Coordinates of a location.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.common.Coordinates#ADAPTER"
  )
  public final Coordinates coordinates;

  /**
   * The altitude in meters.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double altitude_meters;

  /**
   * The uncertainty distance in meters.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double uncertainty_meters;

  public GeoLocation(Coordinates coordinates, Double altitude_meters, Double uncertainty_meters) {
    // Delegates with ByteString.EMPTY, so an instance built this way carries no unknown fields.
    this(coordinates, altitude_meters, uncertainty_meters, ByteString.EMPTY);
  }

  public GeoLocation(Coordinates coordinates, Double altitude_meters, Double uncertainty_meters,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.coordinates = coordinates;
    this.altitude_meters = altitude_meters;
    this.uncertainty_meters = uncertainty_meters;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.coordinates = coordinates;
    builder.altitude_meters = altitude_meters;
    builder.uncertainty_meters = uncertainty_meters;
    // Unknown fields are copied over too, so a message rebuilt from this builder re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GeoLocation)) return false;
    GeoLocation o = (GeoLocation) other;
    // Unknown fields take part in equality, so two locations with identical coordinates, altitude
    // and uncertainty still differ if one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(coordinates, o.coordinates)
        && Internal.equals(altitude_meters, o.altitude_meters)
        && Internal.equals(uncertainty_meters, o.uncertainty_meters);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on each call. Starting from the unknown-field
    // hash u, each field folds in as result*37 plus its hash, or 0 for null, giving
    // ((u*37+c)*37+a)*37+x.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (coordinates != null ? coordinates.hashCode() : 0);
      result = result * 37 + (altitude_meters != null ? altitude_meters.hashCode() : 0);
      result = result * 37 + (uncertainty_meters != null ? uncertainty_meters.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (coordinates != null) builder.append(", coordinates=").append(coordinates);
    if (altitude_meters != null) builder.append(", altitude_meters=").append(altitude_meters);
    if (uncertainty_meters != null) builder.append(", uncertainty_meters=").append(uncertainty_meters);
    // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // class prefix. With only altitude 12.5 set this gives GeoLocation{altitude_meters=12.5}, and
    // with nothing set the empty builder becomes GeoLocation{}.
    return builder.replace(0, 2, "GeoLocation{").append('}').toString();
  }

  private static final class ProtoAdapter_GeoLocation extends ProtoAdapter<GeoLocation> {
    public ProtoAdapter_GeoLocation() {
      super(FieldEncoding.LENGTH_DELIMITED, GeoLocation.class);
    }

    @Override
    public int encodedSize(GeoLocation value) {
      // This sum must stay in step with encode, one term per tag plus the raw unknown bytes,
      // because the size is used for the length prefix when this message is nested in another.
      return Coordinates.ADAPTER.encodedSizeWithTag(1, value.coordinates)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.altitude_meters)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.uncertainty_meters)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GeoLocation value) throws IOException {
      Coordinates.ADAPTER.encodeWithTag(writer, 1, value.coordinates);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.altitude_meters);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.uncertainty_meters);
      // Unknown fields go last, after the known tags in ascending order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GeoLocation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after the
      // loop, which closes this message's bytes and returns what readUnknownField collected.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value replaces the earlier one through the setter.
          case 1: builder.coordinates(Coordinates.ADAPTER.decode(reader)); break;
          case 2: builder.altitude_meters(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.uncertainty_meters(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GeoLocation redact(GeoLocation value) {
      Builder builder = value.newBuilder();
      // Only the nested coordinates go through their own redaction, and altitude and uncertainty
      // are copied unchanged. Unknown fields are dropped.
      if (builder.coordinates != null) builder.coordinates = Coordinates.ADAPTER.redact(builder.coordinates);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GeoLocation, Builder> {
    public Coordinates coordinates;

    public Double altitude_meters;

    public Double uncertainty_meters;

    public Builder() {
    }

    /**
     * Coordinates of a location.
     */
    public Builder coordinates(Coordinates coordinates) {
      this.coordinates = coordinates;
      return this;
    }

    /**
     * The altitude in meters.
     */
    public Builder altitude_meters(Double altitude_meters) {
      this.altitude_meters = altitude_meters;
      return this;
    }

    /**
     * The uncertainty distance in meters.
     */
    public Builder uncertainty_meters(Double uncertainty_meters) {
      this.uncertainty_meters = uncertainty_meters;
      return this;
    }

    @Override
    public GeoLocation build() {
      return new GeoLocation(coordinates, altitude_meters, uncertainty_meters, super.buildUnknownFields());
    }
  }
}
