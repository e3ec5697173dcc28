package com.squareup.widgets.glass;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the one {@link GlassConfirmView} of the app: installing a glass replaces any other, a back
 * press or a swipe cancels it through {@link #maybeCancelAndRemoveGlass()}.
 */
public class GlassConfirmController {
  private static final GlassConfirmController INSTANCE = new GlassConfirmController();

  private GlassConfirmView glass;
  private GlassConfirmView.OnCancelListener cancelListener;

  public static GlassConfirmController instance() {
    return INSTANCE;
  }

  /** Covers the window of {@code target} with a glass that lets touches on {@code button} through. */
  public void installGlass(View target, View button, GlassConfirmView.OnCancelListener listener) {
    removeGlass();
    View root = target.getRootView();
    if (!(root instanceof ViewGroup)) return;
    glass = new GlassConfirmView(target.getContext(), button, this::maybeCancelAndRemoveGlass);
    cancelListener = listener;
    ((ViewGroup) root).addView(glass, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /** Removes the glass without telling its listener. */
  public void removeGlass() {
    if (glass == null) return;
    ViewGroup parent = (ViewGroup) glass.getParent();
    if (parent != null) parent.removeView(glass);
    glass = null;
    cancelListener = null;
  }

  /** Removes the glass and tells its listener; false when there was none. */
  public boolean maybeCancelAndRemoveGlass() {
    if (glass == null) return false;
    GlassConfirmView.OnCancelListener listener = cancelListener;
    removeGlass();
    if (listener != null) listener.onCancel();
    return true;
  }
}
