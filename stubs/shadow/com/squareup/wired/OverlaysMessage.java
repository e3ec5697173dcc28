// Stand-in for the Wire add-on "wired" (shadow.com.squareup.wired), which no public repository serves.
// Written from its callers: the account-status messages (com.squareup.server.account.protos).
package shadow.com.squareup.wired;

/** A message that another message of its type can be laid over. */
public interface OverlaysMessage<T> {
  /** Fields set in {@code overlay} replace this message's; returns this same instance when none is set. */
  T overlay(T overlay);
}
