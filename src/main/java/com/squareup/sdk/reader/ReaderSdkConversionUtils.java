package com.squareup.sdk.reader;

import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.sdk.reader.checkout.Card;
import com.squareup.sdk.reader.checkout.Money;
import com.squareup.sdk.reader.checkout.TenderCardDetails;
import com.squareup.util.ProtoDates;

import java.util.Date;

/** Turns the bill protos of a finished payment into the types the SDK hands to its caller. */
public final class ReaderSdkConversionUtils {
  private ReaderSdkConversionUtils() {
  }

  public static Money from(com.squareup.protos.common.Money money) {
    return new Money(money.amount, from(money.currency_code));
  }

  /** A missing amount is zero, and an amount without a currency takes {@code defaultCurrency}. */
  public static Money from(com.squareup.protos.common.Money money, CurrencyCode defaultCurrency) {
    if (money == null) {
      return new Money(0, from(defaultCurrency));
    }
    CurrencyCode currency = money.currency_code != null ? money.currency_code : defaultCurrency;
    return new Money(money.amount == null ? 0 : money.amount, from(currency));
  }

  /** The reader SDK's form of a currency, by its name. */
  public static com.squareup.sdk.reader.checkout.CurrencyCode from(CurrencyCode currency) {
    return com.squareup.sdk.reader.checkout.CurrencyCode.valueOf(currency.name());
  }

  /** Tenders other than card and cash are all OTHER. */
  public static com.squareup.sdk.reader.checkout.Tender.Type from(Tender.Type type) {
    if (type == Tender.Type.CARD) {
      return com.squareup.sdk.reader.checkout.Tender.Type.CARD;
    } else if (type == Tender.Type.CASH) {
      return com.squareup.sdk.reader.checkout.Tender.Type.CASH;
    }
    return com.squareup.sdk.reader.checkout.Tender.Type.OTHER;
  }

  public static Card from(CardTender.Card card) {
    return new Card(from(card.brand), card.pan_suffix);
  }

  /** A card saved on file: the instrument's token is its id. */
  public static Card from(InstrumentSummary instrument) {
    CardTender.Card card = instrument.card.card;
    CardData.KeyedCard.Expiry expiry = instrument.card.expiration_date;
    return new Card(from(card.brand), card.pan_suffix, instrument.instrument_token,
        Integer.parseInt(expiry.month), Integer.parseInt(expiry.year));
  }

  private static Card.Brand from(CardTender.Card.Brand brand) {
    if (brand == null) {
      return Card.Brand.OTHER_BRAND;
    }
    switch (brand) {
      case VISA: return Card.Brand.VISA;
      case MASTERCARD: return Card.Brand.MASTERCARD;
      case AMERICAN_EXPRESS: return Card.Brand.AMERICAN_EXPRESS;
      case DISCOVER: return Card.Brand.DISCOVER;
      case DISCOVER_DINERS: return Card.Brand.DISCOVER_DINERS;
      case JCB: return Card.Brand.JCB;
      case CHINA_UNIONPAY: return Card.Brand.CHINA_UNIONPAY;
      case INTERAC: return Card.Brand.INTERAC;
      case EFTPOS: return Card.Brand.EFTPOS;
      case FELICA: return Card.Brand.FELICA;
      case SQUARE_GIFT_CARD_V2: return Card.Brand.SQUARE_GIFT_CARD;
      default: return Card.Brand.OTHER_BRAND;
    }
  }

  public static TenderCardDetails.EntryMethod from(CardTender.Card.EntryMethod entryMethod) {
    if (entryMethod == null) {
      return TenderCardDetails.EntryMethod.UNKNOWN;
    }
    switch (entryMethod) {
      case KEYED: return TenderCardDetails.EntryMethod.MANUALLY_ENTERED;
      case SWIPED: return TenderCardDetails.EntryMethod.SWIPE;
      case EMV: return TenderCardDetails.EntryMethod.CHIP;
      case CONTACTLESS: return TenderCardDetails.EntryMethod.CONTACTLESS;
      case ON_FILE: return TenderCardDetails.EntryMethod.ON_FILE;
      default: return TenderCardDetails.EntryMethod.UNKNOWN;
    }
  }

  /** The authorization code of a card tender, or null when it has none. */
  public static String from(CardTender cardTender) {
    CardTender.Authorization authorization = cardTender.read_only_authorization;
    return authorization == null ? null : authorization.authorization_code;
  }

  /** Null when the date is missing or can't be read. */
  public static Date from(ISO8601Date date) {
    return date == null ? null : ProtoDates.tryParseIso8601Date(date);
  }
}
