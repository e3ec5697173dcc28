/*
 * Builds the individual views of a bill history screen: totals, tips, surcharges, adjustments,
 * roundings, itemizations, refunds, discounts, fees, gift cards, tax breakdowns and the receipt
 * line. Most methods ask the injected BillHistoryEntryRow.Factory for a new row, passing the
 * shared res, perUnitFormatter and countryCode plus an indentation flag, then call one show method
 * on it with the formatter it needs. Itemization and gift card methods may add a second row whose
 * text is a void or comp reason, filled in later when the employee lookup through
 * passcodeEmployeeManagement emits. The class keeps only final injected collaborators, so its
 * methods can be called in any order.
 */
package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.view.View;

import com.squareup.CountryCode;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Surcharge;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marketfont.MarketFont;
import com.squareup.money.ForTaxPercentage;
import com.squareup.money.MoneyBuilder;
import com.squareup.money.MoneyMath;
import com.squareup.payment.OrderAdjustment;
import com.squareup.permissions.Employee;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.client.bills.RoundingAdjustmentLineItem;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.account.view.LineRow;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.TaxBreakdown;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Each method creates a view, sets its values, and returns it. */
class BillHistoryRowFactory {

  private final ItemPhoto.Factory photoFactory;
  private final Formatter<Percentage> percentageFormatter;
  private final Formatter<Percentage> taxFormatter;
  private final Formatter<Money> moneyFormatter;
  private final PerUnitFormatter perUnitFormatter;
  /**
   * Used only to look up the employee who comped or voided an item so that the reason text can
   * carry their name.
   */
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  private final Res res;
  private final VoidCompSettings voidCompSettings;
  /**
   * Source of every BillHistoryEntryRow built here; only the tax breakdown and receipt rows are
   * made another way.
   */
  private final BillHistoryEntryRow.Factory entryRowFactory;
  private final CountryCode countryCode;

  @Inject BillHistoryRowFactory(ItemPhoto.Factory photoFactory,
      Formatter<Percentage> percentageFormatter,
      @ForTaxPercentage Formatter<Percentage> taxFormatter,
      Formatter<Money> moneyFormatter,
      PerUnitFormatter perUnitFormatter,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      Res res,
      VoidCompSettings voidCompSettings,
      BillHistoryEntryRow.Factory entryRowFactory,
      CountryCode countryCode) {
    this.photoFactory = photoFactory;
    this.percentageFormatter = percentageFormatter;
    this.taxFormatter = taxFormatter;
    this.moneyFormatter = moneyFormatter;
    this.perUnitFormatter = perUnitFormatter;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.res = res;
    this.voidCompSettings = voidCompSettings;
    this.entryRowFactory = entryRowFactory;
    this.countryCode = countryCode;
  }

  /**
   * Totals, subtotals, tips, plain surcharges and order adjustments always pass false for
   * indentation.
   */
  View createTotalRow(Context context, Money amount) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, false, countryCode);
    row.showTotal(amount, moneyFormatter);
    return row;
  }

  View createSubtotalRow(Context context, Money amount) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, false, countryCode);
    row.showSubtotal(amount, moneyFormatter);
    return row;
  }

  BillHistoryEntryRow createTipRow(Context context, Money amount, boolean auto) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, false, countryCode);
    row.showTip(amount, moneyFormatter, auto);
    return row;
  }

  BillHistoryEntryRow createSurchargeRow(Context context, Surcharge surcharge) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, false, countryCode);
    row.showSurcharge(surcharge, moneyFormatter, false);
    return row;
  }

  View createAdjustmentRow(Context context, OrderAdjustment orderAdjustment) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, false, countryCode);
    row.showAdjustment(orderAdjustment, percentageFormatter, taxFormatter, moneyFormatter);
    return row;
  }

  /**
   * Takes no amount, so the row carries only what showTaxMultipleAdjustment puts on it.
   */
  View createTaxMultipleAdjustmentRow(Context context) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, false, countryCode);
    row.showTaxMultipleAdjustment();
    return row;
  }

  /**
   * Reads the rounding from an OrderAdjustment; the overload below reads a
   * RoundingAdjustmentLineItem instead.
   */
  View createSwedishRoundingAdjustmentRow(Context context, OrderAdjustment orderAdjustment) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, false, countryCode);
    row.showSwedishRounding(orderAdjustment, moneyFormatter);
    return row;
  }

  View createSwedishRoundingAdjustmentRow(
      Context context,
      RoundingAdjustmentLineItem roundingLineItem,
      boolean indented,
      boolean negate) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
    // With negate set, an applied_money of 2 is shown as -2; otherwise the line item's amount is
    // shown as it is.
    row.showSwedishRounding(
        negate ? MoneyMath.negate(roundingLineItem.amounts.applied_money)
            : roundingLineItem.amounts.applied_money,
        moneyFormatter);
    return row;
  }

  /**
   * Returns one or two rows, always with the item row first; a second row is added only for a
   * voided item or for a comped one when comps are enabled.
   */
  List<BillHistoryEntryRow> createItemizationRows(
      Context context,
      CartItem itemization,
      boolean indented,
      String skuSuffix) {
    List<BillHistoryEntryRow> itemRows = new ArrayList<>();
    BillHistoryEntryRow itemRow =
        entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
    itemRows.add(itemRow);

    // A unit-priced variation gets the title-and-subtitle layout, while everything else, including
    // a null selectedVariation, gets the layout that also shows quantity.
    if (itemization.selectedVariation != null && itemization.selectedVariation.isUnitPriced()) {
      itemRow.showTitleWithSubtitle(itemization);
    } else {
      itemRow.showTitleWithQuantityAndSubtitle(itemization);
    }
    itemRow.setColorStripBackgroundColor(itemization.color);
    if (itemization.isGiftCard()) {
      itemRow.showGiftCardImage(itemization.color);
    } else if (itemization.isCustomItem()) {
      itemRow.showCustomAmountImage();
    } else {
      itemRow.showItemImage(itemization, photoFactory);
    }
    // Void is checked before comp, so an item that is both voided and comped gets only the void
    // reason row and no amount.
    if (itemization.isVoided()) {
      BillHistoryEntryRow voidedRow =
          entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
      // The reason row starts empty; its subtitle is set when voidReason emits, and the
      // subscription is handed to Rx2Views.disposeOnDetach keyed on itemRow, not on voidedRow.
      Rx2Views.disposeOnDetach(itemRow, () -> voidReason(itemization).subscribe(voidedRow::showSubtitle));
      itemRow.hideAmount();
      itemRows.add(voidedRow);
      // If the item has been comped.
    } else if (voidCompSettings.isCompEnabled() && itemization.isComped()) {
      BillHistoryEntryRow compedRow =
          entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
      Rx2Views.disposeOnDetach(itemRow, () -> compReason(itemization).subscribe(compedRow::showSubtitle));
      itemRow.showAmountForItem(itemization.total(), moneyFormatter, skuSuffix);
      itemRows.add(compedRow);
    } else {
      itemRow.showAmountForItem(itemization.total(), moneyFormatter, skuSuffix);
    }
    return itemRows;
  }

  /**
   * Builds a single refund row with the same title, color strip and image choice as
   * createItemizationRows but with no void or comp handling. The amount is baseAmount negated in
   * the unit price's currency, so a base amount of 500 shows as -500.
   */
  BillHistoryEntryRow createRefundItemization(
      Context context,
      CartItem itemization,
      boolean indented,
      String skuSuffix) {
    BillHistoryEntryRow itemRow =
        entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);

    if (itemization.selectedVariation != null && itemization.selectedVariation.isUnitPriced()) {
      itemRow.showTitleWithSubtitle(itemization);
    } else {
      itemRow.showTitleWithQuantityAndSubtitle(itemization);
    }
    itemRow.setColorStripBackgroundColor(itemization.color);

    if (itemization.isGiftCard()) {
      itemRow.showGiftCardImage(itemization.color);
    } else if (itemization.isCustomItem()) {
      itemRow.showCustomAmountImage();
    } else {
      itemRow.showItemImage(itemization, photoFactory);
    }

    itemRow.showAmountForItem(MoneyMath.negate(MoneyBuilder.of(itemization.baseAmount(), itemization.unitPriceOrNull().currency_code)),
        moneyFormatter, skuSuffix);

    return itemRow;
  }

  BillHistoryEntryRow createDiscountLineItem(Context context,
      DiscountLineItem discount,
      boolean indented,
      boolean taxBased) {
    BillHistoryEntryRow discountRow =
        entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
    discountRow.showDiscountLineItem(discount, moneyFormatter, percentageFormatter, taxBased);
    return discountRow;
  }

  BillHistoryEntryRow createFeeLineItem(Context context,
      FeeLineItem fee,
      boolean indented,
      boolean taxBased) {
    BillHistoryEntryRow feeRow =
        entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
    feeRow.showFeeLineItem(fee, moneyFormatter, percentageFormatter, taxBased);
    return feeRow;
  }

  /**
   * Unlike the other methods, the Res used here is the res parameter, which shadows the field, and
   * the surcharge is shown with the third flag set to true, where createSurchargeRow passes false.
   */
  BillHistoryEntryRow createReturnSurchargeRow(Surcharge surcharge,
      Res res,
      boolean addIndentation,
      Context context) {
    BillHistoryEntryRow row =
        entryRowFactory.create(context, res, perUnitFormatter, addIndentation, countryCode);
    row.showSurcharge(surcharge, moneyFormatter, true);
    return row;
  }

  /**
   * Builds the gift card row and, like createItemizationRows, may add a void or comp reason row
   * after it. Throws IllegalStateException when the item is not a gift card.
   */
  List<BillHistoryEntryRow> createGiftCardRows(Context context,
      CartItem giftCard,
      DebouncedOnClickListener checkBalance,
      boolean indented) {
    if (!giftCard.isGiftCard()) {
      throw new IllegalStateException("Item is not a gift card.");
    }
    List<BillHistoryEntryRow> itemRows = new ArrayList<>();
    BillHistoryEntryRow itemRow =
        entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
    itemRows.add(itemRow);

    itemRow.showTitleWithQuantityAndSubtitle(giftCard);
    itemRow.setColorStripBackgroundColor(giftCard.color);
    itemRow.showGiftCardImage(giftCard.color);
    // The subtitle is hidden after showTitleWithQuantityAndSubtitle has set it, so this call has
    // to stay after that one.
    itemRow.hideSubtitle();
    itemRow.enableCheckGiftCardBalance(checkBalance);

    if (giftCard.isVoided()) {
      BillHistoryEntryRow voidedRow =
          entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
      Rx2Views.disposeOnDetach(itemRow, () -> voidReason(giftCard).subscribe(voidedRow::showSubtitle));
      itemRow.hideAmount();
      itemRows.add(voidedRow);
      // If the item has been comped.
    } else if (voidCompSettings.isCompEnabled() && giftCard.isComped()) {
      BillHistoryEntryRow compedRow =
          entryRowFactory.create(context, res, perUnitFormatter, indented, countryCode);
      Rx2Views.disposeOnDetach(itemRow, () -> compReason(giftCard).subscribe(compedRow::showSubtitle));
      itemRow.showAmount(giftCard.total(), moneyFormatter);
      itemRows.add(compedRow);
    } else {
      itemRow.showAmount(giftCard.total(), moneyFormatter);
    }
    return itemRows;
  }

  /**
   * Constructed directly, not through entryRowFactory, so it gets no res, perUnitFormatter,
   * countryCode or indentation flag.
   */
  BillHistoryTaxBreakdownRow createTaxBreakdownRow(Context context,
      String prefix,
      TaxBreakdown.IndividualTaxBreakdown breakdown) {
    return new BillHistoryTaxBreakdownRow(context, moneyFormatter, prefix, breakdown);
  }

  /**
   * Returns null when receiptId is null, so callers have to allow for no view. The note saying the
   * receipt was not sent is added only when receiptNotSent is true.
   */
  View createReceiptRow(Context context, boolean receiptNotSent, String receiptId) {
    if (receiptId == null) return null;

    CharSequence receiptNumberString =
        res.phrase(R.string.receipt_detail_id).put("receipt_number", receiptId).format();

    LineRow.Builder builder = new LineRow.Builder(context)
        .setWeight(MarketFont.Weight.MEDIUM)
        .setGlyph(GlyphTypeface.Glyph.RECEIPT)
        .setTitle(receiptNumberString);

    if (receiptNotSent) {
      builder.setNote(res.getString(R.string.receipt_detail_not_sent));
    }

    return builder.build();
  }

  /**
   * Emits the attributed reason when an employee is found for the comping token, else the default
   * text. The default string is built eagerly, before subscription, whether or not an employee is
   * found.
   */
  private Single<String> compReason(final CartItem itemization) {
    return passcodeEmployeeManagement.maybeOneEmployeeByToken(itemization.getCompingEmployeeToken())
        .map(employee -> buildAttributedCompReason(itemization, employee))
        .toSingle(buildDefaultCompReason(itemization));
  }

  private String buildDefaultCompReason(final CartItem itemization) {
    return res.phrase(R.string.comp_reason_default)
        .put("reason", itemization.getCompReason())
        .format()
        .toString();
  }

  private String buildAttributedCompReason(final CartItem itemization, final Employee employee) {
    return res.phrase(R.string.comp_reason_attributed)
        .put("reason", itemization.getCompReason())
        .put("first_name", employee.firstName)
        .put("last_name", employee.lastName)
        .format()
        .toString();
  }

  /**
   * Same pattern as compReason, using the voiding employee token, the void reason and the void
   * string resources.
   */
  private Single<String> voidReason(final CartItem itemization) {
    return passcodeEmployeeManagement.maybeOneEmployeeByToken(itemization.getVoidingEmployeeToken())
        .map(employee -> buildAttributedVoidReason(itemization, employee))
        .toSingle(buildDefaultVoidReason(itemization));
  }

  private String buildDefaultVoidReason(final CartItem itemization) {
    return res.phrase(R.string.void_reason_default)
        .put("reason", itemization.getVoidReason())
        .format()
        .toString();
  }

  private String buildAttributedVoidReason(final CartItem itemization, final Employee employee) {
    return res.phrase(R.string.void_reason_attributed)
        .put("reason", itemization.getVoidReason())
        .put("first_name", employee.firstName)
        .put("last_name", employee.lastName)
        .format()
        .toString();
  }
}
