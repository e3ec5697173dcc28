package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.widget.LinearLayout;

/** The bill's table of tax rates, one row a rate. */
public class BillHistoryTaxBreakdownSection extends LinearLayout {
  public BillHistoryTaxBreakdownSection(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }
}
