package com.squareup.ui.tender;

import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;

/** Picks the customer whose cards on file of one type are offered for the tender. */
public final class ChooseCardOnFileCustomerScreenV2 extends InTenderScope {
  public final ChooseCardOnFileScreen.CardType cardType;

  private ChooseCardOnFileCustomerScreenV2(ChooseCardOnFileScreen.CardType cardType) {
    this.cardType = cardType;
  }

  public static ChooseCardOnFileCustomerScreenV2 create(ChooseCardOnFileScreen.CardType cardType) {
    return new ChooseCardOnFileCustomerScreenV2(cardType);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeString(cardType.name());
  }

  public static final Parcelable.Creator<ChooseCardOnFileCustomerScreenV2> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> create(ChooseCardOnFileScreen.CardType.valueOf(in.readString())));
}
