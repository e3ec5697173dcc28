/*
 * Declares operations for fetching invoice metrics for a contact, supplying the metric queries,
 * setting a loader token and opening the customer invoice screen.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.protos.client.invoice.GetMetricsRequest;
import com.squareup.protos.client.invoice.GetMetricsResponse;
import com.squareup.protos.client.rolodex.Contact;

import java.util.List;

import rx.Observable;

public interface InvoicesSectionRunner {
  void setInvoiceLoaderToken(String key);

  Observable<GetMetricsResponse> getInvoiceMetrics(Contact contact);

  List<GetMetricsRequest.MetricQuery> getMetricQueries();

  void showCustomerInvoiceScreen();
}
