/*
 * Holds what the experiments endpoint returns: a list of wrappers, each holding one configuration,
 * whose buckets and optional winner say how users are split. In other packages, configurations
 * come from the Builder, which copies its buckets into an unmodifiable list. EMPTY stands for a
 * response with no list at all. Bucket compares by value, so buckets can be matched across
 * responses.
 */
package com.squareup.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The experiments the server runs (JSON): for each asked experiment its configuration, with the
 * buckets users are spread over by weight.
 */
public class ExperimentsResponse {
  /** A response that carries no experiment. */
  public static final ExperimentsResponse EMPTY = new ExperimentsResponse(null);

  /**
   * Null in EMPTY, so readers must check it before iterating.
   */
  public final List<ExperimentConfigWrapper> responses;

  public ExperimentsResponse(List<ExperimentConfigWrapper> responses) {
    this.responses = responses;
  }

  public static class ExperimentConfigWrapper {
    public final ExperimentConfig experiment;

    public ExperimentConfigWrapper(ExperimentConfig experiment) {
      this.experiment = experiment;
    }
  }

  public static class ExperimentConfig {
    public final int id;
    public final String name;
    public final String description;
    public final String status;
    public final String version;
    public final ExperimentTimestamp updated_at;
    public final List<Bucket> bucket;
    /** The bucket that won, once the experiment is decided; everyone gets it. */
    public final Bucket winner;

    /**
     * Package-private, so in other packages the Builder is the way to make a configuration.
     */
    ExperimentConfig(int id, String name, String description, String status, String version,
        ExperimentTimestamp updated_at, List<Bucket> bucket, Bucket winner) {
      this.id = id;
      this.name = name;
      this.description = description;
      this.status = status;
      this.version = version;
      this.updated_at = updated_at;
      this.bucket = bucket;
      this.winner = winner;
    }

    public static class Builder {
      private int id;
      private String name;
      private String description;
      private String status;
      private String version;
      private ExperimentTimestamp updatedAt;
      /**
       * Collects buckets in the order addBucket is called; an id left unset stays 0 and the other
       * unset fields stay null.
       */
      private final List<Bucket> buckets = new ArrayList<>();
      private Bucket winner;

      public Builder setId(int id) {
        this.id = id;
        return this;
      }

      public Builder setName(String name) {
        this.name = name;
        return this;
      }

      public Builder setDescription(String description) {
        this.description = description;
        return this;
      }

      public Builder setStatus(String status) {
        this.status = status;
        return this;
      }

      public Builder setVersion(String version) {
        this.version = version;
        return this;
      }

      public Builder setUpdatedAt(ExperimentTimestamp updatedAt) {
        this.updatedAt = updatedAt;
        return this;
      }

      public Builder addBucket(Bucket bucket) {
        buckets.add(bucket);
        return this;
      }

      public Builder setWinner(Bucket winner) {
        this.winner = winner;
        return this;
      }

      /**
       * Copies the buckets, so a builder reused after build() leaves earlier configurations
       * unchanged: build with two buckets, add a third, build again, and the first configuration
       * still has two while the second has three.
       */
      public ExperimentConfig build() {
        return new ExperimentConfig(id, name, description, status, version, updatedAt,
            Collections.unmodifiableList(new ArrayList<>(buckets)), winner);
      }
    }
  }

  public static class ExperimentTimestamp {
    public final long instant_usec;

    public ExperimentTimestamp(long instant_usec) {
      this.instant_usec = instant_usec;
    }
  }

  public static class Bucket {
    public final int experiment_id;
    public final int id;
    public final String name;
    public final int weight;

    public Bucket(int experiment_id, int id, String name, int weight) {
      this.experiment_id = experiment_id;
      this.id = id;
      this.name = name;
      this.weight = weight;
    }

    /**
     * Matches all four fields, comparing name through Objects.equals so two null names count as
     * equal; the instanceof check lets a subclass instance equal a Bucket.
     */
    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Bucket)) return false;
      Bucket that = (Bucket) o;
      return experiment_id == that.experiment_id && id == that.id && weight == that.weight
          && Objects.equals(name, that.name);
    }

    /**
     * Hashes the same four fields that equals compares, so equal buckets land in the same HashSet
     * or HashMap slot.
     */
    @Override public int hashCode() {
      return Objects.hash(experiment_id, id, name, weight);
    }

    /**
     * A bucket with experiment 7, id 2, name control and weight 50 prints as Bucket{7/2 control
     * weight 50}.
     */
    @Override public String toString() {
      return "Bucket{" + experiment_id + "/" + id + " " + name + " weight " + weight + "}";
    }
  }
}
