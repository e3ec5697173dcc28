/*
 * Checks how server experiments pick a bucket from an experiment config: the winner, the named
 * control bucket, or a weighted choice that is logged as an assignment event. Each call to
 * experiments builds a new instance over the same cache and logged list, with trampoline
 * schedulers, an authenticator that reports logged out, and suppliers for the user and
 * installation ids. The second test shows that a config cached under the experiment's name wins
 * over a profile's default config.
 */
package com.squareup.experiments;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.analytics.AssignmentEvent;
import com.squareup.analytics.NoAnalytics;
import com.squareup.eventstream.v2.AppEvent;
import com.squareup.server.ExperimentsResponse.Bucket;
import com.squareup.server.ExperimentsResponse.ExperimentConfig;
import com.squareup.server.ExperimentsResponse.ExperimentTimestamp;
import com.squareup.server.PublicApiService;
import com.squareup.settings.LocalSetting;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ServerExperimentsTest {
  /**
   * Both buckets belong to experiment 9; control has weight 0 and show weight 100, so a weighted
   * pick can only land on show.
   */
  private static final Bucket CONTROL = new Bucket(9, 1, "control", 0);
  private static final Bucket SHOW = new Bucket(9, 2, "show", 100);

  /**
   * Assignment events logged by the experiments, in order.
   */
  private final List<AppEvent> logged = new ArrayList<>();
  /**
   * Shared by every instance experiments builds, so a put here is seen by the next instance.
   */
  private final ExperimentMap cache = new ExperimentMap();

  @Test public void winnerOrControlUnlessRunningThenWeightedBucketIsLogged() {
    ServerExperiments experiments = experiments();

    // A winner is returned as is, even while running.
    assertEquals(SHOW, experiments.getAssignedBucket(config("RUNNING", SHOW), "control"));
    // Not running without a winner falls back to the bucket named by the control argument.
    assertEquals(CONTROL, experiments.getAssignedBucket(config("NOT_RUNNING", null), "control"));
    // Neither of those choices logs an assignment.
    assertTrue(logged.isEmpty());

    // A zero-weight bucket is never chosen; a logged-out device is bucketed by its installation id.
    assertEquals(SHOW, experiments.getAssignedBucket(config("RUNNING", null), "control"));
    AssignmentEvent event = (AssignmentEvent) logged.get(0);
    assertEquals("install-1", event.assignment_identifier);
    assertEquals("exp", event.assignment_experiment_name);
    assertEquals("show", event.assignment_bucket_name);
    assertEquals(2, event.assignment_bucket_id);

    try {
      // A control name that matches no bucket is refused with IllegalArgumentException.
      experiments.getAssignedBucket(config("NOT_RUNNING", null), "missing");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test public void profileUsesTheCachedServerConfigurationOverItsDefault() {
    // The default config here is not running, so without a cached entry the profile gets control.
    ExperimentProfile profile = new ExperimentProfile(() -> null, "control", config("NOT_RUNNING", null));
    assertEquals(CONTROL, experiments().getAssignedBucket(profile));

    // Once the cache holds a completed config with a winner under the same name, that winner is
    // returned instead.
    cache.put("exp", config("COMPLETED", SHOW));
    assertEquals(SHOW, experiments().getAssignedBucket(profile));
  }

  private static ExperimentConfig config(String status, Bucket winner) {
    // Both buckets and the same id, name, timestamp and version go in every config; only status
    // and winner vary.
    ExperimentConfig.Builder builder = new ExperimentConfig.Builder()
        .addBucket(CONTROL)
        .addBucket(SHOW)
        .setId(9)
        .setName("exp")
        .setStatus(status)
        .setUpdatedAt(new ExperimentTimestamp(0))
        .setVersion("1");
    if (winner != null) builder.setWinner(winner);
    return builder.build();
  }

  private ServerExperiments experiments() {
    // Answers false to every call, which reads as logged out.
    LegacyAuthenticator loggedOut = proxy(LegacyAuthenticator.class, false);
    LocalSetting<ExperimentMap> setting = new LocalSetting<ExperimentMap>() {
      @Override public ExperimentMap get() { return cache; }
      @Override public ExperimentMap get(ExperimentMap defaultValue) { return cache; }
      // set and remove do nothing, so the cache changes only when the test puts into it.
      @Override public void set(ExperimentMap value) { }
      @Override public void remove() { }
    };
    // Both schedulers are trampoline, which runs work on the calling thread, so results and logged
    // events are there when each call returns.
    return new ServerExperiments(Collections.emptyList(), new NoAnalytics() {
      @Override public void logEvent(AppEvent event) {
        logged.add(event);
      }
    }, loggedOut, setting, proxy(PublicApiService.class, null), Schedulers.trampoline(),
        () -> "user-1", () -> "install-1", Schedulers.trampoline());
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Object answer) {
    // Every method of the proxy answers with the same given value, whatever its arguments.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> answer);
  }
}
