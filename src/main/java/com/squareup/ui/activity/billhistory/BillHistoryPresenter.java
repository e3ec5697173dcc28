/*
 * Renders one bill's history into a BillHistoryView. show() pushes a BillHistory into a replaying
 * relay. While the view is loaded, each non-null value refills the action buttons, related bills,
 * tenders, ticket title and note, itemized rows, totals, VAT breakdown table and loyalty section.
 * The list-building updates clear their area before adding, so a new value replaces the old
 * content rather than appending to it. Feature flags, country code and printer stations decide
 * which buttons, rows and labels appear. The gift card balance starter is bound to the view's
 * failure popup from onLoad until dropView.
 */
package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.CountryCode;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.calc.constants.CalculationPhase;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.SubtotalType;
import com.squareup.checkout.Surcharge;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.itemsorter.ItemSorter;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.money.ForTaxPercentage;
import com.squareup.payment.OrderAdjustment;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import com.squareup.protos.client.bills.Tender;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.payment.RelatedBillHistory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Formatter;
import com.squareup.ui.activity.ExchangesHost;
import com.squareup.ui.settings.tiles.TileAppearanceSettings;
import com.squareup.util.Clock;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.TaxBreakdown;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.mortar.ViewPresenter;

final class BillHistoryPresenter extends ViewPresenter<BillHistoryView> {

  /**
   * Holds the bill given to show(). A BehaviorRelay replays its latest value to each new
   * subscriber, so a view that loads after show() still renders the current bill.
   */
  private final BehaviorRelay<BillHistory> billHistory = BehaviorRelay.create();
  private final Res res;
  private final AccountStatusSettings settings;
  private final GiftCardCheckBalanceStarter giftCardCheckBalanceStarter;
  private final Features features;
  private final Provider<Locale> localeProvider;
  private final Provider<CountryCode> countryCodeProvider;
  /**
   * Read once in the constructor, so a later change to tile appearance is not seen by this
   * presenter instance.
   */
  private final boolean isTextTileMode;
  private final BillHistoryRowFactory rowFactory;
  private final Formatter<Percentage> percentageFormatter;
  private final PrinterStations printerStations;
  private final Clock clock;
  private final LoyaltySettings loyaltySettings;
  private final PointsTermsFormatter pointsTermsFormatter;
  private final ExchangesHost exchangesHost;

  @Inject
  BillHistoryPresenter(
      Res res,
      AccountStatusSettings settings,
      GiftCardCheckBalanceStarter giftCardCheckBalanceStarter,
      Features features,
      Provider<Locale> localeProvider,
      Provider<CountryCode> countryCodeProvider,
      TileAppearanceSettings tileAppearanceSettings,
      BillHistoryRowFactory rowFactory,
      @ForTaxPercentage Formatter<Percentage> percentageFormatter,
      PrinterStations printerStations,
      Clock clock,
      LoyaltySettings loyaltySettings,
      PointsTermsFormatter pointsTermsFormatter,
      ExchangesHost exchangesHost) {
    this.res = res;
    this.settings = settings;
    this.giftCardCheckBalanceStarter = giftCardCheckBalanceStarter;
    this.features = features;
    this.localeProvider = localeProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.isTextTileMode = tileAppearanceSettings.isTextTileMode();
    this.rowFactory = rowFactory;
    this.percentageFormatter = percentageFormatter;
    this.printerStations = printerStations;
    this.clock = clock;
    this.loyaltySettings = loyaltySettings;
    this.pointsTermsFormatter = pointsTermsFormatter;
    this.exchangesHost = exchangesHost;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    BillHistoryView view = getView();
    // The subscription is tied to the view's detach, so a show() after the view is gone updates
    // nothing. Null values are filtered out so the update methods never get a null bill.
    RxViews.unsubscribeOnDetach(view, () -> //
        billHistory
            .filter(bh -> bh != null)
            .subscribe(billHistory -> {
          updateButtons(view, billHistory);
          updateRelatedBills(view, billHistory);
          updateTenders(view, billHistory);
          updateTicketData(view, billHistory);
          updateItems(view, billHistory);
          updateLoyalty(view, billHistory);
        }));

    // Binds gift card balance check failures to this view's popup. dropView releases the same
    // popup before the base class drops the view.
    giftCardCheckBalanceStarter.takeView(view.failurePopup());
  }

  @Override public void dropView(BillHistoryView view) {
    giftCardCheckBalanceStarter.dropView(view.failurePopup());
    super.dropView(view);
  }

  /**
   * Safe to call before the view loads, because the relay replays the value later. Each call while
   * loaded re-renders every section.
   */
  void show(BillHistory billHistory) {
    this.billHistory.call(billHistory);
  }

  /**
   * True only when the feature is on and the first order carries a dining option. It picks grouped
   * item sections, and with no ticket name it also suppresses the items title.
   */
  private boolean showDiningOptions(BillHistory billHistory) {
    return features.isEnabled(Features.Feature.DINING_OPTIONS)
        && billHistory.getFirstOrder().getDiningOption() != null;
  }

  /**
   * Voided bills hide all buttons and skip the rest. A pending bill counts as having no receipt,
   * which disables refund, receipt and gift receipt.
   */
  private void updateButtons(BillHistoryView view, BillHistory billHistory) {
    if (billHistory.isVoided) {
      view.showButtons(false);
      return;
    }

    boolean hasReceipt = !billHistory.pending && billHistory.hasReceipt();
    boolean hasNonLostTender = billHistory.hasNonLostTender();
    boolean fullyRefunded = billHistory.isFullyRefunded() && billHistory.total.amount > 0
        && hasNonLostTender;
    // The reprint-ticket button needs the latest tender timestamp to fall after the instant
    // returned for -1 hours from the clock's now, and also needs a ticket printer.
    boolean ticketAuthorized =
        Times.hoursFromNow(clock, -1).before(billHistory.mostRecentTenderTimestamp());
    boolean hasTicketPrinter =
        printerStations.hasEnabledStationsForAnyRoleIn(PrinterStation.Role.TICKETS);
    boolean hasPrinters =
        printerStations.hasEnabledStationsForAnyRoleIn(PrinterStation.Role.RECEIPTS);
    int refundTextRes =
        fullyRefunded ? R.string.receipt_detail_refunded
            : exchangesHost.exchangesEnabled() ? R.string.return_or_exchange : R.string.refund_issue;
    // France gets the "reissue" wording; every other country gets "new receipt". The country is
    // read from the provider on each render.
    int newReceiptTextRes =
        countryCodeProvider.get() == CountryCode.FR ? R.string.receipt_reissue
            : R.string.receipt_new;

    view.setRefundEnabled(hasReceipt && !billHistory.isFullyRefunded());
    view.setReceiptEnabled(hasReceipt && hasNonLostTender);
    view.setReprintTicketButtonVisible(ticketAuthorized && hasTicketPrinter);
    view.setPrintGiftReceiptButtonVisible(hasReceipt && hasPrinters);

    view.setRefundButtonText(refundTextRes);
    view.setReceiptButtonText(newReceiptTextRes);
    view.showButtons(true);
  }

  /**
   * Clears old sections first, so a bill that drops to a single bill or becomes voided shows no
   * stale entries. Tenders and items come from the first bill and order, and this adds a section
   * for each related bill after the first.
   */
  private void updateRelatedBills(BillHistoryView view, BillHistory billHistory) {
    view.clearRelatedBills();

    if (billHistory.isVoided) {
      view.showRefunds(false);
      return;
    }

    if (!billHistory.hasMultipleBills()) {
      view.showRefunds(false);
      return;
    }

    view.showRefunds(true);
    for (RelatedBillHistory relatedBillHistory : billHistory.getRelatedBillsExceptFirst()) {
      view.addRelatedBillSection(billHistory, relatedBillHistory, isTextTileMode);
    }
  }

  private void updateTenders(BillHistoryView view, BillHistory billHistory) {
    view.clearTenders();

    if (billHistory.isVoided) {
      return;
    }

    List<TenderHistory> tenders = billHistory.getFirstBillTenders();

    // Iterate over the tenders in reverse order.
    for (int i = tenders.size() - 1; i >= 0; --i) {
      // Example: tenders [A, B, C] are added as C, B, A.
      TenderHistory tender = tenders.get(i);
      view.addTenderSection(billHistory, tender);
    }
  }

  /**
   * The title and note are hidden first. They stay hidden for no-sale bills, and for bills with no
   * ticket name when dining options are shown. The note appears only when it is not blank.
   */
  private void updateTicketData(BillHistoryView view, BillHistory billHistory) {
    view.hideItemsTitle();
    view.hideTicketNote();
    if (billHistory.isNoSale()
        || (billHistory.getTicketName() == null && showDiningOptions(billHistory))) {
      return;
    }

    String itemTitle = getItemsTitle(billHistory);
    view.showItemsTitle(itemTitle);

    String note = billHistory.getTicketNote();
    if (!Strings.isBlank(note)) {
      view.showTicketNote(note);
    }
  }

  /**
   * Example: ticket name "12" gives the numbered title with 12, and "Table A" makes parseInt
   * throw, which gives the named title. " 12" (with a space) or a value beyond int range also
   * throws and uses the named title. A blank or null name gives the generic items heading.
   */
  private String getItemsTitle(BillHistory billHistory) {
    String ticketName = billHistory.getTicketName();

    String itemsTitle;
    if (!Strings.isBlank(ticketName)) {
      try {
        itemsTitle = res
            .phrase(R.string.open_tickets_title_with_number)
            .put("number", Integer.parseInt(ticketName))
            .format()
            .toString();
      } catch (NumberFormatException ignore) {
        itemsTitle = res
            .phrase(R.string.open_tickets_title)
            .put("name", ticketName)
            .format()
            .toString();
      }
    } else {
      itemsTitle = res.getString(R.string.uppercase_items_and_services);
    }
    return itemsTitle;
  }

  /**
   * Clears items, total and breakdown before any early return, so a no-sale bill shows none of
   * them. A voided bill still lists its items but gets no total or breakdown.
   */
  private void updateItems(BillHistoryView view, BillHistory billHistory) {
    view.clearItems();
    view.clearTotal();
    view.clearTaxBreakdown();
    if (billHistory.isNoSale()) {
      return;
    }

    TaxBreakdown taxBreakdown = null;
    // The breakdown is built only for GB or FR accounts, using the user settings country rather
    // than the provider. Elsewhere it stays null, and every table branch below falls back to
    // individual tax rows.
    if (settings.getUserSettings().getCountryCode() == CountryCode.GB
        || settings.getUserSettings().getCountryCode() == CountryCode.FR) {
      taxBreakdown =
          TaxBreakdown.fromOrderSnapshot(billHistory.getFirstOrder(), billHistory.cart.line_items.fee);
    }

    Context context = view.getContext();
    if (showDiningOptions(billHistory)) {
      populateItemsWithDiningOptions(context, view, billHistory, taxBreakdown);
    } else {
      populateItems(context, view, billHistory, taxBreakdown);
    }

    if (billHistory.isVoided) {
      return;
    }

    addTotalSection(context, view, billHistory, taxBreakdown);
    addTaxBreakdownSection(context, view, taxBreakdown);
  }

  /**
   * Rows go in this order: discounts, subtotal, surcharges of the surcharge phase, taxes,
   * surcharges of the surcharge-total phase, Swedish rounding, a tip only when nonzero, then the
   * amount due. Changing the call order changes the on-screen order.
   */
  private void addTotalSection(Context context, BillHistoryView view, BillHistory billHistory,
      TaxBreakdown taxBreakdown) {
    BillHistoryTotalSection totalSection = view.addTotalSection();

    List<Surcharge> gratuitySurcharges =
        surchargesWithPhase(billHistory, CalculationPhase.SURCHARGE_PHASE);
    List<Surcharge> surchargeAfterServiceChargeSurcharges =
        surchargesWithPhase(billHistory, CalculationPhase.SURCHARGE_TOTAL_PHASE);
    List<OrderAdjustment> orderAdjustments = billHistory.getFirstOrder().getOrderAdjustments();
    List<OrderAdjustment> discountAdjustments =
        adjustmentsWithType(orderAdjustments, SubtotalType.DISCOUNT);
    List<OrderAdjustment> inclusiveTaxAdjustments =
        adjustmentsWithType(orderAdjustments, SubtotalType.INCLUSIVE_TAX);
    List<OrderAdjustment> taxAdjustments =
        adjustmentsWithType(orderAdjustments, SubtotalType.TAX);
    List<OrderAdjustment> swedishRoundingAdjustments =
        adjustmentsWithType(orderAdjustments, SubtotalType.SWEDISH_ROUNDING);

    addAdjustmentRows(totalSection, discountAdjustments, context);

    totalSection.addView(rowFactory.createSubtotalRow(context, billHistory.getFirstOrderSubtotal()));

    addSurchargeRows(totalSection, gratuitySurcharges, context);

    // With a table breakdown, the individual tax and inclusive tax rows are replaced by one row.
    // The per-rate amounts then appear in the section built by addTaxBreakdownSection.
    if (taxBreakdown != null && taxBreakdown.taxBreakdownType == TaxBreakdown.TaxBreakdownType.TABLE) {
      totalSection.addView(rowFactory.createTaxMultipleAdjustmentRow(context));
    } else {
      addAdjustmentRows(totalSection, taxAdjustments, context);
      addAdjustmentRows(totalSection, inclusiveTaxAdjustments, context);
    }

    addSurchargeRows(totalSection, surchargeAfterServiceChargeSurcharges, context);

    addAdjustmentRows(totalSection, swedishRoundingAdjustments, context);

    if (billHistory.hasNonZeroTip()) {
      // Marks the tip as auto gratuity when the first order has one set.
      boolean autoGratuity = billHistory.getFirstOrder().getAutoGratuity() != null;
      totalSection.addView(rowFactory.createTipRow(context, billHistory.tip, autoGratuity));
    }
    totalSection.addView(rowFactory.createTotalRow(context,
        billHistory.getFirstOrder().getAmountDue()));
  }

  private void addAdjustmentRows(BillHistoryTotalSection billHistoryTotalSection,
      List<OrderAdjustment> adjustments, Context context) {
    for (OrderAdjustment adjustment : adjustments) {
      // Swedish rounding needs its own row builder. Every other subtotal type uses the generic
      // adjustment row.
      if (adjustment.subtotalType == SubtotalType.SWEDISH_ROUNDING) {
        billHistoryTotalSection.addView(rowFactory.createSwedishRoundingAdjustmentRow(context,
            adjustment));
      } else {
        billHistoryTotalSection.addView(rowFactory.createAdjustmentRow(context, adjustment));
      }
    }
  }

  private void addSurchargeRows(BillHistoryTotalSection billHistoryTotalSection,
      List<Surcharge> surcharges, Context context) {
    for (Surcharge surcharge : surcharges) {
      billHistoryTotalSection.addView(rowFactory.createSurchargeRow(context, surcharge));
    }
  }

  private List<Surcharge> surchargesWithPhase(BillHistory billHistory,
      CalculationPhase surchargePhase) {
    // With auto gratuity hidden by the feature flag, both surcharge phases yield an empty list, so
    // no surcharge rows are drawn at all.
    return features.isEnabled(Features.Feature.CAN_SEE_AUTO_GRATUITY) ?
        Surcharge.withPhase(billHistory.getFirstOrder().getSurcharges(), surchargePhase) :
        Collections.emptyList();
  }

  private List<OrderAdjustment> adjustmentsWithType(List<OrderAdjustment> adjustments,
      SubtotalType type) {
    // Keeps the input order and returns a new list. An empty input, or no matching type, gives an
    // empty list.
    List<OrderAdjustment> adjustmentsWithType = new ArrayList<>();
    for (OrderAdjustment adjustment : adjustments) {
      if (adjustment.subtotalType == type) {
        adjustmentsWithType.add(adjustment);
      }
    }
    return adjustmentsWithType;
  }

  private void addTaxBreakdownSection(Context context, BillHistoryView view,
      TaxBreakdown taxBreakdown) {
    // Only table breakdowns get this section. There is one row per rate, in the map's iteration
    // order, each labeled with the rate name and its formatted percentage.
    if (taxBreakdown != null && taxBreakdown.taxBreakdownType == TaxBreakdown.TaxBreakdownType.TABLE) {
      BillHistoryTaxBreakdownSection taxBreakdownSection = view.addTaxBreakdownSection();
      for (TaxBreakdown.IndividualTaxBreakdown breakdown : taxBreakdown.sortedTaxBreakdownAmountsByTaxId.values()) {
        CharSequence percentage = percentageFormatter.format(breakdown.taxPercentage);
        String name =
            res.phrase(R.string.tax_breakdown_table_vat_rate_name_and_percentage)
                .put("name", breakdown.label)
                .put("percentage", percentage)
                .format().toString();
        taxBreakdownSection.addView(rowFactory.createTaxBreakdownRow(context, name, breakdown));
      }
    }
  }

  /**
   * Renders items as one flat list, used when dining options are off or absent.
   */
  private void populateItems(Context context, BillHistoryView view, BillHistory billHistory, TaxBreakdown taxBreakdown) {
    for (CartItem item : billHistory.getFirstOrder().getItems()) {
      // Construct the list of tax labels for this item, separated by space
      String items = null;
      if (taxBreakdown != null && taxBreakdown.taxBreakdownType == TaxBreakdown.TaxBreakdownType.TABLE) {
        // Labels such as ["A", "B"] become "A B". The map must hold an entry for each item's
        // client id, because the result of get() is used directly.
        items = Strings.join(taxBreakdown.taxLabelsByCartItemId.get(item.idPair.client_id).toArray(), " ");
      }
      // Gift card items get rows wired to a balance check listener. Other items get itemization
      // rows carrying the tax label string, which is null without a table breakdown.
      List<BillHistoryEntryRow> itemization = item.isGiftCard() //
          ? rowFactory.createGiftCardRows(context, item,
          createGiftCardOnClickListener(item), isTextTileMode) //
          : rowFactory.createItemizationRows(context, item, isTextTileMode, items);
      for (BillHistoryEntryRow row : itemization) {
        view.addItemization(row);
      }
    }
  }

  private void populateItemsWithDiningOptions(Context context, BillHistoryView view, BillHistory billHistory, TaxBreakdown taxBreakdown) {
    // Groups the first order's items using its default dining option and the current locale. Each
    // group gets its own section, filled like populateItems.
    List<ItemSorter.DiningOptionGroup<CartItem, DiningOption>> diningOptionGroups =
        ItemSorter.groupItemsByDiningOption(
            billHistory.getFirstOrder().getItems(),
            billHistory.getFirstOrder().getDiningOption(),
            localeProvider.get());

    for (ItemSorter.DiningOptionGroup<CartItem, DiningOption> diningOptionGroup : diningOptionGroups) {
      BillHistoryItemsSection section = view.addItemsSection(diningOptionGroup.getItems());

      for (CartItem item : diningOptionGroup.getItems()) {
        // Construct the list of tax labels for this item, separated by space
        String items = null;
        if (taxBreakdown != null && taxBreakdown.taxBreakdownType == TaxBreakdown.TaxBreakdownType.TABLE) {
          items = Strings.join(taxBreakdown.taxLabelsByCartItemId.get(item.idPair.client_id).toArray(), " ");
        }
        List<BillHistoryEntryRow> itemization = item.isGiftCard() //
            ? rowFactory.createGiftCardRows(context, item,
            createGiftCardOnClickListener(item), isTextTileMode) //
            : rowFactory.createItemizationRows(context, item, isTextTileMode, items);
        for (BillHistoryEntryRow row : itemization) {
          section.addView(row);
        }
      }
    }
  }

  private void updateLoyalty(BillHistoryView view, BillHistory billHistory) {
    // Shown only when the bill has loyalty details and the program is active; otherwise the
    // section is hidden. A missing contact passes null, while a contact with no display name
    // passes an empty string.
    if (billHistory.getLoyaltyDetails() != null && loyaltySettings.isLoyaltyProgramActive()) {
      int starsEarned = billHistory.getLoyaltyDetails().stars_earned;
      Tender.LoyaltyDetails.AccountContact accountContact =
          billHistory.getLoyaltyDetails().account_contact;

      view.showLoyaltySection( //
          pointsTermsFormatter.points(starsEarned, getLoyaltyEarnedStringRes(starsEarned)), //
          getLoyaltySubtitle(billHistory.getLoyaltyDetails()), //
          accountContact != null ? Strings.nullToEmpty(accountContact.display_name) : null);
    } else {
      view.hideLoyalty();
    }
  }

  private int getLoyaltyEarnedStringRes(int starsEarned) {
    // 0 gives the zero wording and 1 the singular. Every other count, negative ones included, uses
    // the plural form.
    if (starsEarned == 0) {
      return R.string.bill_history_loyalty_earned_zero;
    } else if (starsEarned == 1) {
      return R.string.bill_history_loyalty_earned_singular;
    } else {
      return R.string.bill_history_loyalty_earned;
    }
  }

  private String getLoyaltySubtitle(Tender.LoyaltyDetails loyaltyDetails) {
    // A new enrollment wins over any zero-earned reason. A null or unlisted reason gives no
    // subtitle.
    if (loyaltyDetails.new_enrollment) {
      return res.getString(R.string.bill_history_loyalty_enrolled_in_loyalty);
    }
    if (loyaltyDetails.reason == null) {
      return null;
    }
    switch(loyaltyDetails.reason) {
      case BUYER_DECLINED:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_buyer_declined);
      case CLIENT_DISABLED_LOYALTY:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_client_disabled_loyalty);
      case MISSING_LOYALTY_INFO:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_missing_loyalty_info);
      case NOT_YET_SUBSCRIBED:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_not_yet_subscribed);
      case OFFLINE_MODE:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_offline_mode);
      // Both reasons share one message, filled with the plural points term from loyalty settings.
      case PURCHASE_DID_NOT_QUALIFY:
      case NO_QUALIFYING_ITEMS:
        return res.phrase(R.string.bill_history_loyalty_zero_earned_reason_purchase_did_not_qualify)
                        .put("points_plural", loyaltySettings.pointsTerms().getPlural())
                        .format()
                        .toString();
      case RETURNED_FROM_LOYALTY_SCREEN:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_returned_from_loyalty_screen);
      case RETURNED_FROM_RECEIPT_SCREEN:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_returned_from_receipt_screen);
      case SKIPPED_SCREEN:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_skipped_screen);
      case SPEND_TOO_LOW:
        return res.getString(R.string.bill_history_loyalty_zero_earned_reason_spend_too_low);
      default:
        return null;
    }
  }

  private DebouncedOnClickListener createGiftCardOnClickListener(final CartItem item) {
    // Debounced, so rapid taps do not send repeated balance requests. The request uses the item's
    // server token, and failures reach the popup bound in onLoad.
    return new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        giftCardCheckBalanceStarter.requestGiftCardBalance(view, item.getGiftCardServerToken());
      }
    };
  }
}
