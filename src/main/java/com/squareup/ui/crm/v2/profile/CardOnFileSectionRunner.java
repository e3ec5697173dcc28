package com.squareup.ui.crm.v2.profile;

import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.rolodex.Contact;

/**
 * What the profile's card on file section and its "remove card" confirmation ask of the CRM
 * scope's runner: saving a new card, and unlinking one after the seller confirms.
 */
public interface CardOnFileSectionRunner {
  void showSaveCardToCustomerScreenV2();

  /** Keeps the instrument for the confirmation dialog and shows it. */
  void showConfirmUnlinkInstrumentDialog(InstrumentSummary instrumentSummary);

  Contact getContactForUnlinkInstrumentDialog();

  InstrumentSummary getInstrumentForUnlinkInstrumentDialog();

  /** The seller confirmed: the card is unlinked while a progress dialog shows. */
  void unlinkInstrumentConfirmClicked();
}
