/*
 * Shows a customer's recent activity events as rows in a profile section and routes taps on them.
 * setContact feeds a contact into a relay that replays the latest value, and while the scope is
 * alive each contact's token is passed to the event loader. The constructor pairs the loader's
 * results with the latest contact and drops results for any other token. When a view loads,
 * matching results are drawn as at most seven rows, with a view-all control when there are more.
 * Every step is skipped unless CUSTOMERS_ACTIVITY_LIST is enabled, so with it off the section
 * never receives events.
 */
package com.squareup.ui.crm.v2.profile;

import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.crm.DateTimeFormatHelper;
import com.squareup.crm.RolodexEventLoader;
import com.squareup.datafetch.AbstractLoader;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Event;
import com.squareup.protos.client.rolodex.EventType;
import com.squareup.protos.common.time.DateTime;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.ui.crm.cards.CustomerActivityHelper;
import com.squareup.util.Objects;
import com.squareup.util.Optional;
import com.squareup.util.OptionalExtensionsKt;
import com.squareup.util.Strings;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

class ActivityListSectionPresenter extends ViewPresenter<ActivityListSectionView> {
  private final CustomerActivityHelper customerActivityHelper;
  private final RolodexEventLoader eventLoader;
  private final DateFormat dateFormatter;
  private final DateFormat timeFormatter;
  private final Locale locale;
  private final Features features;
  /**
   * Carries only loader results whose input token equals the current contact's token; a mismatch
   * becomes an empty Optional, so results still held for a previous contact do not reach the view.
   */
  private final Observable<AbstractLoader.LoaderState.Results<String, Event>> resultsForContact;
  /**
   * Replays the latest contact to new subscribers, so a contact set before onEnterScope or before
   * the view loads is still seen.
   */
  private final BehaviorRelay<Contact> contacts = BehaviorRelay.create();
  private final PublishRelay<String> onConversationClicked = PublishRelay.create();
  private final PublishRelay<ActivityListSectionView.PaymentDetails> onPaymentClicked = PublishRelay.create();

  /**
   * Cutoff for the inline list: with 8 events, 7 rows are shown plus view-all; with exactly 7, all
   * rows show and view-all is not requested.
   */
  private static final Integer SHOW_VIEW_ALL_ACTIVITY_SIZE = 7;

  @Inject ActivityListSectionPresenter(CustomerActivityHelper customerActivityHelper,
      DateFormat dateFormatter,
      DateFormat timeFormatter,
      Locale locale,
      Features features,
      RolodexEventLoader eventLoader) {
    this.customerActivityHelper = customerActivityHelper;
    this.eventLoader = eventLoader;
    this.dateFormatter = dateFormatter;
    this.timeFormatter = timeFormatter;
    this.locale = locale;
    this.features = features;
    eventLoader.setDefaultPageSize(20);
    // combineLatest waits until both the loader and the contacts relay have emitted once, then
    // re-checks the pair whenever either one changes.
    resultsForContact = Observable.combineLatest(eventLoader.results(),
        contacts,
        (results, contact) -> Objects.equal(results.getInput(), contact.contact_token)
            ? Optional.ofNullable(results)
            : Optional.<AbstractLoader.LoaderState.Results<String, Event>>empty())
        .compose(OptionalExtensionsKt.<AbstractLoader.LoaderState.Results<String, Event>>mapIfPresentObservable());
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    if (features.isEnabled(Features.Feature.CUSTOMERS_ACTIVITY_LIST)) {
      // Tied to the scope rather than the view, so the loader keeps following contact changes
      // while the view is detached.
      MortarScopes.disposeOnExit(scope, contacts.subscribe(
          contact -> eventLoader.setContactToken(contact.contact_token)));
    }
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    final ActivityListSectionView view = getView();

    if (features.isEnabled(Features.Feature.CUSTOMERS_ACTIVITY_LIST)) {
      // Disposed when the view detaches; each onLoad subscribes to the same stream again.
      Rx2Views.disposeOnDetach(view,
          () -> resultsForContact.subscribe(
              results -> {
                AndroidMainThreadEnforcer.checkMainThread();
                if (results.getItems().isEmpty()) {
                  onEvents(view, Collections.emptyList());
                } else {
                  // Only the first entry of getItems() is rendered; any further loaded pages are
                  // ignored here.
                  List<Event> list = results.getItems().get(0);
                  if (list.size() <= SHOW_VIEW_ALL_ACTIVITY_SIZE) {
                    onEvents(view, list);
                  } else {
                    // subList is a view over the loaded list, used only to bind the first seven
                    // rows.
                    onEvents(view, list.subList(0, SHOW_VIEW_ALL_ACTIVITY_SIZE));
                    view.showViewAll();
                  }
                }
              }));
    }
  }

  void setContact(Contact contact) {
    if (features.isEnabled(Features.Feature.CUSTOMERS_ACTIVITY_LIST)) {
      contacts.accept(contact);
    }
  }

  /**
   * Clears old rows first so repeated emissions do not stack rows, and hides the whole section
   * when the list is empty.
   */
  private void onEvents(ActivityListSectionView view, List<Event> listActivities) {
    view.clearRows();
    for (Event event : listActivities) {
      bindRow(view.addRow(), event);
    }
    view.setVisible(!listActivities.isEmpty());
  }

  private void bindRow(final SmartLineRow row, final Event event) {
    row.setTitleText(event.title);
    row.setSubtitleText(event.subtitle);
    row.setSubtitleVisible(!Strings.isEmpty(event.subtitle));
    row.setValueText(getDateString(event.occurred_at));
    row.setValueVisible(true);
    row.setTag(event);

    if (customerActivityHelper.isActivityClickable(event)) {
      row.setClickable(true);
      row.setChevronVisibility(ChevronVisibility.VISIBLE);
      row.setOnClickListener(new DebouncedOnClickListener() {
        @Override public void doClick(View v) {
          // The flag is read at click time; with CRM_MESSAGING off, a FEEDBACK_CONVERSATION event
          // falls through to the helper instead of the conversation relay.
          if (features.isEnabled(Features.Feature.CRM_MESSAGING)
              && event.type == EventType.FEEDBACK_CONVERSATION) {
            onConversationClicked.accept(event.event_token);
          } else if (event.type == EventType.PAYMENT) {
            onPaymentClicked.accept(
                new ActivityListSectionView.PaymentDetails(event.title, event.event_token));
          } else {
            customerActivityHelper.onActivityClicked(event);
          }
        }
      });
    } else {
      row.setClickable(false);
      row.setChevronVisibility(ChevronVisibility.GONE);
    }
  }

  Observable<String> onConversationClicked() {
    return onConversationClicked;
  }

  Observable<ActivityListSectionView.PaymentDetails> onPaymentClicked() {
    return onPaymentClicked;
  }

  private String getDateString(DateTime dateTime) {
    return DateTimeFormatHelper.formatDateForTransaction(dateFormatter, timeFormatter, dateTime, locale);
  }
}
