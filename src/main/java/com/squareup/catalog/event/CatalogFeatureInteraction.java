/*
 * Describes one catalog feature interaction as an analytics event, sent under the fixed event name
 * "catalog_feature_interaction". It carries the feature's event value plus an optional token,
 * numeric id, details text and source. Callers fill a Builder and call build(). build() passes the
 * values to the private constructor, which reads the feature name from the CatalogFeature at that
 * moment. Two events compare equal when all five payload fields match.
 */
package com.squareup.catalog.event;

import com.squareup.eventstream.v2.AppEvent;

import java.util.Objects;

public class CatalogFeatureInteraction extends AppEvent {
  /**
   * Passed to the AppEvent constructor, so every instance reports under this one event name.
   */
  private static final String CATALOG_NAME = "catalog_feature_interaction";

  private final String catalog_feature_interaction_token;
  private final String catalog_feature_interaction_feature_name;
  private final Integer catalog_feature_interaction_id;
  private final String catalog_feature_interaction_details;
  private final String catalog_feature_interaction_source;

  private CatalogFeatureInteraction(CatalogFeature catalogFeature,
      String catalog_feature_interaction_token,
      Integer catalog_feature_interaction_id,
      String catalog_feature_interaction_details,
      String catalog_feature_interaction_source) {
    super(CATALOG_NAME);
    // The feature is resolved to its event value here, so a null CatalogFeature fails with a
    // NullPointerException when build() runs, not when the Builder is created.
    this.catalog_feature_interaction_feature_name = catalogFeature.getEventValue();

    this.catalog_feature_interaction_token = catalog_feature_interaction_token;
    this.catalog_feature_interaction_id = catalog_feature_interaction_id;
    this.catalog_feature_interaction_details = catalog_feature_interaction_details;
    this.catalog_feature_interaction_source = catalog_feature_interaction_source;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof CatalogFeatureInteraction)) {
      return false;
    }
    CatalogFeatureInteraction other = (CatalogFeatureInteraction)obj;
    // Each field is compared with Objects.equals, so two nulls count as equal; the event name is
    // not compared because it is the same constant for every instance.
    return Objects.equals(other.catalog_feature_interaction_token,
        catalog_feature_interaction_token)
        && Objects.equals(other.catalog_feature_interaction_feature_name,
        catalog_feature_interaction_feature_name)
        && Objects.equals(other.catalog_feature_interaction_id,
        catalog_feature_interaction_id)
        && Objects.equals(other.catalog_feature_interaction_details,
        catalog_feature_interaction_details)
        && Objects.equals(other.catalog_feature_interaction_source,
        catalog_feature_interaction_source);
  }

  /**
   * Only the feature is required, because the constructor takes it. Token, id, details and source
   * stay null unless set, and each setter returns the builder for chaining.
   */
  public static final class Builder {
    private final CatalogFeature catalogFeature;
    private String token;
    private Integer id;
    private String details;
    private String source;

    public Builder(CatalogFeature catalogFeature) {
      this.catalogFeature = catalogFeature;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public Builder details(String details) {
      this.details = details;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    /**
     * Reads the builder's current values on each call, so one builder can produce several events,
     * and later setter calls change only events built after them.
     */
    public CatalogFeatureInteraction build() {
      return new CatalogFeatureInteraction(catalogFeature, token, id, details, source);
    }
  }
}
