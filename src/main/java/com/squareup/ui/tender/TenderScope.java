package com.squareup.ui.tender;

import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.main.InMainActivityScope;

/** The scope the seller's tender screens run in while the payment of the sale is taken. */
public final class TenderScope extends InMainActivityScope {
  public static final TenderScope INSTANCE = new TenderScope();
  public static final Parcelable.Creator<TenderScope> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private TenderScope() {
  }
}
