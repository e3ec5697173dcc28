/*
 * Caches the catalog's dining options in one mutable list and posts an Update on the BadEventSink
 * when a catalog read yields a different list. loadAndPost reads all dining options through Cogs
 * and converts the result. It replaces the cache only when the new list differs by equals. Callers
 * read the cache through an unmodifiable view, take its first entry as the default, or cycle to
 * the next entry.
 */
package com.squareup.ui.main;

import com.squareup.badbus.BadEventSink;
import com.squareup.checkout.DiningOption;
import com.squareup.cogs.Cogs;
import com.squareup.shared.catalog.Catalog;
import com.squareup.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/** Keeps track of the current list of {@link DiningOption}s. */
public class DiningOptionCache {

  private final Provider<Cogs> cogsProvider;
  private final BadEventSink eventSink;
  /**
   * Never reassigned; setDiningOptions replaces its contents in place, so a view returned earlier
   * by getDiningOptions shows later changes.
   */
  private final List<DiningOption> diningOptions;

  @Inject public DiningOptionCache(Provider<Cogs> cogsProvider, BadEventSink eventSink) {
    this.cogsProvider = cogsProvider;
    this.eventSink = eventSink;
    this.diningOptions = new ArrayList<>();
  }

  public void loadAndPost() {
    loadAndPost(null);
  }

  public void loadAndPost(final Runnable success) {
    cogsProvider.get().execute(Catalog.Local::readAllDiningOptions, catalogResult -> {
      updateAndAnnounceChanges(DiningOption.diningOptionsFrom(catalogResult.get()));

      // The optional callback runs after every read, including one that left the cache unchanged
      // and posted no Update.
      if (success != null) {
        success.run();
      }
    });
  }

  /** @return The currently cached list of dining options. */
  public List<DiningOption> getDiningOptions() {
    return Collections.unmodifiableList(this.diningOptions);
  }

  public void setDiningOptions(List<DiningOption> diningOptions) {
    Preconditions.nonNull(diningOptions, "ListOfDiningOptions");
    this.diningOptions.clear();
    this.diningOptions.addAll(diningOptions);
  }

  public DiningOption getDefaultDiningOption() {
    return diningOptions.isEmpty() ? null : diningOptions.get(0);
  }

  /** Gets the next {@link DiningOption} in the list, cycling around to the head if needed. */
  public DiningOption chooseNextDiningOption(final DiningOption currentDiningOption) {
    Preconditions.nonNull(currentDiningOption, "CurrentDiningOption");
    if (this.diningOptions.isEmpty()) {
      return null;
    }
    int currentIndex = this.diningOptions.indexOf(currentDiningOption);
    // If the current option is absent, indexOf gives -1 and the result is index 0. With three
    // options and the current one at index 2, (2 + 1) % 3 = 0 wraps to the head.
    int nextIndex = (currentIndex + 1) % this.diningOptions.size();
    return this.diningOptions.get(nextIndex);
  }

  /** Posted whenever the cached list of {@link DiningOption}s changes. */
  public static final class Update {
  }

  private void updateAndAnnounceChanges(List<DiningOption> diningOptions) {
    // List equality compares elements in order, so a reordered catalog counts as a change and
    // posts an Update.
    if (!this.diningOptions.equals(diningOptions)) {
      setDiningOptions(diningOptions);
      eventSink.post(new Update());
    }
  }
}
