/*
 * Defines the card that lists a customer's activity events, together with its presenter. The
 * screen parcels only crmPath. When the presenter enters its scope, it subscribes to the runner's
 * contact stream and points RolodexEventLoader at each contact's token until the scope exits. On
 * load it sets up the action bar. Until the view detaches, it joins each result's pages into one
 * list for the view, along with a flag saying whether more pages exist. Clicks go to a
 * conversation, the bill history, or CustomerActivityHelper, depending on the event type. Load
 * more asks the loader for the next page.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.crm.DateTimeFormatHelper;
import com.squareup.crm.RolodexEventLoader;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Event;
import com.squareup.protos.client.rolodex.EventType;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;

import dagger.Subcomponent;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Card of all of a customer's activity (the profile's activity section's "view all"), page after
 * page: a conversation opens in messaging, a payment in the sales history, another event its page.
 */
@CardScreen
@WithComponent(CustomerActivityScreen.Component.class)
public class CustomerActivityScreen extends InCrmScope implements LayoutScreen {

  public CustomerActivityScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  /**
   * Reads back the crmPath that doWriteToParcel writes after the superclass data; keep the two in
   * step.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<CustomerActivityScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          (parcel) -> new CustomerActivityScreen(((RegisterTreeKey) (parcel.readParcelable(
              RegisterTreeKey.class.getClassLoader())))));

  @Override public int screenLayout() {
    return R.layout.crm_customer_activity_view;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(crmPath, flags);
  }

  @Subcomponent
  public interface Component {
    void inject(CustomerActivityView view);
  }

  public interface Runner {
    Observable<Contact> contactForViewCustomerScreen();

    void closeCustomerActivityScreen();

    void showConversationScreen(String conversationToken);

    void showBillHistoryScreen(String title, String eventToken);
  }

  static class Presenter extends ViewPresenter<CustomerActivityView> {
    private final Runner runner;
    private final CustomerActivityHelper helper;
    private final RolodexEventLoader eventLoader;
    private final ThreadEnforcer threadEnforcer;
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;
    private final Locale locale;
    private final Res res;
    private final Features features;

    @Inject Presenter(Runner runner, CustomerActivityHelper helper,
        RolodexEventLoader eventLoader, ThreadEnforcer threadEnforcer, DateFormat dateFormat,
        DateFormat timeFormat, Locale locale, Res res, Features features) {
      this.runner = runner;
      this.helper = helper;
      this.eventLoader = eventLoader;
      this.threadEnforcer = threadEnforcer;
      this.dateFormat = dateFormat;
      this.timeFormat = timeFormat;
      this.locale = locale;
      this.res = res;
      this.features = features;
    }

    /**
     * The contact subscription lives for the presenter's scope and not for the view, so the loader
     * keeps following the contact while the view is detached and attached again.
     */
    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      Subscription contacts = runner.contactForViewCustomerScreen()
          .subscribe(contact -> eventLoader.setContactToken(contact.contact_token));
      // Registered with the scope, so the contact stream is unsubscribed when the scope exits.
      scope.register(MortarScopes.onExit(contacts::unsubscribe));
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      CustomerActivityView view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.BACK_ARROW,
              res.getString(R.string.crm_activity_list_title))
          .showUpButton(runner::closeCustomerActivityScreen)
          .build());
      // Each emission holds every page loaded so far, and the pages are joined in order. For
      // example, pages of 20 and 5 events give the view one list of 25, plus whether another page
      // exists.
      Rx2Views.disposeOnDetach(view, () -> eventLoader.results().subscribe(results -> {
        threadEnforcer.confine();
        List<Event> events = new ArrayList<>();
        for (List<Event> page : results.getItems()) events.addAll(page);
        view.setEvents(events, results.getHasMore());
      }));
    }

    String dateOf(Event event) {
      return DateTimeFormatHelper.formatDateForTransaction(dateFormat, timeFormat,
          event.occurred_at, locale);
    }

    /**
     * Follows CustomerActivityHelper's rule: conversations, payments and any event with a
     * non-blank link count as clickable.
     */
    boolean isClickable(Event event) {
      return helper.isActivityClickable(event);
    }

    /**
     * Conversations open in the app only when CRM_MESSAGING is on. With it off they fall through
     * to the helper, which opens their page only if link_relative_url is set.
     */
    void onEventClicked(Event event) {
      if (features.isEnabled(Features.Feature.CRM_MESSAGING)
          && event.type == EventType.FEEDBACK_CONVERSATION) {
        runner.showConversationScreen(event.event_token);
      } else if (event.type == EventType.PAYMENT) {
        runner.showBillHistoryScreen(event.title, event.event_token);
      } else {
        helper.onActivityClicked(event);
      }
    }

    /**
     * Passes null to loadMore. The new page does not come back from this call; it reaches the view
     * through the results() subscription set up in onLoad.
     */
    void onLoadMoreClicked() {
      eventLoader.loadMore(null);
    }
  }
}
