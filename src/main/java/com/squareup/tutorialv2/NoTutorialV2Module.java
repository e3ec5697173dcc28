/*
 * Supplies a TutorialCore that does nothing. Scope callbacks, posted events, cancelable posts and
 * exit requests are all ignored, and both streams stay silent.
 */
package com.squareup.tutorialv2;

import dagger.Provides;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import shadow.mortar.MortarScope;

@dagger.Module
public abstract class NoTutorialV2Module {

  @Provides
  static TutorialCore provideTutorialCore() {
    return new TutorialCore() {
      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
      }

      @Override public Observable<Boolean> hasActiveTutorial() {
        // Observable.never neither emits nor completes. Subscribers see no value, error or
        // completion, so they never get an explicit false.
        return Observable.never();
      }

      @Override public Observable<TutorialState> state() {
        return Observable.never();
      }

      @Override public void post(String eventName) {
      }

      @Override public void post(String eventName, Object data) {
      }

      @Override public void postCancelable(String eventName, Function0<Unit> pending) {
      }

      @Override public void postExitRequest() {
      }
    };
  }
}
