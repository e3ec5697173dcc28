package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/** The last row of the customer list: a spinner while a page loads, or a message after a failure. */
public class ContactListBottomRow extends LinearLayout {
  public ContactListBottomRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void showProgress(boolean show) {
    Views.setVisibleOrGone(Views.findById(this, R.id.crm_contact_list_bottom_row_progress), show);
  }

  public void showMessage(boolean show) {
    Views.setVisibleOrGone(Views.findById(this, R.id.crm_contact_list_bottom_row_message), show);
  }
}
