/*
 * Extends SimpleResponse with the merchant's flags and permissions and whether the merchant
 * already existed.
 */
package com.squareup.server.account;

import com.squareup.server.SimpleResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;

/** Response that carries the merchant's feature flags and permissions. */
public class CreateResponse extends SimpleResponse {
  public final FlagsAndPermissions features;
  public final boolean existing_merchant;

  public CreateResponse(boolean success, boolean existing_merchant, String title, String message,
      FlagsAndPermissions features) {
    super(success, title, message);
    this.features = features;
    this.existing_merchant = existing_merchant;
  }

  public CreateResponse populateDefaultValue() {
    FlagsAndPermissions features = this.features == null ? null : this.features.populateDefaults();
    // Passing getTitle and getMessage folds any error_title or error_message fallback into the
    // copy's primary title and message; null features stay null.
    return new CreateResponse(isSuccessful(), existing_merchant, getTitle(), getMessage(), features);
  }
}
