package com.squareup.protos.connect.v2.resources;

import java.io.IOException;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class Error extends Message<Error, Error.Builder> {
  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are not applied by the constructor, the builder or decode. A field missing
   * from the wire reads as null, not as API_ERROR, INTERNAL_SERVER_ERROR or "", so callers wanting
   * these values must substitute them themselves.
   */
  public static final Category DEFAULT_CATEGORY = Category.API_ERROR;

  public static final Code DEFAULT_CODE = Code.INTERNAL_SERVER_ERROR;

  public static final String DEFAULT_DETAIL = "";

  public static final String DEFAULT_FIELD = "";

  /**
   * The high-level category for the error.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.connect.v2.resources.Error$Category#ADAPTER"
  )
  public final Category category;

  /**
   * The specific code of this error.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.resources.Error$Code#ADAPTER"
  )
  public final Code code;

  /**
   * A human-readable description of the error for debugging purposes only. The content of
   * this field is subject to change, so you should not depend on this field to present
   * application specific user-facing error messages.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String detail;

  /**
   * The name of the request field associated with this error, if any. Nested field names
   * are dot-separated (e.g., `address_info.postal_code`), and array indexes are set between brackets
   * (e.g., `modifiers[0].name`, where invalid field is `name`, and the invalid element is at index `0`).
   * The content of this field is subject to change, so you should not depend on this field
   * to present application specific user-facing error messages.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String field;

  public Error(Category category, Code code, String detail, String field) {
    // An error built directly in code starts with no unknown fields.
    this(category, code, detail, field, ByteString.EMPTY);
  }

  public Error(Category category, Code code, String detail, String field, ByteString unknownFields) {
    // Null arguments are stored as given. Every field is final, which the cached hash relies on.
    super(ADAPTER, unknownFields);
    this.category = category;
    this.code = code;
    this.detail = detail;
    this.field = field;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.category = category;
    builder.code = code;
    builder.detail = detail;
    builder.field = field;
    // Copying the unknown fields keeps values this build could not interpret when an error is
    // modified and rebuilt. Leaving this out would silently lose them on re-encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Error)) return false;
    Error o = (Error) other;
    // Unknown fields take part in equality. Two errors with the same category, code, detail and
    // field are unequal if one of them carried an unrecognised enum number or an extra tag on the
    // wire.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(category, o.category)
        && Internal.equals(code, o.code)
        && Internal.equals(detail, o.detail)
        && Internal.equals(field, o.field);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed". This
    // is sound only because every field is final. A hash that truly comes out as 0 is recomputed
    // on each call but stays correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      result = result * 37 + (field != null ? field.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (category != null) builder.append(", category=").append(category);
    if (code != null) builder.append(", code=").append(code);
    if (detail != null) builder.append(", detail=").append(detail);
    if (field != null) builder.append(", field=").append(field);
    // Each present field adds a leading ", ". Replacing the first two characters turns that
    // separator into the "Error{" prefix. For example, with only code set the builder holds ",
    // code=NOT_FOUND", which becomes "Error{code=NOT_FOUND}". With every field null the builder is
    // empty, replace clamps the range to length 0, and the result is "Error{}".
    return builder.replace(0, 2, "Error{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Error, Builder> {
    public Category category;

    public Code code;

    public String detail;

    public String field;

    public Builder() {
    }

    /**
     * The high-level category for the error.
     */
    public Builder category(Category category) {
      this.category = category;
      return this;
    }

    /**
     * The specific code of this error.
     */
    public Builder code(Code code) {
      this.code = code;
      return this;
    }

    /**
     * A human-readable description of the error for debugging purposes only. The content of
     * this field is subject to change, so you should not depend on this field to present
     * application specific user-facing error messages.
     */
    public Builder detail(String detail) {
      this.detail = detail;
      return this;
    }

    /**
     * The name of the request field associated with this error, if any. Nested field names
     * are dot-separated (e.g., `address_info.postal_code`), and array indexes are set between brackets
     * (e.g., `modifiers[0].name`, where invalid field is `name`, and the invalid element is at index `0`).
     * The content of this field is subject to change, so you should not depend on this field
     * to present application specific user-facing error messages.
     */
    public Builder field(String field) {
      this.field = field;
      return this;
    }

    @Override
    public Error build() {
      // No field is required, so build never fails for a missing value and any of the four fields
      // may be null in the result. Unknown fields collected through addUnknownField or
      // addUnknownFields are attached here.
      return new Error(category, code, detail, field, super.buildUnknownFields());
    }
  }

  /**
   * The high-level category of an error.
   */
  public enum Category implements WireEnum {
    /**
     * Indicates that the error arose from a Connect API problem.
     */
    API_ERROR(1),

    /**
     * Indicates that the error arose from the structure of the request. The request might be malformed or the caller might not have permission to use the requested API.
     */
    AUTHENTICATION_ERROR(2),

    /**
     * Indicates that the error arose from information supplied to an API. For example, a required parameter might be missing or a value might not match the expected range.
     */
    INVALID_REQUEST_ERROR(3),

    /**
     * Indicates that the error arose because the caller sent too many requests to Square in a short period of time.
     */
    RATE_LIMIT_ERROR(4),

    /**
     * Indicates that the error arose from a payment method (credit card) that was declined.
     */
    PAYMENT_METHOD_ERROR(5),

    /**
     * Indicates that a refund request failed because: the original payment is not refundable;
     * or a partial refund of a payment made with a gift card was attempted; or the refund
     * amount plus all previous refunds exceeds the original payment's
     * `total_that_can_be_refunded_amount`. New refunds are allowed up to this
     * amount.
     */
    REFUND_ERROR(6),
    ;

    public static final ProtoAdapter<Category> ADAPTER = new ProtoAdapter_Category();

    private final int value;

    Category(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Category fromValue(int value) {
      // Both 0 and any number not listed return null. The enum adapter treats null as an unknown
      // constant and throws EnumConstantNotFoundException, which decode turns into an unknown
      // field. A new constant needs a matching case here, or values sent with it will never decode
      // to it.
      switch (value) {
        case 1: return API_ERROR;
        case 2: return AUTHENTICATION_ERROR;
        case 3: return INVALID_REQUEST_ERROR;
        case 4: return RATE_LIMIT_ERROR;
        case 5: return PAYMENT_METHOD_ERROR;
        case 6: return REFUND_ERROR;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      // This number, not the ordinal, is what goes on the wire. Constants can be reordered freely,
      // but their numbers must never change or old and new peers will disagree.
      return value;
    }

    private static final class ProtoAdapter_Category extends EnumAdapter<Category> {
      ProtoAdapter_Category() {
        super(Category.class);
      }

      @Override
      protected Category fromValue(int value) {
        // The lookup is delegated so that the adapter and the public fromValue can never map a
        // number differently.
        return Category.fromValue(value);
      }
    }
  }

  /**
   * The code of an error.
   */
  public enum Code implements WireEnum {
    /**
     * An unspecified server-side error occurred.
     */
    INTERNAL_SERVER_ERROR(5000000),

    /**
     * Authorization is needed to complete the request.
     */
    UNAUTHORIZED(4010000),

    /**
     * Access token is expired.
     */
    ACCESS_TOKEN_EXPIRED(4010001),

    /**
     * Access token is revoked.
     */
    ACCESS_TOKEN_REVOKED(4010002),

    /**
     * Access token does not have the correct permissions.
     */
    FORBIDDEN(4030000),

    /**
     * Access token is missing a permission needed to perform the request.
     */
    INSUFFICIENT_SCOPES(4030001),

    /**
     * The API is disabled.
     */
    APPLICATION_DISABLED(4030002),

    /**
     * Version 2 of the API was called but the request specified credentials (tokens or Location IDs)
     * associated with a version 1 application.
     */
    V1_APPLICATION(4030003),

    /**
     * A version 1 access token was provided but the credentials were associated with a version 2
     * application.
     */
    V1_ACCESS_TOKEN(4030004),

    /**
     * The app ID should be enabled for Credit Card Processing (CCP).
     */
    CARD_PROCESSING_NOT_ENABLED(4030005),

    /**
     * The request could not be understood by the server due to
     * malformed or missing request parameters.
     */
    BAD_REQUEST(4000000),

    /**
     * Request is missing a required path, query, or body parameter.
     */
    MISSING_REQUIRED_PARAMETER(4000001),

    /**
     * Received an unexpected type of value for this field.
     */
    INCORRECT_TYPE(4000002),

    /**
     * Received time is not correctly formatted.
     */
    INVALID_TIME(4000003),

    /**
     * The start time is greater than the end time.
     */
    INVALID_TIME_RANGE(4000004),

    /**
     * This value is not acceptable.
     */
    INVALID_VALUE(4000005),

    /**
     * The provided cursor is not valid.
     */
    INVALID_CURSOR(4000006),

    /**
     * Unexpected query parameter.
     */
    UNKNOWN_QUERY_PARAMETER(4000007),

    /**
     * Conflict in request body or field parameters.
     */
    CONFLICTING_PARAMETERS(4000008),

    /**
     * The JSON body is malformed or of the incorrect type.
     */
    EXPECTED_JSON_BODY(4000009),

    /**
     * Sort order is malformed.
     */
    INVALID_SORT_ORDER(4000010),

    /**
     * Value you supplied does not match the expected pattern.
     */
    VALUE_REGEX_MISMATCH(4000061),

    /**
     * Value you supplied is shorter than the minimum length.
     */
    VALUE_TOO_SHORT(4000057),

    /**
     * Value you supplied is longer than the maximum length.
     */
    VALUE_TOO_LONG(4000011),

    /**
     * Value you supplied is lower than the minimum.
     */
    VALUE_TOO_LOW(4000012),

    /**
     * Value you supplied is higher than the maximum.
     */
    VALUE_TOO_HIGH(4000058),

    /**
     * Value you supplied is empty.
     */
    VALUE_EMPTY(4000059),

    /**
     * Array has too many elements.
     */
    ARRAY_LENGTH_TOO_LONG(4000073),

    /**
     * Array does not contain enough elements.
     */
    ARRAY_LENGTH_TOO_SHORT(4000074),

    /**
     * Array you supplied is empty.
     */
    ARRAY_EMPTY(4000060),

    /**
     * Value you supplied is not a boolean.
     */
    EXPECTED_BOOLEAN(4000013),

    /**
     * Value you supplied is not an integer.
     */
    EXPECTED_INTEGER(4000014),

    /**
     * Value you supplied is not a float.
     */
    EXPECTED_FLOAT(4000015),

    /**
     * Value you supplied is not a string.
     */
    EXPECTED_STRING(4000016),

    /**
     * Value you supplied is not a JSON object.
     */
    EXPECTED_OBJECT(4000017),

    /**
     * Value you supplied is not an array.
     */
    EXPECTED_ARRAY(4000018),

    /**
     * Value you supplied is not a map.
     */
    EXPECTED_MAP(4000079),

    /**
     * Value you supplied is not base64 encoded.
     */
    EXPECTED_BASE64_ENCODED_BYTE_ARRAY(4000056),

    /**
     * Value you supplied does not match the expected values for that array.
     */
    INVALID_ARRAY_VALUE(4000019),

    /**
     * Value you supplied is not a valid value for this enum.
     */
    INVALID_ENUM_VALUE(4000020),

    /**
     * Need application/json header.
     */
    INVALID_CONTENT_TYPE(4000021),

    /**
     * Need the correct `multi-part/form` header.
     */
    INVALID_FORM_VALUE(4000022),

    /**
     * Only one of the expected fields on this object should be set.
     */
    ONE_INSTRUMENT_EXPECTED(4000052),

    /**
     * At least one field on this object should be set.
     */
    NO_FIELDS_SET(4000053),

    /**
     * One of the fields of this object is deprecated and should not be set.
     */
    DEPRECATED_FIELD_SET(4000078),

    /**
     * This field has been fully deprecated and will not have any functionality powering it server side.
     */
    RETIRED_FIELD_SET(4000103),

    /**
     * The payment card that was provided has expired.
     */
    CARD_EXPIRED(4000024),

    /**
     * The provided expiration value is not valid. This needs to be formatted
     * in MMYY with no spaces or dashes.
     */
    INVALID_EXPIRATION(4000027),

    /**
     * Expiration year is not valid. This needs to be a 2 or 4 digit year, such
     * as 17 or 2017.
     */
    INVALID_EXPIRATION_YEAR(4000028),

    /**
     * Expiration date is not valid. This combination of expiration and year is in the past.
     * We need an expiration date in the future.
     */
    INVALID_EXPIRATION_DATE(4000039),

    /**
     * The card brand is not supported.
     */
    UNSUPPORTED_CARD_BRAND(4000055),

    /**
     * The card entry method is not supported.
     */
    UNSUPPORTED_ENTRY_METHOD(4000076),

    /**
     * The Apple Pay token could not be decrypted.
     */
    INVALID_ENCRYPTED_CARD(4000081),

    /**
     * The card is not valid.
     */
    INVALID_CARD(4000040),

    /**
     * The card was declined for an unknown reason.
     */
    GENERIC_DECLINE(4000082),

    /**
     * The card could not be processed due to an incorrect CVV.
     */
    CVV_FAILURE(4000083),

    /**
     * The card could not be processed due to an incorrect address.
     */
    ADDRESS_VERIFICATION_FAILURE(4000084),

    /**
     * The card could not be processed due to an invalid account.
     */
    INVALID_ACCOUNT(4000085),

    /**
     * The card could not be processed because the ISO code of the currency is not correct.
     */
    CURRENCY_MISMATCH(4000086),

    /**
     * The card could not be processed because the account has insufficient funds.
     */
    INSUFFICIENT_FUNDS(4000087),

    /**
     * The card could not be processed because the application does
     * not have sufficient permissions to take payments.
     */
    INSUFFICIENT_PERMISSIONS(4000088),

    /**
     * The card could not be processed because the cardholder does
     * not have sufficient permissions to use the card.
     */
    CARDHOLDER_INSUFFICIENT_PERMISSIONS(4000089),

    /**
     * The card could not be processed because the card is not used at the correct location.
     */
    INVALID_LOCATION(4000090),

    /**
     * The card could not be processed because it exceeds the transaction's amount limit.
     */
    TRANSACTION_LIMIT(4000091),

    /**
     * The card could not be processed because the card issuer is unavailable.
     */
    VOICE_FAILURE(4000092),

    /**
     * The card could not be processed due to a problem with the PAN.
     */
    PAN_FAILURE(4000093),

    /**
     * The card is expired.
     */
    EXPIRATION_FAILURE(4000094),

    /**
     * Card not supported.
     */
    CARD_NOT_SUPPORTED(4000095),

    /**
     * Invalid PIN.
     */
    INVALID_PIN(4000096),

    /**
     * Invalid postal code.
     */
    INVALID_POSTAL_CODE(4000097),

    /**
     * The fees are not valid.
     */
    INVALID_FEES(4000098),

    /**
     * Payment must be swiped, tapped, or dipped.
     */
    MANUALLY_ENTERED_PAYMENT_NOT_SUPPORTED(4000099),

    /**
     * This payment has exceeded the limits for this merchant.
     */
    PAYMENT_LIMIT_EXCEEDED(4000100),

    /**
     * Cannot do a partial refund of the remaining available
     * amount of the gift card.
     */
    GIFT_CARD_AVAILABLE_AMOUNT(4000106),

    /**
     * The delayed transaction has expired.
     */
    DELAYED_TRANSACTION_EXPIRED(4000041),

    /**
     * The delayed transaction was canceled.
     */
    DELAYED_TRANSACTION_CANCELED(4000042),

    /**
     * The delayed transaction was already captured.
     */
    DELAYED_TRANSACTION_CAPTURED(4000043),

    /**
     * The delayed transaction failed.
     */
    DELAYED_TRANSACTION_FAILED(4000044),

    /**
     * Card Token ID has expired.
     */
    CARD_TOKEN_EXPIRED(4000045),

    /**
     * Card Token ID already used.
     */
    CARD_TOKEN_USED(4000046),

    /**
     * Purchase cannot exceed the amount reserved using Payments API.
     */
    AMOUNT_TOO_HIGH(4000047),

    /**
     * The instrument type is not supported.
     */
    UNSUPPORTED_INSTRUMENT_TYPE(4000054),

    /**
     * Requested amount to refund exceeds the original payment amount.
     */
    REFUND_AMOUNT_INVALID(4000048),

    /**
     * Another refund for this payment is in process.
     */
    REFUND_ALREADY_PENDING(4000049),

    /**
     * Given payment is not refundable.
     */
    PAYMENT_NOT_REFUNDABLE(4000050),

    /**
     * The provided card data is not valid.
     */
    INVALID_CARD_DATA(4000051),

    /**
     * The location does not match.
     */
    LOCATION_MISMATCH(4000077),

    /**
     * The order has expired.
     */
    ORDER_EXPIRED(4000062),

    /**
     * The order has already been used.
     */
    ORDER_ALREADY_USED(4000067),

    /**
     * The order is pointing to too many catalog entries.
     */
    ORDER_TOO_MANY_CATALOG_OBJECTS(4000072),

    /**
     * Insufficient inventory.
     */
    INSUFFICIENT_INVENTORY(4000063),

    /**
     * Order price mismatch.
     */
    PRICE_MISMATCH(4000064),

    /**
     * Order version mismatch.
     */
    VERSION_MISMATCH(4000065),

    /**
     * The idempotency key has already been used for another request.
     */
    IDEMPOTENCY_KEY_REUSED(4000066),

    /**
     * Value you supplied is not valid.
     */
    UNEXPECTED_VALUE(4000068),

    /**
     * A request used a production access token in a sandbox environment or a sandbox access token in a production environment.
     */
    SANDBOX_NOT_SUPPORTED(4000069),

    /**
     * An invalid email address was included in the request.
     */
    INVALID_EMAIL_ADDRESS(4000070),

    /**
     * An invalid phone number was included in the request.
     */
    INVALID_PHONE_NUMBER(4000075),

    /**
     * Checkout has expired and is no longer valid
     */
    CHECKOUT_EXPIRED(4000071),

    /**
     * A provided certificate was rejected by the payment network
     */
    BAD_CERTIFICATE(4000080),

    /**
     * The prefix portion of the `Square-Version` header contains
     * a component that cannot be parsed.
     */
    INVALID_SQUARE_VERSION_FORMAT(4000101),

    /**
     * The prefix portion of the `Square-Version` header
     * refers to a later version than the latest Connect API release.
     * The version value should be changed to reference an earlier version.
     */
    API_VERSION_INCOMPATIBLE(4000102),

    /**
     * The URL is not valid.
     */
    INVALID_URL(4000104),

    /**
     * Must use a URL with an https scheme.
     */
    HTTPS_ONLY(4000105),

    /**
     * Cannot access URL for webhook.
     */
    UNREACHABLE_URL(4000107),

    /**
     * The card was declined for an unknown reason.
     */
    CARD_DECLINED(4020001),

    /**
     * The card could not be processed due to an incorrect CVV.
     */
    VERIFY_CVV_FAILURE(4020002),

    /**
     * The card could not be processed due to an incorrect address.
     */
    VERIFY_AVS_FAILURE(4020003),

    /**
     * The card could not be processed due to a call to issuer.
     */
    CARD_DECLINED_CALL_ISSUER(4020004),

    /**
     * The card was declined because verification is required.
     */
    CARD_DECLINED_VERIFICATION_REQUIRED(4020005),

    /**
     * This card has an invalid expiration date or it has expired.
     */
    BAD_EXPIRATION(4020006),

    /**
     * The card must be inserted into a chip reader.
     */
    CHIP_INSERTION_REQUIRED(4020007),

    /**
     * This card has exceeded its allowable PIN retry limit. Try a different card.
     */
    ALLOWABLE_PIN_TRIES_EXCEEDED(4020008),

    /**
     * The authorization request was declined or the amount approved was less than the amount requested.
     */
    RESERVATION_DECLINED(4020009),

    /**
     * The card could not be processed because it was blocked by a Block List setting.
     */
    BLOCKED_BY_BLOCKLIST(4020010),

    /**
     * The given resource could not be found.
     */
    NOT_FOUND(4040000),

    /**
     * The Apple payment processing certificate hash could not be found.
     */
    APPLE_PAYMENT_PROCESSING_CERTIFICATE_HASH_NOT_FOUND(4040001),

    /**
     * HTTP method not allowed.
     */
    METHOD_NOT_ALLOWED(4050000),

    /**
     * The requested response format is not acceptable.
     */
    NOT_ACCEPTABLE(4060000),

    /**
     * Request timed out.
     */
    REQUEST_TIMEOUT(4080000),

    /**
     * Request could not be completed due to a resource-specific state, such as an idempotency key conflict.
     */
    CONFLICT(4090000),

    /**
     * The requested resource is gone.
     */
    GONE(4100000),

    /**
     * Request body is larger than the limit.
     */
    REQUEST_ENTITY_TOO_LARGE(4130000),

    /**
     * Request type is not supported for that endpoint.
     */
    UNSUPPORTED_MEDIA_TYPE(4150000),

    /**
     * Request contains invalid parameters.
     */
    UNPROCESSABLE_ENTITY(4220000),

    /**
     * Too many calls in a short amount of time.
     */
    RATE_LIMITED(4290000),

    /**
     * The client closed the request.
     */
    CLIENT_CLOSED_REQUEST(4990000),

    /**
     * Requested operation is not implemented.
     */
    NOT_IMPLEMENTED(5010000),

    /**
     * Bad gateway.
     */
    BAD_GATEWAY(5020000),

    /**
     * Unavailable endpoint.
     */
    SERVICE_UNAVAILABLE(5030000),

    /**
     * Unable to complete request due to temporary server-side error.
     */
    TEMPORARY_ERROR(5030001),

    /**
     * Request does not complete within an allowed timeframe.
     */
    GATEWAY_TIMEOUT(5040000),
    ;

    public static final ProtoAdapter<Code> ADAPTER = new ProtoAdapter_Code();

    private final int value;

    Code(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Code fromValue(int value) {
      // Codes follow the same contract as categories: unlisted numbers return null and end up as
      // unknown fields. The cases are not in declaration order; the switch only needs each value
      // to appear once. A constant whose value is missing here would always decode as unknown.
      switch (value) {
        case 5000000: return INTERNAL_SERVER_ERROR;
        case 4010000: return UNAUTHORIZED;
        case 4010001: return ACCESS_TOKEN_EXPIRED;
        case 4010002: return ACCESS_TOKEN_REVOKED;
        case 4030000: return FORBIDDEN;
        case 4030001: return INSUFFICIENT_SCOPES;
        case 4030002: return APPLICATION_DISABLED;
        case 4030003: return V1_APPLICATION;
        case 4030004: return V1_ACCESS_TOKEN;
        case 4030005: return CARD_PROCESSING_NOT_ENABLED;
        case 4000000: return BAD_REQUEST;
        case 4000001: return MISSING_REQUIRED_PARAMETER;
        case 4000002: return INCORRECT_TYPE;
        case 4000003: return INVALID_TIME;
        case 4000004: return INVALID_TIME_RANGE;
        case 4000005: return INVALID_VALUE;
        case 4000006: return INVALID_CURSOR;
        case 4000007: return UNKNOWN_QUERY_PARAMETER;
        case 4000008: return CONFLICTING_PARAMETERS;
        case 4000009: return EXPECTED_JSON_BODY;
        case 4000010: return INVALID_SORT_ORDER;
        case 4000057: return VALUE_TOO_SHORT;
        case 4000011: return VALUE_TOO_LONG;
        case 4000012: return VALUE_TOO_LOW;
        case 4000058: return VALUE_TOO_HIGH;
        case 4000059: return VALUE_EMPTY;
        case 4000061: return VALUE_REGEX_MISMATCH;
        case 4000073: return ARRAY_LENGTH_TOO_LONG;
        case 4000074: return ARRAY_LENGTH_TOO_SHORT;
        case 4000060: return ARRAY_EMPTY;
        case 4000013: return EXPECTED_BOOLEAN;
        case 4000014: return EXPECTED_INTEGER;
        case 4000015: return EXPECTED_FLOAT;
        case 4000016: return EXPECTED_STRING;
        case 4000017: return EXPECTED_OBJECT;
        case 4000018: return EXPECTED_ARRAY;
        case 4000079: return EXPECTED_MAP;
        case 4000056: return EXPECTED_BASE64_ENCODED_BYTE_ARRAY;
        case 4000019: return INVALID_ARRAY_VALUE;
        case 4000020: return INVALID_ENUM_VALUE;
        case 4000021: return INVALID_CONTENT_TYPE;
        case 4000022: return INVALID_FORM_VALUE;
        case 4000052: return ONE_INSTRUMENT_EXPECTED;
        case 4000053: return NO_FIELDS_SET;
        case 4000078: return DEPRECATED_FIELD_SET;
        case 4000103: return RETIRED_FIELD_SET;
        case 4000024: return CARD_EXPIRED;
        case 4000027: return INVALID_EXPIRATION;
        case 4000028: return INVALID_EXPIRATION_YEAR;
        case 4000039: return INVALID_EXPIRATION_DATE;
        case 4000055: return UNSUPPORTED_CARD_BRAND;
        case 4000076: return UNSUPPORTED_ENTRY_METHOD;
        case 4000081: return INVALID_ENCRYPTED_CARD;
        case 4000040: return INVALID_CARD;
        case 4000082: return GENERIC_DECLINE;
        case 4000083: return CVV_FAILURE;
        case 4000084: return ADDRESS_VERIFICATION_FAILURE;
        case 4000085: return INVALID_ACCOUNT;
        case 4000086: return CURRENCY_MISMATCH;
        case 4000087: return INSUFFICIENT_FUNDS;
        case 4000088: return INSUFFICIENT_PERMISSIONS;
        case 4000089: return CARDHOLDER_INSUFFICIENT_PERMISSIONS;
        case 4000090: return INVALID_LOCATION;
        case 4000091: return TRANSACTION_LIMIT;
        case 4000092: return VOICE_FAILURE;
        case 4000093: return PAN_FAILURE;
        case 4000094: return EXPIRATION_FAILURE;
        case 4000095: return CARD_NOT_SUPPORTED;
        case 4000096: return INVALID_PIN;
        case 4000097: return INVALID_POSTAL_CODE;
        case 4000098: return INVALID_FEES;
        case 4000099: return MANUALLY_ENTERED_PAYMENT_NOT_SUPPORTED;
        case 4000100: return PAYMENT_LIMIT_EXCEEDED;
        case 4000101: return INVALID_SQUARE_VERSION_FORMAT;
        case 4000102: return API_VERSION_INCOMPATIBLE;
        case 4000104: return INVALID_URL;
        case 4000105: return HTTPS_ONLY;
        case 4000106: return GIFT_CARD_AVAILABLE_AMOUNT;
        case 4000107: return UNREACHABLE_URL;
        case 4000041: return DELAYED_TRANSACTION_EXPIRED;
        case 4000042: return DELAYED_TRANSACTION_CANCELED;
        case 4000043: return DELAYED_TRANSACTION_CAPTURED;
        case 4000044: return DELAYED_TRANSACTION_FAILED;
        case 4020001: return CARD_DECLINED;
        case 4020002: return VERIFY_CVV_FAILURE;
        case 4020003: return VERIFY_AVS_FAILURE;
        case 4020004: return CARD_DECLINED_CALL_ISSUER;
        case 4020005: return CARD_DECLINED_VERIFICATION_REQUIRED;
        case 4020006: return BAD_EXPIRATION;
        case 4020007: return CHIP_INSERTION_REQUIRED;
        case 4020008: return ALLOWABLE_PIN_TRIES_EXCEEDED;
        case 4020009: return RESERVATION_DECLINED;
        case 4020010: return BLOCKED_BY_BLOCKLIST;
        case 4040000: return NOT_FOUND;
        case 4040001: return APPLE_PAYMENT_PROCESSING_CERTIFICATE_HASH_NOT_FOUND;
        case 4050000: return METHOD_NOT_ALLOWED;
        case 4060000: return NOT_ACCEPTABLE;
        case 4080000: return REQUEST_TIMEOUT;
        case 4090000: return CONFLICT;
        case 4100000: return GONE;
        case 4130000: return REQUEST_ENTITY_TOO_LARGE;
        case 4150000: return UNSUPPORTED_MEDIA_TYPE;
        case 4220000: return UNPROCESSABLE_ENTITY;
        case 4290000: return RATE_LIMITED;
        case 4990000: return CLIENT_CLOSED_REQUEST;
        case 5010000: return NOT_IMPLEMENTED;
        case 5020000: return BAD_GATEWAY;
        case 5030000: return SERVICE_UNAVAILABLE;
        case 5030001: return TEMPORARY_ERROR;
        case 5040000: return GATEWAY_TIMEOUT;
        case 4000047: return AMOUNT_TOO_HIGH;
        case 4000054: return UNSUPPORTED_INSTRUMENT_TYPE;
        case 4000048: return REFUND_AMOUNT_INVALID;
        case 4000049: return REFUND_ALREADY_PENDING;
        case 4000050: return PAYMENT_NOT_REFUNDABLE;
        case 4000051: return INVALID_CARD_DATA;
        case 4000077: return LOCATION_MISMATCH;
        case 4000045: return CARD_TOKEN_EXPIRED;
        case 4000046: return CARD_TOKEN_USED;
        case 4000062: return ORDER_EXPIRED;
        case 4000067: return ORDER_ALREADY_USED;
        case 4000072: return ORDER_TOO_MANY_CATALOG_OBJECTS;
        case 4000063: return INSUFFICIENT_INVENTORY;
        case 4000064: return PRICE_MISMATCH;
        case 4000065: return VERSION_MISMATCH;
        case 4000066: return IDEMPOTENCY_KEY_REUSED;
        case 4000068: return UNEXPECTED_VALUE;
        case 4000069: return SANDBOX_NOT_SUPPORTED;
        case 4000070: return INVALID_EMAIL_ADDRESS;
        case 4000071: return CHECKOUT_EXPIRED;
        case 4000080: return BAD_CERTIFICATE;
        case 4000075: return INVALID_PHONE_NUMBER;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      // Code constants, like Category, are keyed on the wire by this number, so it must stay fixed
      // even if constants are reordered or regrouped.
      return value;
    }

    private static final class ProtoAdapter_Code extends EnumAdapter<Code> {
      ProtoAdapter_Code() {
        super(Code.class);
      }

      @Override
      protected Code fromValue(int value) {
        // This lookup is shared with the public fromValue, so adding a code needs only the
        // constant and its case above.
        return Code.fromValue(value);
      }
    }
  }

  private static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
    public ProtoAdapter_Error() {
      // As a message type, Error is written as a length-prefixed run of bytes when nested in
      // another message, which is why encodedSize has to be exact.
      super(FieldEncoding.LENGTH_DELIMITED, Error.class);
    }

    @Override
    public int encodedSize(Error value) {
      // This sum must equal exactly what encode writes, tag by tag, plus the raw unknown bytes.
      // Otherwise the length prefix written for an enclosing message would not match its content.
      // A null field adds 0 here, just as it adds no bytes in encode.
      return Category.ADAPTER.encodedSizeWithTag(4, value.category)
          + Code.ADAPTER.encodedSizeWithTag(1, value.code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.detail)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.field)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Error value) throws IOException {
      // Tag 4 is written before tag 1. Protobuf readers accept fields in any order, and decode
      // below does not rely on it. encodeWithTag writes nothing for a null value, so an absent
      // field produces no bytes at all.
      Category.ADAPTER.encodeWithTag(writer, 4, value.category);
      Code.ADAPTER.encodeWithTag(writer, 1, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.detail);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.field);
      // Unknown fields go out verbatim after the known ones, so values this build could not
      // interpret reach the next reader unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Error decode(ProtoReader reader) throws IOException {
      // A field missing from the input is never set on the builder and stays null in the result.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a tag repeats, its setter
      // simply overwrites the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 4: {
            try {
              // The varint is read and mapped through Category.fromValue. An unmapped number
              // throws before the setter runs, so category keeps any earlier value from a repeated
              // tag.
              builder.category(Category.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A category number this build has no constant for is kept as a raw varint unknown
              // field under the same tag instead of being dropped. newBuilder, encode and a round
              // trip therefore carry it forward, while category itself stays null. The cast to
              // long is needed because varint unknown values are held as Long.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 1: {
            try {
              // The same rule applies here: an unmapped number throws before code is set, leaving
              // the builder's current value in place.
              builder.code(Code.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised code number is kept the same way. The code field stays null while
              // the number survives among the unknown fields, so callers must handle a null code
              // even when the wire data held one.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.detail(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.field(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Fields with any tag other than 1 to 4 are buffered by the reader rather than lost.
            // They come back from endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // This must run after the loop and with the token from beginMessage, because it closes this
      // message's bounds. The reader's buffered unknown fields are appended after any unknown enum
      // values the builder already received.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Error redact(Error value) {
      Builder builder = value.newBuilder();
      // Redaction here only strips unknown fields. None of the four known fields is marked as
      // redacted, so the detail and field text pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
