package com.squareup.ui.items;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Spannables;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

/**
 * The view for an item variation row in a draggable list.
 *
 * Shows price and sku in separate views on tablet, or together in one view on phone.
 */
public class DraggableItemVariationRow extends DraggableVariationRow {
  // Used on tablet
  @Nullable private MarketTextView priceViewOnTablet;
  @Nullable private MarketTextView skuViewOnTablet;

  // Used on phone
  @Nullable private MarketTextView priceAndSkuViewOnPhone;

  private CharSequence skuText;
  private StockCountRow stockCountRow;

  public DraggableItemVariationRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    priceViewOnTablet =
        (MarketTextView) findViewById(R.id.draggable_item_variation_row_price);
    skuViewOnTablet =
        (MarketTextView) findViewById(R.id.draggable_item_variation_row_sku);
    priceAndSkuViewOnPhone =
        (MarketTextView) findViewById(R.id.draggable_item_variation_row_price_sku);
    stockCountRow = (StockCountRow) findViewById(R.id.draggable_item_variation_row_stock_count);
  }

  public void setPriceAndSkuText(CharSequence priceText, CharSequence skuText,
      boolean shouldNameTakeExtraSpace) {
    // Both tablet views present means the tablet layout; otherwise fall back to the single phone
    // view.
    if (priceViewOnTablet != null && skuViewOnTablet != null) {
      // Split price and sku into two different views.
      priceViewOnTablet.setText(priceText);

      LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
      LinearLayout.LayoutParams skuAndPriceLayoutParams =
          (LinearLayout.LayoutParams) skuViewOnTablet.getLayoutParams();

      if (shouldNameTakeExtraSpace) {
        // The caller is requesting to focus on the name. So we make sure that the name is given
        // all the available extra space from `skuView`, which shares its weight.
        Preconditions.checkState(Strings.isEmpty(skuText),
            "skuText should be empty when shouldNameTakeExtraSpace is true.");

        // The visibility check keeps the weight transfer from happening twice: calling again with
        // the same flag leaves the weights as they are.
        if (skuViewOnTablet.getVisibility() == View.VISIBLE) {
          nameLayoutParams.weight += skuAndPriceLayoutParams.weight;
          name.setLayoutParams(nameLayoutParams);
          skuViewOnTablet.setVisibility(View.GONE);
        }
      } else {
        // The default behavior. We give the extra space to `skuView`, which shares its weight
        // with `priceView`.
        if (skuViewOnTablet.getVisibility() == View.GONE) {
          // Undoes the weight given to the name in the branch above, so the name and sku weights
          // return to their earlier values.
          nameLayoutParams.weight -= skuAndPriceLayoutParams.weight;
          name.setLayoutParams(nameLayoutParams);
          skuViewOnTablet.setVisibility(View.VISIBLE);
        }

        skuViewOnTablet.setText(skuText);
      }
    } else if (priceAndSkuViewOnPhone != null) {
      // Keep price and sku on one view
      if (Strings.isEmpty(priceText)) {
        if (!Strings.isEmpty(skuText)) {
          priceAndSkuViewOnPhone.setText(skuText);
        } else {
          priceAndSkuViewOnPhone.setText(null);
        }
      } else {
        if (Strings.isEmpty(skuText)) {
          priceAndSkuViewOnPhone.setText(priceText);
        } else {
          // Sku goes last, which setSkuTextColor relies on when it colours the tail of the text.
          priceAndSkuViewOnPhone.setText(priceText + ", " + skuText);
        }
      }
    }
    // Kept so setSkuTextColor can find the sku's length on the phone layout.
    this.skuText = skuText;
  }

  public void setSkuTextColor(boolean highlightSku) {
    if (skuViewOnTablet != null) {
      skuViewOnTablet.setTextColor(
          highlightSku ? getResources().getColor(R.color.marin_red)
              : getResources().getColor(R.color.marin_dark_gray));
    } else if (priceAndSkuViewOnPhone != null) {
      // Colours only the last skuText.length() characters. For "$5.00, A12" that is the three
      // characters "A12".
      if (highlightSku && !Strings.isEmpty(skuText)) {
        Spannable spannable = new SpannableString(priceAndSkuViewOnPhone.getText());
        Spannables.span(spannable, spannable.length() - skuText.length(), spannable.length(),
            new ForegroundColorSpan(getResources().getColor(R.color.marin_red)));
        priceAndSkuViewOnPhone.setText(spannable);
      } else {
        // Not highlighting resets the whole text colour, but leaves in place any red span set
        // earlier on the current text.
        priceAndSkuViewOnPhone.setTextColor(
            getResources().getColor(R.color.marin_medium_gray));
      }
    }
  }

  public StockCountRow getStockCountRow() {
    return stockCountRow;
  }
}
