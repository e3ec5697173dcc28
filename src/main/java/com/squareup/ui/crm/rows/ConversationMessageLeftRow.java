package com.squareup.ui.crm.rows;

import android.content.Context;

/** A buyer's message (or feedback) in a conversation, on the left. */
public class ConversationMessageLeftRow extends ConversationRow {
  public ConversationMessageLeftRow(Context context) {
    super(context, false);
  }
}
