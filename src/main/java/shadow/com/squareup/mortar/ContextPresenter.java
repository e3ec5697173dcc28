package shadow.com.squareup.mortar;

import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/** A presenter whose view finds the bundle service through its own context. */
public abstract class ContextPresenter<V extends HasContext> extends Presenter<V> {
  @Override protected BundleService extractBundleService(V view) {
    return BundleService.getBundleService(view.getContext());
  }
}
