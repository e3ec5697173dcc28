package com.squareup.ui.crm.rows;

import android.content.Context;

/** A merchant's reply in a conversation, on the right. */
public class ConversationMessageRightRow extends ConversationRow {
  public ConversationMessageRightRow(Context context) {
    super(context, true);
  }
}
