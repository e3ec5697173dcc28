package com.squareup.ui.crm.cards.loyalty;

import android.content.Context;

import com.squareup.ui.crm.cards.CrmProgressDialog;

import javax.inject.Inject;

/** Shows a customer's coupons being voided, then whether they were. */
public class VoidingCouponsDialog extends CrmProgressDialog {
  @Inject VoidingCouponsPresenter presenter;

  public VoidingCouponsDialog(Context context) {
    super(context);
  }
}
