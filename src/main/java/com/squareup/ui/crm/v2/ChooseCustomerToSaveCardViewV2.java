/*
 * Shows the list for choosing the customer a card is saved to. The constructor injects the
 * presenter from the ChooseCustomerToSaveScreenV2 component reached through the context.
 * onFinishInflate looks up the child views once, and attach and detach hand the view to the
 * presenter and take it back. The presenter drives the view through the package-private setters,
 * which toggle the spinner, list, message and the list's top and bottom rows, and it reads typed
 * searches from searchTermChanged.
 */
package com.squareup.ui.crm.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.cards.contact.ContactListViewV2;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView;
import com.squareup.ui.crm.rows.ContactListTopRowCreateCustomer;
import com.squareup.util.Views;

import javax.inject.Inject;

import rx.Observable;

/**
 * Choosing the customer to save a card to: a search box over the customer list, with a "new
 * customer" row on top, a spinner while loading and a message when nothing is found.
 */
public class ChooseCustomerToSaveCardViewV2 extends LinearLayout {
  /**
   * Assigned during the constructor, so it is already set when onFinishInflate and
   * onAttachedToWindow run.
   */
  @Inject ChooseCustomerToSaveScreenV2.Presenter presenter;

  private ActionBarView actionBar;
  private CustomerLookupView searchBox;
  private ContactListViewV2 contactList;
  private View progressBar;
  private TextView message;

  public ChooseCustomerToSaveCardViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, ChooseCustomerToSaveScreenV2.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    searchBox = Views.findById(this, R.id.crm_search_customer_box);
    contactList = Views.findById(this, R.id.crm_contact_list);
    progressBar = Views.findById(this, R.id.crm_progress_bar);
    message = Views.findById(this, R.id.crm_search_message);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before super runs, so the presenter lets go of it while it is still
    // attached; each takeView in onAttachedToWindow is paired with this drop.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  ContactListViewV2 contactList() {
    return contactList;
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void setSearchBox(String searchTerm) {
    searchBox.setSearchTerm(searchTerm);
  }

  Observable<String> searchTermChanged() {
    return searchBox.searchTerm();
  }

  /** Whether the "new customer" row may show at all. */
  void showCreateNewButton(boolean show) {
    // This only hides the row: passing true does nothing, and showing the row is left to
    // showTopButtonRow.
    if (!show) contactList.hideTopRow();
  }

  void showTopButtonRow(boolean show) {
    if (show) {
      // The binder casts the inflated row to ContactListTopRowCreateCustomer before handing it to
      // the presenter, so the root of that layout must be of that type or binding throws
      // ClassCastException.
      contactList.showTopRow(R.layout.crm_contact_list_top_row_create_customer,
          row -> presenter.bindTopButtonRow(this, (ContactListTopRowCreateCustomer) row));
    } else {
      contactList.hideTopRow();
    }
  }

  void showBottomButtonRow(boolean show) {
    if (show) {
      // The bottom row is shown with an empty binder, so nothing is bound to it here.
      contactList.showBottomRow(row -> { });
    } else {
      contactList.hideBottomRow();
    }
  }

  void showProgress(boolean show) {
    Views.setVisibleOrGone(progressBar, show);
  }

  void showContactList(boolean show) {
    Views.setVisibleOrGone(contactList, show);
  }

  void showMessage(boolean show, String text) {
    // The text is replaced before visibility is set, so even a call that hides the message changes
    // its text.
    message.setText(text);
    Views.setVisibleOrGone(message, show);
  }
}
