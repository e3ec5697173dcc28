/*
 * Compile-time int constants shared with the native payment layer: fixed buffer and field sizes,
 * millisecond timeouts, a failure limit and bit flags. Interface fields are implicitly public
 * static final, so any class that implements this interface, such as PaymentFeatureNative, can use
 * them without qualification.
 */
package com.squareup.cardreader.lcr;

public interface PaymentFeatureNativeConstants {

  final static int CR_PAYMENT_MAX_TIMINGS = 16;

  final static int CR_PAYMENT_TIMING_LABEL_SIZE = 16;

  final static int CR_PAYMENT_ACCOUNT_TYPE_MAX = 6;

  final static int CR_PAYMENT_APP_PREFNAME_MAX = 16;

  final static int CR_PAYMENT_APP_ADF_NAME_MAX = 16;

  final static int CR_PAYMENT_APP_LABEL_MAX = 16;

  final static int CR_PAYMENT_LAST4_LENGTH = 4;

  final static int CR_PAYMENT_NAME_MAX_LENGTH = 26;

  final static int CR_PAYMENT_PAN_IIN_PREFIX_LENGTH = 6;

  /**
   * Values ending in _MS are milliseconds: 4000 is four seconds and 60000 is one minute.
   */
  final static int CR_PAYMENT_MAGSWIPE_DUPLICATE_TIMEOUT_MS = 4000;

  final static int CR_PAYMENT_PIN_ENTRY_TIMEOUT_MS = 60000;

  final static int CR_PAYMENT_MAGSWIPE_MAX_TIME_BETWEEN_M1_MESSAGES_MS = 150;

  final static int CR_PAYMENT_MAX_ICC_FAILURES = 3;

  /**
   * 64 is 0x40 and 128 is 0x80, single bits that can be combined with bitwise OR and tested with
   * AND; 128 is the eighth bit counting from 1.
   */
  final static int CR_CARDHOLDER_VERIFICATION_PERFORMED_FLAG_CVM_FALLTHROUGH = 64;

  final static int CR_CARDHOLDER_VERIFICATION_PERFORMED_FLAG_RFU_BIT8 = 128;

  final static int CR_EMV_FLOW_LANG_PREF_MAX = 4;

  final static int CRS_TMN_TRANSACTION_ID_LENGTH = 32;

  final static int CRS_TMN_CARD_NUMBER_LEN = 20;

  final static int CRS_TMN_TIMESTAMP_LENGTH = 7;

  final static int CRS_TMN_PACKET_MAX_LEN = 1280;

  final static int CRS_TMN_ENCRYPTED_DATA_TO_TMN_LEN = 1074;

  final static int CRS_TMN_PACKET_MAX_NUM_PARTS = 3;

  final static int CRS_TMN_PACKET_PART_MAX_LEN = 472;

  final static int CRS_TMN_ENCRYPTED_PACKET_MAX_LEN = 1334;

  final static int CRS_TMN_DISPLAY_REQUEST_STRING_LEN = 16;
}
