package com.squareup.server.payment;

/** Why a payment is voided, sent as the void_type field of {@link PaymentService#cancelByUniqueKey}. */
public enum VoidType {
  HUMAN_INITIATED,
  CLIENT_INITIATED_TIMEOUT,
  READER_INITIATED,
  APP_TERMINATION,
  OTHER
}
