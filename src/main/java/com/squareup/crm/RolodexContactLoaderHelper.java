/*
 * Static helpers that turn a RolodexContactLoader's streams into what a contact list for one group
 * shows: a VisualState and a total contact count. Both keep only results whose Input has the given
 * group token, since one loader may load several groups. visualStateOf ranks first-page progress
 * above first-page failure above the loaded results. getTotalCountFound picks a count source for
 * each result and shares the latest count among subscribers.
 */
package com.squareup.crm;

import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.util.Objects;
import com.squareup.util.SquareCollections;
import com.squareup.util.Strings;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class RolodexContactLoaderHelper {
    /**
     * Marks a count that cannot be known, for example while searching or filtering.
     */
    public static final int TOTAL_COUNT_UNDEFINED = -1;

    public static Observable<VisualState> visualStateOf(RolodexContactLoader rolodexContactLoader,
                                                        String groupToken) {
        // startWith(null) lets combineLatest emit the spinner or failure state before any result
        // for this group has arrived.
        Observable<Rx1AbstractLoader.Results<RolodexContactLoader.Input, Contact>> filteredResults =
                rolodexContactLoader
                        .results()
                        .filter(results -> Objects.equal(groupToken, results.input.groupToken))
                        .startWith((Rx1AbstractLoader.Results<RolodexContactLoader.Input, Contact>) null);
        return Observable.combineLatest(
                rolodexContactLoader.progress(),
                rolodexContactLoader.failure(),
                filteredResults, (progressOption, failureOption, results) -> {
                    // Progress or failure on a later page does not change the state; it falls
                    // through to the results branch, so the loaded list stays shown.
                    if (progressOption.isPresent() && progressOption.getValue().isFirstPage) {
                        return VisualState.SHOWING_PROGRESS_SPINNER;
                    } else if (failureOption.isPresent() && failureOption.getValue().isFirstPage) {
                        return VisualState.SHOWING_FAILED_TO_LOAD;
                    } else if (results != null) {
                        // For example, a term "bob" with no items gives
                        // SHOWING_NO_CUSTOMERS_FOUND, while no term, no filters and no items gives
                        // SHOWING_NO_CUSTOMERS_AT_ALL.
                        boolean isSearchingOrFiltering =
                                !Strings.isBlank(results.input.searchTerm)
                                        || !SquareCollections.isNullOrEmpty(results.input.filterList);
                        if (results.items.isEmpty()) {
                            return isSearchingOrFiltering
                                    ? VisualState.SHOWING_NO_CUSTOMERS_FOUND
                                    : VisualState.SHOWING_NO_CUSTOMERS_AT_ALL;
                        } else {
                            return isSearchingOrFiltering
                                    ? VisualState.SHOWING_CUSTOMERS_FOUND
                                    : VisualState.SHOWING_CUSTOMERS_ALL;
                        }
                    } else {
                        // No results for this group yet; filtered out below.
                        return null;
                    }
                })
                .filter(visualState -> visualState != null)
                .distinctUntilChanged();
    }

    /**
     * True only when the search term is blank and the filter list is null or empty.
     */
    public static boolean canDetermineTotalContactCount(RolodexContactLoader.Input contactsInput) {
        return Strings.isBlank(contactsInput.searchTerm)
                && SquareCollections.isNullOrEmpty(contactsInput.filterList);
    }

    public static Observable<Integer> getTotalCountFound(
            RolodexContactLoader rolodexContactLoader,
            RolodexGroupLoader rolodexGroupLoader,
            String groupToken,
            Action1<? super Subscription> connect
    ) {
        // switchMap drops the previous count source each time a new result arrives. A null group
        // reads the all-customers count; a set group reads num_customers, or -1 when that is null.
        // replay(1).autoConnect(1, connect) connects on the first subscriber, gives later
        // subscribers the last count, and passes the upstream Subscription to connect so the
        // caller can end it.
        return rolodexContactLoader.results()
                .filter(results -> Objects.equal(results.input.groupToken, groupToken))
                .switchMap(results -> {
                    if (!canDetermineTotalContactCount(results.input)) {
                        // The total count is unknown while searching or filtering.
                        return Observable.just(TOTAL_COUNT_UNDEFINED);
                    } else if (groupToken == null) {
                        return RxJavaInterop.toV1Observable(rolodexGroupLoader.allCustomersCount(),
                                BackpressureStrategy.LATEST);
                    } else {
                        return RxJavaInterop.toV1Observable(rolodexGroupLoader.success(groupToken)
                                .map(group -> group.num_customers != null
                                        ? group.num_customers.intValue()
                                        : TOTAL_COUNT_UNDEFINED), BackpressureStrategy.LATEST);
                    }
                })
                .distinctUntilChanged()
                .replay(1)
                .autoConnect(1, connect);
    }

    /**
     * The states visualStateOf can emit; it never emits null.
     */
    public enum VisualState {
        SHOWING_PROGRESS_SPINNER,
        SHOWING_FAILED_TO_LOAD,
        SHOWING_NO_CUSTOMERS_AT_ALL,
        SHOWING_NO_CUSTOMERS_FOUND,
        SHOWING_CUSTOMERS_ALL,
        SHOWING_CUSTOMERS_FOUND,
    }
}
