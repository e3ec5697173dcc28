package com.squareup.tickets;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.cogs.Cogs;
import com.squareup.shared.catalog.CatalogResult;
import com.squareup.shared.catalog.synthetictables.LibraryCursor;
import com.squareup.shared.catalog.synthetictables.LibraryEntry;
import com.squareup.shared.catalog.synthetictables.LibraryTableReader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Caches ticket groups read from the catalog; the list starts empty and is replaced wholesale on
 * each successful update.
 */
public class TicketGroupsCache {
  @Inject
  public TicketGroupsCache(Cogs cogs) {
    this.cogs = cogs;
    this.groupEntries = new ArrayList<>();
  }

  private final Cogs cogs;
  private final List<LibraryEntry> groupEntries;

  /**
   * Returns a copy, so callers never see or change the live list while update() refills it.
   */
  public List<LibraryEntry> getGroupEntries() {
    return new ArrayList<>(groupEntries);
  }

  public int getGroupCount() {
    return groupEntries.size();
  }

  private final PublishRelay<Integer> onGroupCountChanged = PublishRelay.create();

  /**
   * Subscribers are told only when the count differs from the last one they saw.
   */
  public Observable<Integer> onGroupCountChanged() {
    return onGroupCountChanged.distinctUntilChanged();
  }

  /**
   * Loads the ticket groups then notifies {@link #onGroupCountChanged} of the new group count.
   */
  public void loadAndPost() {
    loadAndPost(null);
  }

  /**
   * Loads the ticket groups then executes the runnable.
   */
  public void loadAndPost(Runnable continuation) {
    cogs.execute(
        local -> {
          // Runs against the local catalog; the second lambda receives the result.
          return local.getSyntheticTableReader(LibraryTableReader.class).readAllTicketGroups();
        },
        tags -> {
          update(tags);
          // A null continuation means the caller only wants the count change posted.
          if (continuation != null) {
            continuation.run();
          }
        });
  }

  /**
   * Update group tables from given cursor, which will be closed before this method returns.
   *
   * If the result holds no cursor, nothing is updated.
   */
  public void update(CatalogResult<LibraryCursor> result) {
    LibraryCursor cursor = result.get();
    if (cursor == null) {
      // don't trust/update this data
      return;
    }

    // The cursor is closed even if reading an entry throws, but the cache may then hold a partial
    // list.
    try {
      // Old entries are dropped before reading, so an empty cursor leaves zero groups rather than
      // stale ones.
      groupEntries.clear();
      if (cursor.moveToFirst()) {
        do {
          groupEntries.add(cursor.getLibraryEntry());
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }

    // Posted after the cursor is closed; the relay still filters out repeats of the same count.
    onGroupCountChanged.call(groupEntries.size());
  }
}
