package com.squareup.payment;

import javax.inject.Inject;

/** The tender in edit of the older tender flow, used while the tender-in-edit feature is off. */
public class LegacyTenderInEdit extends TenderInEdit {
  @Inject public LegacyTenderInEdit() {
  }
}
