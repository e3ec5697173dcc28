/*
 * Builds a SimpleSectionView.ViewData from a contact's buyer summary. generateViewData checks the
 * summary's fields in a fixed order: the two dates go through addDate and the other values go
 * straight to add. A field that is missing leaves no gap, so the rows that remain keep their
 * relative order. Money values are formatted with the injected formatter, and dates with the
 * long-form date format in the injected locale.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.protos.client.rolodex.BuyerSummary;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.Money;
import com.squareup.protos.common.time.DateTime;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.text.LongForm;
import com.squareup.ui.crm.rows.ProfileLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Clock;
import com.squareup.util.ProtoTimes;
import com.squareup.util.Res;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.inject.Inject;

/**
 * Renders the profile's summary of the customer as a buyer: first and last visit, number of visits,
 * average and total spend; a line only for what the server told.
 */
public class BuyerSummaryDataRenderer {
  private final Res res;
  private final Locale locale;
  private final Formatter<Money> moneyFormatter;
  private final DateFormat dateFormat;

  @Inject public BuyerSummaryDataRenderer(Res res, Clock clock, Locale locale,
      Formatter<Money> moneyFormatter, @LongForm DateFormat dateFormat) {
    this.res = res;
    this.locale = locale;
    this.moneyFormatter = moneyFormatter;
    this.dateFormat = dateFormat;
  }

  /**
   * With no buyer summary the row list stays empty, but a titled section with its action button
   * gone is still returned. Example: a summary holding only transaction_count 3 yields exactly one
   * row, with the visit-count label and the value "3".
   */
  public SimpleSectionView.ViewData generateViewData(Contact contact) {
    List<ProfileLineRow.ViewData> rows = new ArrayList<>();
    BuyerSummary summary = contact.buyer_summary;
    if (summary != null) {
      addDate(rows, R.string.crm_buyer_summary_first_visit, summary.first_visit);
      addDate(rows, R.string.crm_buyer_summary_last_visit, summary.last_visit);
      // String.valueOf does no locale grouping, so a count of 1200 shows as "1200".
      if (summary.transaction_count != null) {
        add(rows, R.string.crm_buyer_summary_transaction_count,
            String.valueOf(summary.transaction_count));
      }
      if (summary.average_spent != null) {
        add(rows, R.string.crm_buyer_summary_average_spent,
            moneyFormatter.format(summary.average_spent).toString());
      }
      if (summary.total_spent != null) {
        add(rows, R.string.crm_buyer_summary_total_spent,
            moneyFormatter.format(summary.total_spent).toString());
      }
    }
    return new SimpleSectionView.ViewData(res.getString(R.string.crm_buyer_summary_title_uppercase),
        null, ProfileSectionHeader.ActionButtonState.GONE, rows, null);
  }

  /**
   * A null date adds no row. Otherwise the proto time is first turned into a Date using the
   * locale, and only then formatted.
   */
  private void addDate(List<ProfileLineRow.ViewData> rows, int label, DateTime dateTime) {
    if (dateTime != null) {
      add(rows, label, dateFormat.format(ProtoTimes.asDate(dateTime, locale)));
    }
  }

  /**
   * Each row's label resource is resolved here, and every row is plain text.
   */
  private void add(List<ProfileLineRow.ViewData> rows, int label, String value) {
    rows.add(new ProfileLineRow.ViewData(res.getString(label), value,
        ProfileLineRow.ViewData.Type.TEXT));
  }
}
