package com.squareup.invoices.ui;

import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.util.Optional;

import rx.Observable;

/** The invoice a customer's invoice list shows in detail, fetched by its id. */
public interface CrmInvoiceListRunner {
  void setCurrentInvoiceId(String id);

  /** The current invoice, or empty while none is chosen or it could not be fetched. */
  Observable<Optional<InvoiceDisplayDetails>> getCurrentInvoiceDisplayDetails();

  void clearCurrentInvoice();
}
