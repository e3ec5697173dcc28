/*
 * Shows buyer cart rows in a RecyclerView, where each BuyerCartAdapterItem supplies its stable id
 * and a layout resource id that doubles as its view type. setDisplayItems replaces the list and
 * lets DiffUtil dispatch only the changed rows. onCreateViewHolder inflates that layout and picks
 * a holder class by the same id. Binding remembers the latest Bran header and footer views so
 * tweakFooterVisibility can hide the footer while the header is on screen.
 */
package com.squareup.ui.buyercart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.sdk.reader.api.R;

import java.util.ArrayList;
import java.util.List;

public class BuyerCartAdapter extends RecyclerView.Adapter<BuyerCartViewHolder> {

  private final List<BuyerCartAdapterItem> displayItems = new ArrayList<>();

  /**
   * Item views most recently bound as a Bran header or footer; until one of each has been bound,
   * tweakFooterVisibility does nothing.
   */
  private View lastHeader;
  private View lastFooter;
  /**
   * Reused buffer for getLocationOnScreen, which writes x into index 0 and y into index 1.
   */
  private int[] lastHeaderLoc = new int[2];

  {
    // Stable ids let RecyclerView match views to items by getItemId across updates, so ids must be
    // unique within the list.
    setHasStableIds(true);
  }

  public void setDisplayItems(List<BuyerCartAdapterItem> newItems) {
    // The diff is computed while the list still holds the old items. Dispatching only after the
    // swap means the notifications describe the new list.
    final DiffUtil.DiffResult diff =
        DiffUtil.calculateDiff(new BuyerCartDiff(displayItems, newItems));
    displayItems.clear();
    displayItems.addAll(newItems);
    diff.dispatchUpdatesTo(this);
  }

  @Override public BuyerCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is the layout resource id from getItemViewType, so it can be inflated as-is.
    final View view =
        LayoutInflater.from(parent.getContext()).inflate(viewType, parent, /* attachToRoot= */ false);
    if (viewType == R.layout.bran_cart_list_footer) return new BuyerCartViewHolder.BranCartFooterViewHolder(view);
    if (viewType == R.layout.bran_cart_list_header) return new BuyerCartViewHolder.BranCartHeaderViewHolder(view);
    if (viewType == R.layout.bran_cart_list_item) return new CartItemViewHolder.BranCartItemViewHolder(view);
    if (viewType == R.layout.bran_cart_section_header) {
      return new BuyerCartViewHolder.BranSectionHeaderViewHolder(view);
    }
    if (viewType == R.layout.buyer_cart_list_header) return new BuyerCartViewHolder.BuyerCartHeaderViewHolder(view);
    if (viewType == R.layout.buyer_cart_list_item) return new CartItemViewHolder.BuyerCartItemViewHolder(view);

    // Any item whose layout id is not one of the six layouts above ends up here.
    throw new IllegalArgumentException("wrong id");
  }

  @Override public void onBindViewHolder(BuyerCartViewHolder holder, int position) {
    holder.bind(displayItems.get(position));

    // Only the Bran header and footer holders are tracked; BuyerCartHeaderViewHolder is not.
    if (holder instanceof BuyerCartViewHolder.BranCartHeaderViewHolder) {
      lastHeader = holder.itemView;
    } else if (holder instanceof BuyerCartViewHolder.BranCartFooterViewHolder) {
      lastFooter = holder.itemView;
      tweakFooterVisibility();
    }
  }

  @Override public long getItemId(int position) {
    return displayItems.get(position).getId();
  }

  @Override public int getItemViewType(int position) {
    return displayItems.get(position).getLayoutId();
  }

  @Override public int getItemCount() {
    return displayItems.size();
  }

  public void tweakFooterVisibility() {
    if (lastFooter != null && lastHeader != null) {
      lastHeader.getLocationOnScreen(lastHeaderLoc);
      // The footer is only shown while the header is off screen.
      boolean headerVisible = lastHeader.isAttachedToWindow() && lastHeaderLoc[1] >= 0;
      lastFooter.setVisibility(headerVisible ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Linear scan that returns the first cart item whose display item's client_id equals itemId, or
   * -1 if there is none; non-item rows such as headers are skipped.
   */
  public int getItemDataPositionById(String itemId) {
    for (int i = 0; i < displayItems.size(); i++) {
      if (displayItems.get(i) instanceof BuyerCartAdapterItem.AbstractBuyerCartItem
          && ((BuyerCartAdapterItem.AbstractBuyerCartItem) displayItems.get(
          i)).getDisplayItem().client_id.equals(itemId)) {
        return i;
      }
    }
    return -1;
  }
}
