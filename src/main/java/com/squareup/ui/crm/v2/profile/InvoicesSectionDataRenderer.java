/*
 * generateViewData walks the response's metrics in order and turns each typed metric into a text
 * row. labelOf gives the row's label, and the money formatter gives its value. The rows go into a
 * section whose header has no action button.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.protos.client.invoice.GetMetricsResponse;
import com.squareup.protos.client.invoice.MetricType;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.ui.crm.rows.ProfileLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Res;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * Renders the profile's invoice section from the customer's invoice metrics: one line a metric (the
 * money paid, outstanding and in drafts), and "view all" when invoices are linked to customers.
 */
public class InvoicesSectionDataRenderer {
  private final Res res;
  private final Formatter<Money> moneyFormatter;

  @Inject public InvoicesSectionDataRenderer(Res res, Formatter<Money> moneyFormatter) {
    this.res = res;
    this.moneyFormatter = moneyFormatter;
  }

  public SimpleSectionView.ViewData generateViewData(GetMetricsResponse response,
      boolean isCustomerInvoiceLinked) {
    List<ProfileLineRow.ViewData> rows = new ArrayList<>();
    for (GetMetricsResponse.Metric metric : response.metric) {
      // Untyped metrics are skipped, so there can be fewer rows than metrics. For example, three
      // metrics with one untyped give two rows.
      if (metric.metric_type == null) continue;
      rows.add(new ProfileLineRow.ViewData(res.getString(labelOf(metric.metric_type)),
          moneyFormatter.format(metric.money_value).toString(), ProfileLineRow.ViewData.Type.TEXT));
    }
    // The view-all text is passed only when isCustomerInvoiceLinked is true; otherwise it is null.
    return new SimpleSectionView.ViewData(
        res.getString(R.string.crm_invoices_section_header_uppercase), null,
        ProfileSectionHeader.ActionButtonState.GONE, rows,
        isCustomerInvoiceLinked ? res.getString(R.string.crm_invoices_view_all) : null);
  }

  private static int labelOf(MetricType type) {
    switch (type) {
      case PAID_MONEY:
        return R.string.crm_invoices_paid;
      case OUTSTANDING_MONEY:
        return R.string.crm_invoices_outstanding;
      // Every type other than paid and outstanding money falls to the draft label.
      default:
        return R.string.crm_invoices_draft;
    }
  }
}
