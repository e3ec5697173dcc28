package com.squareup.cashmanagement;

import com.squareup.protos.client.cashdrawers.CashDrawerShift;
import com.squareup.protos.client.cashdrawers.CashDrawerShiftEvent;
import com.squareup.protos.common.Money;
import shadow.mortar.bundler.Bundler;

/** What payments tell the open cash drawer shift: cash and other tenders taken or given back. */
public interface CashDrawerShiftManagerForPayments {
  boolean cashManagementEnabledAndIsOpenShift();

  /** Adds an event of this type and amount for the tender with this client id to the open shift. */
  void addTenderWithId(Money amount, CashDrawerShiftEvent.Type type, String tenderClientId);

  /** The open shift, or null when none is open. */
  CashDrawerShift getCurrentCashDrawerShift();

  /** Keeps the open shift's state in the main activity's bundle. */
  Bundler getBundler();
}
