package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;

import java.util.List;

/** The items of a bill that share a dining option, under the option's name. */
public class BillHistoryItemsSection extends LinearLayout {
  public BillHistoryItemsSection(Context context, List<CartItem> items) {
    super(context);
    setOrientation(VERTICAL);
    DiningOption diningOption = items.isEmpty() ? null : items.get(0).getSelectedDiningOption();
    if (diningOption != null) {
      TextView header = new TextView(context);
      header.setText(diningOption.getName());
      addView(header);
    }
  }
}
