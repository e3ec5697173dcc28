package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.widget.LinearLayout;

/** The bill's totals: subtotal, adjustments, tip and total, one row under the other. */
public class BillHistoryTotalSection extends LinearLayout {
  public BillHistoryTotalSection(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }
}
