/*
 * A card screen for picking an existing customer from a searchable contact list, or for starting
 * customer creation instead. The Presenter takes its contact loader from the Runner and sets the
 * search delay once. On load it wires the view to that loader: search-box changes go to both the
 * Runner and the loader, and the loader's visual state decides which of the progress spinner,
 * message, list and button rows are shown. A contact click closes the screen with that contact.
 * The search term and scroll position are read from the Runner on load and written back on every
 * change, and every subscription ends when the view detaches.
 */
package com.squareup.ui.crm.v2;

import android.os.Bundle;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexContactLoaderHelper;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.crm.cards.contact.ContactListViewV2;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView;
import com.squareup.ui.crm.rows.ContactListTopRowCreateCustomer;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

@WithComponent(ChooseCustomerToSaveScreenV2.Component.class)
@CardScreen
public class ChooseCustomerToSaveScreenV2 extends RegisterTreeKey implements LayoutScreen, PaymentExempt, MaybePersistent {
  private final RegisterTreeKey parentPath;

  /**
   * The parent path is kept only to be returned as this screen's parent key.
   */
  public ChooseCustomerToSaveScreenV2(RegisterTreeKey parentPath) {
    this.parentPath = parentPath;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CHOOSE_CUSTOMER;
  }

  @Override
  public int screenLayout() {
    return R.layout.crm_v2_choose_customer_to_save_card_view;
  }

  @Override public Object getParentKey() {
    return parentPath;
  }

  @Override public boolean isPersistent() {
    return false;
  }

  @Subcomponent
  public interface Component extends CustomerLookupView.Component, ContactListViewV2.Component {
    void inject(ChooseCustomerToSaveCardViewV2 view);
  }

  /**
   * The Presenter holds no search or scroll state itself; it reads both from the Runner on load
   * and writes them back on each change.
   */
  public interface Runner {
    void closeChooseCustomerScreen();

    String getChooseCustomerScreenTitle();

    int getContactListScrollPosition();

    RolodexContactLoader getContactLoaderForSearch();

    String getSearchTerm();

    void closeChooseCustomerScreen(Contact selectedContact);

    void setContactListScrollPosition(int position);

    void setSearchTerm(String s);

    boolean canShowCreateCustomerScreen();

    void showCreateCustomerScreen();
  }

  public static class Presenter extends ViewPresenter<ChooseCustomerToSaveCardViewV2> {
    static final long SEARCH_DELAY_MS = 200L;

    private final RolodexContactLoader contactLoader;
    private final Runner runner;
    private final Res res;

    @Inject Presenter(Runner runner, Res res) {
      // The loader comes from the Runner rather than being created here. The delay set just below
      // therefore applies to the loader the Runner hands out, before any search term is set.
      this.contactLoader = runner.getContactLoaderForSearch();
      this.runner = runner;
      this.res = res;

      contactLoader.setSearchDelayMs(SEARCH_DELAY_MS);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ChooseCustomerToSaveCardViewV2 view = getView();
      ContactListViewV2 contactListView = view.contactList();

      view.setActionBarConfig(
          new MarinActionBar.Config.Builder()
              .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, runner.getChooseCustomerScreenTitle())
              .showUpButton(() -> {
                Views.hideSoftKeyboard(view);
                runner.closeChooseCustomerScreen();
              })
              .build());

      // Restores the position that the scrollPosition subscription at the end of onLoad saved into
      // the Runner.
      contactListView.init(contactLoader, runner.getContactListScrollPosition());

      view.setSearchBox(runner.getSearchTerm());
      view.showCreateNewButton(runner.canShowCreateCustomerScreen());

      RxViews.unsubscribeOnDetach(view, () -> view.searchTermChanged()
          .startWith(runner.getSearchTerm())
          .subscribe(s -> {
            runner.setSearchTerm(s);
            contactLoader.setSearchTerm(new RolodexContactLoader.SearchTerm(s, true));
          }));

      RxViews.unsubscribeOnDetach(view,
          () -> RolodexContactLoaderHelper.visualStateOf(contactLoader, null)
              .subscribe(viewState -> {
                // The state handler changes views, so it must run on the main thread; the check
                // fails if an update arrives on any other thread.
                AndroidMainThreadEnforcer.checkMainThread();
                update(view, viewState);
              }));

      RxViews.unsubscribeOnDetach(view,
          () -> contactListView.onContactClicked()
              .subscribe(contact -> {
                Views.hideSoftKeyboard(view);
                runner.closeChooseCustomerScreen(contact);
              }));

      RxViews.unsubscribeOnDetach(view,
          () -> contactListView.scrollPosition()
              .subscribe(runner::setContactListScrollPosition));
    }

    /**
     * The button's subscription is tied to the row's detach, not the card's. It hides the keyboard
     * before showing the create screen.
     */
    void bindTopButtonRow(ChooseCustomerToSaveCardViewV2 view, ContactListTopRowCreateCustomer row) {
      row.setCreateNewButtonLabel(res.getString(R.string.crm_cardonfile_savecard_new_customer));

      RxViews.unsubscribeOnDetach(row,
          () -> row.onCreateNewButtonClicked()
              .subscribe(unit -> {
                Views.hideSoftKeyboard(view);
                runner.showCreateCustomerScreen();
              }));
    }

    /**
     * Update TOP_BUTTON, BOTTOM_BUTTON, PROGRESS, MESSAGE, and LIST
     * depending on the current state of the search.
     */
    private void update(ChooseCustomerToSaveCardViewV2 view,
        RolodexContactLoaderHelper.VisualState viewState) {
      // Each state sets every part except SHOWING_PROGRESS_SPINNER, which only turns the spinner
      // on and leaves the rest as they were. SHOWING_NO_CUSTOMERS_AT_ALL keeps the list and top
      // row (if creation is allowed) with the empty message. SHOWING_NO_CUSTOMERS_FOUND hides the
      // list and shows the bottom row instead.
      switch (viewState) {
        case SHOWING_PROGRESS_SPINNER:
          view.showProgress(true);
          break;
        case SHOWING_FAILED_TO_LOAD:
          view.showProgress(false);
          view.showContactList(false);
          view.showTopButtonRow(false);
          view.showMessage(true, res.getString(R.string.crm_failed_to_load_customers));
          view.showBottomButtonRow(false);
          break;
        case SHOWING_CUSTOMERS_ALL:
          view.showProgress(false);
          view.showContactList(true);
          view.showTopButtonRow(runner.canShowCreateCustomerScreen());
          view.showMessage(false, null);
          view.showBottomButtonRow(false);
          break;
        case SHOWING_CUSTOMERS_FOUND:
          view.showProgress(false);
          view.showContactList(true);
          view.showTopButtonRow(false);
          view.showMessage(false, null);
          view.showBottomButtonRow(true);
          break;
        case SHOWING_NO_CUSTOMERS_AT_ALL:
          view.showProgress(false);
          view.showContactList(true);
          view.showTopButtonRow(runner.canShowCreateCustomerScreen());
          view.showMessage(true, res.getString(R.string.crm_contact_search_empty));
          view.showBottomButtonRow(false);
          break;
        case SHOWING_NO_CUSTOMERS_FOUND:
          view.showProgress(false);
          view.showContactList(false);
          view.showTopButtonRow(false);
          view.showMessage(true, res.getString(R.string.crm_contact_search_empty));
          view.showBottomButtonRow(true);
          break;
        default:
          // Any state not listed above is treated as a programming error rather than ignored.
          throw new IllegalStateException("Unexpected visual state " + viewState.name());
      }
    }

    /**
     * Does the same as the top row's button, but does not hide the keyboard.
     */
    public void createNewClicked() {
      runner.showCreateCustomerScreen();
    }
  }
}
