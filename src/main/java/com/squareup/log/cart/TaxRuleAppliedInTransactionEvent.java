package com.squareup.log.cart;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** A paid bill's order had tax rules that decide which taxes its items carry. */
public class TaxRuleAppliedInTransactionEvent extends ActionEvent {
  public final int taxRuleCount;

  public TaxRuleAppliedInTransactionEvent(int taxRuleCount) {
    super(RegisterActionName.TAX_RULE_APPLIED_IN_TRANSACTION);
    this.taxRuleCount = taxRuleCount;
  }
}
