/*
 * Drives a paging loader for a customer contact list and turns each page request into a
 * RolodexServiceHelper.listContacts call. Callers set the group token, search term, filter list
 * and sort type on the thread that threadEnforcer checks, and each value goes into its own
 * BehaviorRelay. input() combines the four relays into one Input stream, debouncing search terms
 * that ask for it and folding blank terms into null. fetch maps an Input plus paging parameters to
 * a Response page or a LoaderError. While a Mortar scope is entered, any add or remove of contacts
 * reported by the helper triggers refresh().
 */
package com.squareup.crm;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.datafetch.LoaderError;
import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Filter;
import com.squareup.protos.client.rolodex.ListContactsResponse;
import com.squareup.protos.client.rolodex.ListContactsSortType;
import com.squareup.receiving.StandardReceiver;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Scope;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;

/**
 * Loads pages of contacts for a group token, search term, filter list and sort type.
 */
public class RolodexContactLoader extends Rx1AbstractLoader<RolodexContactLoader.Input, Contact> {
    /**
     * Immutable query key. equals and hashCode cover all four fields null-safely, so two Inputs
     * built from the same values count as the same query.
     */
    public static final class Input {
        public final String groupToken;
        public final String searchTerm;
        public final List<Filter> filterList;
        public final ListContactsSortType sortType;

        public Input(String groupToken, String searchTerm, List<Filter> filterList,
                     ListContactsSortType sortType) {
            this.groupToken = groupToken;
            this.searchTerm = searchTerm;
            this.filterList = filterList;
            this.sortType = sortType;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Input inputs = (Input) o;
            // filterList is compared with List.equals, so two different lists with equal filters
            // in the same order match.
            return Objects.equal(groupToken, inputs.groupToken)
                    && Objects.equal(searchTerm, inputs.searchTerm)
                    && Objects.equal(filterList, inputs.filterList)
                    && Objects.equal(sortType, inputs.sortType);
        }

        @Override public int hashCode() {
            return Objects.hashCode(groupToken, searchTerm, filterList, sortType);
        }

        @Override public String toString() {
            return "Inputs{" + "groupToken='" + groupToken + '\''
                    + ", searchTerm='" + searchTerm + '\''
                    + ", filterList='" + filterList + '\''
                    + ", sortType='" + sortType + '\''
                    + '}';
        }
    }

    /**
     * Search text paired with a flag that says whether input() should wait searchDelayMs before
     * passing it on.
     */
    public static final class SearchTerm {
        public final String term;
        public final boolean debounce;

        public SearchTerm(String term, boolean debounce) {
            this.term = term;
            this.debounce = debounce;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // The debounce flag is part of equality, so the same text sent once with the flag and
            // once without is a new value to distinctUntilChanged.
            SearchTerm that = (SearchTerm) o;
            return Objects.equal(term, that.term)
                    && debounce == that.debounce;
        }

        @Override public int hashCode() {
            return Objects.hashCode(term, debounce);
        }
    }

    private final ThreadEnforcer threadEnforcer;
    private final RolodexServiceHelper rolodex;
    /**
     * Each relay starts with null, so combineLatest in input() can emit before every setter has
     * been called. A null value means no group, term, filter or sort was chosen.
     */
    private final BehaviorRelay<String> groupToken = BehaviorRelay.create((String) null);
    private final BehaviorRelay<SearchTerm> searchTerm = BehaviorRelay.create((SearchTerm) null);
    private final BehaviorRelay<List<Filter>> filterList = BehaviorRelay.create((List<Filter>) null);
    private final BehaviorRelay<ListContactsSortType> sortType = BehaviorRelay.create((ListContactsSortType) null);

    /**
     * When true, fetch returns an empty page without a request unless a search term is present.
     */
    private boolean restrictToSearchingOnly;
    /**
     * Stays 0 until setSearchDelayMs is called, so a debounced term is delayed by 0 ms until then.
     */
    private long searchDelayMs;

    @Inject public RolodexContactLoader(ConnectivityMonitor connectivityMonitor,
                                 @Main Scheduler mainScheduler,
                                 @Main ThreadEnforcer threadEnforcer,
                                 RolodexServiceHelper rolodex) {
        super(connectivityMonitor, mainScheduler);

        this.threadEnforcer = threadEnforcer;
        this.rolodex = rolodex;
    }

    @Override public void onEnterScope(MortarScope scope) {
        super.onEnterScope(scope);
        // The subscription is disposed when the scope exits. Every emission calls refresh(), and
        // the payload is ignored.
        MortarScopes.disposeOnExit(scope, rolodex.onContactsAddedOrRemoved()
                .subscribe(addresses -> refresh()));
    }

    public void setSearchDelayMs(long searchDelayMs) {
        // Only positive delays pass the precondition check; 0 or a negative value fails it.
        Preconditions.checkState(searchDelayMs > 0);
        this.searchDelayMs = searchDelayMs;
    }

    public void setRestrictToSearchingOnly(boolean restrictToSearchingOnly) {
        this.restrictToSearchingOnly = restrictToSearchingOnly;
    }

    public void setGroupToken(String groupToken) {
        // null is allowed and means no group. Blank text such as "  " fails the check.
        Preconditions.checkState(groupToken == null || !Strings.isBlank(groupToken));
        // Setters and getters must run on the thread the injected @Main enforcer confines to.
        threadEnforcer.confine();
        this.groupToken.call(groupToken);
    }

    String getGroupToken() {
        threadEnforcer.confine();
        return groupToken.getValue();
    }

    public void setSearchTerm(SearchTerm searchTerm) {
        threadEnforcer.confine();
        this.searchTerm.call(searchTerm);
    }

    String getSearchTerm() {
        threadEnforcer.confine();
        // Returns only the text and drops the debounce flag.
        return searchTerm.getValue() == null ? null : searchTerm.getValue().term;
    }

    public void setFilterList(List<Filter> filterList) {
        threadEnforcer.confine();
        this.filterList.call(filterList);
    }

    List<Filter> getFilterList() {
        threadEnforcer.confine();
        return filterList.getValue();
    }

    public void setSortType(ListContactsSortType sortType) {
        threadEnforcer.confine();
        this.sortType.call(sortType);
    }

    ListContactsSortType getSortType() {
        threadEnforcer.confine();
        return sortType.getValue();
    }

    @Override protected Observable<Input> input() {
        // Search terms pass through debounce, map and distinctUntilChanged before combining. With
        // searchDelayMs 300, a flagged "a" followed 100 ms later by "ab" lets only "ab" through,
        // 300 ms after it arrived. Unflagged terms pass at once. Blank text becomes null, so null,
        // "" and "  " are one value, and the last distinctUntilChanged stops them from starting
        // another query.
        return Observable.combineLatest(
                groupToken.distinctUntilChanged(),
                searchTerm
                        .distinctUntilChanged()
                        .debounce(searchTerm -> searchTerm != null && searchTerm.debounce
                                ? Observable.just(null).delay(searchDelayMs, TimeUnit.MILLISECONDS, mainScheduler)
                                : Observable.just(null))
                        .map(searchTerm -> searchTerm == null ? null : searchTerm.term)
                        .map(searchTerm -> Strings.isBlank(searchTerm) ? null : searchTerm)
                        .distinctUntilChanged(),
                filterList.distinctUntilChanged(),
                sortType.distinctUntilChanged(),
                Input::new);
    }

    @Override protected Observable<Response<Input, Contact>> fetch(
            Input inputs,
            PagingParams paging,
            Action0 beforeMakingRequest) {
        // inputs.searchTerm is already null for blank text, so this catches every query with no
        // search term. The empty page is returned with a null next paging key and is not marked as
        // an error.
        if (restrictToSearchingOnly && Strings.isBlank(inputs.searchTerm)) {
            return Observable.just(new Response<>(inputs, paging, EMPTY_CONTACTS, null));
        } else {
            // beforeMakingRequest runs when the request is subscribed, just before the network
            // call starts.
            return RxJavaInterop.toV1Single(rolodex.listContacts(inputs.groupToken, inputs.searchTerm,
                    inputs.filterList, inputs.sortType, paging.pagingKey, paging.pageSize))
                    .doOnSubscribe(beforeMakingRequest)
                    .toObservable()
                    .map(response -> {
                        // Any result that is not HandleSuccess becomes a ThrowableError with a
                        // fixed message, so the failure details do not reach the loader.
                        if (response instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
                            ListContactsResponse okayResponse = response.getOkayResponse();
                            // The response's contacts become this page's items, and its paging_key
                            // is passed on as the key for the next page.
                            return new Response<>(inputs, paging, okayResponse.contact,
                                                  okayResponse.paging_key);
                        } else {
                            return new Response<>(
                                    inputs, paging, new LoaderError.ThrowableError(
                                    new Throwable("Request failed.")));
                        }
                    });
        }
    }

    @Scope public @interface SharedScope {
    }

    /**
     * One immutable empty list shared by every empty page that fetch returns.
     */
    private static final List<Contact> EMPTY_CONTACTS = Collections.emptyList();
}
