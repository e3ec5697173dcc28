// Stand-in for flow-path's PathContainer (the maker's fork of Flow, not served): swaps the view of the container
// with the given id for the one of the destination path of a traversal, keeping each path's view state.
package shadow.flow.path;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;
import shadow.flow.Direction;
import shadow.flow.Traversal;
import shadow.flow.TraversalCallback;

public abstract class PathContainer {
  private final int containerId;
  private final Map<Object, SparseArray<Parcelable>> viewStates = new HashMap<>();

  protected PathContainer(int containerId) {
    this.containerId = containerId;
  }

  /** Shows the destination of [traversal] in the container view found in [view]. */
  public final void executeTraversal(View view, Traversal traversal, TraversalCallback callback) {
    ViewGroup containerView = view.getId() == containerId ? (ViewGroup) view : (ViewGroup) view.findViewById(containerId);
    executeTraversalIn(containerView, traversal, callback);
  }

  /** Shows the destination of [traversal] in [containerView] itself, keeping the contexts [alsoPreserve] holds. */
  public final void executeTraversalIn(ViewGroup containerView, Traversal traversal, TraversalCallback callback,
      PathContext... alsoPreserve) {
    Object from = traversal.origin == null || traversal.origin.size() == 0 ? null : traversal.origin.top();
    Path to = traversal.destination.top();
    performTraversal(containerView, new TraversalState(from, to), traversal.direction, callback, alsoPreserve);
  }

  protected abstract void performTraversal(ViewGroup containerView, TraversalState traversalState,
      Direction direction, TraversalCallback callback, PathContext... alsoPreserve);

  /** The path a traversal goes to, and where the views of the old and new paths keep their state. */
  public final class TraversalState {
    private final Object from;
    private final Path to;

    TraversalState(Object from, Path to) {
      this.from = from;
      this.to = to;
    }

    public Path toPath() {
      return to;
    }

    public void saveViewState(View view) {
      if (from == null) return;
      SparseArray<Parcelable> state = new SparseArray<>();
      view.saveHierarchyState(state);
      viewStates.put(from, state);
    }

    public void restoreViewState(View view) {
      SparseArray<Parcelable> state = viewStates.remove(to);
      if (state != null) view.restoreHierarchyState(state);
    }
  }
}
