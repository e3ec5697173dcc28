// Stand-in for flow-path's Path (the path module of the maker's fork of Flow, which no registry serves; square/flow
// 1.0.0-alpha3 in libs/ has no flow.path): a screen that names the chain of its ancestors, read back from the
// Context made for it.
package shadow.flow.path;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Path {
  /** The first element of every path. */
  public static final Path ROOT = new Path() {
    @Override public String toString() {
      return "Path.ROOT";
    }
  };

  private static final String LOCAL_PATH_SERVICE = "shadow.flow.path.Path.LOCAL";

  private List<Path> elements;

  /** The path whose context [context] is, or one of whose contexts it wraps. */
  @SuppressWarnings("unchecked")
  public static <T extends Path> T get(Context context) {
    LocalPathWrapper wrapper = (LocalPathWrapper) context.getSystemService(LOCAL_PATH_SERVICE);
    if (wrapper == null) throw new IllegalArgumentException("No path in context " + context);
    return (T) wrapper.path;
  }

  /** A factory whose contexts answer {@link #get} with their path. */
  public static PathContextFactory contextFactory() {
    return contextFactory(null);
  }

  /** As {@link #contextFactory()}, around the contexts that [delegate] sets up and tears down. */
  public static PathContextFactory contextFactory(final PathContextFactory delegate) {
    return new PathContextFactory() {
      @Override public Context setUpContext(Path path, Context parentContext) {
        Context base = delegate == null ? parentContext : delegate.setUpContext(path, parentContext);
        return new LocalPathWrapper(base, path);
      }

      @Override public void tearDownContext(Context context) {
        if (delegate != null) delegate.tearDownContext(((ContextWrapper) context).getBaseContext());
      }
    };
  }

  /** Adds the elements of this path after {@link #ROOT}; a plain path adds nothing more. */
  protected void build(Builder builder) {
  }

  /** {@link #ROOT}, then what {@link #build} adds, from the outermost element to this one. */
  public final List<Path> elements() {
    if (elements == null) {
      Builder builder = new Builder();
      builder.append(ROOT);
      build(builder);
      elements = Collections.unmodifiableList(builder.elements);
    }
    return elements;
  }

  public static final class Builder {
    private final List<Path> elements = new ArrayList<>();

    Builder() {
    }

    public void append(Path path) {
      elements.add(path);
    }
  }

  static final class LocalPathWrapper extends ContextWrapper {
    final Path path;
    private LayoutInflater inflater;

    LocalPathWrapper(Context base, Path path) {
      super(base);
      this.path = path;
    }

    @Override public Object getSystemService(String name) {
      if (LOCAL_PATH_SERVICE.equals(name)) return this;
      if (LAYOUT_INFLATER_SERVICE.equals(name)) {
        if (inflater == null) inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
        return inflater;
      }
      return super.getSystemService(name);
    }
  }
}
