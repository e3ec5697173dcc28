/*
 * Holds the pages of contacts loaded for a list view and answers the adapter's questions about
 * them: which contact sits at an index, which header letter it falls under and how to bind its
 * row. init connects a RolodexContactLoader to the view. Each results emission replaces the pages,
 * updates the bottom row and the scroll position, and sets up a one-shot near-end trigger that
 * requests the next page. Multi-selection is kept as a default checked state plus a set of tokens
 * whose state is flipped. Every change is announced on onCheckedChanged, which rebinds rows and
 * recomputes counts, and the default and the token set are saved to and restored from the Mortar
 * bundle.
 */
package com.squareup.ui.crm.cards.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexContactLoaderHelper;
import com.squareup.crm.RolodexGroupLoader;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ContactSet;
import com.squareup.protos.client.rolodex.ContactSetType;
import com.squareup.protos.client.rolodex.ListContactsSortType;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.crm.rows.ContactListBottomRow;
import com.squareup.ui.crm.rows.CustomerUnitRow;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Manage contacts and header loading within the context of a {@link ContactListViewV2}.
 */
public class ContactListPresenterV2 extends ViewPresenter<ContactListViewV2> {
  /**
   * Number of rows, read by the view's scroll listener. The list counts as near its end once the
   * last visible row is within this many rows of the final position.
   */
  static final int NEAR_END_OF_LIST = 50;
  /**
   * Number of contacts requested by each loadMore call.
   */
  private static final int DEFAULT_PAGE_SIZE = 50;
  /**
   * Carries one near-end observable per page that has more results. switchOnNext listens only to
   * the newest one, and each of those takes a single signal, so each page asks for at most one
   * more page.
   */
  private final PublishRelay<Observable<Unit>> onNearEndOfLists = PublishRelay.create();
  /**
   * Built in onEnterScope from the scope name and the class name. It is returned as the Mortar
   * bundle key, so it must be set before onLoad and onSave run.
   */
  private String bundleKey;
  /**
   * Taken from results.itemCount(). The adapter sizes the list from this value, while getContact
   * walks the pages directly.
   */
  private int contactCount;
  private List<List<Contact>> contacts = Collections.emptyList();
  /**
   * Gets every contact from each results emission, keyed by token. A repeated token replaces the
   * stored contact but keeps its original insertion position.
   */
  private Map<String, Contact> loadedContactMap = new LinkedHashMap<>();
  private final Res res;
  private final Locale locale;
  private final PhoneNumberHelper phoneHelper;
  /**
   * When false, bindHeader clears each header's background.
   */
  private boolean showGreyHeaderRows = false;
  /** For multiSelect only. */
  private boolean inMultiSelectMode;
  /**
   * Fires on every selection change. Row bindings, the count observables and the saved-state
   * restore all start or refresh from it.
   */
  private final PublishRelay<Unit> onCheckedChanged = PublishRelay.create();
  /** For multiSelect only. Emits selected contact count. */
  private Observable<Integer> selectedContactCount = Observable.just(0);
  /** For multiSelect only. {@code true} if initial selection was "All". */
  private boolean checkedByDefault = false;
  /** For multiSelect only. Exceptions to {@link #checkedByDefault}. */
  private final Set<String> xoredContactTokens = new LinkedHashSet<String>();
  /**
   * Set from the initial selection. It feeds the total-count query and the ContactSet built for
   * the caller.
   */
  private String groupToken;

  @Inject ContactListPresenterV2(Res res, Locale locale, PhoneNumberHelper phoneHelper) {
    this.res = res;
    this.locale = locale;
    this.phoneHelper = phoneHelper;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    bundleKey = scope.getName() + "/" + getClass().getName();
  }

  @Override protected String getMortarBundleKey() {
    return bundleKey;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    // A fresh start keeps the defaults: nothing checked by default and an empty token set.
    if (savedInstanceState == null) return;

    checkedByDefault = savedInstanceState.getBoolean("checkedByDefault");
    xoredContactTokens.addAll(savedInstanceState.getStringArrayList("xoredContactTokens"));
    // Rebinds visible rows and recomputes counts with the restored selection.
    onCheckedChanged.call(Unit.INSTANCE);
  }

  @Override protected void onSave(Bundle outState) {
    super.onSave(outState);
    outState.putBoolean("checkedByDefault", checkedByDefault);
    // The token set is copied into an ArrayList because the Bundle stores string lists, not sets.
    outState.putStringArrayList(
        "xoredContactTokens", new ArrayList<String>(xoredContactTokens));
  }

  /**
   * @param groupLoader If provided, this will be used to calculate total contact count plus xored
   * contacts.
   * @param multiSelect Whether the view is in multiselect mode.
   */
  void init(final ContactListViewV2 view, RolodexContactLoader loader,
      RolodexGroupLoader groupLoader, final int initialPosition,
      final boolean multiSelect) {
    // Results come sorted by display name, and header ids are derived from each contact in that
    // order.
    loader.setSortType(ListContactsSortType.DISPLAY_NAME_ASCENDING);

    inMultiSelectMode = multiSelect;

    // Load more as list scrolls.
    RxViews.unsubscribeOnDetach(view, () -> Observable.switchOnNext(onNearEndOfLists).subscribe((Unit unit) -> {
      AndroidMainThreadEnforcer.checkMainThread();

      // Runs only when the latest near-end trigger fires, after the view has scrolled close to the
      // end of the list.
      loader.loadMore(DEFAULT_PAGE_SIZE);
    }));

    // A mutable holder the lambda can clear, so the initial position is applied to the first
    // results only.
    final AtomicReference<Integer> initialPositionSubject = new AtomicReference<>(initialPosition);
    RxViews.unsubscribeOnDetach(view, () -> {
      return loader.results().subscribe((Rx1AbstractLoader.Results<RolodexContactLoader.Input, Contact> results) -> {
        AndroidMainThreadEnforcer.checkMainThread();

        // Each emission carries all pages loaded so far, so the fields are replaced rather than
        // appended to.
        contacts = results.items;
        contactCount = results.itemCount();
        for (List<Contact> contacts : contacts){
          for (Contact contact : contacts){
            loadedContactMap.put(contact.contact_token, contact);
          }
        }
        // With no more pages the bottom row is hidden, otherwise it is shown. Both calls return
        // true only when they changed the row and so already notified the adapter. Only when
        // neither changed anything is the adapter notified here, so each emission refreshes the
        // list once.
        if (!results.hasMore
            ? !view.hideBottomRow()
            : !view.showBottomRow((bottomRow) -> bindBottomRow((ContactListBottomRow) bottomRow, loader))) {
          // ...there was no bottom row change, so update the adapter directly.
          view.notifyDataSetChanged();
        }

        // Scroll to the initial position once; otherwise, on the first page, scroll to top.
        Integer position = initialPositionSubject.get();
        // The saved position wins on the first results. Later first pages, such as after a new
        // query, scroll back to the top instead.
        if (position != null) {
          view.scrollToPosition(position);
          initialPositionSubject.set(null);
        } else if (results.isFirstPage()) {
          view.scrollToTop();
        }

        // If there are more results to page through, start listening for when we're near the end of
        // the list.
        if (results.hasMore) {
          // take(1) makes the trigger fire once. The next page's results arm a new one.
          onNearEndOfLists.call(view.onNearEndOfList().take(1));
        }
      });
    });

    if (groupLoader != null) {
      final CompositeSubscription compositeSubscription = new CompositeSubscription();
      RxViews.unsubscribeOnDetach(view, () -> compositeSubscription);
      // Counts the selected contacts. With select-all, the result is the total found minus the
      // flipped tokens: a group total of 120 with 5 excluded tokens gives 115. Otherwise the count
      // is just the number of included tokens. replay(1) gives late subscribers the latest count.
      // autoConnect starts on the first subscriber, and its subscription goes into the composite
      // that is dropped when the view detaches.
      selectedContactCount = checkedByDefault()
          .startWith(false)
          .switchMap((Boolean isSelectAll) -> {
            return isSelectAll
                ? Observable.combineLatest(
                RolodexContactLoaderHelper.getTotalCountFound(loader, groupLoader, groupToken,
                    (Subscription subscription) -> compositeSubscription.add(subscription)),
                xoredContactCount(), (Integer a, Integer b) -> a - b)
                : xoredContactCount();
          })
          .distinctUntilChanged()
          .replay(1)
          .autoConnect(1, (Action1<Subscription>) compositeSubscription::add);
    }
  }

  /** @throws IndexOutOfBoundsException */
  Contact getContact(int adapterPosition) {
    // Walks the pages, subtracting each page's size. With pages of 50 and 50, index 72 becomes
    // index 22 of the second page, and any index at or past the total throws.
    for (List<Contact> contacts : contacts) {
      int size = contacts.size();
      if (adapterPosition < size) return contacts.get(adapterPosition);
      adapterPosition -= size;
    }
    throw new IndexOutOfBoundsException();
  }

  int getContactCount() {
    return contactCount;
  }

  long getHeaderId(int adapterPosition) {
    // The first code point of the header letter, so "A" gives 65. Contacts without initials share
    // the default label's first code point.
    return getHeaderValue(getContact(adapterPosition)).codePointAt(0);
  }

  void bindHeader(View view, int adapterPosition) {
    Contact contact = getContact(adapterPosition);
    if (!showGreyHeaderRows) {
      // Resource 0 removes the background. When grey headers are enabled, the layout's own
      // background is left in place.
      view.setBackgroundResource(0);
    }
    ((TextView) view.findViewById(R.id.crm_list_header_row_text)).setText(getHeaderValue(contact));
  }

  void bindContact(final CustomerUnitRow row, int adapterPosition) {
    final Contact contact = getContact(adapterPosition);
    final int position = adapterPosition;
    // The row stays subscribed until it is detached or recycled. It binds at once through
    // startWith and again on every selection change, so checkmarks follow toggles without the
    // adapter being refreshed.
    RxViews.unsubscribeOnDetach(row, () -> {
      return onCheckedChanged.startWith(Unit.INSTANCE).subscribe((Unit unit) ->
      {
        row.setViewData(CustomerUnitRow.getViewDataFromContact(contact, position, res, phoneHelper, locale,
            inMultiSelectMode, isChecked(contact.contact_token)));
      });
    });
  }

  void setMultiSelect(boolean multiSelect, ContactSet initialSelection) {
    inMultiSelectMode = multiSelect;
    // INCLUDED_CONTACTS means nothing is checked except the listed tokens. Any other type means
    // everything is checked except the excluded tokens, so the same XOR rule covers both cases.
    checkedByDefault = initialSelection.type != ContactSetType.INCLUDED_CONTACTS;
    xoredContactTokens.clear();
    xoredContactTokens.addAll(initialSelection.type == ContactSetType.INCLUDED_CONTACTS
        ? initialSelection.contact_tokens_included
        : initialSelection.contact_tokens_excluded);
    groupToken = initialSelection.group_token;
    // Rebinds rows and recomputes counts for the new selection.
    onCheckedChanged.call(Unit.INSTANCE);
  }

  Observable<Integer> selectedContactCount() {
    return selectedContactCount;
  }

  Observable<Integer> xoredContactCount() {
    // Size of the flipped-token set after each change. Duplicate sizes are suppressed.
    return onCheckedChanged.startWith(Unit.INSTANCE)
        .map((Unit unit) -> xoredContactTokens.size())
        .distinctUntilChanged();
  }

  Observable<Boolean> checkedByDefault() {
    return onCheckedChanged.startWith(Unit.INSTANCE)
        .map((Unit unit) -> checkedByDefault)
        .distinctUntilChanged();
  }

  public Observable<Pair<ContactSet, Map<String, Contact>>> getMultiSelectedContactSet() {
    // Builds a ContactSet from the current selection whenever the count emits, paired with the
    // contacts loaded so far. If init ran without a group loader, the count stays just(0), so this
    // emits once with count 0.
    return selectedContactCount.map((Integer selectedContactCount) -> {
          ContactSet contactSet = RolodexContactHelper.buildContactSet(checkedByDefault, groupToken,
              selectedContactCount, xoredContactTokens);
          return new Pair<>(contactSet, loadedContactMap);
        })
        .distinctUntilChanged();
  }

  void toggleChecked(int adapterPosition) {
    // Flips one contact's state against the default. With select-all on, adding its token unchecks
    // it, and removing the token checks it again.
    String token = getContact(adapterPosition).contact_token;
    if (xoredContactTokens.contains(token)) {
      xoredContactTokens.remove(token);
    } else {
      xoredContactTokens.add(token);
    }
    onCheckedChanged.call(Unit.INSTANCE);
  }

  private boolean isChecked(String token) {
    // Example: checkedByDefault is true and the token is in the set, so true XOR true gives false,
    // meaning the contact was excluded.
    return checkedByDefault ^ xoredContactTokens.contains(token);
  }

  String getHeaderValue(Contact contact) {
    String headerValue = CustomerUnitRow.getInitials(contact, locale);
    return !Strings.isEmpty(headerValue)
        ? headerValue.substring(0, 1)
        // Contacts without initials fall under the default header label.
        : res.getString(R.string.crm_contact_default_display_header_label);
  }

  private void bindBottomRow(final ContactListBottomRow row, RolodexContactLoader loader) {
    RxViews.unsubscribeOnDetach(row, () -> {
      // The flag is true while a load is in progress or when no failure is present. It shows
      // progress, and the message appears only when a failure is present and nothing is loading.
      return Observable.combineLatest(loader.progress(), loader.failure(), (inProgress, failure) -> inProgress.isPresent() || !failure.isPresent()).distinctUntilChanged().subscribe(b -> {
        row.showProgress(b);
        row.showMessage(!b);
      });
    });
  }

  /** Enables grey header rows. */
  void setShowGreyHeaderRows(boolean showGreyHeaderRows) {
    // Takes effect on the next bindHeader call. Headers that are already bound keep their
    // background.
    this.showGreyHeaderRows = showGreyHeaderRows;
  }
}
