package com.squareup.visibilitypresenter;

import android.app.Activity;
import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.Observable;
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
}
