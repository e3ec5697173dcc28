// Stand-in for flow-path's PathContext (the maker's fork of Flow, not served): the Context of a path, made of one
// Context a path element, each made inside the one before it; contexts that a new path shares with the old one
// are kept, the others are torn down.
package shadow.flow.path;

import android.content.Context;
import android.content.ContextWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PathContext extends ContextWrapper {
  private static final String SERVICE_NAME = "shadow.flow.path.PathContext";

  final Path path;
  final Map<Path, Context> contexts;

  private PathContext(Context baseContext, Path path, Map<Path, Context> contexts) {
    super(baseContext);
    this.path = path;
    this.contexts = Collections.unmodifiableMap(contexts);
  }

  /** The context of the empty path, over [baseContext]. */
  public static PathContext root(Context baseContext) {
    Map<Path, Context> contexts = new LinkedHashMap<>();
    contexts.put(Path.ROOT, baseContext);
    return new PathContext(baseContext, Path.ROOT, contexts);
  }

  /**
   * The context of [path]: each element whose context [previous] (or one of [alsoPreserve]) holds, on the
   * same chain, keeps it; the others get one from [factory], inside the context of the element before.
   */
  public static PathContext create(Path path, PathContextFactory factory, PathContext previous,
      PathContext... alsoPreserve) {
    Map<Path, Context> contexts = new LinkedHashMap<>();
    Context parent = previous.contexts.get(Path.ROOT);
    boolean shared = true;
    for (Path element : path.elements()) {
      Context context = null;
      if (shared) context = find(element, previous, alsoPreserve);
      if (context == null) {
        shared = false;
        context = element == Path.ROOT ? parent : factory.setUpContext(element, parent);
      }
      contexts.put(element, context);
      parent = context;
    }
    return new PathContext(parent, path, contexts);
  }

  private static Context find(Path element, PathContext previous, PathContext[] alsoPreserve) {
    Context context = previous.contexts.get(element);
    if (context != null) return context;
    for (PathContext other : alsoPreserve) {
      context = other.contexts.get(element);
      if (context != null) return context;
    }
    return null;
  }

  /** The path context that [context] is or wraps. */
  public static PathContext get(Context context) {
    Object pathContext = context.getSystemService(SERVICE_NAME);
    if (pathContext == null) throw new IllegalArgumentException("No PathContext in " + context);
    return (PathContext) pathContext;
  }

  /** Tears down, innermost first, the contexts of this path that neither [next] nor [alsoPreserve] holds. */
  public void destroyNotIn(PathContextFactory factory, PathContext next, PathContext... alsoPreserve) {
    List<Map.Entry<Path, Context>> entries = new ArrayList<>(contexts.entrySet());
    Collections.reverse(entries);
    for (Map.Entry<Path, Context> entry : entries) {
      Path element = entry.getKey();
      if (element == Path.ROOT) continue;
      if (next.contexts.get(element) == entry.getValue()) continue;
      boolean kept = false;
      for (PathContext other : alsoPreserve) {
        if (other.contexts.get(element) == entry.getValue()) kept = true;
      }
      if (!kept) factory.tearDownContext(entry.getValue());
    }
  }

  @Override public Object getSystemService(String name) {
    if (SERVICE_NAME.equals(name)) return this;
    return super.getSystemService(name);
  }
}
