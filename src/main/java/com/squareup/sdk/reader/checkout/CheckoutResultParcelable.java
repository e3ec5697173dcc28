/*
 * Sends a CheckoutResult through an Intent extra by writing its fields one after another into a
 * Parcel and reading them back in CREATOR. The writer and reader share no schema, so each field,
 * count and enum ordinal must be read in exactly the order writeToParcel() wrote it. Changing one
 * side without the other misreads every later field.
 */
package com.squareup.sdk.reader.checkout;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/** Carries a {@link CheckoutResult} in the result intent of a checkout. */
public final class CheckoutResultParcelable implements Parcelable {
  public static final String EXTRA_CHECKOUT_RESULT =
      "com.squareup.sdk.reader.checkout.CHECKOUT_RESULT";

  public final CheckoutResult checkoutResult;

  private CheckoutResultParcelable(CheckoutResult checkoutResult) {
    this.checkoutResult = checkoutResult;
  }

  public static void writeCheckoutResultToIntent(CheckoutResult checkoutResult, Intent intent) {
    intent.putExtra(EXTRA_CHECKOUT_RESULT, new CheckoutResultParcelable(checkoutResult));
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    CheckoutResult result = checkoutResult;
    out.writeString(result.getLocationId());
    writeMoney(out, result.getTotalMoney());
    out.writeString(result.getTransactionClientId());
    out.writeString(result.getTransactionId());
    writeDate(out, result.getCreatedAt());
    writeMoney(out, result.getTotalTipMoney());
    // The tender count comes first so the reader knows how many tender records follow.
    out.writeInt(result.getTenders().size());
    for (Tender tender : result.getTenders()) {
      // Enums travel as ordinals, which the reader turns back through values(), so each enum's
      // constant order must be the same on both ends.
      out.writeInt(tender.getType().ordinal());
      out.writeString(tender.getTenderId());
      writeMoney(out, tender.getTotalMoney());
      writeMoney(out, tender.getTipMoney());
      writeDate(out, tender.getCreatedAt());
      // Only the brand and last digits of a card are written, so a card read back has a null id
      // and an expiry of 0/0.
      if (tender.getType() == Tender.Type.CARD) {
        TenderCardDetails details = tender.getCardDetails();
        out.writeInt(details.getCard().getBrand().ordinal());
        out.writeString(details.getCard().getLastFourDigits());
        out.writeInt(details.getEntryMethod().ordinal());
        out.writeString(details.getAuthorizationCode());
      } else if (tender.getType() == Tender.Type.CASH) {
        writeMoney(out, tender.getCashDetails().getBuyerTenderedMoney());
        writeMoney(out, tender.getCashDetails().getChangeBackMoney());
      }
    }
  }

  public static final Creator<CheckoutResultParcelable> CREATOR =
      new Creator<CheckoutResultParcelable>() {
        @Override public CheckoutResultParcelable createFromParcel(Parcel in) {
          // Java evaluates arguments left to right, so the location id, total and client id are
          // read in the order they were written.
          CheckoutResult.Builder builder =
              CheckoutResult.newBuilder(in.readString(), readMoney(in), in.readString());
          builder.transactionId(in.readString())
              .createdAt(readDate(in))
              .totalTipMoney(readMoney(in));
          int tenderCount = in.readInt();
          for (int i = 0; i < tenderCount; i++) {
            Tender.Type type = Tender.Type.values()[in.readInt()];
            String tenderId = in.readString();
            Money total = readMoney(in);
            Money tip = readMoney(in);
            Date createdAt = readDate(in);
            Tender.Builder tender;
            if (type == Tender.Type.CARD) {
              // The brand is read before the last digits, matching the write order.
              Card card = new Card(Card.Brand.values()[in.readInt()], in.readString());
              TenderCardDetails.EntryMethod entryMethod =
                  TenderCardDetails.EntryMethod.values()[in.readInt()];
              // The authorization code is read last, after the entry method, as it was written.
              tender = Tender.newCardTenderBuilder(tenderId, total,
                  TenderCardDetails.newBuilder(card, entryMethod, in.readString()).build());
            } else if (type == Tender.Type.CASH) {
              // Buyer tendered money is read before change back, as written.
              TenderCashDetails.Builder cash = TenderCashDetails.newBuilder(readMoney(in));
              tender = Tender.newCashTenderBuilder(total,
                  cash.changeBackMoney(readMoney(in)).build());
            } else {
              tender = Tender.newOtherTenderBuilder(total);
            }
            // Tip and creation date are set on every tender type after its own details.
            builder.addTender(tender.tipMoney(tip).createdAt(createdAt).build());
          }
          return new CheckoutResultParcelable(builder.build());
        }

        @Override public CheckoutResultParcelable[] newArray(int size) {
          return new CheckoutResultParcelable[size];
        }
      };

  /**
   * Money is written as its amount and then its currency name; readMoney() rebuilds the currency
   * with valueOf(), so the name must exist in CurrencyCode.
   */
  private static void writeMoney(Parcel out, Money money) {
    out.writeLong(money.getAmount());
    out.writeString(money.getCurrencyCode().name());
  }

  private static Money readMoney(Parcel in) {
    return new Money(in.readLong(), CurrencyCode.valueOf(in.readString()));
  }

  /** A missing date is written as -1. */
  private static void writeDate(Parcel out, Date date) {
    out.writeLong(date == null ? -1 : date.getTime());
  }

  private static Date readDate(Parcel in) {
    long time = in.readLong();
    return time == -1 ? null : new Date(time);
  }
}
