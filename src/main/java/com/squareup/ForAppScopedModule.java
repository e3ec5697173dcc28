/*
 * Dagger module that adds five app-level objects to the multibound set of mortar Scoped services.
 */
package com.squareup;

import com.squareup.backgroundjob.log.BackgroundJobLogger;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.MainThreadBlockedLogger;
import com.squareup.payment.offline.StoreAndForwardJobCreator;
import com.squareup.queue.QueueJobCreator;

import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import shadow.mortar.Scoped;

@dagger.Module public abstract class ForAppScopedModule {
  /**
   * ElementsIntoSet merges every element of the returned set into the shared Set<Scoped>, so other
   * bindings can add to that same set.
   */
  @Provides @ElementsIntoSet static Set<Scoped> provideForAppScopedAsSet(
      BackgroundJobLogger backgroundJobLogger,
      ConnectivityMonitor connectivityMonitor,
      MainThreadBlockedLogger mainThreadBlockedLogger,
      QueueJobCreator queueJobCreator,
      StoreAndForwardJobCreator storeAndForwardJobCreator
      ) {
    // A HashSet keeps one copy of equal elements, so two equal arguments would count once.
    return new HashSet<>(Arrays.<Scoped>asList(backgroundJobLogger, connectivityMonitor,
        mainThreadBlockedLogger, queueJobCreator, storeAndForwardJobCreator));
  }
}
