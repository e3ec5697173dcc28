/*
 * Relays activity pauses and resumes to listeners whose Mortar scopes are live. register adds a
 * Scoped that puts the listener in the set on entering the scope and takes it out on exit.
 * activityResumed and activityPaused update the relay first, then notify a copy of the set.
 */
package com.squareup.pauses;

import android.app.Activity;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Presenter;
import shadow.mortar.Scoped;
import shadow.mortar.bundler.BundleService;

/**
 * Bound to the main activity, which tells it when it resumes and pauses; passes each on to the
 * listeners registered for the life of their scopes.
 */
public class PauseAndResumePresenter extends Presenter<Activity>
    implements PauseAndResumeRegistrar {
  private final Set<PausesAndResumes> listeners = new LinkedHashSet<>();
  /**
   * Starts at false, so isRunning reports not running until the first activityResumed.
   */
  private final BehaviorRelay<Boolean> running = BehaviorRelay.createDefault(false);

  @Inject public PauseAndResumePresenter() {
  }

  @Override protected BundleService extractBundleService(Activity activity) {
    return BundleService.getBundleService(activity);
  }

  public void activityResumed() {
    running.accept(true);
    // Iterating over a copy lets a callback add or remove listeners without a
    // ConcurrentModificationException.
    for (PausesAndResumes listener : new LinkedHashSet<>(listeners)) {
      listener.onResume();
    }
  }

  public void activityPaused() {
    running.accept(false);
    for (PausesAndResumes listener : new LinkedHashSet<>(listeners)) {
      listener.onPause();
    }
  }

  @Override public void register(MortarScope scope, final PausesAndResumes listener) {
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
        listeners.add(listener);
      }

      @Override public void onExitScope() {
        listeners.remove(listener);
      }
    });
  }

  @Override public boolean isRunning() {
    return running.getValue();
  }

  @Override public Observable<Boolean> isRunningState() {
    return running;
  }
}
