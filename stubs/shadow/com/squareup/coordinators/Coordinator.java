// Stand-in for the "coordinators" view-binding library (relocated under shadow.), which no
// registry serves: the members the code calls, written from its callers.
package shadow.com.squareup.coordinators;

import android.view.View;

/**
 * Runs alongside a view while the view is attached to a window: {@link #attach} when it is
 * attached, {@link #detach} when it leaves.
 */
public abstract class Coordinator {
  private boolean attached;

  /** Called when the bound view is attached to its window. */
  public void attach(View view) {
  }

  /** Called when the bound view is detached from its window. */
  public void detach(View view) {
  }

  /** True between {@link #attach} and {@link #detach}. */
  public final boolean isAttached() {
    return attached;
  }

  final void setAttached(boolean attached) {
    this.attached = attached;
  }
}
