package com.squareup.ui.buyercart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.sdk.reader.api.R;

/** Holds a buyer cart row's view and fills it from the row. */
public abstract class BuyerCartViewHolder extends RecyclerView.ViewHolder {

  BuyerCartViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void bind(BuyerCartAdapterItem item);

  /** Shows the total of a header row. */
  static class TotalViewHolder extends BuyerCartViewHolder {
    private final TextView total;

    TotalViewHolder(View itemView) {
      super(itemView);
      total = itemView.findViewById(R.id.buyer_cart_total);
    }

    @Override public void bind(BuyerCartAdapterItem item) {
      total.setText(((BuyerCartAdapterItem.BuyerCartHeader) item).total);
    }
  }

  public static class BuyerCartHeaderViewHolder extends TotalViewHolder {
    BuyerCartHeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class BranCartHeaderViewHolder extends TotalViewHolder {
    BranCartHeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  /** The total again at the foot of the list, shown while the header is scrolled away. */
  public static class BranCartFooterViewHolder extends TotalViewHolder {
    BranCartFooterViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class BranSectionHeaderViewHolder extends BuyerCartViewHolder {
    private final TextView name;

    BranSectionHeaderViewHolder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.buyer_cart_item_name);
    }

    @Override public void bind(BuyerCartAdapterItem item) {
      name.setText(((BuyerCartAdapterItem.BranSectionHeader) item).name);
    }
  }
}
