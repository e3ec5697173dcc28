/*
 * Lays out one invoice, read only, for a presenter that fills it. The constructor injects the
 * presenter from the screen's component, which must be in the context. onFinishInflate finds the
 * child views, and attach and detach hand this view to the presenter and take it back. The
 * presenter then calls showLoading, clearRows and the setters. Rows and cart entries only
 * accumulate, so clearRows must come before any refill.
 */
package com.squareup.invoices.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.LineRow;
import com.squareup.ui.cart.CartEntryView;
import com.squareup.ui.cart.CartEntryViews;
import com.squareup.util.Views;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An invoice's name, customer, state and dates, its description and its cart, under the action
 * bar; a spinner until the invoice comes.
 */
public class InvoiceDetailReadOnlyView extends LinearLayout {
  @Inject InvoiceDetailReadOnlyPresenter presenter;

  private ActionBarView actionBar;
  private View progress;
  private TextView title;
  private LinearLayout rows;
  private TextView description;
  private LinearLayout cart;

  public InvoiceDetailReadOnlyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so the presenter is set before onAttachedToWindow uses
    // it.
    Components.component(context, InvoiceDetailReadOnlyScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    progress = Views.findById(this, R.id.invoice_read_only_progress);
    title = Views.findById(this, R.id.invoice_read_only_title);
    rows = Views.findById(this, R.id.invoice_read_only_rows);
    description = Views.findById(this, R.id.invoice_read_only_description);
    cart = Views.findById(this, R.id.invoice_read_only_cart);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // After super, so the presenter takes a view that is already attached.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Before super, so the presenter lets go of the view before the detach finishes.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void showLoading() {
    progress.setVisibility(VISIBLE);
  }

  /**
   * Also hides the spinner, so this call is what ends the loading state. Title and description
   * stay hidden until they are set again.
   */
  void clearRows() {
    progress.setVisibility(GONE);
    rows.removeAllViews();
    cart.removeAllViews();
    title.setVisibility(GONE);
    description.setVisibility(GONE);
  }

  void setTitle(CharSequence text) {
    title.setText(text);
    title.setVisibility(VISIBLE);
  }

  void addRow(CharSequence name, CharSequence value) {
    // Appends a row and never replaces one, so refilling without clearRows doubles the rows.
    rows.addView(new LineRow.Builder(getContext()).setTitle(name).setValue(value).build());
  }

  void setDescription(CharSequence text) {
    description.setText(text);
    description.setVisibility(VISIBLE);
  }

  /**
   * The same group that showCart fills and clearRows empties.
   */
  ViewGroup cartContainer() {
    return cart;
  }

  /** The cart's rows in the order a receipt lists them. */
  void showCart(CartEntryViews views) {
    // A copy, so the adds below do not change the list held by views.
    List<CartEntryView> all = new ArrayList<>(views.getOrderItemViews());
    // Subtotal, tip, surcharge and total may be absent and are skipped when null. Discount and tax
    // lists go in whole, and an empty list adds nothing.
    if (views.getSubTotalView() != null) all.add(views.getSubTotalView());
    all.addAll(views.getDiscountViews());
    all.addAll(views.getTaxViews());
    if (views.getTipView() != null) all.add(views.getTipView());
    if (views.getSurchargeView() != null) all.add(views.getSurchargeView());
    if (views.getTotalView() != null) all.add(views.getTotalView());
    // Adds to whatever the cart already holds; call clearRows first to avoid duplicate entries.
    for (CartEntryView row : all) {
      cart.addView(row);
    }
  }
}
