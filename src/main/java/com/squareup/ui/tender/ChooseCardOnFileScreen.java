package com.squareup.ui.tender;

import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;

/** The cards on file of the sale's customer, offered for the tender. */
public final class ChooseCardOnFileScreen extends InTenderScope {
  /** Which of the customer's cards on file are offered. */
  public enum CardType {
    CREDIT_AND_DEBIT, GIFT_CARD
  }

  public final CardType cardType;

  private ChooseCardOnFileScreen(CardType cardType) {
    this.cardType = cardType;
  }

  /** The cards of the customer already added to the sale. */
  public static ChooseCardOnFileScreen forCustomerInTransaction(CardType cardType) {
    return new ChooseCardOnFileScreen(cardType);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeString(cardType.name());
  }

  public static final Parcelable.Creator<ChooseCardOnFileScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> forCustomerInTransaction(CardType.valueOf(in.readString())));
}
