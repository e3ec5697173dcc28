/*
 * Defines a card screen for picking a customer to attach to a sale, from either recent contacts or
 * search results. The screen key saves its CrmScope to a Parcel and names the layout and the
 * injection component. Its Presenter sends the view's search term and search clicks to a search
 * loader obtained from the Runner. It draws progress, results, errors and the create-new label
 * from the loader streams. It also passes the term back to the Runner, which keeps it between
 * visits. Picking a row logs analytics and hands the contact to Runner.closeChooseCustomerScreen.
 */
package com.squareup.ui.crm.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterViewName;
import com.squareup.analytics.event.v1.DetailEvent;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexRecentContactLoader;
import com.squareup.crm.events.CrmAddCustomerToSaleEvent;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar.Config;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ListContactsSortType;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.util.Res;
import com.squareup.util.ShortTimes;
import com.squareup.util.Strings;

import dagger.Subcomponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

import static com.squareup.analytics.RegisterActionName.CRM_ADD_CUSTOMER_TO_SALE;
import static com.squareup.thread.enforcer.AndroidMainThreadEnforcer.checkMainThread;
import static com.squareup.ui.crm.cards.lookup.CustomerLookupHelper.contactLoaderSearchTerm;
import static com.squareup.util.RxViews.unsubscribeOnDetach;
import static com.squareup.util.ShortTimes.shortTimeSince;
import static com.squareup.util.Views.hideSoftKeyboard;

/**
 * Select a customer to add to an order. Can either be a recent contact or
 * a search result.
 */
@Deprecated
@CardScreen
@WithComponent(ChooseCustomer2ScreenV2.Component.class)
public class ChooseCustomer2ScreenV2 extends InCrmScope
    implements LayoutScreen, HasSpot {

  @Override
  public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CHOOSE_CUSTOMER;
  }

  @Override public int screenLayout() {
    return R.layout.crm_v2_choose_customer2_view;
  }

  @Override public Spot getSpot(Context context) {
    return Spots.GROW_OVER;
  }

  @Subcomponent
  public interface Component extends CustomerLookupView.Component {
    void inject(ChooseCustomer2ViewV2 view);
  }

  public ChooseCustomer2ScreenV2(CrmScope path) {
    super(path);
  }

  /**
   * Rebuilds the screen from the CrmScope that doWriteToParcel writes. The read and the write must
   * stay in the same order.
   */
  public static final Parcelable.Creator<ChooseCustomer2ScreenV2> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> {
        CrmScope path = in.readParcelable(CrmScope.class.getClassLoader());
        return new ChooseCustomer2ScreenV2(path);
      });

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(crmPath, flags);
  }

  public static class Presenter extends ViewPresenter<ChooseCustomer2ViewV2> {
    /**
     * Debounce for search requests: typing within 200 ms of the last keystroke sends only the
     * latest term.
     */
    static final long SEARCH_DELAY_MS = 200;

    private final Runner runner;
    private final RolodexContactLoader searchContacts;
    private final RolodexRecentContactLoader recentContacts;
    private final Res res;
    private final Analytics analytics;

    @Inject Presenter(Runner runner, RolodexRecentContactLoader recentContacts, Res res,
        Analytics analytics) {
      this.runner = runner;
      // The search loader comes from the Runner, and the recent loader is injected directly. The
      // settings below are applied to that shared search loader every time a Presenter is built.
      this.searchContacts = runner.getContactLoaderForSearch();
      this.recentContacts = recentContacts;
      this.res = res;
      this.analytics = analytics;

      searchContacts.setSearchDelayMs(SEARCH_DELAY_MS);
      searchContacts.setRestrictToSearchingOnly(true);
      searchContacts.setSortType(ListContactsSortType.DISPLAY_NAME_ASCENDING);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      final ChooseCustomer2ViewV2 view = getView();

      view.setActionBarConfig(new Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, res.getString(R.string.crm_add_customer_title))
          .showUpButton(() -> {
            hideSoftKeyboard(view);
            runner.closeChooseCustomerScreen();
          })
          .build());

      // Restores the term the Runner last stored, so a reopened screen shows the earlier search.
      view.setSearchTerm(runner.getSearchTerm());

      // Every subscription below is wrapped in unsubscribeOnDetach, so it lives only while this
      // view is attached. The term sent to the loader combines the typed text with explicit search
      // clicks.
      unsubscribeOnDetach(view, () -> contactLoaderSearchTerm(view.searchTerm(), view.onSearchClicked())
          .subscribe(searchContacts::setSearchTerm));

      unsubscribeOnDetach(view, () -> view.searchTerm().subscribe(runner::setSearchTerm));

      unsubscribeOnDetach(view, () -> view.onSearchClicked().subscribe(v -> {
        checkMainThread();
        hideSoftKeyboard(view);
      }));

      // With a blank term the button shows the plain label. Otherwise the term is put into the
      // "term" slot of the format string.
      unsubscribeOnDetach(view, () -> view.searchTerm().subscribe(term -> {
        if (Strings.isBlank(term)) {
          view.showCreateNewButton(res.getString(R.string.crm_create_new_customer_label));
        } else {
          view.showCreateNewButton(
              Phrase.from(res.getString(R.string.crm_create_new_customer_label_format))
                  .put("term", term)
                  .format());
        }
      }));

      // A present progress value shows the spinner, and an absent one fades it out. The recent
      // loader follows the same rule below.
      unsubscribeOnDetach(view, () -> searchContacts.progress().subscribe(search -> {
        checkMainThread();
        view.showSearchProgress(search.isPresent());
      }));

      unsubscribeOnDetach(view, () -> recentContacts.progress().subscribe(recent -> {
        checkMainThread();
        view.showRecentProgress(recent.isPresent());
      }));

      unsubscribeOnDetach(view, () -> searchContacts.results().subscribe(results -> {
        checkMainThread();
        onSearchContacts(view, results.input.searchTerm, results.items);
      }));

      unsubscribeOnDetach(view, () -> recentContacts.contacts().subscribe(recent -> {
        checkMainThread();
        onRecentContacts(view, recent);
      }));

      // On a failure, both result lists are hidden and an error message takes their place. An
      // absent failure value changes nothing.
      unsubscribeOnDetach(view, () -> searchContacts.failure().subscribe(failure -> {
        checkMainThread();
        if (failure.isPresent()) {
          // TODO: We should show the search view without the toggling stuff.
          view.showSearchContacts(false);
          view.setSearchMessage(res.getString(R.string.crm_contact_search_error));
          view.showSearchMessage(true);
          view.showRecentList(false);
        }
      }));
    }

    /**
     * The rows are always rebuilt first, and then one of three layouts is chosen. A blank term
     * shows the recent list. Results count as found only when the first section has a contact, so
     * sections [[a]] show results while [[], [b]] show the empty message.
     */
    private void onSearchContacts(ChooseCustomer2ViewV2 view, String term,
        List<List<Contact>> contacts) {
      view.setSearchContacts(contacts);
      if (Strings.isBlank(term)) {
        view.showSearchContacts(false);
        view.showSearchMessage(false);
        view.showRecentList(true);
      } else if (!contacts.isEmpty() && !contacts.get(0).isEmpty()) {
        view.showSearchContacts(true);
        view.showSearchMessage(false);
        view.showRecentList(false);
      } else {
        view.showSearchContacts(false);
        view.setSearchMessage(res.getString(R.string.crm_contact_search_empty));
        view.showSearchMessage(true);
        view.showRecentList(false);
      }
    }

    private void onRecentContacts(ChooseCustomer2ViewV2 view, List<Contact> recent) {
      // The recent loader's just-saved flag decides whether the first recent row fades in.
      view.setRecentContacts(recent, recentContacts.getFirstContactJustSaved());
    }

    void onCreateNewPressed() {
      runner.showCreateCustomerScreen();
    }

    /**
     * Both events carry the same detail string, chosen from the flow type. A flow type not listed
     * below throws before the screen closes.
     */
    void onRecentCustomerPressed(ChooseCustomer2ViewV2 view, Contact contact) {
      hideSoftKeyboard(view);
      analytics.logEvent(new DetailEvent(CRM_ADD_CUSTOMER_TO_SALE, getDetailFromRecent()));
      analytics.logEvent(new CrmAddCustomerToSaleEvent(getDetailFromRecent()));
      runner.closeChooseCustomerScreen(contact);
    }

    void onSearchCustomerPressed(ChooseCustomer2ViewV2 view, Contact contact) {
      hideSoftKeyboard(view);
      analytics.logEvent(new DetailEvent(CRM_ADD_CUSTOMER_TO_SALE, getDetailFromSearch()));
      analytics.logEvent(new CrmAddCustomerToSaleEvent(getDetailFromSearch()));

      runner.closeChooseCustomerScreen(contact);
    }

    /**
     * With a timestamp, the elapsed time from now is formatted in units no larger than days. A
     * null timestamp passes 0L to the overload without a current time.
     */
    String formatRecentlyCreated(Long epochMillis) {
      if (epochMillis != null) {
        return shortTimeSince(res, System.currentTimeMillis(),
            epochMillis, true, ShortTimes.MaxUnit.DAY);
      } else {
        return shortTimeSince(res, 0L, true, ShortTimes.MaxUnit.DAY);
      }
    }

    String formatStatusLine(final Contact contact) {
      ArrayList<String> values = new ArrayList<>();

      if (contact.profile != null) {
        if (!Strings.isBlank(contact.profile.phone_number)) {
          values.add(contact.profile.phone_number);
        }
        if (!Strings.isBlank(contact.profile.email_address)) {
          values.add(contact.profile.email_address);
        }
      }
      return Strings.join(values.toArray(), ", ");
    }

    /**
     * Maps the flow type to an analytics detail. Both post-transaction flows share one value. Any
     * other flow throws IllegalArgumentException, so this screen must only pick contacts in these
     * four flows.
     */
    private String getDetailFromRecent() {
      switch (runner.getPathType()) {
        case ADD_CUSTOMER_TO_SALE_IN_TRANSACTION:
          return "IN_CART_FROM_RECENT";

        case ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET:
          return "IN_SPLIT_TICKET_FROM_RECENT";

        case X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        case ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
          return "POST_TRANSACTION_FROM_RECENT";

        default:
          throw new IllegalArgumentException("Invalid flow type");
      }
    }

    /**
     * Same mapping as getDetailFromRecent, with search-specific detail strings.
     */
    private String getDetailFromSearch() {
      switch (runner.getPathType()) {
        case ADD_CUSTOMER_TO_SALE_IN_TRANSACTION:
          return "IN_CART_FROM_SEARCH";

        case ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET:
          return "IN_SPLIT_TICKET_FROM_SEARCH";

        case X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        case ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
          return "POST_TRANSACTION_FROM_SEARCH";

        default:
          throw new IllegalArgumentException("Invalid flow type");
      }
    }
  }

  /**
   * Supplied by the enclosing flow. It owns navigation, the search loader and the search term that
   * is kept between visits.
   */
  public interface Runner {
    CrmScopeType getPathType();

    void closeChooseCustomerScreen();

    void closeChooseCustomerScreen(Contact contact);

    void showCreateCustomerScreen();

    RolodexContactLoader getContactLoaderForSearch();

    String getSearchTerm();

    void setSearchTerm(String searchTerm);
  }
}
