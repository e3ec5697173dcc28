package com.squareup.ui.buyercart;

import com.squareup.comms.protos.seller.DisplayItem;
import com.squareup.sdk.reader.api.R;

/**
 * A row of the buyer cart: its stable id and the layout it is drawn with, which is also its view
 * type.
 */
public abstract class BuyerCartAdapterItem {

  public abstract long getId();

  public abstract int getLayoutId();

  /** The first row: the total of the sale. */
  public static final class BuyerCartHeader extends BuyerCartAdapterItem {
    public final String total;

    public BuyerCartHeader(String total) {
      this.total = total;
    }

    @Override public long getId() {
      return Long.MIN_VALUE;
    }

    @Override public int getLayoutId() {
      return R.layout.buyer_cart_list_header;
    }

    @Override public boolean equals(Object other) {
      return other instanceof BuyerCartHeader && total.equals(((BuyerCartHeader) other).total);
    }

    @Override public int hashCode() {
      return total.hashCode();
    }
  }

  /** A row that names a section of the cart. */
  public static final class BranSectionHeader extends BuyerCartAdapterItem {
    public final String name;

    public BranSectionHeader(String name) {
      this.name = name;
    }

    @Override public long getId() {
      return name.hashCode();
    }

    @Override public int getLayoutId() {
      return R.layout.bran_cart_section_header;
    }

    @Override public boolean equals(Object other) {
      return other instanceof BranSectionHeader && name.equals(((BranSectionHeader) other).name);
    }

    @Override public int hashCode() {
      return name.hashCode();
    }
  }

  /** A row of one cart item, known by the client id of its display item. */
  public abstract static class AbstractBuyerCartItem extends BuyerCartAdapterItem {
    private final DisplayItem displayItem;
    public final String quantity;

    AbstractBuyerCartItem(DisplayItem displayItem, String quantity) {
      this.displayItem = displayItem;
      this.quantity = quantity;
    }

    public DisplayItem getDisplayItem() {
      return displayItem;
    }

    @Override public long getId() {
      return displayItem.client_id.hashCode();
    }

    @Override public boolean equals(Object other) {
      return other != null && other.getClass() == getClass()
          && displayItem.equals(((AbstractBuyerCartItem) other).displayItem)
          && quantity.equals(((AbstractBuyerCartItem) other).quantity);
    }

    @Override public int hashCode() {
      return displayItem.hashCode();
    }

    /** A cart item with its name and quantity text. */
    public static final class BuyerCartItem extends AbstractBuyerCartItem {
      public BuyerCartItem(DisplayItem displayItem, String quantity) {
        super(displayItem, quantity);
      }

      @Override public int getLayoutId() {
        return R.layout.buyer_cart_list_item;
      }
    }
  }
}
