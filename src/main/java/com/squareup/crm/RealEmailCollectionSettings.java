/*
 * Email collection is allowed only when the CRM_BUYER_EMAIL_COLLECTION feature flag is on. It is
 * enabled only when that holds and the stored setting is true.
 */
package com.squareup.crm;

import com.squareup.settings.server.Features;

import javax.inject.Inject;

class RealEmailCollectionSettings implements EmailCollectionSettings {
  private final EmailCollectionEnabledSetting emailCollectionEnabled;
  private final Features features;

  @Inject
  RealEmailCollectionSettings(EmailCollectionEnabledSetting emailCollectionEnabled,
      Features features) {
    this.emailCollectionEnabled = emailCollectionEnabled;
    this.features = features;
  }

  @Override public boolean isEmailCollectionAllowed() {
    return features.isEnabled(Features.Feature.CRM_BUYER_EMAIL_COLLECTION);
  }

  @Override public boolean isEmailCollectionEnabled() {
    // The && short-circuits, so when the feature is off the stored value is never read and the
    // result is false.
    return isEmailCollectionAllowed() && emailCollectionEnabled.getValue();
  }

  @Override public void setEmailCollectionEnabled(boolean enabled) {
    // The value is written locally even when the feature is off. It only takes effect once the
    // feature allows it.
    emailCollectionEnabled.setValueLocally(enabled);
  }
}
