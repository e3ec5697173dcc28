package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.widget.TextView;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.TaxBreakdown;

/** One rate of the tax table: the tax's name and rate, as the presenter words them. */
public class BillHistoryTaxBreakdownRow extends TextView {
  public BillHistoryTaxBreakdownRow(Context context, Formatter<Money> moneyFormatter,
      String prefix, TaxBreakdown.IndividualTaxBreakdown breakdown) {
    super(context);
    setText(prefix);
  }
}
