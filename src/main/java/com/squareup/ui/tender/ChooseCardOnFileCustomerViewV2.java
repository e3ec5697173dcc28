/*
 * Binds the customer search layout to its presenter. The constructor injects the presenter from
 * the screen's component, and onFinishInflate looks up the child views once. Attach and detach
 * hand this view to and from the presenter, which then drives it through the package-private
 * methods.
 */
package com.squareup.ui.tender;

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
import com.squareup.util.Views;
import javax.inject.Inject;
import rx.Observable;

/** The customer search of the card-on-file tender: a search box over the customers found. */
public class ChooseCardOnFileCustomerViewV2 extends LinearLayout {
  @Inject ChooseCardOnFileCustomerScreenV2.Presenter presenter;

  private ActionBarView actionBar;
  private CustomerLookupView searchBox;
  private ContactListViewV2 contactList;
  private View progressBar;
  private TextView message;

  public ChooseCardOnFileCustomerViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so the presenter is set before onAttachedToWindow
    // hands this view to it.
    Components.component(context, ChooseCardOnFileCustomerScreenV2.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The child fields stay null until inflation finishes, and every accessor below relies on this
    // having run.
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
    // The view is dropped before the superclass detaches, mirroring attach, where it is taken
    // after.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  ContactListViewV2 contactList() {
    return contactList;
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  Observable<String> searchTermChanged() {
    // Returns the search box's stream as it is, with no debounce or filtering added here.
    return searchBox.searchTerm();
  }

  void showProgress(boolean show) {
    Views.setVisibleOrGone(progressBar, show);
  }

  void showContactList(boolean show) {
    Views.setVisibleOrGone(contactList, show);
  }

  void showMessage(boolean show, String text) {
    message.setText(text);
    Views.setVisibleOrGone(message, show);
  }
}
