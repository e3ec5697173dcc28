package com.squareup.print.payload;

/** The printed form of a payment receipt. */
public class ReceiptPayload {
  /** How a receipt is laid out when it is printed. */
  public enum RenderType {
    RECEIPT,
    FORMAL_RECEIPT,
    GIFT_RECEIPT
  }
}
