/*
 * Defines an immutable protocol buffer message of ten optional string and enum fields, together
 * with its mutable Builder and the Wire ProtoAdapter that converts it to and from bytes. Callers
 * either fill a Builder and call build(), or decode bytes through ADAPTER, which reads each tagged
 * field into a fresh Builder and builds from it. Encoding walks tags 1 to 10 in order and then
 * appends any unknown fields kept from decoding. Every instance carries those unknown fields, so
 * equals, hashCode, newBuilder and the adapter all include them, while redact drops them.
 */
package com.squareup.protos.jedi.service;

import com.squareup.protos.common.countries.Country;
import com.squareup.protos.common.languages.Language;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class StartSessionRequest extends Message<StartSessionRequest, StartSessionRequest.Builder> {
  /**
   * One shared adapter for the class; each constructor hands it to the Message superclass, and
   * encoding, decoding and redaction all go through it.
   */
  public static final ProtoAdapter<StartSessionRequest> ADAPTER = new ProtoAdapter_StartSessionRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_EMPLOYMENT_TOKEN = "";

  public static final String DEFAULT_ANONYMOUS_TOKEN = "";

  public static final String DEFAULT_UNIT_TOKEN = "";

  public static final Country DEFAULT_COUNTRY_CODE = Country.US;

  public static final Language DEFAULT_LANGUAGE_CODE = Language.EN;

  public static final String DEFAULT_MERCHANT_TOKEN = "";

  public static final String DEFAULT_PERSON_TOKEN = "";

  public static final String DEFAULT_CLIENT = "";

  public static final String DEFAULT_COMPONENT_LIBRARY_VERSION = "";

  public static final DeviceType DEFAULT_DEVICE_TYPE = DeviceType.PHONE;

  /**
   * Tag numbers identify each field in the encoded bytes, so they must match between writer and
   * reader and stay the same as long as encoded data exists; the adapter below repeats these same
   * numbers.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String employment_token;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String anonymous_token;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unit_token;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.common.countries.Country#ADAPTER"
  )
  public final Country country_code;

  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.common.languages.Language#ADAPTER"
  )
  public final Language language_code;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_token;

  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String person_token;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String component_library_version;

  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.jedi.service.DeviceType#ADAPTER"
  )
  public final DeviceType device_type;

  /**
   * Convenience form for messages built in code, passing ByteString.EMPTY so the instance has no
   * unknown fields.
   */
  public StartSessionRequest(String employment_token, String anonymous_token, String unit_token,
      Country country_code, Language language_code, String merchant_token, String person_token,
      String client, String component_library_version, DeviceType device_type) {
    this(employment_token, anonymous_token, unit_token, country_code, language_code, merchant_token, person_token, client, component_library_version, device_type, ByteString.EMPTY);
  }

  /**
   * Each argument is stored exactly as given, so any field may be null; toString, hashCode and the
   * adapter treat null as an absent field.
   */
  public StartSessionRequest(String employment_token, String anonymous_token, String unit_token,
      Country country_code, Language language_code, String merchant_token, String person_token,
      String client, String component_library_version, DeviceType device_type,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes; unknownFields() later returns
    // these bytes to equals, hashCode, newBuilder and encode.
    super(ADAPTER, unknownFields);
    this.employment_token = employment_token;
    this.anonymous_token = anonymous_token;
    this.unit_token = unit_token;
    this.country_code = country_code;
    this.language_code = language_code;
    this.merchant_token = merchant_token;
    this.person_token = person_token;
    this.client = client;
    this.component_library_version = component_library_version;
    this.device_type = device_type;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field into a new Builder so a caller can change a few values and build a
    // modified copy while this instance stays unchanged.
    Builder builder = new Builder();
    builder.employment_token = employment_token;
    builder.anonymous_token = anonymous_token;
    builder.unit_token = unit_token;
    builder.country_code = country_code;
    builder.language_code = language_code;
    builder.merchant_token = merchant_token;
    builder.person_token = person_token;
    builder.client = client;
    builder.component_library_version = component_library_version;
    builder.device_type = device_type;
    // Copying the unknown fields as well means newBuilder().build() gives a message equal to this
    // one, even when it was decoded from data with tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The same instance is equal at once, and any object that is not a StartSessionRequest is
    // never equal.
    if (other == this) return true;
    if (!(other instanceof StartSessionRequest)) return false;
    StartSessionRequest o = (StartSessionRequest) other;
    // Internal.equals compares possibly-null values, so two null fields count as equal; unknown
    // fields are compared too, so two messages with the same known fields but different extra
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(employment_token, o.employment_token)
        && Internal.equals(anonymous_token, o.anonymous_token)
        && Internal.equals(unit_token, o.unit_token)
        && Internal.equals(country_code, o.country_code)
        && Internal.equals(language_code, o.language_code)
        && Internal.equals(merchant_token, o.merchant_token)
        && Internal.equals(person_token, o.person_token)
        && Internal.equals(client, o.client)
        && Internal.equals(component_library_version, o.component_library_version)
        && Internal.equals(device_type, o.device_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; 0 means not yet computed, so a hash that
    // happens to work out to 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with null counting
      // as 0; for example, if every field is null, the result is the unknown-fields hash times 37
      // ten times, kept in int overflow arithmetic.
      result = result * 37 + (employment_token != null ? employment_token.hashCode() : 0);
      result = result * 37 + (anonymous_token != null ? anonymous_token.hashCode() : 0);
      result = result * 37 + (unit_token != null ? unit_token.hashCode() : 0);
      result = result * 37 + (country_code != null ? country_code.hashCode() : 0);
      result = result * 37 + (language_code != null ? language_code.hashCode() : 0);
      result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
      result = result * 37 + (person_token != null ? person_token.hashCode() : 0);
      result = result * 37 + (client != null ? client.hashCode() : 0);
      result = result * 37 + (component_library_version != null ? component_library_version.hashCode() : 0);
      result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are printed, each with a leading ", " separator.
    if (employment_token != null) builder.append(", employment_token=").append(employment_token);
    if (anonymous_token != null) builder.append(", anonymous_token=").append(anonymous_token);
    if (unit_token != null) builder.append(", unit_token=").append(unit_token);
    if (country_code != null) builder.append(", country_code=").append(country_code);
    if (language_code != null) builder.append(", language_code=").append(language_code);
    if (merchant_token != null) builder.append(", merchant_token=").append(merchant_token);
    if (person_token != null) builder.append(", person_token=").append(person_token);
    if (client != null) builder.append(", client=").append(client);
    if (component_library_version != null) builder.append(", component_library_version=").append(component_library_version);
    if (device_type != null) builder.append(", device_type=").append(device_type);
    // Replacing the first two characters turns the leading ", " into the class name and brace;
    // with only client set to "x" the text is "StartSessionRequest{client=x}". With no field set
    // the builder is empty, replace clamps its end to the length, and the result is
    // "StartSessionRequest{}".
    return builder.replace(0, 2, "StartSessionRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_StartSessionRequest extends ProtoAdapter<StartSessionRequest> {
    public ProtoAdapter_StartSessionRequest() {
      // LENGTH_DELIMITED is the encoding for a whole message, so when this message is nested in
      // another it is written as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, StartSessionRequest.class);
    }

    @Override
    public int encodedSize(StartSessionRequest value) {
      // Sums the size of each field with its tag plus the raw unknown-field bytes; encode must
      // write exactly this many bytes, so both methods must list the same fields, tags and
      // adapters.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.employment_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.anonymous_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.unit_token)
          + Country.ADAPTER.encodedSizeWithTag(4, value.country_code)
          + Language.ADAPTER.encodedSizeWithTag(5, value.language_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.merchant_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.person_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.client)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.component_library_version)
          + DeviceType.ADAPTER.encodedSizeWithTag(10, value.device_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartSessionRequest value) throws IOException {
      // Fields are written in tag order, each with the adapter its @WireField declares, so the
      // output matches what decode expects for each tag.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.employment_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anonymous_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.unit_token);
      Country.ADAPTER.encodeWithTag(writer, 4, value.country_code);
      Language.ADAPTER.encodeWithTag(writer, 5, value.language_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.merchant_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.person_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.client);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.component_library_version);
      DeviceType.ADAPTER.encodeWithTag(writer, 10, value.device_type);
      // Unknown fields kept from an earlier decode are written back unchanged after the known
      // ones, so data from a newer schema survives a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartSessionRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts; it must be handed back to
      // endMessageAndGetUnknownFields after the loop so the reader can finish this message.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; tags may arrive in any order, and
      // a repeated tag simply overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.employment_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.anonymous_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.unit_token(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.country_code(Country.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is not dropped but kept as a varint
              // unknown field under the same tag, so it is written out again on re-encoding; the
              // typed field stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.language_code(Language.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.person_token(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.client(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.component_library_version(ProtoAdapter.STRING.decode(reader)); break;
          case 10: {
            try {
              builder.device_type(DeviceType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // A tag this class does not know is read by the reader, which keeps it so it can be
            // returned as unknown-field bytes at the end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      // All unknown fields, those read by the default branch and the enum values added above,
      // become part of the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StartSessionRequest redact(StartSessionRequest value) {
      // No field here is marked for redaction, so the redacted copy keeps every known field and
      // only loses its unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder used both by callers and by decode; its public fields may be set directly or
   * through the chained setters, and nothing is checked before build().
   */
  public static final class Builder extends Message.Builder<StartSessionRequest, Builder> {
    public String employment_token;

    public String anonymous_token;

    public String unit_token;

    public Country country_code;

    public Language language_code;

    public String merchant_token;

    public String person_token;

    public String client;

    public String component_library_version;

    public DeviceType device_type;

    public Builder() {
    }

    /**
     * Each setter stores the value, null included, and returns this so calls can be chained.
     */
    public Builder employment_token(String employment_token) {
      this.employment_token = employment_token;
      return this;
    }

    public Builder anonymous_token(String anonymous_token) {
      this.anonymous_token = anonymous_token;
      return this;
    }

    public Builder unit_token(String unit_token) {
      this.unit_token = unit_token;
      return this;
    }

    public Builder country_code(Country country_code) {
      this.country_code = country_code;
      return this;
    }

    public Builder language_code(Language language_code) {
      this.language_code = language_code;
      return this;
    }

    public Builder merchant_token(String merchant_token) {
      this.merchant_token = merchant_token;
      return this;
    }

    public Builder person_token(String person_token) {
      this.person_token = person_token;
      return this;
    }

    public Builder client(String client) {
      this.client = client;
      return this;
    }

    public Builder component_library_version(String component_library_version) {
      this.component_library_version = component_library_version;
      return this;
    }

    public Builder device_type(DeviceType device_type) {
      this.device_type = device_type;
      return this;
    }

    @Override
    public StartSessionRequest build() {
      // Passes the current field values and the gathered unknown fields to the full constructor;
      // the builder can be reused afterwards because the message keeps its own references.
      return new StartSessionRequest(employment_token, anonymous_token, unit_token, country_code, language_code, merchant_token, person_token, client, component_library_version, device_type, super.buildUnknownFields());
    }
  }
}
