/*
 * A vertical section that first injects itself from the bill view's component. It then reads the
 * dining option of the first item and, if there is one, adds the option's name upper-cased in the
 * current locale as a header.
 */
package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.dagger.Components;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/** The items of a bill that share a dining option, under the option's name. */
public class BillHistoryItemsSection extends LinearLayout {
  @Inject Provider<Locale> localeProvider;

  public BillHistoryItemsSection(Context context, List<CartItem> items) {
    super(context);
    Components.component(context, BillHistoryView.Component.class).inject(this);
    setOrientation(VERTICAL);
    // An empty list gives no header, and only the first item's option is read.
    DiningOption diningOption = items.isEmpty() ? null : items.get(0).getSelectedDiningOption();
    if (diningOption != null) {
      TextView header = new TextView(context);
      header.setText(diningOption.getName().toUpperCase(localeProvider.get()));
      addView(header);
    }
  }
}
