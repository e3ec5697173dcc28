/*
 * Stand-in for ScopeSpy, a helper the payment SDK's maker keeps in mortar's own package to read the
 * scope tree that MortarScope holds package-private (the live leaves, a scope's parent and whether it
 * has children); no registry serves it. Only what its callers
 * use is here.
 */
package shadow.mortar;

import java.util.ArrayList;
import java.util.List;

public final class ScopeSpy {
  private ScopeSpy() {
  }

  /**
   * The paths of the innermost live scopes under {@code scope} (those with no children), which are
   * the screens showing, separated by ", ".
   */
  public static String visibleScreens(MortarScope scope) {
    List<String> leaves = new ArrayList<>();
    collectLeaves(scope, leaves);
    return String.join(", ", leaves);
  }

  /** The scope that built {@code scope} (null for a root scope). */
  public static MortarScope parentScope(MortarScope scope) {
    return scope.parent;
  }

  /** Whether {@code scope} holds child scopes. */
  public static boolean hasChildren(MortarScope scope) {
    return !scope.children.isEmpty();
  }

  private static void collectLeaves(MortarScope scope, List<String> leaves) {
    if (scope.isDestroyed()) return;
    if (scope.children.isEmpty()) {
      leaves.add(scope.getPath());
      return;
    }
    for (MortarScope child : new ArrayList<>(scope.children.values())) {
      collectLeaves(child, leaves);
    }
  }
}
