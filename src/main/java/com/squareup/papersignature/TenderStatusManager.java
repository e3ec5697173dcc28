package com.squareup.papersignature;

import com.squareup.billhistory.model.TenderHistory;
import java.util.Collection;
import javax.inject.Inject;

/** Keeps the tips of settled tenders in the cache and has the server asked for their status. */
public class TenderStatusManager {
  private final TenderStatusCache cache;
  private final TenderStatusCacheUpdater cacheUpdater;

  @Inject public TenderStatusManager(TenderStatusCache cache,
      TenderStatusCacheUpdater cacheUpdater) {
    this.cache = cache;
    this.cacheUpdater = cacheUpdater;
  }

  /** The tenders' tips are cached as settled until the server's status says they are processed. */
  public void cacheAsSettledAndScheduleNextUpdateIfNecessary(Collection<TenderHistory> tenders) {
    cache.addTipsFromTenders(tenders);
    cacheUpdater.scheduleNextUpdateIfNecessary();
  }
}
