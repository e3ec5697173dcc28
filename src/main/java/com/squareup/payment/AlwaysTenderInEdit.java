package com.squareup.payment;

import javax.inject.Inject;

/** The tender in edit when the refactored tender flow is on (the account's tender-in-edit feature). */
public class AlwaysTenderInEdit extends TenderInEdit {
  @Inject public AlwaysTenderInEdit() {
  }
}
