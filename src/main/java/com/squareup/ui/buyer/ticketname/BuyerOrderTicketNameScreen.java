/*
 * Ties the buyer's ticket-name step to the buyer scope it was opened in. The screen stores that
 * scope, writes it into a parcel after the superclass's own data, and rebuilds itself from it
 * through CREATOR. screenLayout gives the view's layout, and the nested subcomponent injects that
 * view.
 */
package com.squareup.ui.buyer.ticketname;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

/**
 * Buyer-scope screen where the buyer names the order ticket, or has it named from the
 * cardholder's name, before paying.
 */
@WithComponent(BuyerOrderTicketNameScreen.Component.class)
public final class BuyerOrderTicketNameScreen extends InBuyerScope implements LayoutScreen {
  public BuyerOrderTicketNameScreen(BuyerScope buyerPath) {
    super(buyerPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // CREATOR reads back exactly one BuyerScope parcelable, so this write and that read must stay
    // matched in type and order.
    dest.writeParcelable(buyerPath, flags);
  }

  /**
   * The BuyerScope class's own loader is passed so the parcel can instantiate that class when the
   * screen is restored.
   */
  public static final Parcelable.Creator<BuyerOrderTicketNameScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new BuyerOrderTicketNameScreen(
          (BuyerScope) parcel.readParcelable(BuyerScope.class.getClassLoader())));

  @Override public int screenLayout() {
    return R.layout.buyer_order_ticket_name_view;
  }

  @Subcomponent public interface Component {
    void inject(BuyerOrderTicketNameView view);
  }
}
