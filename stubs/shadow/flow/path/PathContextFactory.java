// Stand-in for flow-path's PathContextFactory (the maker's fork of Flow, not served): makes and ends the Context
// of each element of a path.
package shadow.flow.path;

import android.content.Context;

public interface PathContextFactory {
  Context setUpContext(Path path, Context parentContext);

  void tearDownContext(Context context);
}
