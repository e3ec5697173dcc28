package com.squareup.ui.crm.cards.lookup;

import com.squareup.crm.RolodexContactLoader.SearchTerm;

import kotlin.Unit;

import rx.Observable;

/** Static utilities for the Customer Lookup screen. */
public class CustomerLookupHelper {
  private CustomerLookupHelper() {
    // Prevent instantiation.
  }

  /**
   * Combines new text changes with search button clicks into SearchTerms to be passed to the
   * RolodexContactLoader. The resulting SearchTerms indicate whether the triggering event was
   * a TextChanged event, with partial/in-progress search terms, or a Search action.
   */
  public static Observable<SearchTerm> contactLoaderSearchTerm(
      Observable<String> searchBoxTextChanged, Observable<Unit> searchBoxSearchAction) {

    // Typing yields partial terms, marked by the true flag.
    Observable<SearchTerm> fromTextChanges = searchBoxTextChanged
        .map(text -> new SearchTerm(text, true))
        .filter(searchTerm -> searchTerm != null);

    // A search action before any text emission is dropped, because withLatestFrom needs a latest
    // value. Otherwise it reuses the last text with the flag false.
    Observable<SearchTerm> fromSearchActions = searchBoxSearchAction
        .withLatestFrom(searchBoxTextChanged, (__, text) -> text)
        .map(text -> new SearchTerm(text, false));

    return Observable.merge(fromTextChanges, fromSearchActions);
  }
}
