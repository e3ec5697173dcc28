package shadow.com.squareup.mortar;

import android.os.Parcelable;

/**
 * A popup window driven by a {@link PopupPresenter}: shows the data it is given and reports its
 * result through {@link PopupPresenter#onDismissed}.
 */
public interface Popup<D extends Parcelable, R> extends HasContext {
  /**
   * @param firstShow true when the popup is shown anew, false when it comes back after the view
   * was recreated (e.g. on a configuration change)
   */
  void show(D info, boolean firstShow, PopupPresenter<D, R> presenter);

  boolean isShowing();

  void dismiss();
}
