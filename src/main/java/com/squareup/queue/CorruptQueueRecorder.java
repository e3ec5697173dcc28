package com.squareup.queue;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.logging.RemoteLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Keeps track of which accounts (by user id) have been unable to load their queue due to
 * corruption, and indicates when the current account has encountered such a corruption.
 */
public class CorruptQueueRecorder {

  protected final Preference<Map<String, Boolean>> usersWithCorruptQueues;
  protected final ConcurrentHashMap<String, Boolean> memCache;
  protected AtomicReference<String> userId;

  @Inject
  public CorruptQueueRecorder(Preference<Map<String, Boolean>> usersWithCorruptQueues) {
    this.usersWithCorruptQueues = usersWithCorruptQueues;
    this.memCache = new ConcurrentHashMap<>(usersWithCorruptQueues.get());
    this.userId = new AtomicReference<>(null);
  }

  /**
   * Updates our source of truth with the logged in user id.
   */
  public void setLoggedInUser(String userId) {
    this.userId.set(userId);
  }

  /**
   * Given the logged in user, is the current queue potentially corrupt.
   */
  public boolean hasCorruptQueue() {
    String userId = this.userId.get();
    //No logged in user, so there is no corrupt queue to report
    if (userId == null) {
      return false;
    }
    return Boolean.TRUE.equals(memCache.get(userId));
  }

  /**
   * Records that the currently logged in user has a lost or corrupt queue
   */
  public void recordCorruptQueue() {
    recordCorruptQueue(null);
  }

  /**
   * Records that the currently logged in user has a lost or corrupt queue
   *
   * @param t a non-null throwable will be logged to remote
   */
  public void recordCorruptQueue(Throwable t) {
    if (t != null) {
      RemoteLog.w(t);
    }
    String userId = this.userId.get();
    //No logged in user, so there is nobody to record against
    if (userId == null) {
      return;
    }
    //Don't write through if this is a known value
    if (!Boolean.TRUE.equals(memCache.get(userId))) {
      memCache.put(userId, true);
      //Update new cache into preference for persistence on write
      usersWithCorruptQueues.set(new LinkedHashMap<>(memCache));
    }
  }
}
