/*
 * Declares the order ticket name screen: its layout, the subcomponent that injects the name view,
 * and a parcel creator.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import dagger.Subcomponent;

/** Asks the seller for the sale's name before the payment starts (kitchen printing names it). */
@WithComponent(TenderOrderTicketNameScreen.Component.class)
public final class TenderOrderTicketNameScreen extends InTenderScope implements LayoutScreen {
  /**
   * The creator reads nothing from the parcel and returns a new screen, since this screen carries
   * no state.
   */
  public static final Parcelable.Creator<TenderOrderTicketNameScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new TenderOrderTicketNameScreen());

  @Override public int screenLayout() {
    return R.layout.tender_order_ticket_name_view;
  }

  @Subcomponent public interface Component {
    void inject(TenderOrderTicketNameView view);
  }
}
