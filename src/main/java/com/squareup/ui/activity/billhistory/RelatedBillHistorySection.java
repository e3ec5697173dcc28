/*
 * Builds one vertical block of the bill history screen for a related bill (a refund, exchange or
 * sale linked to the bill being shown). The constructor injects dependencies and inflates the
 * section layout. It then fills the container in a fixed order: reason row, returned line items,
 * purchased line items, payment or "refund to" rows, and finally receipt rows per tender. Returned
 * and purchased items each pass through item, discount, fee and rounding helpers, with feature
 * flags choosing the discount source and gating surcharge rows. The employee name is looked up
 * only after the view is attached, and that subscription is disposed on detach.
 */
package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.OrderDestination;
import com.squareup.checkout.Surcharge;
import com.squareup.dagger.Components;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.logging.RemoteLog;
import com.squareup.marketfont.MarketTextView;
import com.squareup.money.MoneyMath;
import com.squareup.payment.OrderVariationNames;
import com.squareup.permissions.Employee;
import com.squareup.permissions.Employees;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Itemization.Configuration.BackingType;
import com.squareup.protos.client.bills.Refund.Destination.GiftCardDestination;
import com.squareup.protos.client.bills.ReturnSurchargeLineItem;
import com.squareup.protos.client.bills.ReturnTipLineItem;
import com.squareup.protos.client.bills.RoundingAdjustmentLineItem;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.payment.RefundHistoryState;
import com.squareup.server.payment.RelatedBillHistory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Cards;
import com.squareup.text.Formatter;
import com.squareup.ui.account.view.LineRow;
import com.squareup.util.Res;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.ShorteningTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.squareup.Card;

import static com.squareup.marketfont.MarketFont.Weight.MEDIUM;
import static com.squareup.money.MoneyMath.negate;
import static com.squareup.protos.client.bills.Itemization.Configuration.BackingType.CUSTOM_AMOUNT;
import static com.squareup.settings.server.Features.Feature.CAN_SEE_AUTO_GRATUITY;
import static com.squareup.settings.server.Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS;
import static com.squareup.util.RefundReasonsHelperKt.getReasonName;
import static com.squareup.util.Strings.isBlank;
import static com.squareup.util.Strings.isEmpty;
import static com.squareup.util.Times.tryParseIso8601Date;

public class RelatedBillHistorySection extends LinearLayout {

  /**
   * Built from the context's locale and 12/24-hour settings; paired with timeFormatter to fill the
   * date and time slots of the refund timestamp.
   */
  private final DateFormat dayFormatter;
  private final DateFormat timeFormatter;
  /**
   * Filled asynchronously in onAttachedToWindow, so it stays empty until an employee for the
   * related bill's token is emitted.
   */
  private final ShorteningTextView employeeNameView;
  private final CurrencyCode currencyCode;
  /**
   * Kept because getTextForRefundState and onAttachedToWindow read it after the constructor's
   * argument is out of scope.
   */
  private final RelatedBillHistory relatedBill;

  @Inject AccountStatusSettings settings;
  @Inject Formatter<Money> moneyFormatter;
  @Inject Res resources;
  @Inject Employees employees;
  /**
   * A Provider rather than a Locale, so each name formatting reads the locale current at that
   * moment.
   */
  @Inject Provider<Locale> localeProvider;
  @Inject BillHistoryRowFactory billHistoryRowFactory;
  @Inject Features features;

  public RelatedBillHistorySection(Context context, BillHistory billHistory,
      RelatedBillHistory relatedBill, boolean showPendingMessaging) {
    super(context, null);

    setOrientation(VERTICAL);
    BillHistoryView.Component component =
        Components.component(context, BillHistoryView.Component.class);
    // Must run before anything below, because getTextForRefundState, the row helpers and the
    // feature checks all read injected fields.
    component.inject(this);

    inflate(context, R.layout.bill_history_related_bill_section, this);

    this.employeeNameView = Views.findById(this, R.id.related_bill_employee);

    // Currency comes from the parent bill's total and seeds the zero starting sum in addTipRows.
    currencyCode = billHistory.total.currency_code;
    timeFormatter = android.text.format.DateFormat.getTimeFormat(context);
    dayFormatter = android.text.format.DateFormat.getDateFormat(context);
    // Assigned before the title is set, because getTextForRefundState reads this field rather than
    // the constructor argument.
    this.relatedBill = relatedBill;

    MarketTextView title = Views.findById(this, R.id.refund_title);
    title.setText(getTextForRefundState());

    MarketTextView timestamp = Views.findById(this, R.id.related_bill_timestamp);
    // May set null text when the created-at value is missing or cannot be parsed.
    timestamp.setText(createRefundTimestamp(relatedBill));

    LinearLayout linearLayout = Views.findById(this, R.id.related_bill_container);

    // Add refund reason
    linearLayout.addView(createReason(relatedBill));

    // Add returned items
    if (relatedBill.getReturnedLineItems() != null) {
      // Seats come from the parent bill's cart and fall back to an empty list when it has no
      // feature details. They are used when converting each returned itemization into a CartItem.
      List<Cart.FeatureDetails.Seating.Seat> seats = billHistory.cart.feature_details != null
          ? OrderDestination.seatsFromFeatureDetails(billHistory.cart.feature_details)
          : Collections.emptyList();

      // True only when auto gratuity is visible for the account and the parent order actually
      // carries one. It is passed through to label the refunded tip row.
      boolean refundedAutoGrat =
          features.isEnabled(CAN_SEE_AUTO_GRATUITY) && billHistory.order.getAutoGratuity() != null;

      addRefundedItemization(relatedBill.getReturnedLineItems(), linearLayout,
          showPendingMessaging, seats, refundedAutoGrat);
    }

    // Add purchased items
    if (relatedBill.getPurchaseLineItems() != null) {
      addPurchasedItemization(relatedBill.getPurchaseLineItems(), linearLayout,
          showPendingMessaging);
    }

    // Add "refund to" row
    List<View> paymentMethodsViews = createPayments(billHistory, relatedBill);
    // Null when the bill has no matching tenders and no gift card destination, in which case no
    // payment rows are added.
    if (paymentMethodsViews != null) {
      for (View view : paymentMethodsViews) {
        linearLayout.addView(view);
      }
    }

    // Print button (optional)
    if (relatedBill.getTenders() != null) {
      for (Tender tender : relatedBill.getTenders()) {
        TenderHistory tenderHistory =
            TenderHistory.fromHistoricalTender(tender, relatedBill.getBillId());
        // One receipt row per tender of the related bill; the factory may return null, and those
        // tenders add nothing.
        View v =
            billHistoryRowFactory.createReceiptRow(getContext(), billHistory.pending,
                tenderHistory.receiptNumber);
        if (v != null) {
          linearLayout.addView(v);
        }
      }
    }
  }

  /**
   * For each returned group, rows are appended in this order: items, discounts, fees, surcharges,
   * tips, rounding. Every group's rows appear before the next group's.
   */
  private void addRefundedItemization(
      List<Cart.ReturnLineItems> returnedLineItems,
      LinearLayout container, boolean showPendingBill,
      List<Cart.FeatureDetails.Seating.Seat> seats, boolean showAutoGrat) {
    for (Cart.ReturnLineItems returnedLineItemsValue : returnedLineItems) {
      addReturnedItemizationRows(returnedLineItemsValue.return_itemization, container,
          showPendingBill, seats);
      // Only one discount source is rendered per group. With multiple coupons enabled, discounts
      // come from each itemization's selected options; otherwise they come from the group's
      // discount line items.
      if (features.isEnabled(DISCOUNT_APPLY_MULTIPLE_COUPONS)) {
        addReturnedSplitDiscountRows(returnedLineItemsValue.return_itemization, container,
            showPendingBill);
      } else {
        addDiscountRows(returnedLineItemsValue.discount_line_item, container, showPendingBill,
            true);
      }
      addFeeLineItemRows(returnedLineItemsValue.fee_line_item, container, showPendingBill, true);

      if (features.isEnabled(CAN_SEE_AUTO_GRATUITY)) {
        addReturnedSurchargeLineItemsRows(returnedLineItemsValue.return_surcharge_line_item,
            container, showPendingBill, resources);
      }

      addTipRows(returnedLineItemsValue.return_tip_line_item, container, showAutoGrat);
      addRoundingAdjustmentLineItemRow(returnedLineItemsValue.rounding_adjustment, container,
          showPendingBill, true /* returning */);
    }
  }

  /**
   * Mirrors addRefundedItemization for the purchased side of an exchange, with returning set to
   * false and no surcharge or tip rows.
   */
  private void addPurchasedItemization(
      Cart.LineItems purchaseLineItems, LinearLayout container, boolean showPendingBill) {
    addPurchasedItemizationRows(purchaseLineItems.itemization, container, showPendingBill);
    if (features.isEnabled(DISCOUNT_APPLY_MULTIPLE_COUPONS)) {
      addPurchasedSplitDiscountRows(purchaseLineItems.itemization, container, showPendingBill);
    } else {
      addDiscountRows(purchaseLineItems.discount, container, showPendingBill, false);
    }
    addFeeLineItemRows(purchaseLineItems.fee, container, showPendingBill, false);

    addRoundingAdjustmentLineItemRow(purchaseLineItems.rounding_adjustment, container,
        showPendingBill, false /* not returning */);
  }

  private void addReturnedSurchargeLineItemsRows(
      List<ReturnSurchargeLineItem> returnSurchargeLineItems,
      LinearLayout container, boolean showPendingBill, Res resources) {
    // Null and empty lists both produce no rows; otherwise each surcharge becomes one row.
    if (returnSurchargeLineItems == null || returnSurchargeLineItems.isEmpty()) {
      return;
    }
    for (ReturnSurchargeLineItem returnSurchargeLineItem : returnSurchargeLineItems) {
      View row = billHistoryRowFactory.createReturnSurchargeRow(
          Surcharge.fromProto(returnSurchargeLineItem.surcharge_line_item),
          resources, showPendingBill, getContext());
      container.addView(row);
    }
  }

  /**
   * Collapses all returned tips into a single row. For example, tips with applied amounts 150 and
   * 50 sum to 200, and createReturnedTip shows that as -200. A zero total adds no row.
   */
  private void addTipRows(
      List<ReturnTipLineItem> tipLineItems,
      LinearLayout container, boolean showAutoGrat) {
    if (tipLineItems.isEmpty()) {
      return;
    }
    // Starts at zero in the parent bill's currency so the sum has a matching currency from the
    // first step.
    Money refundedTipValue = new Money(0L, currencyCode);
    for (ReturnTipLineItem refundedTipLineItem : tipLineItems) {
      refundedTipValue =
          MoneyMath.sum(refundedTipValue, refundedTipLineItem.tip_line_item.amounts.applied_money);
    }
    if (!MoneyMath.isZero(refundedTipValue)) {
      container.addView(createReturnedTip(refundedTipValue, showAutoGrat));
    }
  }

  private void addReturnedItemizationRows(
      List<Cart.ReturnLineItems.ReturnItemization> itemizations, LinearLayout layout,
      boolean showPendingBill, List<Cart.FeatureDetails.Seating.Seat> seats) {
    for (Cart.ReturnLineItems.ReturnItemization itemization : itemizations) {
      BackingType backingType = itemization.itemization.configuration.backing_type;
      // A returned itemization with no source itemization id pair is shown only when it is a
      // custom amount; all other unlinked items are skipped.
      if (itemization.source_itemization_id_pair == null && backingType != CUSTOM_AMOUNT) {
        continue;
      }
      View row = createReturnedItemRow(itemization, showPendingBill, seats);
      if (row != null) {
        layout.addView(row);
      }
    }
  }

  private void addPurchasedItemizationRows(
      List<Itemization> itemizations, LinearLayout layout, boolean showPendingBill) {
    for (Itemization itemization : itemizations) {
      // Each itemization is rebuilt as a CartItem, and the factory may return several rows for it,
      // all of which are added in order.
      CartItem cartItem =
          new CartItem.Builder().fromItemizationHistory(itemization, resources, OrderVariationNames.INSTANCE)
              .build();
      List<BillHistoryEntryRow>
          itemizationRows =
          billHistoryRowFactory.createItemizationRows(getContext(), cartItem, showPendingBill, null);
      for (BillHistoryEntryRow row : itemizationRows) {
        layout.addView(row);
      }
    }
  }

  private void addDiscountRows(
      List<DiscountLineItem> discounts, LinearLayout layout,
      boolean showPendingBill, boolean returning) {
    // Null means the group has no discounts and no rows are added.
    if (discounts == null) {
      return;
    }

    for (DiscountLineItem discount : discounts) {
      View row = createDiscountRow(discount, showPendingBill, returning);
      layout.addView(row);
    }
  }

  private void addReturnedSplitDiscountRows(
      List<Cart.ReturnLineItems.ReturnItemization> itemizations, LinearLayout layout,
      boolean showPendingBill) {
    for (Cart.ReturnLineItems.ReturnItemization itemization : itemizations) {
      // Itemizations without selected options or without a discount list are skipped. Every
      // discount on the rest becomes its own row marked as returning.
      if (itemization.itemization.configuration.selected_options == null
          || itemization.itemization.configuration.selected_options.discount == null) {
        continue;
      }
      for (DiscountLineItem discount : itemization.itemization.configuration.selected_options.discount) {
        View row = createDiscountRow(discount, showPendingBill, true);
        layout.addView(row);
      }
    }
  }

  private void addPurchasedSplitDiscountRows(
      List<Itemization> itemizations, LinearLayout layout,
      boolean showPendingBill) {
    for (Itemization itemization : itemizations) {
      // Same per-itemization discount walk as the returned case, but reading the purchased
      // itemization directly and marking rows as not returning.
      if (itemization.configuration.selected_options == null
          || itemization.configuration.selected_options.discount == null) {
        continue;
      }
      for (DiscountLineItem discount : itemization.configuration.selected_options.discount) {
        View row = createDiscountRow(discount, showPendingBill, false);
        layout.addView(row);
      }
    }
  }

  private void addFeeLineItemRows(
      List<FeeLineItem> fees,
      LinearLayout layout,
      boolean showPendingBill,
      boolean returning) {
    // Null produces no rows; otherwise each fee becomes one row carrying the returning flag.
    if (fees == null) {
      return;
    }
    for (FeeLineItem fee : fees) {
      View row = createFeeRow(fee, showPendingBill, returning);
      layout.addView(row);
    }
  }

  private void addRoundingAdjustmentLineItemRow(RoundingAdjustmentLineItem roundingAdjustment,
      LinearLayout layout, boolean showPendingBill, boolean returning) {
    // The adjustment is optional, and at most one row is added per call.
    if (roundingAdjustment == null) {
      return;
    }
    View row = createRoundingAdjustmentRow(roundingAdjustment, showPendingBill, returning);
    layout.addView(row);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The lookup is created on attach and disposed when the view detaches, so results are not
    // applied to a detached section.
    Rx2Views.disposeOnDetach(this, () -> employees.maybeOneEmployeeByToken(
        relatedBill.getEmployeeToken()).subscribe(employee -> {
      employeeNameView.setText(createEmployeeFullName(employee));
      employeeNameView.setShortText(createEmployeeShortName(employee));
      employeeNameView.setVisibility(View.VISIBLE);
    }));
  }

  /**
   * Both names are uppercased with the current locale and placed into the refund-giver phrase. A
   * non-breaking space is appended to the result.
   */
  private CharSequence createEmployeeFullName(Employee employee) {
    Locale locale = localeProvider.get();
    return
        Phrase.from(getContext(), R.string.uppercase_receipt_detail_refund_giver)
            .put("firstname", employee.firstName.toUpperCase(locale))
            .put("lastname", employee.lastName.toUpperCase(locale))
            .format()
            + "\u00a0";
  }

  /**
   * If the last name is empty, the first name is used alone. Otherwise the phrase gets the last
   * name's first letter: "ana" and "lopez" become ANA and L. A non-breaking space is appended, as
   * in the full name.
   */
  private CharSequence createEmployeeShortName(Employee employee) {
    Locale locale = localeProvider.get();
    return String.valueOf(isEmpty(employee.lastName)
        ? employee.firstName.toUpperCase(locale)
        : Phrase.from(getContext(), R.string.uppercase_receipt_detail_refund_giver)
        .put("firstname", employee.firstName.toUpperCase(locale))
        .put("lastname", String.valueOf(employee.lastName.toUpperCase(locale).charAt(0)))
        .format())
        + "\u00a0";
  }

  /**
   * Returns null when the created-at field is missing or is not a parseable ISO 8601 string.
   * Otherwise the date and time are formatted separately into the timestamp phrase.
   */
  private CharSequence createRefundTimestamp(RelatedBillHistory relatedBillHistory) {
    if (relatedBillHistory.getCreatedAt() == null) {
      return null;
    }

    Date date = tryParseIso8601Date(relatedBillHistory.getCreatedAt());
    if (date == null) {
      return null;
    }

    return Phrase.from(getContext(), R.string.uppercase_receipt_detail_refund_timestamp)
        .put("date", dayFormatter.format(date))
        .put("time", timeFormatter.format(date))
        .format();
  }

  /**
   * For sales, every tender of the related bill becomes a TenderHistory in its original order.
   * Null tenders give an empty list.
   */
  private List<TenderHistory> getTenderHistoriesForSale(RelatedBillHistory relatedBillHistory) {
    List<TenderHistory> tenderHistories = new ArrayList<>();
    if (relatedBillHistory.getTenders() == null) {
      return tenderHistories;
    }
    for (Tender tender : relatedBillHistory.getTenders()) {
      TenderHistory th =
          TenderHistory.fromHistoricalTender(tender, relatedBillHistory.getBillId());
      tenderHistories.add(th);
    }
    return tenderHistories;
  }

  /**
   * For refunds, candidates come from all tenders related to the parent bill, kept only if the
   * refund money map has their id. The id set keeps the first occurrence of each id, so a tender
   * listed twice yields one row.
   */
  private List<TenderHistory> getTenderHistoriesForRefund(BillHistory billHistory,
      RelatedBillHistory relatedBillHistory) {
    List<TenderHistory> refundTenderHistories = new ArrayList<>();
    Set<String> tenderIds = new HashSet<>();
    List<TenderHistory> allTenderHistories = billHistory.getAllRelatedTenders();

    for (TenderHistory tenderHistory : allTenderHistories) {
      if (relatedBillHistory.getTendersRefundMoney().containsKey(tenderHistory.id) && !tenderIds
          .contains(tenderHistory.id)) {
        refundTenderHistories.add(tenderHistory);
        tenderIds.add(tenderHistory.id);
      }
    }

    return refundTenderHistories;
  }

  /**
   * Looks up the refunded amount for the tender and formats its negation, so a refund of 500 is
   * displayed as the formatted value of -500. Returns an empty string when the map or the entry is
   * missing.
   */
  private String getRefundedMoneyAsString(RelatedBillHistory relatedBill, String tenderId) {
    String refundedMoney = "";
    if (relatedBill.getTendersRefundMoney() != null && relatedBill.getTendersRefundMoney()
        .get(tenderId) != null) {
      refundedMoney = moneyFormatter.format(negate(
          relatedBill.getTendersRefundMoney().get(tenderId))).toString();
    }
    return refundedMoney;
  }

  /**
   * Picks the tender list by whether the related bill is a refund. A gift card destination returns
   * early with one gift card row; otherwise it builds one row per tender, or null when there are
   * none.
   */
  private List<View> createPayments(BillHistory billHistory, RelatedBillHistory relatedBill) {
    List<TenderHistory> tenderHistories;
    if (relatedBill.isRefund()) {
      tenderHistories = getTenderHistoriesForRefund(billHistory, relatedBill);
    } else {
      tenderHistories = getTenderHistoriesForSale(relatedBill);
    }

    List<View> rows = new ArrayList<>();
    GiftCardDestination giftCardDestination = null;
    if (relatedBill.getDestination() != null) {
      giftCardDestination = relatedBill.getDestination().gift_card_destination;
    }

    if (giftCardDestination != null) {
      // The gift card row takes its refunded amount and note from the first tender in the list.
      TenderHistory tenderHistory = tenderHistories.get(0);
      String refundedMoney = getRefundedMoneyAsString(relatedBill, tenderHistory.id);

      rows.add(new LineRow.Builder(getContext())
          .setWeight(MEDIUM)
          .setGlyph(GlyphTypeface.Glyph.GIFT_CARD_SMALL)
          .setTitle(getGiftCardDescription(giftCardDestination.gift_card_pan_suffix))
          .setValue(refundedMoney)
          .setValueWeight(MEDIUM)
          .setNote(tenderHistory.getNote())
          .build());
      return rows;
    }

    if (tenderHistories == null || tenderHistories.isEmpty()) {
      return null;
    }

    for (int i = 0; i < tenderHistories.size(); i++) {
      TenderHistory th = tenderHistories.get(i);

      CharSequence money = null;
      // Sale rows show the tender's amount. Refund rows show the negated refunded amount, and the
      // value stays null otherwise.
      if (!relatedBill.isRefund()) {
        money = moneyFormatter.format(th.amount);
      } else if (!billHistory.isNoSale()) {
          // we should only print the money if this bill isn't a no-sale refund
        money = getRefundedMoneyAsString(relatedBill, th.id);
      }
      rows.add(new LineRow.Builder(getContext())
              .setWeight(MEDIUM)
              .setGlyph(th.getBrandedTenderGlyphGlyph())
              .setTitle(th.getDescription(resources))
              .setValue(money)
              .setValueWeight(MEDIUM)
              .setNote(th.getNote())
              .build());
    }
    return rows;
  }

  /**
   * Exchanges use the plain exchange label when the reason is blank, and the exchange-with-reason
   * phrase otherwise. Refunds use the plain refund label when the reason is blank, and otherwise
   * the name resolved from the reason option and free-text reason.
   */
  private View createReason(RelatedBillHistory relatedBill) {
    String description;

    if (relatedBill.isExchange()) {
      if (isBlank(relatedBill.getReason())) {
        description = resources.getString(R.string.exchange);
      } else {
        description = resources.phrase(R.string.exchange_with_reason)
            .put("reason", relatedBill.getReason())
            .format().toString();
      }
    } else {
      if (isBlank(relatedBill.getReason())) {
        description = getContext().getString(R.string.refund);
      } else {
        description = getReasonName(relatedBill.getReasonOption(), relatedBill.getReason(), resources, false);
      }
    }

    GlyphTypeface.Glyph glyph =
        relatedBill.isExchange() ? GlyphTypeface.Glyph.REFUNDED : GlyphTypeface.Glyph.REFUNDED;

    return new LineRow.Builder(getContext())
        .setGlyph(glyph)
        .setTitle(description)
        .setWeight(MEDIUM)
        .build();
  }

  /**
   * Converts the returned itemization, together with the parent bill's seats, into a CartItem. The
   * factory's result may be null, which the caller checks before adding it.
   */
  private View createReturnedItemRow(Cart.ReturnLineItems.ReturnItemization returnedItemization,
      boolean showPendingBill, List<Cart.FeatureDetails.Seating.Seat> seats) {
    CartItem cartItem =
        CartItem.fromRefundedItemization(returnedItemization, resources, seats);
    return billHistoryRowFactory.createRefundItemization(getContext(), cartItem, showPendingBill, null);
  }

  private View createDiscountRow(DiscountLineItem discount, boolean isPending,
      boolean returning) {
    return billHistoryRowFactory.createDiscountLineItem(getContext(), discount, isPending,
        returning);
  }

  private View createFeeRow(FeeLineItem fee, boolean isPending, boolean returning) {
    return billHistoryRowFactory.createFeeLineItem(getContext(), fee, isPending, returning);
  }

  private View createReturnedTip(Money refundedTip, boolean showAutoGrat) {
    // Negated so the refunded tip reads as money going back, matching the negated refund amounts
    // in the payment rows.
    Money negativeRefundedTip = negate(refundedTip);
    return billHistoryRowFactory.createTipRow(getContext(), negativeRefundedTip, showAutoGrat);
  }

  private View createRoundingAdjustmentRow(RoundingAdjustmentLineItem roundingAdjustment,
      boolean isPending, boolean returning) {
    // Delegates to the factory, passing the returning flag so the row can differ between returned
    // and purchased sides.
    return billHistoryRowFactory.createSwedishRoundingAdjustmentRow(getContext(),
        roundingAdjustment, isPending, returning);
  }

  /**
   * A null state yields the plain REFUND or EXCHANGE label. Pending and requested yield the
   * pending label; failed and rejected yield the failed label, including for exchanges. Every
   * other state yields the plain label, and states not listed are also logged remotely.
   */
  private String getTextForRefundState() {
    RefundHistoryState state = relatedBill.getRefundHistoryState();
    String refundOrExchange;
    if (relatedBill.isExchange()) {
      refundOrExchange = resources.getString(R.string.uppercase_exchange);
    } else {
      refundOrExchange = resources.getString(R.string.uppercase_refund);
    }

    if (state == null) {
      return refundOrExchange;
    }

    switch (state) {
      case PENDING:
      case REQUESTED:
        return resources.getString(R.string.uppercase_refund_pending);
      case FAILED:
      case REJECTED:
        return resources.getString(R.string.uppercase_refund_failed);
      case NEW:
      case COMPLETED:
      case APPROVED:
      case SUCCESS:
      case UNKNOWN:
        return refundOrExchange;
      default:
        RemoteLog.w(new IllegalArgumentException("Unknown refund state: " + state));
        return refundOrExchange;
    }
  }

  /**
   * Builds the row title from the gift card brand and the unmasked card number suffix stored on
   * the refund destination.
   */
  private String getGiftCardDescription(String suffix) {
    return Cards.formattedBrandAndUnmaskedDigits(resources, Card.Brand.SQUARE_GIFT_CARD_V2, suffix);
  }
}
