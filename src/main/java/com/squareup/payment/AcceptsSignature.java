package com.squareup.payment;

import com.squareup.protos.common.Money;
import com.squareup.signature.SignatureAsJson;

/** A payment or tender the buyer may have to sign. */
public interface AcceptsSignature {
  boolean askForSignature();

  /** Amounts at or above this need a signature. */
  Money getSignatureRequiredThreshold();

  boolean signOnPrintedReceipt();

  void setVectorSignature(SignatureAsJson signature);
}
