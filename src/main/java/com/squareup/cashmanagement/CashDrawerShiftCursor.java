package com.squareup.cashmanagement;

import android.database.Cursor;

import com.squareup.protos.client.cashdrawers.CashDrawerShift;
import com.squareup.util.AbstractReadOnlyCursorList;

/** The stored cash drawer shifts of one state, read one row at a time. */
public abstract class CashDrawerShiftCursor extends AbstractReadOnlyCursorList<CashDrawerShift> {
  public CashDrawerShiftCursor(Cursor cursor) {
    super(cursor);
  }
}
