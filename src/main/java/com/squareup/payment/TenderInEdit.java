package com.squareup.payment;

import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.EmoneyTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.MagStripeTenderBuilder;
import com.squareup.payment.tender.OtherTender;
import com.squareup.payment.tender.SmartCardTenderBuilder;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.Money;

import javax.inject.Inject;

import static com.squareup.util.Preconditions.nonNull;

/**
 * The tender the seller is making up before it is added to the bill: the cash counted, the card
 * being dipped, the other tender chosen. Clearing it hands it over (to the bill, usually).
 */
public class TenderInEdit {
  private BaseTender.Builder tender;

  @Inject public TenderInEdit() {
  }

  public void editTender(BaseTender.Builder tender) {
    this.tender = nonNull(tender, "tender");
  }

  public boolean isEditingTender() {
    return tender != null;
  }

  public Money getAmount() {
    return requireBaseTender().getAmount();
  }

  /** The customer of the tender in edit. */
  public void setContact(Contact contact) {
    requireBaseTender().setCustomer(contact, null, null);
  }

  /** The tender in edit, when it takes a tip before it is added (a card tipped before auth). */
  public AcceptsTips asAcceptsTips() {
    return tender instanceof AcceptsTips ? (AcceptsTips) tender : null;
  }

  public BaseTender.Builder requireBaseTender() {
    return nonNull(tender, "tender");
  }

  /** The tender in edit, or null; either way there is none in edit afterwards. */
  public BaseTender.Builder clearBaseTender() {
    BaseTender.Builder cleared = tender;
    tender = null;
    return cleared;
  }

  public boolean isSmartCardTender() {
    return tender instanceof SmartCardTenderBuilder;
  }

  public SmartCardTenderBuilder requireSmartCardTender() {
    return (SmartCardTenderBuilder) requireBaseTender();
  }

  public SmartCardTenderBuilder clearSmartCardTender() {
    return (SmartCardTenderBuilder) clearRequired();
  }

  public boolean isMagStripeTender() {
    return tender instanceof MagStripeTenderBuilder;
  }

  public MagStripeTenderBuilder clearMagStripeTender() {
    return (MagStripeTenderBuilder) clearRequired();
  }

  public boolean isInstrumentTender() {
    return tender instanceof InstrumentTender.Builder;
  }

  public InstrumentTender.Builder requireInstrumentTender() {
    return (InstrumentTender.Builder) requireBaseTender();
  }

  public InstrumentTender.Builder clearInstrumentTender() {
    return (InstrumentTender.Builder) clearRequired();
  }

  public OtherTender.Builder requireOtherTender() {
    return (OtherTender.Builder) requireBaseTender();
  }

  public OtherTender.Builder clearOtherTender() {
    return (OtherTender.Builder) clearRequired();
  }

  public EmoneyTender.Builder clearEmoney() {
    return (EmoneyTender.Builder) clearRequired();
  }

  private BaseTender.Builder clearRequired() {
    requireBaseTender();
    return clearBaseTender();
  }
}
