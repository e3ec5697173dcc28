package com.squareup.ui.crm.rows;

import android.content.Context;

/** A coupon the merchant sent in a conversation, on the right, named by its discount. */
public class ConversationCouponRightRow extends ConversationRow {
  public ConversationCouponRightRow(Context context) {
    super(context, true);
  }
}
