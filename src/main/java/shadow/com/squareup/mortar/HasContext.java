package shadow.com.squareup.mortar;

import android.content.Context;

/** A view (or popup) that can hand out the context it lives in. */
public interface HasContext {
  Context getContext();
}
