package shadow.com.squareup.mortar;

import android.os.Bundle;
import android.os.Parcelable;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Keeps what a {@link Popup} shows across view changes: the shown data is saved with the scope's
 * bundle and the popup is shown again when a new one is taken.
 */
public abstract class PopupPresenter<D extends Parcelable, R> extends Presenter<Popup<D, R>> {
  private final String whatToShowKey;
  private D whatToShow;

  public PopupPresenter() {
    this("");
  }

  public PopupPresenter(String customStateKey) {
    whatToShowKey = getClass().getName() + customStateKey + "_whatToShow";
  }

  /** The data shown now, or null. */
  public D showing() {
    return whatToShow;
  }

  public void show(D info) {
    if (whatToShow == info || (whatToShow != null && whatToShow.equals(info))) return;
    whatToShow = info;
    Popup<D, R> popup = getView();
    if (popup == null) return;
    popup.show(whatToShow, true, this);
  }

  public void dismiss() {
    if (whatToShow == null) return;
    whatToShow = null;
    Popup<D, R> popup = getView();
    if (popup != null && popup.isShowing()) popup.dismiss();
  }

  /** Called by the popup when it closes with a result. */
  public final void onDismissed(R result) {
    whatToShow = null;
    onPopupResult(result);
  }

  @Override protected BundleService extractBundleService(Popup<D, R> popup) {
    return BundleService.getBundleService(popup.getContext());
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    if (whatToShow == null && savedInstanceState != null) {
      whatToShow = savedInstanceState.getParcelable(whatToShowKey);
    }
    if (whatToShow == null) return;
    Popup<D, R> popup = getView();
    if (popup != null && !popup.isShowing()) popup.show(whatToShow, false, this);
  }

  @Override protected void onSave(Bundle outState) {
    if (whatToShow != null) outState.putParcelable(whatToShowKey, whatToShow);
  }

  @Override public void dropView(Popup<D, R> popup) {
    Popup<D, R> old = getView();
    if (old == popup && old.isShowing()) old.dismiss();
    super.dropView(popup);
  }

  protected abstract void onPopupResult(R result);
}
