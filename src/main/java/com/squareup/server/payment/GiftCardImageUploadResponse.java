package com.squareup.server.payment;

import com.squareup.server.SimpleResponse;

/** The answer to an e-gift card theme image upload (JSON); no built code reads more than success. */
public class GiftCardImageUploadResponse extends SimpleResponse {
  public GiftCardImageUploadResponse(boolean success) {
    super(success);
  }
}
