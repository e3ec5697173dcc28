/*
 * Builds one bill-detail line in code as a horizontal row. The row holds a hidden color strip, a
 * vertical title and subtitle column that takes the remaining width, and an amount. Each show
 * method fills the title and amount for one kind of line (totals, tips, surcharges, adjustments,
 * discounts, fees, items) through the private show helper, and formats money with the formatter
 * the caller passes. The subtitle and strip stay hidden until a method turns them on. Resources,
 * the per-unit formatter, indentation and country code are fixed when the row is built and kept
 * for its lifetime.
 */
package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.CountryCode;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.SubtotalType;
import com.squareup.checkout.Surcharge;
import com.squareup.payment.OrderAdjustment;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * One line of a bill's detail: a color strip, a title with a subtitle under it, and an amount on
 * the right. Lines under a group heading are indented.
 */
public class BillHistoryEntryRow extends LinearLayout {

  /** Builds rows; the row factory passes what each row formats with. */
  public static class Factory {
    @Inject public Factory() {
    }

    public BillHistoryEntryRow create(Context context, Res res, PerUnitFormatter perUnitFormatter,
        boolean indented, CountryCode countryCode) {
      return new BillHistoryEntryRow(context, res, perUnitFormatter, indented, countryCode);
    }
  }

  private final Res res;
  private final PerUnitFormatter perUnitFormatter;
  private final CountryCode countryCode;
  private final View colorStrip;
  private final TextView title;
  private final TextView subtitle;
  private final TextView amount;

  BillHistoryEntryRow(Context context, Res res, PerUnitFormatter perUnitFormatter,
      boolean indented, CountryCode countryCode) {
    super(context);
    this.res = res;
    this.perUnitFormatter = perUnitFormatter;
    this.countryCode = countryCode;
    setOrientation(HORIZONTAL);
    // One dimension drives all spacing. For example, if it is 16px, an indented row gets 32px of
    // left padding and 16px on the other sides, and the strip below is 8px wide.
    int padding = res.getDimensionPixelSize(R.dimen.marin_gap_medium);
    setPadding(indented ? 2 * padding : padding, padding, padding, padding);
    colorStrip = new View(context);
    colorStrip.setVisibility(GONE);
    // The strip is half the padding wide and stretches to the row's full height.
    addView(colorStrip, new LayoutParams(padding / 2, LayoutParams.MATCH_PARENT));
    LinearLayout texts = new LinearLayout(context);
    texts.setOrientation(VERTICAL);
    title = new TextView(context);
    subtitle = new TextView(context);
    subtitle.setVisibility(GONE);
    texts.addView(title);
    texts.addView(subtitle);
    // Zero width with weight 1 makes the text column take whatever width the strip and amount
    // leave, so a long title wraps instead of pushing the amount out.
    addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    amount = new TextView(context);
    addView(amount);
  }

  void showTotal(Money total, Formatter<Money> moneyFormatter) {
    show(res.getString(R.string.buyer_printed_receipt_total), moneyFormatter.format(total));
  }

  void showSubtotal(Money subtotal, Formatter<Money> moneyFormatter) {
    show(res.getString(R.string.buyer_printed_receipt_subtotal), moneyFormatter.format(subtotal));
  }

  void showTip(Money tip, Formatter<Money> moneyFormatter, boolean auto) {
    show(res.getString(auto ? R.string.bill_history_auto_gratuity
        : R.string.buyer_printed_receipt_tip), moneyFormatter.format(tip));
  }

  /**
   * For a return the applied amount is shown negated in the same currency, so 150 becomes -150.
   */
  void showSurcharge(Surcharge surcharge, Formatter<Money> moneyFormatter, boolean returning) {
    Money applied = surcharge.getHistoricalAmount();
    show(surcharge.formattedName(res, false, countryCode),
        moneyFormatter.format(returning ? negate(applied) : applied));
  }

  void showAdjustment(OrderAdjustment adjustment, Formatter<Percentage> percentageFormatter,
      Formatter<Percentage> taxFormatter, Formatter<Money> moneyFormatter) {
    // The discount-or-tax choice picks both the fallback name used when the adjustment has none
    // and the percentage formatter.
    boolean discount = adjustment.subtotalType == SubtotalType.DISCOUNT;
    String name = adjustment.name != null ? adjustment.name
        : res.getString(discount ? R.string.buyer_printed_receipt_discount : R.string.tax_name);
    CharSequence percentage =
        adjustment.getPercentage(discount ? percentageFormatter : taxFormatter);
    // The percentage follows the name after a space only when the formatter gives non-empty text;
    // otherwise the title is the name alone.
    show(Strings.isEmpty(percentage) ? name : name + " " + percentage,
        moneyFormatter.format(adjustment.appliedMoney));
  }

  /**
   * The amount text is set to an empty string, not hidden, so the view keeps its place in the row.
   */
  void showTaxMultipleAdjustment() {
    show(res.getString(R.string.tax_name), "");
  }

  /**
   * Passes the adjustment's applied money to the Money overload.
   */
  void showSwedishRounding(OrderAdjustment adjustment, Formatter<Money> moneyFormatter) {
    showSwedishRounding(adjustment.appliedMoney, moneyFormatter);
  }

  void showSwedishRounding(Money rounding, Formatter<Money> moneyFormatter) {
    show(res.getString(R.string.buyer_printed_receipt_rounding), moneyFormatter.format(rounding));
  }

  void showDiscountLineItem(DiscountLineItem discount, Formatter<Money> moneyFormatter,
      Formatter<Percentage> percentageFormatter, boolean taxBased) {
    // When the display details are null, both name and percentage reach lineItemName as null.
    DiscountLineItem.DisplayDetails details = discount.read_only_display_details;
    show(lineItemName(details == null ? null : details.name,
        details == null ? null : details.percentage, percentageFormatter),
        moneyFormatter.format(discount.amounts.applied_money));
  }

  void showFeeLineItem(FeeLineItem fee, Formatter<Money> moneyFormatter,
      Formatter<Percentage> percentageFormatter, boolean taxBased) {
    FeeLineItem.DisplayDetails details = fee.read_only_display_details;
    show(lineItemName(details == null ? null : details.name,
        details == null ? null : details.percentage, percentageFormatter),
        moneyFormatter.format(fee.amounts.applied_money));
  }

  void showTitleWithSubtitle(CartItem item) {
    title.setText(item.itemName);
    showItemSubtitle(item);
  }

  void showTitleWithQuantityAndSubtitle(CartItem item) {
    BigDecimal quantity = item.quantity();
    // compareTo, unlike equals, treats 1.00 as one, so any scale of one shows the bare name. Other
    // quantities lose trailing zeros in plain notation: 2.500 prints as 2.5, and 10.0 as 10 rather
    // than 1E+1.
    title.setText(quantity == null || quantity.compareTo(BigDecimal.ONE) == 0 ? item.itemName
        : res.phrase(R.string.payment_note_item_name_quantity)
            .put("name", item.itemName)
            .put("quantity", quantity.stripTrailingZeros().toPlainString())
            .format());
    showItemSubtitle(item);
  }

  /**
   * A unit-priced variation with a unit price shows the per-unit price and quantity, and takes
   * precedence over the variation name. If neither case applies, the subtitle is left unchanged.
   */
  private void showItemSubtitle(CartItem item) {
    if (item.hasUnitPrice() && item.selectedVariation != null
        && item.selectedVariation.isUnitPriced()) {
      showSubtitle(perUnitFormatter.money(item.unitPriceOrNull())
          .quantity(item.quantity())
          .format()
          .toString());
    } else if (item.shouldShowVariationName()) {
      showSubtitle(item.selectedVariation.getDisplayName());
    }
  }

  void setColorStripBackgroundColor(String color) {
    // A blank color leaves the strip as it was, hidden by default.
    if (Strings.isBlank(color)) return;
    // The leading '#' is optional, so "ff0000" is read as "#ff0000". Color.parseColor throws
    // IllegalArgumentException on a string it cannot read.
    colorStrip.setBackgroundColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
    colorStrip.setVisibility(VISIBLE);
  }

  void showGiftCardImage(String color) {
    setColorStripBackgroundColor(color);
  }

  void showCustomAmountImage() {
    // Hides the strip, including one shown earlier by a color.
    colorStrip.setVisibility(GONE);
  }

  /** The item's color strip stands for its photo; a photo taken here is not shown in a row. */
  void showItemImage(CartItem item, ItemPhoto.Factory photoFactory) {
    setColorStripBackgroundColor(item.color);
  }

  void showSubtitle(String text) {
    subtitle.setText(text);
    subtitle.setVisibility(VISIBLE);
  }

  void hideSubtitle() {
    subtitle.setVisibility(GONE);
  }

  void hideAmount() {
    amount.setVisibility(GONE);
  }

  void showAmount(Money money, Formatter<Money> moneyFormatter) {
    amount.setText(moneyFormatter.format(money));
    // Makes the amount visible again after hideAmount.
    amount.setVisibility(VISIBLE);
  }

  /** The tax labels of the item follow its amount, as "5,00 A B". */
  void showAmountForItem(Money money, Formatter<Money> moneyFormatter, String skuSuffix) {
    showAmount(money, moneyFormatter);
    // A blank suffix leaves the plain formatted amount set by showAmount.
    if (!Strings.isBlank(skuSuffix)) {
      amount.setText(moneyFormatter.format(money) + " " + skuSuffix);
    }
  }

  void enableCheckGiftCardBalance(View.OnClickListener checkBalance) {
    showSubtitle(res.getString(R.string.emoney_check_balance));
    // The listener covers the whole row, not just the subtitle prompt.
    setOnClickListener(checkBalance);
  }

  /**
   * Sets only title and amount text; subtitle and strip visibility stay as they are.
   */
  private void show(CharSequence titleText, CharSequence amountText) {
    title.setText(titleText);
    amount.setText(amountText);
  }

  private String lineItemName(String name, String percentage,
      Formatter<Percentage> percentageFormatter) {
    // A null name becomes empty text. A percentage string is parsed with Percentage.fromString
    // before it is formatted.
    String shown = name == null ? "" : name;
    if (Strings.isBlank(percentage)) return shown;
    return shown + " " + percentageFormatter.format(Percentage.fromString(percentage));
  }

  private static Money negate(Money money) {
    // Only the amount's sign changes; the currency code is carried over.
    return new Money(-money.amount, money.currency_code);
  }
}
