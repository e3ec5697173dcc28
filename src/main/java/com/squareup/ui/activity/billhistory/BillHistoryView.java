/*
 * Hosts the bill-history detail screen and is driven by a presenter. The view registers with the
 * presenter while attached and exposes small operations the presenter calls to fill the screen.
 * These show, hide, add or clear the containers for related bills, tenders, items, totals, tax
 * breakdown and loyalty. Button clicks reach the presenter as debounced Observables rather than
 * listeners. The nested Component injects this view and the sections it creates; each section
 * fetches the component from its Context.
 */
package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.caller.FailurePopup;
import com.squareup.checkout.CartItem;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.payment.RelatedBillHistory;
import com.squareup.thread.Main;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;

public class BillHistoryView extends LinearLayout {
  @Inject BillHistoryPresenter presenter;
  @Main @Inject Scheduler mainScheduler;

  /**
   * Used by temporarilyDisableButton: a disabled button becomes enabled again after this many
   * seconds.
   */
  private static final long BUTTON_DISABLED_SECONDS = 2;

  private LinearLayout buttonContainer;
  private Button receiptButton;
  private Button refundButton;
  private Button reprintTicketButton;
  private Button printGiftReceiptButton;
  private SmartLineRow loyaltyRow;
  private ViewGroup loyaltyContainer;

  private ViewGroup relatedBillsContainer;
  private ViewGroup tendersContainer;
  private ViewGroup taxBreakdownContainer;
  private TextView itemsTitle;
  private TextView ticketNote;
  private LinearLayout itemsContainer;
  private ViewGroup totalContainer;
  /**
   * Created once per view and handed to the presenter through failurePopup().
   */
  private final FailurePopup failurePopup;

  public BillHistoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection precedes inflation so the presenter and scheduler are set before any lifecycle
    // callback can use them.
    Component component = Components.component(context, Component.class);
    component.inject(this);
    inflate(context, R.layout.activity_applet_bill_history_view, this);
    failurePopup = new FailurePopup(context);
  }

  /**
   * Child lookups happen here, which Android calls when this view is itself inflated from XML.
   * Every setter below relies on these fields having been found.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    buttonContainer = Views.findById(this, R.id.button_container);
    receiptButton = Views.findById(this, R.id.send_receipt_button);
    refundButton = Views.findById(this, R.id.issue_refund_button);
    reprintTicketButton = Views.findById(this, R.id.reprint_ticket_button);
    printGiftReceiptButton = Views.findById(this, R.id.print_gift_receipt_button);
    relatedBillsContainer = Views.findById(this, R.id.refunds_container);
    tendersContainer = Views.findById(this, R.id.tenders_container);
    itemsTitle = Views.findById(this, R.id.items_title);
    ticketNote = Views.findById(this, R.id.ticket_note);
    itemsContainer = Views.findById(this, R.id.receipt_detail_items_container);
    totalContainer = Views.findById(this, R.id.receipt_detail_total_container);
    taxBreakdownContainer = Views.findById(this, R.id.receipt_detail_tax_breakdown_container);
    loyaltyContainer = Views.findById(this, R.id.loyalty_container);
    loyaltyRow = Views.findById(this, R.id.bill_history_loyalty_row);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Pairs with dropView in onDetachedFromWindow, so the presenter holds this view only while it
    // is attached.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before the superclass detach runs, mirroring takeView running after
    // super in onAttachedToWindow.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void show(BillHistory billHistory) {
    presenter.show(billHistory);
  }

  /**
   * Emits an {@link Unit} whenever the user clicks on the receipt button.
   */
  public Observable<Unit> onReceiptButtonClicked() {
    return RxViews.debouncedOnClicked(receiptButton);
  }

  /**
   * Emits an {@link Unit} whenever the user clicks on the refund button.
   */
  public Observable<Unit> onRefundButtonClicked() {
    return RxViews.debouncedOnClicked(refundButton);
  }

  /**
   * Emits an {@link Unit} whenever the user clicks on the reprint ticket button.
   */
  public Observable<Unit> onReprintTicketButtonClicked() {
    return RxViews.debouncedOnClicked(reprintTicketButton);
  }

  /**
   * Emits an {@link Unit} whenever the user clicks on the print gift receipt button.
   */
  public Observable<Unit> onPrintGiftReceiptButtonClicked() {
    return RxViews.debouncedOnClicked(printGiftReceiptButton);
  }

  void setReceiptEnabled(boolean enabled) {
    receiptButton.setEnabled(enabled);
  }

  void setReceiptButtonText(int stringId) {
    receiptButton.setText(stringId);
  }

  void setRefundEnabled(boolean enabled) {
    refundButton.setEnabled(enabled);
  }

  void setRefundButtonText(int stringId) {
    refundButton.setText(stringId);
  }

  void setReprintTicketButtonVisible(boolean visible) {
    reprintTicketButton.setVisibility(visible ? VISIBLE : GONE);
  }

  void setPrintGiftReceiptButtonVisible(boolean visible) {
    printGiftReceiptButton.setVisibility(visible ? VISIBLE : GONE);
  }

  public void temporarilyDisableReprintTicketButton() {
    temporarilyDisableButton(reprintTicketButton);
  }

  public void temporarilyDisablePrintGiftReceiptButton() {
    temporarilyDisableButton(printGiftReceiptButton);
  }

  /**
   * Disables the button now and re-enables it after two seconds on the main scheduler. The timer
   * is unsubscribed on detach, so a view detached within those two seconds keeps the button
   * disabled.
   */
  private void temporarilyDisableButton(final Button button) {
    button.setEnabled(false);
    RxViews.unsubscribeOnDetach(
        this,
        () -> Observable.timer(BUTTON_DISABLED_SECONDS, TimeUnit.SECONDS, mainScheduler)
            .subscribe(v -> button.setEnabled(true)));
  }

  void showButtons(boolean show) {
    Views.setVisibleOrGone(buttonContainer, show);
  }

  /**
   * The add methods only append, so the presenter must clear a container before repopulating it;
   * otherwise sections are duplicated.
   */
  void clearRelatedBills() {
    relatedBillsContainer.removeAllViews();
  }

  void addRelatedBillSection(
      BillHistory parentBillHistory,
      RelatedBillHistory section,
      boolean lastSection) {
    relatedBillsContainer.addView(
        new RelatedBillHistorySection(getContext(), parentBillHistory, section, lastSection));
  }

  void showRefunds(boolean show) {
    Views.setVisibleOrGone(relatedBillsContainer, show);
  }

  void addTenderSection(BillHistory billHistory, TenderHistory tender) {
    // Each tender section injects itself through this view's Component, taken from the same
    // Context.
    BillHistoryTenderSection view = new BillHistoryTenderSection(getContext(), billHistory, tender);
    tendersContainer.addView(view);
  }

  void clearTenders() {
    tendersContainer.removeAllViews();
  }

  void showTicketNote(String note) {
    ticketNote.setText(note);
    ticketNote.setVisibility(VISIBLE);
  }

  void hideTicketNote() {
    ticketNote.setVisibility(GONE);
  }

  void addItemization(View v) {
    itemsContainer.addView(v);
  }

  BillHistoryItemsSection addItemsSection(List<CartItem> cartItemList) {
    BillHistoryItemsSection itemsSection =
        new BillHistoryItemsSection(getContext(), cartItemList);
    // Turns the items container's dividers off; clearItems removes the children but does not turn
    // them back on.
    itemsContainer.setShowDividers(SHOW_DIVIDER_NONE);
    itemsContainer.addView(itemsSection);
    return itemsSection;
  }

  void clearItems() {
    itemsContainer.removeAllViews();
  }

  BillHistoryTotalSection addTotalSection() {
    BillHistoryTotalSection totalSection = new BillHistoryTotalSection(getContext());
    // Adding a total makes its container visible; clearTotal removes the children but leaves the
    // container visible.
    totalContainer.setVisibility(VISIBLE);
    totalContainer.addView(totalSection);
    return totalSection;
  }

  void clearTotal() {
    totalContainer.removeAllViews();
  }

  BillHistoryTaxBreakdownSection addTaxBreakdownSection() {
    BillHistoryTaxBreakdownSection breakdownSection =
        new BillHistoryTaxBreakdownSection(getContext());
    // As with the total, clearTaxBreakdown empties this container without hiding it again.
    taxBreakdownContainer.setVisibility(VISIBLE);
    taxBreakdownContainer.addView(breakdownSection);
    return breakdownSection;
  }

  void clearTaxBreakdown() {
    taxBreakdownContainer.removeAllViews();
  }

  void showItemsTitle(String title) {
    itemsTitle.setText(title);
    itemsTitle.setVisibility(VISIBLE);
  }

  void hideItemsTitle() {
    itemsTitle.setVisibility(GONE);
  }

  /**
   * The subtitle and value are hidden when empty, but their text is still set, so an empty value
   * also clears any earlier text.
   */
  void showLoyaltySection(String title, String subtitle, String value) {
    loyaltyContainer.setVisibility(VISIBLE);
    loyaltyRow.setTitleText(title);
    loyaltyRow.setSubtitleVisible(!Strings.isEmpty(subtitle));
    loyaltyRow.setSubtitleText(subtitle);
    loyaltyRow.setValueVisible(!Strings.isEmpty(value));
    loyaltyRow.setValueText(value);
  }

  void hideLoyalty() {
    loyaltyContainer.setVisibility(GONE);
  }

  FailurePopup failurePopup() {
    return failurePopup;
  }

  /**
   * Shared injection entry point for this view and the sections it creates, each of which looks it
   * up from its Context.
   */
  public interface Component {
    void inject(BillHistoryView view);

    void inject(BillHistoryItemsSection section);

    void inject(BillHistoryTenderSection section);

    void inject(RelatedBillHistorySection section);
  }

  /**
   * Scope annotation declared alongside the Component.
   */
  @Scope
  public @interface SharedScope {
  }
}
