package com.squareup.visibilitypresenter;

import android.app.Activity;
import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.Observable;
import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/** Bound to the main activity, which tells it when it starts and stops being visible. */
public class ActivityVisibilityPresenter extends Presenter<Activity> {
  private final BehaviorRelay<Boolean> visible = BehaviorRelay.createDefault(false);

  @Override protected BundleService extractBundleService(Activity activity) {
    return BundleService.getBundleService(activity);
  }

  public void activityStart() {
    visible.accept(true);
  }

  public void activityStop() {
    visible.accept(false);
  }

  /** Whether the activity is visible: now, then at each change. */
  public Observable<Boolean> activityVisible() {
    return visible.distinctUntilChanged();
  }

  /** Tells [listener] whether the activity is visible, then each change, while [scope] lives. */
  public void register(MortarScope scope, Listener listener) {
    MortarScopes.disposeOnExit(scope, activityVisible().subscribe(isVisible -> {
      if (isVisible) {
        listener.activityVisible();
      } else {
        listener.activityNoLongerVisible();
      }
    }));
  }

  public interface Listener {
    void activityVisible();

    void activityNoLongerVisible();
  }
}
