package com.squareup.ui.crm.rows;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One message of a conversation with a customer: its text over who wrote it and when, on the left
 * for the buyer's and on the right for the merchant's.
 */
abstract class ConversationRow extends LinearLayout {
  private final TextView message;
  private final TextView creatorTimestamp;

  ConversationRow(Context context, boolean fromMerchant) {
    super(context);
    setOrientation(VERTICAL);
    setGravity(fromMerchant ? Gravity.END : Gravity.START);
    message = new TextView(context);
    creatorTimestamp = new TextView(context);
    addView(message);
    addView(creatorTimestamp);
  }

  public void showMessage(CharSequence text) {
    message.setText(text);
  }

  public void showCreatorTimestamp(CharSequence text) {
    creatorTimestamp.setText(text);
  }
}
