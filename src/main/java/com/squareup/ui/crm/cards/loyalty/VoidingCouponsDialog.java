package com.squareup.ui.crm.cards.loyalty;

import android.content.Context;

import com.squareup.ui.crm.cards.CrmProgressDialog;

/** Shows a customer's coupons being voided, then whether they were. */
public class VoidingCouponsDialog extends CrmProgressDialog {
  public VoidingCouponsDialog(Context context) {
    super(context);
  }
}
