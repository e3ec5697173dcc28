/*
 * Lays out a stock label and a stock field side by side in a horizontal row whose weights add up
 * to 100. It paints a hairline border on the edges not hidden by the sqHideBorder attribute. The
 * constructor reads the styled attributes into fields and inflates the children, and
 * onFinishInflate then applies those fields to the children. The field shows either a loading
 * spinner or a clickable count, and each show method first resets both.
 */
package com.squareup.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTextView;
import com.squareup.noho.EdgePainter;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * A view that represents the stock count inside a linear layout.
 */
public class StockCountRow extends LinearLayout {
  /**
   * Label and field weights are shares of this sum: with the default label weight of 20, the field
   * gets the remaining 80.
   */
  private static final float WEIGHT_SUM = 100;
  private static final float DEFAULT_LABEL_WEIGHT = 20;

  /**
   * Values of the stockFieldAlignment attribute; any value other than STOCK_FIELD_ALIGN_RIGHT is
   * treated as start alignment.
   */
  private static final int STOCK_FIELD_ALIGN_LEFT = 0;
  private static final int STOCK_FIELD_ALIGN_RIGHT = 1;

  private final EdgePainter borderPainter;

  private MarketTextView viewStockCountField;
  private View stockCountProgressSpinner;

  private LinearLayout stockField;
  private MarketTextView stockCountLabel;

  private final int DEFAULT_LABEL_PADDING_LEFT = getResources()
      .getDimensionPixelSize(R.dimen.responsive_16_20_24);
  private final int DEFAULT_STOCK_COUNT_CONTAINER_PADDING_LEFT = 0;

  private @StringRes int labelText;
  private boolean shouldShowLabel;

  private int labelPaddingLeft;
  private float labelLayoutWeight;

  private int stockFieldPaddingLeft;
  private int stockFieldAlignment;


  public StockCountRow(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StockCountRow);

    shouldShowLabel = a.getBoolean(R.styleable.StockCountRow_showLabel, true);
    // -1 marks "no label text", so onFinishInflate leaves the label's text untouched when the
    // label is hidden.
    labelText = shouldShowLabel ? R.string.stock : -1;
    labelPaddingLeft = a.getDimensionPixelSize(R.styleable.StockCountRow_labelPaddingLeft,
        DEFAULT_LABEL_PADDING_LEFT);
    // A hidden label gets weight 0, so the field takes the full 100.
    labelLayoutWeight = shouldShowLabel
        ? a.getFloat(R.styleable.StockCountRow_sqLabelLayoutWeight, DEFAULT_LABEL_WEIGHT) : 0f;

    // Read as a plain integer and applied as left padding in pixels; forced to 0 when the label is
    // hidden.
    stockFieldPaddingLeft = shouldShowLabel
        ? a.getInteger(R.styleable.StockCountRow_stockFieldPaddingLeft,
            DEFAULT_STOCK_COUNT_CONTAINER_PADDING_LEFT) : 0;
    stockFieldAlignment =
        a.getInteger(R.styleable.StockCountRow_stockFieldAlignment, STOCK_FIELD_ALIGN_LEFT);

    int strokeWidth = getResources().getDimensionPixelSize(R.dimen.noho_divider_hairline);
    int strokeColor = getResources().getColor(R.color.noho_divider_hairline);
    borderPainter = new EdgePainter(this, strokeWidth, strokeColor);
    // Draw every edge that is not hidden.
    borderPainter.addEdges(~a.getInt(R.styleable.StockCountRow_sqHideBorder, 0) & 0xf);

    a.recycle();

    setBackgroundDrawable(null);
    // LinearLayout skips onDraw when it has no background, so drawing must be turned back on for
    // the border painter to run.
    setWillNotDraw(false);
    setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.noho_row_height));
    setGravity(Gravity.CENTER_VERTICAL);

    // Children are inflated into this view here, before onFinishInflate, so the lookups there find
    // them.
    inflate(context, R.layout.stock_count_row, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    stockField = Views.findById(this, R.id.stock_count_row_stock_field);
    viewStockCountField = Views.findById(this, R.id.stock_count_row_view_stock_count_field);
    stockCountProgressSpinner = Views.findById(this, R.id.stock_count_row_progress_spinner);
    stockCountLabel = Views.findById(this, R.id.stock_count_row_label);

    setWeightSum(WEIGHT_SUM);
    setOrientation(HORIZONTAL);

    viewStockCountField.setWeight(MarketFont.Weight.MEDIUM);
    // The count text and its container both follow the same alignment attribute, so the text and
    // the field line up on the same side.
    viewStockCountField.setGravity((stockFieldAlignment == STOCK_FIELD_ALIGN_RIGHT
        ? Gravity.END
        : Gravity.START) | Gravity.CENTER_VERTICAL);

    if (labelText != -1) {
      stockCountLabel.setText(labelText);
    }

    stockCountLabel.setPadding(labelPaddingLeft, 0, 0, 0);

    LinearLayout.LayoutParams stockCountLabelLayoutParams =
        (LinearLayout.LayoutParams) stockCountLabel.getLayoutParams();
    stockCountLabelLayoutParams.weight = labelLayoutWeight;
    stockCountLabel.setLayoutParams(stockCountLabelLayoutParams);

    LinearLayout.LayoutParams stockFieldLayoutParams =
        (LinearLayout.LayoutParams) stockField.getLayoutParams();
    // Example: a label weight of 20 gives the field 100 - 20 = 80; a hidden label gives the field
    // 100.
    stockFieldLayoutParams.weight = WEIGHT_SUM - labelLayoutWeight; // Remaining part
    stockField.setLayoutParams(stockFieldLayoutParams);

    stockField.setPadding(stockFieldPaddingLeft, 0, 0, 0);
    stockField.setGravity(stockFieldAlignment == STOCK_FIELD_ALIGN_RIGHT ? Gravity.END : Gravity.START);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Edges are painted after the children, so the border draws over the content.
    borderPainter.drawEdges(canvas);
  }

  /**
   * Show the given stock count value in the stock count row.
   *
   * <p>Hides the loading spinner if it is visible, and sets the click listener on the value.</p>
   *
   * @param stockCount the stock count of the item.
   * @param clickListener the click listener to be set on stock count value.
   */
  void showViewStockCountField(String stockCount, DebouncedOnClickListener clickListener) {
    // Clears the spinner and any previous text and listener first, so only the count stays
    // visible.
    cleanUpChildren();
    viewStockCountField.setText(stockCount);
    viewStockCountField.setVisibility(VISIBLE);
    viewStockCountField.setOnClickListener(clickListener);
  }

  /**
   * Show the progress spinner that indicates the loading of the stock count.
   */
  void showLoadingStockCountSpinner() {
    // Hides and clears the count field, so the spinner is the only thing shown.
    cleanUpChildren();
    stockCountProgressSpinner.setVisibility(VISIBLE);
  }

  /**
   * Shared reset for both show methods: hides both children and clears the count text, leaving the
   * field clickable for the next listener.
   */
  private void cleanUpChildren() {
    stockCountProgressSpinner.setVisibility(GONE);
    viewStockCountField.setVisibility(GONE);
    viewStockCountField.setText(null);
    viewStockCountField.setClickable(true);
  }
}
