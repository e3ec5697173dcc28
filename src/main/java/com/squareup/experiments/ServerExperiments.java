/*
 * Keeps the last known experiment configurations in a BehaviorSubject seeded from the persisted
 * cache, and refreshes them while a Mortar scope is active: a timer fires at once and then every
 * REFRESH_HOURS hours, requests the registered names, and merges, publishes and persists the
 * answer on the main thread. Bucket lookups read that subject; a winner is returned as is, a
 * non-running experiment gets its control bucket, and a running one gets a weighted bucket chosen
 * by hashing the local identifier.
 */
package com.squareup.experiments;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.AssignmentEvent;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.ExperimentsRequest;
import com.squareup.server.ExperimentsResponse;
import com.squareup.server.ExperimentsResponse.Bucket;
import com.squareup.server.ExperimentsResponse.ExperimentConfig;
import com.squareup.server.PublicApiService;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.Computation;
import com.squareup.thread.Main;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Wraps the {@linkplain PublicApiService API endpoint for fetching experiments} with logic
 * to keep the experiments up to date in the background and choose which bucket is appropriate
 * for this user.
 */
public class ServerExperiments implements ExperimentStorage, Scoped {
  /**
   * The first fetch has no delay; later ones follow this many hours apart.
   */
  static final int REFRESH_HOURS = 4;

  /**
   * Only this status leads to hashed assignment.
   */
  public static final String RUNNING = "RUNNING";

  private final List<String> experimentNames;
  private final Analytics analytics;
  private final LegacyAuthenticator authenticator;
  private final LocalSetting<ExperimentMap> cachedResponse;
  private final Provider<String> userTokenProvider;
  private final Provider<String> installationIdProvider;

  /**
   * Seeded in the constructor before any fetch, so new assignedBucket subscribers get a value at
   * once instead of waiting for the network.
   */
  final BehaviorSubject<ExperimentMap> lastResponse = BehaviorSubject.create();

  private final Observable<ExperimentsResponse> refreshObservable;
  /**
   * Merging onto the stored map keeps the configs of experiments missing from this response; a
   * failed fetch arrives as ExperimentsResponse.EMPTY and still runs this.
   */
  private final Consumer<ExperimentsResponse> refreshHandler = new Consumer<ExperimentsResponse>() {
    @Override public void accept(ExperimentsResponse experimentsResponse) {
      ExperimentMap lastKnown = cachedResponse.get(new ExperimentMap());
      lastKnown.updateFrom(experimentsResponse);
      lastResponse.onNext(lastKnown);
      cachedResponse.set(lastKnown);
    }
  };

  @Inject ServerExperiments(List<ExperimentProfile> allExperiments, Analytics analytics,
      LegacyAuthenticator authenticator, LocalSetting<ExperimentMap> cachedResponse,
      PublicApiService service, @Main Scheduler mainThread,
      Provider<String> userTokenProvider,
      Provider<String> installationIdProvider,
      @Computation Scheduler computationThread) {
    this.analytics = analytics;
    this.authenticator = authenticator;
    this.cachedResponse = cachedResponse;
    this.userTokenProvider = userTokenProvider;
    this.installationIdProvider = installationIdProvider;
    this.experimentNames = new ArrayList<>(allExperiments.size());
    for (ExperimentProfile profile : allExperiments) {
      experimentNames.add(profile.name());
    }

    lastResponse.onNext(cachedResponse.get(new ExperimentMap()));
    refreshObservable = Observable.interval(0, REFRESH_HOURS, TimeUnit.HOURS, computationThread)
        // only start fetching after at least one subscriber appears
        .flatMapSingle(theTick -> {
          // Newest updated_at in the current map at each tick, or 0 when the map is empty.
          long lastUpdated = determineLastUpdated();
          return service.retrieveExperiments(new ExperimentsRequest(experimentNames, lastUpdated))
              .successOrFailure();
        })
        .map(response -> (response instanceof StandardReceiver.SuccessOrFailure.HandleSuccess)
            ? response.getOkayResponse()
            : ExperimentsResponse.EMPTY)
        .observeOn(mainThread);
  }

  /**
   * Each call adds a subscription with its own timer; disposeOnExit ends it when the scope exits,
   * so onExitScope has nothing to do.
   */
  @Override public void onEnterScope(MortarScope scope) {
    MortarScopes.disposeOnExit(scope, refreshObservable.subscribe(refreshHandler));
  }

  /** {@inheritDoc} Observables from this method won't emit {@code null}. */
  @Override public Observable<Bucket> assignedBucket(ExperimentProfile experimentProfile) {
    // The mapping runs for every emitted map, so a running experiment logs an AssignmentEvent on
    // each refresh even when distinctUntilChanged drops an unchanged bucket.
    return lastResponse.map(map -> {
      ExperimentConfig configuration = getLatestConfiguration(map, experimentProfile);
      String controlBucketName = experimentProfile.controlBucketName();
      return getAssignedBucket(configuration, controlBucketName);
    }).distinctUntilChanged();
  }

  /**
   * Returns the instant the experiments were last updated.
   */
  private long determineLastUpdated() {
    long lastUpdated = 0;
    for (ExperimentConfig configuration : lastResponse.getValue().values()) {
      if (configuration.updated_at.instant_usec > lastUpdated) {
        lastUpdated = configuration.updated_at.instant_usec;
      }
    }
    return lastUpdated;
  }

  /**
   * Selects the appropriate bucket for the current app run.
   */
  public Bucket getAssignedBucket(ExperimentProfile profile) {
    // Synchronous form of assignedBucket that reads the subject's current map.
    return getAssignedBucket(getLatestConfiguration(profile), profile.controlBucketName());
  }

  /**
   * @return last known experiment configuration received in an experiments response.
   */
  public ExperimentConfig getLatestConfiguration(ExperimentProfile profile) {
    ExperimentMap latestResponse = lastResponse.getValue();
    return getLatestConfiguration(latestResponse, profile);
  }

  private ExperimentConfig getLatestConfiguration(ExperimentMap experimentResponse,
      ExperimentProfile experimentProfile) {
    // Falls back to the profile's default configuration when the map lacks the profile's name.
    ExperimentConfig configuration = experimentResponse.get(experimentProfile.name());
    return configuration == null ? experimentProfile.defaultConfiguration() : configuration;
  }

  Bucket getAssignedBucket(ExperimentConfig configuration, String controlBucketName) {
    // If there's a winner, just return it.
    if (configuration.winner != null) {
      return configuration.winner;
    }

    // If there's no winner, and the experiment is not RUNNING, just return the control bucket.
    if (!Objects.equal(configuration.status, RUNNING)) {
      return findBucket(configuration, controlBucketName);
    }

    // User token when logged in, installation id otherwise, so logging in can move a user to
    // another bucket.
    String identifier = getLocalIdentifier();

    List<Bucket> buckets = configuration.bucket;
    Preconditions.checkState(!buckets.isEmpty(), "There must be at least one bucket");

    // With a total of 0 the modulo below throws ArithmeticException.
    int totalBucketWeight = 0;
    for (Bucket bucket : buckets) {
      totalBucketWeight += bucket.weight;
    }

    // First four bytes of the SHA-1 of the local identifier, experiment name and version,
    // reduced to a non-negative value below the total bucket weight.
    String hash = Strings.createSHA1Hash(identifier + configuration.name + configuration.version);
    ByteBuffer wrapped = ByteBuffer.wrap(Strings.getBytes(hash));
    // Java's % keeps the sign of the dividend, and the next line shifts a negative result into
    // range, e.g. -7 % 10 is -7, plus 10 gives 3.
    int bucketWeightValue = wrapped.getInt() % totalBucketWeight;
    if (bucketWeightValue < 0) bucketWeightValue += totalBucketWeight;

    // Picks the first bucket whose running weight sum exceeds the value: weights 30 and 70 put
    // value 29 in the first (30 > 29) and value 30 in the second (100 > 30); a zero-weight bucket
    // is never picked.
    int currentBucketWeight = 0;
    for (Bucket bucket : buckets) {
      currentBucketWeight += bucket.weight;
      if (currentBucketWeight > bucketWeightValue) {
        analytics.logEvent(
            new AssignmentEvent(identifier, configuration.name, bucket.name, configuration.id,
                bucket.id));
        return bucket;
      }
    }

    throw new RuntimeException(
        "Found no assignment. experiment " + configuration.id + "/" + configuration.name);
  }

  /**
   * Exact-name scan for the control bucket; throws IllegalArgumentException if it is absent.
   */
  private static Bucket findBucket(ExperimentConfig configuration, String name) {
    for (Bucket bucket : configuration.bucket) {
      if (bucket.name.equals(name)) return bucket;
    }
    throw new IllegalArgumentException(
        "Could not find bucket " + name + " in experiment " + configuration.id + "/"
            + configuration.name);
  }

  String getLocalIdentifier() {
    return (authenticator.isLoggedIn()) ? userTokenProvider.get() : installationIdProvider.get();
  }

  @Override public void onExitScope() {
  }
}
