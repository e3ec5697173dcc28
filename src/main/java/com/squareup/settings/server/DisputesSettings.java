package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;

/**
 * Convenience class to tie multiple server responses and features together for easy UI checks.
 */
public class DisputesSettings {

  private final AccountStatusResponse statusResponse;
  private final Features features;

  public DisputesSettings(AccountStatusResponse statusResponse, Features features) {
    this.statusResponse = statusResponse;
    this.features = features;
  }

  /**
   * Whether the user has an active dispute. Always false when disputes can't be seen.
   */
  public boolean hasActiveDisputes() {
    // disputes may be null in the response. A null block or the disputes feature being off both
    // give false.
    return statusResponse.disputes != null && canSeeDisputes() ?
        statusResponse.disputes.has_active_disputes :
        false;
  }

  /**
   * Whether the user can see disputes.
   */
  public boolean canSeeDisputes() {
    return features.isEnabled(Features.Feature.DISPUTES);
  }

  /**
   * Whether the user can challenge a dispute in-app. Assumes {@link #canSeeDisputes()} is
   * already true.
   */
  public boolean canChallengeInApp() {
    // Reads DISPUTES_CHALLENGES alone, so this can be true while DISPUTES is off.
    return features.isEnabled(Features.Feature.DISPUTES_CHALLENGES);
  }
}
