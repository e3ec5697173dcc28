package com.squareup.experiments;

import com.squareup.server.ExperimentsResponse;

import dagger.Lazy;

import io.reactivex.Observable;

import java.util.Locale;

import javax.inject.Inject;

/** Controls whether the multiple rewards type copy is shown. */
public class ShowMultipleRewardsCopyExperiment extends ExperimentProfile {
  /** Maybe show the copy to the user. */
  public enum Behavior {
    /** We don't show the copy in the UI. */
    CONTROL,
    /** Show the copy in the UI. */
    SHOW;

    public boolean shouldShow() {
      return this == SHOW;
    }
  }

  /**
   * Ids match the experiment id below; each bucket carries a weight of 50, so the two buckets
   * split evenly.
   */
  public static final ExperimentsResponse.Bucket CONTROL =
      new ExperimentsResponse.Bucket(2368, 5943, "control", 50);

  public static final ExperimentsResponse.ExperimentConfig DEFAULT_CONFIGURATION =
      new ExperimentsResponse.ExperimentConfig.Builder()
          .addBucket(CONTROL)
          .addBucket(new ExperimentsResponse.Bucket(2368, 5944, "show", 50))
          .setDescription("Show the user the multiple rewards type copy")
          .setId(2368)
          .setName("show_multiple_rewards_copy")
          .setStatus("NOT_RUNNING")
          .setUpdatedAt(new ExperimentsResponse.ExperimentTimestamp(0L))
          .setVersion("1")
          .build();

  @Inject
  public ShowMultipleRewardsCopyExperiment(Lazy<ExperimentStorage> lazyStorage) {
    // The default bucket name is the enum constant lowercased, "control", matching the bucket name
    // so valueOf can round-trip it.
    super(
        lazyStorage,
        Behavior.CONTROL.name().toLowerCase(Locale.US),
        DEFAULT_CONFIGURATION
    );
  }

  /**
   * Bucket names are uppercased to find the enum constant; a name other than "control" or "show"
   * makes valueOf throw inside the stream.
   */
  public Observable<Boolean> showMultipleRewardsCopyBehavior() {
    return bucket().map(
        bucket -> Behavior.valueOf(bucket.name.toUpperCase(Locale.US)).shouldShow());
  }
}
