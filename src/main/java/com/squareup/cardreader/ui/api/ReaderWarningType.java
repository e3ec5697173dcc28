package com.squareup.cardreader.ui.api;

/** The kinds of reader warning screen; each kind's screen handler decides what it shows and does. */
public enum ReaderWarningType {
  GENERIC_ERROR,
  PAYMENT_CANCELED,
  PAYMENT_DECLINED,
  FALLBACK_SCHEME,
  DIP_REQUIRED_DURING_FALLBACK_SCREEN,
  NFC_ENABLED_WARNING,
  R6_LOW_BATTERY,
  R12_LOW_BATTERY,
  R12_UPDATE_BLOCKING,
}
