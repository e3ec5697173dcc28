// Stand-in for the "coordinators" view-binding library (relocated under shadow.), which no
// registry serves: the members the code calls, written from its callers.
package shadow.com.squareup.coordinators;

import android.view.View;

/** Gives the coordinator for a view, or null when the view needs none. */
public interface CoordinatorProvider {
  Coordinator provideCoordinator(View view);
}
