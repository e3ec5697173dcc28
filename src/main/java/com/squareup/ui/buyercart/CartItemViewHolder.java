/*
 * Binds rows backed by an AbstractBuyerCartItem. The constructor looks up the name and quantity
 * views once, and bind shows the display item's name and the already formatted quantity string.
 * Both nested subclasses only pass the view up and bind the same way.
 */
package com.squareup.ui.buyercart;

import android.view.View;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;

/** Shows a cart item's name and its quantity text. */
public class CartItemViewHolder extends BuyerCartViewHolder {
  private final TextView name;
  private final TextView quantity;

  CartItemViewHolder(View itemView) {
    super(itemView);
    name = itemView.findViewById(R.id.buyer_cart_item_name);
    quantity = itemView.findViewById(R.id.buyer_cart_item_quantity);
  }

  /**
   * Any other kind of row makes this cast throw ClassCastException.
   */
  @Override public void bind(BuyerCartAdapterItem item) {
    BuyerCartAdapterItem.AbstractBuyerCartItem cartItem =
        (BuyerCartAdapterItem.AbstractBuyerCartItem) item;
    name.setText(cartItem.getDisplayItem().name);
    quantity.setText(cartItem.quantity);
  }

  public static class BuyerCartItemViewHolder extends CartItemViewHolder {
    BuyerCartItemViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class BranCartItemViewHolder extends CartItemViewHolder {
    BranCartItemViewHolder(View itemView) {
      super(itemView);
    }
  }
}
