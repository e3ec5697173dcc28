// Stand-in for the Wire add-on "wired" (shadow.com.squareup.wired), which no public repository serves.
// Written from its callers: the account-status messages (com.squareup.server.account.protos) and FeatureFlagFeatures.
package shadow.com.squareup.wired;

/** A message that can fill in its declared defaults. */
public interface PopulatesDefaults<T> {
  /** Returns this same instance when nothing needed a default, else a copy with the defaults filled in. */
  T populateDefaults();
}
