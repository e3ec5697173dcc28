/*
 * Maps a currency code, and for cards a Card.Brand, to the glyph to draw for a tender. Each
 * currency method returns its default glyph for null or for any code its switch does not list, so
 * none returns null. JPY picks yen cash glyphs, and GBP and AUD pick chip card glyphs; splitTender
 * and card route through these methods.
 */
package com.squareup.util;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.protos.common.CurrencyCode;

import shadow.com.squareup.Card;

public class ProtoGlyphs {
  public static GlyphTypeface.Glyph cash(CurrencyCode currencyCode) {
    // A null code is checked before the switch, since switching on a null enum throws
    // NullPointerException; it gets the same glyph as unlisted codes.
    if (currencyCode == null) return GlyphTypeface.Glyph.DOLLAR_BILL;
    switch (currencyCode) {
      case JPY:
        return GlyphTypeface.Glyph.YEN_BILL;
    }
    return GlyphTypeface.Glyph.DOLLAR_BILL;
  }

  public static GlyphTypeface.Glyph unbrandedCard(CurrencyCode currencyCode) {
    if (currencyCode == null) return GlyphTypeface.Glyph.CARD_BACK;
    // Only GBP and AUD get the chip card; every other code falls through to the plain card back.
    switch (currencyCode) {
      case GBP:
      case AUD:
        return GlyphTypeface.Glyph.CARD_CHIP;
    }
    return GlyphTypeface.Glyph.CARD_BACK;
  }

  public static GlyphTypeface.Glyph circleCard(CurrencyCode currencyCode) {
    if (currencyCode == null) return GlyphTypeface.Glyph.CIRCLE_CARD;
    switch (currencyCode) {
      case GBP:
      case AUD:
        return GlyphTypeface.Glyph.CIRCLE_CARD_CHIP;
    }
    return GlyphTypeface.Glyph.CIRCLE_CARD;
  }

  public static GlyphTypeface.Glyph splitTenderCash(CurrencyCode currencyCode) {
    if (currencyCode == null) return GlyphTypeface.Glyph.SPLIT_TENDER_CASH_DOLLAR;
    switch (currencyCode) {
      case JPY:
        return GlyphTypeface.Glyph.SPLIT_TENDER_CASH_YEN;
      // CAD and USD return the same glyph as the default path below.
      case CAD:
      case USD:
        return GlyphTypeface.Glyph.SPLIT_TENDER_CASH_DOLLAR;
    }
    return GlyphTypeface.Glyph.SPLIT_TENDER_CASH_DOLLAR;
  }

  public static GlyphTypeface.Glyph splitTenderCard(CurrencyCode currencyCode) {
    if (currencyCode == null) return GlyphTypeface.Glyph.SPLIT_TENDER;
    switch (currencyCode) {
      case GBP:
      case AUD:
        return GlyphTypeface.Glyph.SPLIT_TENDER_CHIP;
    }
    return GlyphTypeface.Glyph.SPLIT_TENDER;
  }

  public static GlyphTypeface.Glyph splitTender(boolean card, boolean cash,
      CurrencyCode currencyCode) {
    // Card wins over cash when both flags are true; with neither set, the generic split-tender
    // glyph is used whatever the currency.
    if (card) return splitTenderCard(currencyCode);
    if (cash) return splitTenderCash(currencyCode);
    return GlyphTypeface.Glyph.SPLIT_TENDER_OTHER;
  }

  /**
   * Falls back to the unbranded card glyph when {@code brand} is null or unknown.
   */
  public static GlyphTypeface.Glyph card(Card.Brand brand, CurrencyCode currencyCode) {
    if (brand == null) {
      return unbrandedCard(currencyCode);
    }
    switch (brand) {
      case AMERICAN_EXPRESS:
        return GlyphTypeface.Glyph.CARD_AMEX;
      case DISCOVER:
        return GlyphTypeface.Glyph.CARD_DISCOVER;
      case DISCOVER_DINERS:
        return GlyphTypeface.Glyph.CARD_DISCOVER_DINERS;
      case INTERAC:
        return GlyphTypeface.Glyph.CARD_INTERAC;
      case JCB:
        return GlyphTypeface.Glyph.CARD_JCB;
      case MASTER_CARD:
        return GlyphTypeface.Glyph.CARD_MC;
      case UNION_PAY:
        return GlyphTypeface.Glyph.CARD_CUP;
      case VISA:
        return GlyphTypeface.Glyph.CARD_VISA;
      case SQUARE_GIFT_CARD_V2:
        return GlyphTypeface.Glyph.GIFT_CARD_SMALL;
      // Brands not listed reuse the currency-aware unbranded glyph, so they still get the chip
      // variant for GBP and AUD.
      default:
        return unbrandedCard(currencyCode);
    }
  }
}
