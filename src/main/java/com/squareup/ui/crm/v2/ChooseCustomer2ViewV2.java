/*
 * Lays out the choose-customer screen and forwards its input to the Presenter. The view injects
 * itself from the component in its context. It binds its children once inflated and attaches to
 * the Presenter while in a window. The Presenter pushes results back through the show and set
 * methods. Recent and search rows are rebuilt from contact lists. Each row stores its Contact as a
 * tag, and one of two shared click listeners reads it back when the row is tapped.
 */
package com.squareup.ui.crm.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView;
import com.squareup.ui.crm.rows.CustomerUnitRow;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import static com.squareup.ui.crm.rows.CustomerUnitRow.getViewDataFromContact;
import static com.squareup.util.Views.fadeIn;
import static com.squareup.util.Views.fadeOutToGone;

/**
 * View to select a customer to add to an order. Can either be a recent contact or
 * a search result.
 */
public class ChooseCustomer2ViewV2 extends LinearLayout {

  @Inject Device device;
  @Inject Locale locale;
  @Inject PhoneNumberHelper phoneNumberHelper;
  @Inject ChooseCustomer2ScreenV2.Presenter presenter;
  @Inject Res res;

  private CustomerLookupView lookup;
  private Button createNewButton;
  private ProgressBar searchProgressBar;
  private ProgressBar recentProgressBar;
  private LinearLayout recentContacts;
  private View recentTitle;
  private LinearLayout searchContacts;
  private ActionBarView actionBar;
  private MessageView searchMessage;

  private final int shortAnimTimeMs;
  private final OnClickListener onSearchCustomerClickListener;
  private final OnClickListener onRecentCustomerClickListener;

  public ChooseCustomer2ViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection must happen first, because res is read on the next line and presenter is used by
    // the listeners.
    Components.component(context, ChooseCustomer2ScreenV2.Component.class).inject(this);
    shortAnimTimeMs = res.getInteger(android.R.integer.config_shortAnimTime);
    // The two listeners are shared by every row. They tell search picks from recent picks and read
    // the Contact from the tapped row's tag.
    onSearchCustomerClickListener = new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onSearchCustomerPressed(ChooseCustomer2ViewV2.this, (Contact) view.getTag());
      }
    };
    onRecentCustomerClickListener = new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onRecentCustomerPressed(ChooseCustomer2ViewV2.this, (Contact) view.getTag());
      }
    };
  }

  /** Don't call until after {@link #onFinishInflate()}. */
  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Presenter.onLoad uses the child views at once, so bindViews in onFinishInflate must already
    // have run.
    presenter.takeView(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
    createNewButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onCreateNewPressed();
      }
    });
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  Observable<String> searchTerm() {
    return lookup.searchTerm();
  }

  void setSearchTerm(String searchTerm) {
    lookup.setSearchTerm(searchTerm);
  }

  Observable<Unit> onSearchClicked() {
    return lookup.onSearchClicked();
  }

  void showSearchProgress(boolean display) {
    if (display) {
      fadeIn(searchProgressBar, shortAnimTimeMs);
    } else {
      fadeOutToGone(searchProgressBar, shortAnimTimeMs);
    }
  }

  void showRecentProgress(boolean display) {
    if (display) {
      fadeIn(recentProgressBar, shortAnimTimeMs);
    } else {
      fadeOutToGone(recentProgressBar, shortAnimTimeMs);
    }
  }

  /**
   * Showing fades the title and list in, while hiding is immediate, so a switch to search results
   * leaves no recent rows fading out behind them.
   */
  void showRecentList(boolean display) {
    if (display) {
      fadeIn(recentTitle, shortAnimTimeMs);
      fadeIn(recentContacts, shortAnimTimeMs);
    } else {
      recentTitle.setVisibility(GONE);
      recentContacts.setVisibility(GONE);
    }
  }

  /**
   * Sets the recent contacts and fades in the first row if {@code animateFirstRow} is set.
   */
  void setRecentContacts(List<Contact> contacts, boolean animateFirstRow) {
    // Clears all rows before rebuilding. When animateFirstRow is true, contacts must not be empty,
    // because row 0 is read back below.
    recentContacts.removeAllViews();

    int index = 0;
    for (Contact contact : contacts) {
      recentContacts.addView(newCustomerRow(contact, index, true));
      index++;
    }

    if (animateFirstRow) {
      View newCustomer = recentContacts.getChildAt(0);
      // The first row starts INVISIBLE so that the fade reveals it from nothing.
      newCustomer.setVisibility(INVISIBLE);
      fadeIn(newCustomer, shortAnimTimeMs, shortAnimTimeMs);
    }
  }

  void showSearchContacts(boolean display) {
    if (display) {
      searchContacts.setVisibility(VISIBLE);
    } else {
      searchContacts.setVisibility(GONE);
    }
  }

  /**
   * Flattens the sections into one list. The position runs on across sections, so sections of 2
   * and 3 contacts get positions 0 to 4.
   */
  void setSearchContacts(List<List<Contact>> contacts) {
    searchContacts.removeAllViews();

    int index = 0;
    for (List<Contact> contactSection : contacts) {
      for (Contact contact : contactSection) {
        searchContacts.addView(newCustomerRow(contact, index, false));
        index++;
      }
    }
  }

  void setSearchMessage(String message) {
    searchMessage.setText(message);
  }

  void showSearchMessage(boolean show) {
    Views.setVisibleOrGone(searchMessage, show);
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void showCreateNewButton(CharSequence success) {
    createNewButton.setText(success);
  }

  private void bindViews() {
    actionBar = Views.findById(this, R.id.stable_action_bar);
    // On phones the action bar is given the non-stable id in place of the stable one.
    if (device.isPhone()) {
      actionBar.setId(R.id.non_stable_action_bar);
    }
    lookup = Views.findById(this, R.id.crm_customer_lookup);
    createNewButton = Views.findById(this, R.id.crm_search_create_new_button);
    searchContacts = Views.findById(this, R.id.crm_search_contacts);
    searchProgressBar = Views.findById(this, R.id.crm_search_progress_bar);
    searchMessage = Views.findById(this, R.id.crm_search_message);
    recentTitle = Views.findById(this, R.id.crm_recent_title);
    recentContacts = Views.findById(this, R.id.crm_recent_contacts);
    recentProgressBar = Views.findById(this, R.id.crm_recent_progress_bar);
  }

  /**
   * The contact is stored as the row's tag, where the shared click listeners read it back. The
   * recentCustomer flag decides which listener the row gets, and so which Presenter callback it
   * triggers.
   */
  private CustomerUnitRow newCustomerRow(Contact contact, int position, boolean recentCustomer) {
    CustomerUnitRow row = new CustomerUnitRow(getContext());
    row.setViewData(getViewDataFromContact(contact, position, res, phoneNumberHelper, locale, false, false));
    row.setTag(contact);
    row.setOnClickListener(
        recentCustomer ? onRecentCustomerClickListener : onSearchCustomerClickListener);
    return row;
  }
}
