// Stand-in for Flow's Traversal as the maker's fork of Flow has it (not served; flow 1.0.0-alpha3 in libs/ builds
// one only inside Flow, and its class is left out of libs/ for this one): a traversal from the origin history to
// the destination, made by Flow with its key manager or by the app with the public constructor (a redirect).
package shadow.flow;

import android.content.Context;

public final class Traversal {
  public final History origin;
  public final History destination;
  public final Direction direction;
  private final KeyManager keyManager;

  Traversal(History from, History to, Direction direction, KeyManager keyManager) {
    this.origin = from;
    this.destination = to;
    this.direction = direction;
    this.keyManager = keyManager;
  }

  /** A traversal made outside Flow: it holds no key manager, so its keys have no services or saved states. */
  public Traversal(History from, History to, Direction direction) {
    this(from, to, direction, null);
  }

  /** A traversal made outside Flow that stays at {@code history} (it replaces it with itself). */
  public Traversal(History history) {
    this(history, history, Direction.REPLACE, null);
  }

  public Context createContext(Object key, Context baseContext) {
    if (keyManager == null) return baseContext;
    return new FlowContextWrapper(keyManager.findServices(key), baseContext);
  }

  public State getState(Object key) {
    if (keyManager == null) return State.empty(key);
    return keyManager.getState(key);
  }
}
