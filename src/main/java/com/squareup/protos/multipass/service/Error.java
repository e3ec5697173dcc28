/*
 * Defines the fixed set of error codes a protocol buffer message can carry, each constant paired
 * with an integer that is its form on the wire. Encoding goes through ADAPTER, which writes a
 * constant's getValue() result. Decoding goes the other way through fromValue, which maps an
 * integer back to its constant, or to null when the number is not listed. The numbers are not
 * contiguous and do not match declaration order, so every lookup goes through the explicit switch
 * rather than ordinal().
 */
package com.squareup.protos.multipass.service;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum Error implements WireEnum {
  /**
   * Declaration order matters only for ordinal(), which differs from the wire number: NO_ERROR has
   * ordinal 0 and value 0, but TEMPORARY_LOCKOUT has ordinal 1 and value 1000, so ordinal() must
   * never be written in place of getValue().
   */
  NO_ERROR(0),
  
  TEMPORARY_LOCKOUT(1000),
  
  EMAIL_INVALID(1001),
  
  USER_TOKEN_INVALID(1002),
  
  NEW_EMAIL_INVALID(1003),
  
  NEW_EMAIL_TAKEN(1004),
  
  PHONE_INVALID(1005),
  
  CAPTCHA_REQUIRED(1006),
  
  CAPTCHA_RESPONSE_INVALID(1007),
  
  FORWARD_TO_MASTER(1008),
  
  VERIFICATION_REQUIRED(1009),
  
  VERIFICATION_METHOD_INVALID(1010),
  
  VERIFICATION_CODE_NOT_SENT(1011),
  
  ACCOUNT_LOCKED(1012),
  
  ALIAS_IN_USE(1013),
  
  ALIAS_INVALID(1014),
  
  ACCOUNT_ALREADY_CLAIMED(1015),
  
  DEVICECHECK_TOKEN_FAILED(1016),
  
  PASSWORD_INVALID(2000),
  
  VERIFICATION_CODE_INVALID(2001),
  
  PASSWORD_REUSE(2002),
  
  PASSWORD_COMMON(2003),
  
  PASSWORD_COMPROMISED(2004),
  
  PASSWORD_FAILS_REQUIREMENTS(2005),
  
  SESSION_ID_INVALID(3000),
  
  SESSION_ID_EXPIRED(3001),
  
  SESSION_ID_TERMINATED(3002),
  
  SESSION_ID_IDLE(3003),
  
  SESSION_ID_INVALID_SELECTION(3004),
  
  SESSION_ID_ASSUMED_INVALID(3005),
  
  SESSION_SECONDARY_TOKEN_INVALID(3006),
  
  SESSION_COOKIE_INVALID(3007),
  
  ACCESS_TOKEN_INVALID(3008),
  
  OAUTH_SESSION_DISABLED(3009),
  
  TOKEN_INVALID(3010),
  
  IP_ADDRESS_INVALID(3011),
  
  DEVICE_DETAILS_INVALID(4000),
  
  DEVICE_CREDENTIAL_TOKEN_INVALID(4001),
  
  DEVICE_CREDENTIAL_LIMIT_EXCEEDED(4002),
  
  DEVICE_CREDENTIAL_EXPECTED_REGISTER_PRODUCT(4003),
  
  DEVICE_CREDENTIAL_EXPECTED_RETAIL_PRODUCT(4004),
  
  DEVICE_CREDENTIAL_EXPECTED_RESTAURANT_PRODUCT(4005),
  
  DEVICE_CREDENTIAL_ALREADY_PAIRED(4006),
  
  OTK_INVALID(5000),
  
  REPLICATION_LAG(6000),
  
  MERCHANT_INVALID(7000),
  
  UNIT_INVALID(7001),
  
  APPLICATION_NOT_ALLOWED(7002),
  
  REDIRECT_URL_INVALID(7003),
  
  CREDENTIAL_TOKEN_INVALID(8000),
  
  PERSON_TOKEN_INVALID_CASH_USER(8001),
  
  NOT_FOUND(9000);

  /**
   * Shared codec that other messages use for fields of this enum type; it is created during static
   * initialization, after every constant above already exists.
   */
  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  /**
   * Wire number for this constant; each constant has a distinct value, and fromValue must have a
   * matching case for each one or that constant can never be decoded.
   */
  private final int value;

  private Error(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Error fromValue(int value) {
    // Adding a constant needs a new case here too, because nothing derives this mapping from the
    // constructor arguments. For example, fromValue(1016) returns DEVICECHECK_TOKEN_FAILED, while
    // fromValue(1017) falls through to null because no constant uses 1017.
    switch (value) {
      case 0: return NO_ERROR;
      case 1000: return TEMPORARY_LOCKOUT;
      case 1001: return EMAIL_INVALID;
      case 1002: return USER_TOKEN_INVALID;
      case 1003: return NEW_EMAIL_INVALID;
      case 1004: return NEW_EMAIL_TAKEN;
      case 1005: return PHONE_INVALID;
      case 1006: return CAPTCHA_REQUIRED;
      case 1007: return CAPTCHA_RESPONSE_INVALID;
      case 1008: return FORWARD_TO_MASTER;
      case 1009: return VERIFICATION_REQUIRED;
      case 1010: return VERIFICATION_METHOD_INVALID;
      case 1011: return VERIFICATION_CODE_NOT_SENT;
      case 1012: return ACCOUNT_LOCKED;
      case 1013: return ALIAS_IN_USE;
      case 1014: return ALIAS_INVALID;
      case 1015: return ACCOUNT_ALREADY_CLAIMED;
      case 1016: return DEVICECHECK_TOKEN_FAILED;
      case 2000: return PASSWORD_INVALID;
      case 2001: return VERIFICATION_CODE_INVALID;
      case 2002: return PASSWORD_REUSE;
      case 2003: return PASSWORD_COMMON;
      case 2004: return PASSWORD_COMPROMISED;
      case 2005: return PASSWORD_FAILS_REQUIREMENTS;
      case 3000: return SESSION_ID_INVALID;
      case 3001: return SESSION_ID_EXPIRED;
      case 3002: return SESSION_ID_TERMINATED;
      case 3003: return SESSION_ID_IDLE;
      case 3004: return SESSION_ID_INVALID_SELECTION;
      case 3005: return SESSION_ID_ASSUMED_INVALID;
      case 3006: return SESSION_SECONDARY_TOKEN_INVALID;
      case 3007: return SESSION_COOKIE_INVALID;
      case 3008: return ACCESS_TOKEN_INVALID;
      case 3009: return OAUTH_SESSION_DISABLED;
      case 3010: return TOKEN_INVALID;
      case 3011: return IP_ADDRESS_INVALID;
      case 4000: return DEVICE_DETAILS_INVALID;
      case 4001: return DEVICE_CREDENTIAL_TOKEN_INVALID;
      case 4002: return DEVICE_CREDENTIAL_LIMIT_EXCEEDED;
      case 4003: return DEVICE_CREDENTIAL_EXPECTED_REGISTER_PRODUCT;
      case 4004: return DEVICE_CREDENTIAL_EXPECTED_RETAIL_PRODUCT;
      case 4005: return DEVICE_CREDENTIAL_EXPECTED_RESTAURANT_PRODUCT;
      case 4006: return DEVICE_CREDENTIAL_ALREADY_PAIRED;
      case 5000: return OTK_INVALID;
      case 6000: return REPLICATION_LAG;
      case 7000: return MERCHANT_INVALID;
      case 7001: return UNIT_INVALID;
      case 7002: return APPLICATION_NOT_ALLOWED;
      case 7003: return REDIRECT_URL_INVALID;
      case 8000: return CREDENTIAL_TOKEN_INVALID;
      case 8001: return PERSON_TOKEN_INVALID_CASH_USER;
      case 9000: return NOT_FOUND;
      // Null is the only signal for a number with no constant, so callers, including the adapter
      // below, must check for it before using the result.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * EnumAdapter does the integer encoding and decoding; this subclass only supplies the
   * number-to-constant lookup by delegating to the public fromValue.
   */
  private static final class ProtoAdapter_Error extends EnumAdapter<Error> {
    ProtoAdapter_Error() {
      super(Error.class);
    }

    @Override protected Error fromValue(int value) {
      return Error.fromValue(value);
    }
  }
}
