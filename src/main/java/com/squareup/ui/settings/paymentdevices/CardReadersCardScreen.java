package com.squareup.ui.settings.paymentdevices;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.main.InMainActivityScope;

/** The card listing the card readers. Type only so far: its view and presenter wait. */
public final class CardReadersCardScreen extends InMainActivityScope {
  public static final CardReadersCardScreen INSTANCE = new CardReadersCardScreen();

  public static final Parcelable.Creator<CardReadersCardScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private CardReadersCardScreen() {
  }
}
