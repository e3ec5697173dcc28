/*
 * Links one surcharge to one fee and reports both ends as catalog relations, keyed by the shared
 * CatalogRelation constants.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.SurchargeFeeMembership;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogSurchargeFeeMembership extends CatalogObject<SurchargeFeeMembership> {

  public CatalogSurchargeFeeMembership(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  /**
   * Returns an empty string instead of null when the surcharge reference or its id is missing;
   * getFeeId does the same for the fee.
   */
  public String getSurchargeId() {
    SurchargeFeeMembership membership = object();
    return (membership.surcharge != null && membership.surcharge.id != null)
        ? membership.surcharge.id : "";
  }

  public String getFeeId() {
    SurchargeFeeMembership membership = object();
    return (membership.fee != null && membership.fee.id != null) ? membership.fee.id : "";
  }

  /**
   * Always has exactly two entries, each a one-element list, so a missing id shows up as a list
   * holding an empty string rather than as an absent key.
   */
  @Override public Map<CatalogRelation, List<String>> getRelations() {
    HashMap<CatalogRelation, List<String>> result = new HashMap<>();
    result.put(CatalogRelation.REF_SURCHARGE_FEE_MEMBERSHIP_SURCHARGE,
        Collections.singletonList(getSurchargeId()));
    result.put(CatalogRelation.REF_SURCHARGE_FEE_MEMBERSHIP_TAX,
        Collections.singletonList(getFeeId()));
    return Collections.unmodifiableMap(result);
  }

  @Override public List<Type> getReferentTypes() {
    return Arrays.asList(Type.SURCHARGE, Type.FEE);
  }
}
