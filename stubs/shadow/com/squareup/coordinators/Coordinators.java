// Stand-in for the "coordinators" view-binding library (relocated under shadow.), which no
// registry serves: the members the code calls, written from its callers.
package shadow.com.squareup.coordinators;

import android.view.View;

/** Binds a coordinator to a view's attach and detach. */
public final class Coordinators {
  private Coordinators() {
  }

  /**
   * Asks the provider for the view's coordinator and runs it with the view's attachment: at once
   * if the view is already attached, then at each later attach and detach. A null coordinator
   * binds nothing.
   */
  public static void bind(View view, CoordinatorProvider provider) {
    final Coordinator coordinator = provider.provideCoordinator(view);
    if (coordinator == null) return;
    View.OnAttachStateChangeListener binding = new View.OnAttachStateChangeListener() {
      @Override public void onViewAttachedToWindow(View v) {
        if (coordinator.isAttached()) {
          throw new IllegalStateException("Coordinator " + coordinator + " is already attached");
        }
        coordinator.setAttached(true);
        coordinator.attach(v);
      }

      @Override public void onViewDetachedFromWindow(View v) {
        if (!coordinator.isAttached()) return;
        coordinator.detach(v);
        coordinator.setAttached(false);
      }
    };
    view.addOnAttachStateChangeListener(binding);
    if (view.isAttachedToWindow()) binding.onViewAttachedToWindow(view);
  }
}
