package com.squareup.payment;

import com.squareup.payment.tender.BaseTender;

/** A payment whose tenders can be read once added. */
public interface CompletedPayment {
  BaseTender requireLastAddedTender();
}
