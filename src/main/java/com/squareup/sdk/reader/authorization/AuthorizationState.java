/*
 * Holds an immutable snapshot of the reader SDK's authorization. Instances come only from the
 * three factory methods, which fix the allowed combinations: an in-progress state has no location,
 * and only an authorized state may allow deauthorization.
 */
package com.squareup.sdk.reader.authorization;

/** Whether the reader SDK is authorized (and for which location), unauthorized or authorizing. */
public final class AuthorizationState {
  private final boolean authorizationInProgress;
  private final Location authorizedLocation;
  private final boolean canDeauthorize;

  private AuthorizationState(boolean authorizationInProgress, Location authorizedLocation,
      boolean canDeauthorize) {
    this.authorizationInProgress = authorizationInProgress;
    this.authorizedLocation = authorizedLocation;
    this.canDeauthorize = canDeauthorize;
  }

  public static AuthorizationState newInProgressState() {
    return new AuthorizationState(true, null, false);
  }

  public static AuthorizationState newAuthorizedState(Location location, boolean canDeauthorize) {
    return new AuthorizationState(false, location, canDeauthorize);
  }

  public static AuthorizationState newUnauthorizedState() {
    return new AuthorizationState(false, null, false);
  }

  public boolean isAuthorizationInProgress() {
    return authorizationInProgress;
  }

  /**
   * Authorization is read from the location alone, so a state built with newAuthorizedState(null,
   * ...) reports itself as unauthorized.
   */
  public boolean isAuthorized() {
    return authorizedLocation != null;
  }

  public Location getAuthorizedLocation() {
    return authorizedLocation;
  }

  public boolean canDeauthorize() {
    return canDeauthorize;
  }
}
