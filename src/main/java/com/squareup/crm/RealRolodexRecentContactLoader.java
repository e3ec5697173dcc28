/*
 * Produces a list of at most ten recent contacts. The list is built from two sources: contacts
 * added locally through addContact, held in a relay, and the first page of a RolodexContactLoader
 * sorted newest-created first. combineLatest merges the two sources whenever either emits. Local
 * contacts come first, and duplicates are dropped by contact_token. onEnterScope must register the
 * loader with the Mortar scope before it loads. removeContact refreshes the loader and drops the
 * matching local entry.
 */
package com.squareup.crm;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ListContactsSortType;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Optional;
import com.squareup.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import shadow.mortar.MortarScope;

@Deprecated
@RolodexRecentContactLoader.SharedScope
class RealRolodexRecentContactLoader implements RolodexRecentContactLoader {
  private final RolodexContactLoader contactLoader;

  /**
   * Extra relay holding the topmost contacts, kept apart from {@link RolodexContactLoader}.
   */
  private final BehaviorRelay<List<Contact>> topmostContacts = BehaviorRelay.create(EMPTY_CONTACT_LIST);

  /**
   * This is an immutable list, so every mutation below copies the relay value into a new ArrayList
   * first.
   */
  private static final List<Contact> EMPTY_CONTACT_LIST = Collections.emptyList();

  /**
   * Topmost contacts combined with the first page of loaded results.
   */
  private Observable<List<Contact>> contacts;

  /**
   * Only the two setters change this flag. addContact sets it to true, and nothing here clears it.
   */
  private boolean firstContactJustSaved;

  /**
   * This value serves both as the loader's page size and as the cap on the combined list.
   */
  private static final int RECENT_RESULT_LIMIT = 10;

  @SuppressWarnings("ConstantConditions")
  @Inject
  RealRolodexRecentContactLoader(ConnectivityMonitor connectivityMonitor,
      @Main Scheduler mainScheduler, @Main ThreadEnforcer mainThreadEnforcer,
      RolodexServiceHelper serviceHelper) {
    this(new RolodexContactLoader(connectivityMonitor, mainScheduler, mainThreadEnforcer,
        serviceHelper));
  }

  @SuppressWarnings("ConstantConditions")
  RealRolodexRecentContactLoader(RolodexContactLoader contactLoader) {
    this.contactLoader = contactLoader;
    // The sort order and page size are set before results() is subscribed below, so the first
    // request uses them.
    this.contactLoader.setSortType(ListContactsSortType.CREATED_AT_DESCENDING);
    this.contactLoader.setDefaultPageSize(RECENT_RESULT_LIMIT);

    // The relay starts with an empty list, and the results stream starts with null. The combined
    // stream therefore emits an empty or locally-added list at once, without waiting for a network
    // page.
    this.contacts = Observable.combineLatest(
        topmostContacts,
        contactLoader.results()
            .startWith((Rx1AbstractLoader.Results<RolodexContactLoader.Input, Contact>) null)
            .map(results -> {
              // items holds pages, and only a single page is expected. Null results, null items or
              // no pages all map to the empty list.
              if (results != null && results.items != null && !results.items.isEmpty()) {
                Preconditions.checkState(results.items.size() == 1,
                    "Only one page of contacts is expected.");
                return results.items.get(0);
              }

              return EMPTY_CONTACT_LIST;
            }),
        RealRolodexRecentContactLoader::combineContacts);
  }

  @Override public void onEnterScope(MortarScope scope) {
    scope.register(contactLoader);
  }

  @Override public Observable<List<Contact>> contacts() {
    return contacts;
  }

  @Override public Observable<Optional<Rx1AbstractLoader.Progress<RolodexContactLoader.Input>>> progress() {
    return contactLoader.progress();
  }

  @Override public boolean getFirstContactJustSaved() {
    return firstContactJustSaved;
  }

  @Override public void setFirstContactJustSaved(boolean firstContactJustSaved) {
    this.firstContactJustSaved = firstContactJustSaved;
  }

  @Override public void addContact(Contact contact) {
    setFirstContactJustSaved(true);

    // The relay value is copied so that the previously emitted list is never mutated.
    List<Contact> contacts = new ArrayList<>(topmostContacts.getValue());
    // A null contact throws before the relay changes. Index 0 puts the newest addition first.
    contacts.add(0, Preconditions.nonNull(contact, "contact"));
    topmostContacts.call(contacts);
  }

  @Override public void removeContact(String contactToken) {
    // The loader is refreshed even when the token is not in the local list, so a contact deleted
    // on the server disappears from the page as well.
    contactLoader.refresh();

    List<Contact> contacts = new ArrayList<>(topmostContacts.getValue());
    for (int i = 0; i < contacts.size(); i++) {
      Contact contact = contacts.get(i);
      // Only the first local match is removed, and the relay emits only when a match was found.
      if (contact.contact_token.equals(contactToken)) {
        contacts.remove(i);
        topmostContacts.call(contacts);
        break;
      }
    }
  }

  @Override public void onExitScope() {
  }

  /**
   * Merges the two lists, local contacts first, skipping tokens already added and stopping at ten
   * entries. For example, 3 local contacts plus a page of 10 that repeats one of them gives 3 + 7
   * = 10 entries.
   */
  private static List<Contact> combineContacts(List<Contact> topContacts, List<Contact> contacts) {
    List<Contact> combined = new ArrayList<>();
    Set<String> addedTokens = new HashSet<>();

    for (Contact contact : topContacts) {
      // addedTokens grows in step with combined, so its size is the current output length.
      if (addedTokens.size() >= RECENT_RESULT_LIMIT) {
        break;
      }

      if (!addedTokens.contains(contact.contact_token)) {
        addedTokens.add(contact.contact_token);
        combined.add(contact);
      }
    }

    // Page contacts fill only the slots that local contacts left free.
    for (Contact contact : contacts) {
      if (addedTokens.size() >= RECENT_RESULT_LIMIT) {
        break;
      }

      if (!addedTokens.contains(contact.contact_token)) {
        addedTokens.add(contact.contact_token);
        combined.add(contact);
      }
    }

    return combined;
  }
}
