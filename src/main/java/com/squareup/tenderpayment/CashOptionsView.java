/*
 * Shows a row of quick cash amount buttons followed by a custom-amount button and reports which
 * amount is picked. The custom button comes from the inflated layout and stays the last child.
 * Each setCashOptions call removes the earlier buttons, trims the offered amounts until their
 * measured text fits the given width, and inserts one button per remaining amount before the
 * custom button. Quick-amount taps are pushed through a relay as Money values, while the custom
 * button has its own debounced click stream created once in the constructor.
 */
package com.squareup.tenderpayment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.debounce.Debouncers;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTextView;
import com.squareup.money.MoneyMath;
import com.squareup.money.QuickCashCalculator;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class CashOptionsView extends LinearLayout {

  private final PublishRelay<Money> onCashAmountSelected = PublishRelay.create();
  /**
   * A pixel size read from a dimension and applied with COMPLEX_UNIT_PX, so the text view does not
   * scale it again.
   */
  private final float textSize;
  private final int buttonHorizontalPadding;
  private final int buttonLeftMargin;
  private final Observable<Unit> onCustomCashOptionClicked;

  private TextView cashOptionCustom;
  /**
   * The custom button's own colors, captured before anything recolors it, so re-enabling restores
   * them instead of leaving the button gray.
   */
  private ColorStateList cashOptionCustomTextColors;

  public CashOptionsView(Context context) {
    this(context, null);
  }

  public CashOptionsView(Context context, AttributeSet atts) {
    super(context, atts);

    inflate(context, R.layout.payment_cash_options_view, this);
    bindViews();
    cashOptionCustomTextColors = cashOptionCustom.getTextColors();

    Resources resources = getResources();
    textSize = resources.getDimensionPixelSize(R.dimen.noho_text_size_body);
    // One row-gap dimension serves as both the left margin between buttons and their horizontal
    // padding; both feed the width check in removeCashOptionsToFit.
    int width = resources.getDimensionPixelSize(R.dimen.noho_row_gap_size);
    buttonLeftMargin = width;
    buttonHorizontalPadding = width;

    MarginLayoutParams layoutParams =
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    layoutParams.setMargins(buttonLeftMargin, 0, 0, 0);
    cashOptionCustom.setLayoutParams(layoutParams);
    cashOptionCustom.setPaddingRelative(buttonHorizontalPadding, 0, 0, 0);
    cashOptionCustom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    onCustomCashOptionClicked = Rx2Views.debouncedOnClicked(cashOptionCustom);
  }

  public Observable<Unit> onCustomCashOptionClicked() {
    return onCustomCashOptionClicked;
  }

  public Observable<Money> onCashAmountSelected() {
    return onCashAmountSelected;
  }

  public void setCashOptions(int availableWidth,
      List<Money> giveCashOptions,
      Formatter<Money> moneyFormatter,
      boolean disabled,
      Money tenderAmountDue) {
    // Removes the previous quick buttons first, so repeated calls replace the amounts instead of
    // appending to them.
    clearCashOptions();

    updateQuickCashOptions(availableWidth, giveCashOptions, moneyFormatter, tenderAmountDue,
        disabled);

    // The custom button's enabled state and text color follow disabled on every call.
    if (disabled) {
      cashOptionCustom.setTextColor(ContextCompat.getColor(getContext(), R.color.marin_light_gray));
      cashOptionCustom.setEnabled(false);
    } else {
      cashOptionCustom.setTextColor(cashOptionCustomTextColors);
      cashOptionCustom.setEnabled(true);
    }

    // Call after updateQuickCashOptions, which does its own visibility settings.
    if (MoneyMath.isZero(tenderAmountDue)) {
      // Hide custom option when tender amount is 0.
      cashOptionCustom.setVisibility(GONE);
    }
  }

  /**
   * Adjusts how many quick cash options are taken based on text size, font, and width, so that
   * on all locales they should not turn into multiple lines if locale supports it.
   */
  private void updateQuickCashOptions(int availableWidth,
      List<Money> options,
      Formatter<Money> formatter,
      Money tenderAmountDue,
      boolean disabled) {
    cashOptionCustom.setVisibility(VISIBLE); // make sure we can take width into account
    // defensive copy because we may remove options
    List<Money> optionsCopy = new ArrayList<>(options);
    removeCashOptionsToFit(availableWidth, optionsCopy, formatter, tenderAmountDue);

    // Remaining amounts are added in list order, each inserted just before the custom button, so
    // they read left to right in that order.
    for (Money option : optionsCopy) {
      addCashOption(option, formatter, disabled);
    }
  }

  /**
   * Treats the widest formatted amount as every button's width: n buttons need n times (widest
   * text + padding on both sides + left margin), which must be strictly less than the width left
   * after the custom text and one padding. Example: availableWidth 600, custom text 100 and
   * padding 16 leave 484; four amounts with widest 80 need 4*128=512, so QuickCashCalculator drops
   * one; three need 384 and fit. The loop also ends once no amounts remain, leaving only the
   * custom button.
   */
  private void removeCashOptionsToFit(int availableWidth,
      List<Money> optionsCopy,
      Formatter<Money> formatter,
      Money tenderAmountDue) {
    TextPaint textPaint = cashOptionCustom.getPaint();
    CharSequence text = cashOptionCustom.getText();
    int customOptionWidth = (int) textPaint.measureText(text, 0, text.length());
    int paddingWidth = 2 * buttonHorizontalPadding;
    int availRemainingWidth = availableWidth - customOptionWidth - buttonHorizontalPadding;
    while (optionsCopy.size() > 0) {
      int max = 0;
      for (Money moneyCashAmount : optionsCopy) {
        String amount = formatter.format(moneyCashAmount).toString();
        max = Math.max(max, (int) textPaint.measureText(amount));
      }
      int textPlusBufferWidth = optionsCopy.size() * (max + paddingWidth + buttonLeftMargin);
      if (textPlusBufferWidth < availRemainingWidth) {
        return;
      } else {
        QuickCashCalculator.removeQuickCashOption(tenderAmountDue, optionsCopy);
      }
    }
  }

  private void clearCashOptions() {
    // Keeps only the last child, the custom button, because addCashOption always inserts before
    // it; with a single child this removes nothing.
    removeViews(0, getChildCount() - 1);
  }

  private void addCashOption(final Money money, final Formatter<Money> moneyFormatter,
      boolean disabled) {
    MarketTextView marketTextView = new MarketTextView(getContext());

    marketTextView.setGravity(Gravity.CENTER);
    marketTextView.setTextAppearance(getContext(), R.style.TextAppearance_Marin_Medium_Blue);
    marketTextView.setBackgroundResource(R.drawable.marin_selector_clear_ultra_light_gray_pressed);
    marketTextView.setText(moneyFormatter.format(money));
    marketTextView.setWeight(MarketFont.Weight.MEDIUM);
    marketTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // Each button captures its own Money, so a tap emits exactly that amount through the relay.
    marketTextView.setOnClickListener(Debouncers.debounce(ignored -> CashOptionsView.this.onCashAmountSelected.accept(money)));

    if (disabled) {
      marketTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.marin_light_gray));
      marketTextView.setEnabled(false);
    }

    marketTextView.setPaddingRelative(buttonHorizontalPadding, 0, buttonHorizontalPadding, 0);

    MarginLayoutParams layoutParams =
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    if (getChildCount() < 1) {
      // Throw an IllegalStateException since we should always have at least one view (the custom
      // amount button).
      throw new IllegalStateException(CashOptionsView.class.getCanonicalName()
          + " should always have at least 1 child view.");
    }
    int indexToInsertAt = getChildCount() - 1;

    layoutParams.setMargins(buttonLeftMargin, 0, 0, 0);
    // The left margin spaces each button from the one before it, the same buttonLeftMargin counted
    // per button in the fit check.
    addView(marketTextView, indexToInsertAt, layoutParams);
  }

  private void bindViews() {
    cashOptionCustom = Views.findById(this, R.id.cash_option_custom);
  }
}
