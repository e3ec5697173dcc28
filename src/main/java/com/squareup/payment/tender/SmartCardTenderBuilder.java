/*
 * Collects the chip-card (dip or tap) details for a smart card tender: entry method, authorization
 * request bytes, fallback indicator and swipe data, buyer account choice, reader info and two
 * progress flags. build then passes the builder itself to the SmartCardTender constructor. Order
 * of calls matters: setSmartCardEntryMethod and setSmartCardAuthRequestData reset the fallback
 * type to NONE, so a fallback only survives if setFallbackType is called after them.
 */
package com.squareup.payment.tender;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.util.Preconditions;

import shadow.com.squareup.Card;

/**
 * Builder for {@link SmartCardTender}.
 */
public class SmartCardTenderBuilder extends BaseCardTender.Builder {

  protected Card fallbackCard;
  /**
   * Starts at NONE, so hasFallback is false until setFallbackType is given another indicator.
   */
  protected CardTender.Card.ChipCardFallbackIndicator fallbackType =
      CardTender.Card.ChipCardFallbackIndicator.NONE;
  /**
   * Stays null until setSmartCardAuthRequestData runs; hasAuthData tests only this null check, so
   * an empty array still counts as present.
   */
  protected byte[] smartCardAuthRequestData;
  protected CardTender.Card.EntryMethod entryMethod;
  protected String buyerSelectedAccountName;
  protected CrPaymentAccountType accountType;
  protected boolean wasTenderApprovedOffline;

  protected CardReaderInfo cardReaderInfo;

  /**
   * Set only by paymentStartedOnReader; nothing in this builder clears it again.
   */
  private boolean startedPaymentOnReader;

  SmartCardTenderBuilder(TenderFactory tenderFactory) {
    // The base builder gets null as its second argument, and tipAmount is cleared to null.
    super(tenderFactory, null);
    tipAmount = null;
    // isContactless stays false until a valid entry method is set.
    this.entryMethod = CardTender.Card.EntryMethod.UNKNOWN_ENTRY_METHOD;
  }

  public void paymentStartedOnReader() {
    this.startedPaymentOnReader = true;
  }

  public boolean hasStartedPaymentOnReader() {
    return startedPaymentOnReader;
  }

  public void setFallbackType(CardTender.Card.ChipCardFallbackIndicator fallbackType) {
    this.fallbackType = Preconditions.nonNull(fallbackType, "fallbackType");
  }

  public void setFallbackSwipeData(Card fallbackSwipeData) {
    this.fallbackCard = fallbackSwipeData;
  }

  public boolean hasFallback() {
    // Looks only at the indicator, not at whether fallback swipe data was stored, so the two can
    // disagree.
    return this.fallbackType != CardTender.Card.ChipCardFallbackIndicator.NONE;
  }

  public void setSmartCardAuthRequestData(CardTender.Card.EntryMethod entryMethod,
      byte[] authRequestData) {
    // The entry method is validated first; if it throws, the previous auth data is left in place.
    setSmartCardEntryMethod(entryMethod);
    this.smartCardAuthRequestData = authRequestData;
  }

  public boolean isContactless() {
    return entryMethod == CardTender.Card.EntryMethod.CONTACTLESS;
  }

  public void setSmartCardEntryMethod(CardTender.Card.EntryMethod entryMethod) {
    // Only EMV or CONTACTLESS pass. UNKNOWN_ENTRY_METHOD, null or any other value throws before
    // any field changes.
    if (entryMethod != CardTender.Card.EntryMethod.EMV &&
        entryMethod != CardTender.Card.EntryMethod.CONTACTLESS) {
      throw new IllegalStateException("entryMethod must be set for smart payment (see RA-9783)");
    }
    // A smart card entry method clears any previously set fallback type.
    this.fallbackType = CardTender.Card.ChipCardFallbackIndicator.NONE;
    this.entryMethod = entryMethod;
  }

  public void setTenderApprovedOffline() {
    wasTenderApprovedOffline = true;
  }

  public boolean wasTenderApprovedOffline() {
    return wasTenderApprovedOffline;
  }

  public boolean hasAuthData() {
    return smartCardAuthRequestData != null;
  }

  public void setBuyerSelectedAccountName(String buyerSelectedAccountName) {
    this.buyerSelectedAccountName = buyerSelectedAccountName;
  }

  /** The reader the card was dipped or tapped on. */
  public void setCardReaderInfo(CardReaderInfo cardReaderInfo) {
    this.cardReaderInfo = cardReaderInfo;
  }

  public void setAccountType(CrPaymentAccountType accountType) {
    this.accountType = accountType;
  }

  CardTender.Card.ChipCardFallbackIndicator getFallbackType() {
    return fallbackType;
  }

  @Override public SmartCardTender build() {
    // Each call creates a new SmartCardTender from the builder's current state.
    return new SmartCardTender(this);
  }
}
