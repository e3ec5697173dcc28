/*
 * Holds an immutable message that carries a unit token, a list of queries, a list of catalog
 * object types, a limit, a pagination token, a modified_after timestamp, a merchant token, a
 * version, a list of enabled unit tokens and an include_deleted flag. Instances come from Builder
 * or the constructors, and newBuilder turns a message back into an editable builder. The nested
 * adapter sizes, writes and reads the ten tagged fields and keeps unrecognised fields as unknown
 * bytes. Its redact step strips those unknown bytes and redacts each nested query.
 */
package squareup.items.merchant;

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

public final class GetRequest extends Message<GetRequest, GetRequest.Builder> {
  public static final ProtoAdapter<GetRequest> ADAPTER = new ProtoAdapter_GetRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Declared defaults for the optional fields. The constructors and builder never apply them, so
   * an unset field stays null and the adapter writes nothing for it.
   */
  public static final String DEFAULT_UNIT_TOKEN = "";

  public static final Integer DEFAULT_LIMIT = 0;

  public static final String DEFAULT_PAGINATION_TOKEN = "";

  public static final Long DEFAULT_MODIFIED_AFTER = 0L;

  public static final String DEFAULT_MERCHANT_TOKEN = "";

  public static final Long DEFAULT_VERSION = 0L;

  public static final Boolean DEFAULT_INCLUDE_DELETED = false;

  /**
   * Scalar fields are nullable boxed values, where null means the field was absent on the wire or
   * never set.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unit_token;

  /**
   * The repeated fields are set through Internal.immutableCopyOf in the constructor. equals,
   * hashCode and toString call methods on them without a null check.
   */
  @WireField(
      tag = 2,
      adapter = "squareup.items.merchant.Query#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Query> query;

  /**
   * Decoded numbers with no CatalogObjectType constant are never added here. decode keeps them as
   * unknown tag-3 varints instead.
   */
  @WireField(
      tag = 3,
      adapter = "squareup.items.merchant.CatalogObjectType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CatalogObjectType> type;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pagination_token;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long modified_after;

  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_token;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> enabled_unit_tokens;

  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean include_deleted;

  /**
   * Convenience constructor that starts the message with no unknown fields.
   */
  public GetRequest(String unit_token, List<Query> query, List<CatalogObjectType> type,
      Integer limit, String pagination_token, Long modified_after, String merchant_token,
      Long version, List<String> enabled_unit_tokens, Boolean include_deleted) {
    this(unit_token, query, type, limit, pagination_token, modified_after, merchant_token, version, enabled_unit_tokens, include_deleted, ByteString.EMPTY);
  }

  public GetRequest(String unit_token, List<Query> query, List<CatalogObjectType> type,
      Integer limit, String pagination_token, Long modified_after, String merchant_token,
      Long version, List<String> enabled_unit_tokens, Boolean include_deleted,
      ByteString unknownFields) {
    // The adapter and unknown-field bytes go to the Message base class, which exposes the bytes
    // through unknownFields().
    super(ADAPTER, unknownFields);
    this.unit_token = unit_token;
    // Each repeated field is passed to Internal.immutableCopyOf together with its field name. The
    // scalar fields are stored exactly as given.
    this.query = Internal.immutableCopyOf("query", query);
    this.type = Internal.immutableCopyOf("type", type);
    this.limit = limit;
    this.pagination_token = pagination_token;
    this.modified_after = modified_after;
    this.merchant_token = merchant_token;
    this.version = version;
    this.enabled_unit_tokens = Internal.immutableCopyOf("enabled_unit_tokens", enabled_unit_tokens);
    this.include_deleted = include_deleted;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.unit_token = unit_token;
    builder.query = Internal.copyOf(query);
    builder.type = Internal.copyOf(type);
    builder.limit = limit;
    builder.pagination_token = pagination_token;
    builder.modified_after = modified_after;
    builder.merchant_token = merchant_token;
    builder.version = version;
    builder.enabled_unit_tokens = Internal.copyOf(enabled_unit_tokens);
    builder.include_deleted = include_deleted;
    // Unknown fields are carried over too, so building again without edits yields a message equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRequest)) return false;
    GetRequest o = (GetRequest) other;
    // Unknown fields take part in equality, so two requests with the same known fields but
    // different unparsed bytes are not equal. Internal.equals treats two nulls as equal for the
    // scalar fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(unit_token, o.unit_token)
        && query.equals(o.query)
        && type.equals(o.type)
        && Internal.equals(limit, o.limit)
        && Internal.equals(pagination_token, o.pagination_token)
        && Internal.equals(modified_after, o.modified_after)
        && Internal.equals(merchant_token, o.merchant_token)
        && Internal.equals(version, o.version)
        && enabled_unit_tokens.equals(o.enabled_unit_tokens)
        && Internal.equals(include_deleted, o.include_deleted);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. If the
    // sum really is 0, it is recomputed on every call, which costs time but gives the same answer.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, counting null
      // as 0. For example, a running value of 2 and a unit_token hash of 5 give 2 * 37 + 5 = 79.
      // Overflow simply wraps.
      result = result * 37 + (unit_token != null ? unit_token.hashCode() : 0);
      result = result * 37 + query.hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (pagination_token != null ? pagination_token.hashCode() : 0);
      result = result * 37 + (modified_after != null ? modified_after.hashCode() : 0);
      result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + enabled_unit_tokens.hashCode();
      result = result * 37 + (include_deleted != null ? include_deleted.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only scalar fields that are set and lists that are not empty are listed, and each entry
    // starts with a comma and a space.
    if (unit_token != null) builder.append(", unit_token=").append(unit_token);
    if (!query.isEmpty()) builder.append(", query=").append(query);
    if (!type.isEmpty()) builder.append(", type=").append(type);
    if (limit != null) builder.append(", limit=").append(limit);
    if (pagination_token != null) builder.append(", pagination_token=").append(pagination_token);
    if (modified_after != null) builder.append(", modified_after=").append(modified_after);
    if (merchant_token != null) builder.append(", merchant_token=").append(merchant_token);
    if (version != null) builder.append(", version=").append(version);
    if (!enabled_unit_tokens.isEmpty()) builder.append(", enabled_unit_tokens=").append(enabled_unit_tokens);
    if (include_deleted != null) builder.append(", include_deleted=").append(include_deleted);
    // Replacing the first two characters swaps the leading comma and space for the class name.
    // With only limit 10 set, ", limit=10" becomes "GetRequest{limit=10}". With nothing set,
    // replace clamps the end to the empty length and gives "GetRequest{}".
    return builder.replace(0, 2, "GetRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetRequest extends ProtoAdapter<GetRequest> {
    public ProtoAdapter_GetRequest() {
      // Length-delimited encoding is how this message appears when nested inside another one.
      super(FieldEncoding.LENGTH_DELIMITED, GetRequest.class);
    }

    @Override
    public int encodedSize(GetRequest value) {
      // Must cover the same fields as encode so that a length prefix computed from it matches the
      // bytes written. Unknown fields add their raw byte count.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.unit_token)
          + Query.ADAPTER.asRepeated().encodedSizeWithTag(2, value.query)
          + CatalogObjectType.ADAPTER.asRepeated().encodedSizeWithTag(3, value.type)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.limit)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.pagination_token)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.modified_after)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.merchant_token)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.version)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.enabled_unit_tokens)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.include_deleted)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_token);
      // Repeated adapters write one tagged entry per element, so an empty list writes nothing.
      Query.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.query);
      CatalogObjectType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.type);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.limit);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.pagination_token);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.modified_after);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.merchant_token);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.version);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.enabled_unit_tokens);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.include_deleted);
      // Unknown bytes are written last, after every known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed to endMessageAndGetUnknownFields after the loop to
      // close this message and collect its unknown fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A scalar tag seen twice keeps the later
      // value, while a repeated field gains one element per occurrence.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.unit_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.query.add(Query.ADAPTER.decode(reader)); break;
          case 3: {
            try {
              // A number with no constant makes the enum adapter throw. The catch stores the raw
              // number as an unknown varint under tag 3, so it is written back out when the
              // message is encoded again.
              builder.type.add(CatalogObjectType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.pagination_token(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.modified_after(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.enabled_unit_tokens.add(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.include_deleted(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Fields with any other tag are read and kept by the reader, and they end up in the
            // message's unknown fields.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRequest redact(GetRequest value) {
      // Works on a builder copy, redacts each nested query with Query's own adapter and drops
      // unknown fields. Every other field is kept as it was.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.query, Query.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public mutable fields let decode add list elements directly. The constructor starts the three
   * lists empty so those adds never meet a null list.
   */
  public static final class Builder extends Message.Builder<GetRequest, Builder> {
    public String unit_token;

    public List<Query> query;

    public List<CatalogObjectType> type;

    public Integer limit;

    public String pagination_token;

    public Long modified_after;

    public String merchant_token;

    public Long version;

    public List<String> enabled_unit_tokens;

    public Boolean include_deleted;

    public Builder() {
      query = Internal.newMutableList();
      type = Internal.newMutableList();
      enabled_unit_tokens = Internal.newMutableList();
    }

    public Builder unit_token(String unit_token) {
      this.unit_token = unit_token;
      return this;
    }

    public Builder query(List<Query> query) {
      // Rejects a list that holds null elements. The list itself is stored rather than copied, so
      // changes made to it before build() still reach the message.
      Internal.checkElementsNotNull(query);
      this.query = query;
      return this;
    }

    public Builder type(List<CatalogObjectType> type) {
      Internal.checkElementsNotNull(type);
      this.type = type;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder pagination_token(String pagination_token) {
      this.pagination_token = pagination_token;
      return this;
    }

    public Builder modified_after(Long modified_after) {
      this.modified_after = modified_after;
      return this;
    }

    public Builder merchant_token(String merchant_token) {
      this.merchant_token = merchant_token;
      return this;
    }

    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    public Builder enabled_unit_tokens(List<String> enabled_unit_tokens) {
      Internal.checkElementsNotNull(enabled_unit_tokens);
      this.enabled_unit_tokens = enabled_unit_tokens;
      return this;
    }

    public Builder include_deleted(Boolean include_deleted) {
      this.include_deleted = include_deleted;
      return this;
    }

    @Override
    public GetRequest build() {
      // Unknown fields gathered through addUnknownField and addUnknownFields are turned into bytes
      // for the new message.
      return new GetRequest(unit_token, query, type, limit, pagination_token, modified_after, merchant_token, version, enabled_unit_tokens, include_deleted, super.buildUnknownFields());
    }
  }
}
