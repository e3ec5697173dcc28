package com.squareup.receipt;

/** Raised while a receipt still lacks what it needs to be printed, such as its receipt number. */
public class ReceiptNotPrintableException extends RuntimeException {
  public ReceiptNotPrintableException(String message) {
    super(message);
  }
}
