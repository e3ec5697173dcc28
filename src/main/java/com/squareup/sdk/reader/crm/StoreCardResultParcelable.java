/*
 * Carries a stored card inside a result intent. writeStoredCardToIntent wraps the card and puts it
 * under EXTRA_STORED_CARD. writeToParcel flattens the card to its brand ordinal, last four digits,
 * id, expiration month and expiration year. CREATOR reads those five values back in that same
 * order and passes them to the Card constructor. The read order must match the write order
 * exactly, or the fields come back shifted.
 */
package com.squareup.sdk.reader.crm;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.sdk.reader.checkout.Card;

/** Carries the card that was stored on file in the result intent of a store-card request. */
public final class StoreCardResultParcelable implements Parcelable {
  public static final String EXTRA_STORED_CARD = "com.squareup.sdk.reader.crm.STORED_CARD";

  public final Card card;

  private StoreCardResultParcelable(Card card) {
    this.card = card;
  }

  public static void writeStoredCardToIntent(Card card, Intent intent) {
    intent.putExtra(EXTRA_STORED_CARD, new StoreCardResultParcelable(card));
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    // The brand travels as its ordinal and is read back through Card.Brand.values(), so the writer
    // and the reader need the same constant order.
    out.writeInt(card.getBrand().ordinal());
    out.writeString(card.getLastFourDigits());
    out.writeString(card.getId());
    out.writeInt(card.getExpirationMonth());
    out.writeInt(card.getExpirationYear());
  }

  public static final Creator<StoreCardResultParcelable> CREATOR =
      new Creator<StoreCardResultParcelable>() {
        @Override public StoreCardResultParcelable createFromParcel(Parcel in) {
          return new StoreCardResultParcelable(
              new Card(Card.Brand.values()[in.readInt()], in.readString(), in.readString(),
                  in.readInt(), in.readInt()));
        }

        @Override public StoreCardResultParcelable[] newArray(int size) {
          return new StoreCardResultParcelable[size];
        }
      };
}
