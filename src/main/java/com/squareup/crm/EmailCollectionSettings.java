package com.squareup.crm;

/**
 * Whether the buyer's e-mail address is asked for after checkout: allowed by the feature, and
 * switched on by the merchant.
 */
public interface EmailCollectionSettings {
  boolean isEmailCollectionAllowed();

  boolean isEmailCollectionEnabled();

  void setEmailCollectionEnabled(boolean enabled);
}
