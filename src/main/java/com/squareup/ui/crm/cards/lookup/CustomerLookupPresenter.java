package com.squareup.ui.crm.cards.lookup;

import com.jakewharton.rxrelay.BehaviorRelay;

import javax.inject.Inject;

import rx.Observable;

import shadow.mortar.ViewPresenter;

/** Glue between the CustomerLookupView and model logic. */
public class CustomerLookupPresenter extends ViewPresenter<CustomerLookupView> {
  private final BehaviorRelay<String> searchTerm;

  @Inject CustomerLookupPresenter() {
    // Starts with "", so searchTerm() subscribers receive the empty string immediately.
    searchTerm = BehaviorRelay.create("");
  }

  /**
   * Called when the view is attached to set the initial state before listening for any changes.
   * This should never trigger additional calls to {@link #onSearchTermChanged(String)}.
   */
  void setSearchTerm(CustomerLookupView view, String searchTerm) {
    // Feeds the same relay as onSearchTermChanged. A repeat of the current value is hidden by the
    // distinct filter in searchTerm().
    this.searchTerm.call(searchTerm);
  }

  /**
   * Emits distinct search terms to use for new queries. Note that while the search term will be
   * emitted immediately, if there is a state event with a previously emitted search term,
   * it WILL NOT be re-emitted.
   *
   * Subscribers should NOT call {@link #onSearchTermChanged(String)} in {@link #setSearchTerm(
   * CustomerLookupView, String)}.
   */
  Observable<String> searchTerm() {
    // The filter applies per subscriber. The same term set twice in a row, as by setSearchTerm and
    // then the text watcher, is emitted once.
    return searchTerm.distinctUntilChanged();
  }

  void onSearchTermChanged(String searchValue) {
    searchTerm.call(searchValue);
  }
}
