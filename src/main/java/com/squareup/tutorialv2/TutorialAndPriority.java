/*
 * Pairs a Tutorial with its seed priority. It also holds a shared placeholder pair made of an
 * inert tutorial at the lowest internal priority. Both fields are final and package-visible, so
 * classes in this package read them directly.
 */
package com.squareup.tutorialv2;

import io.reactivex.Observable;

import shadow.mortar.MortarScope;

class TutorialAndPriority {

  /**
   * A placeholder tutorial that does nothing. Its state must never be
   * requested.
   */
  private static final Tutorial NO_TUTORIAL = new Tutorial() {
    @Override public void onEnterScope(MortarScope scope) {
    }

    @Override public void onExitScope() {
    }

    @Override public Observable<TutorialState> tutorialState() {
      // Any call fails at once with IllegalStateException instead of returning a stream, so code
      // must check for the placeholder before asking for state.
      throw new IllegalStateException("Should never emit state from NO_TUTORIAL");
    }

    @Override public void onTutorialEvent(String eventName, Object data) {
    }

    @Override public void onExitRequested() {
    }

    @Override public void onTutorialPendingActionEvent(String eventName,
        TutorialCore.PendingAction pendingAction) {
    }

    @Override public String toString() {
      return "NO_TUTORIAL";
    }
  };

  /**
   * Subclassed only to override toString. It carries NO_TUTORIAL with priority LOWEST_INTERNAL.
   */
  static TutorialAndPriority NO_TUTORIAL_PAIR =
      new TutorialAndPriority(NO_TUTORIAL, TutorialSeed.Priority.LOWEST_INTERNAL) {
        @Override public String toString() {
          return "NO_TUTORIAL_PAIR";
        }
      };

  final Tutorial tutorial;
  final TutorialSeed.Priority priority;

  TutorialAndPriority(Tutorial tutorial, TutorialSeed.Priority priority) {
    this.tutorial = tutorial;
    this.priority = priority;
  }

  /**
   * Returns the same object as the tutorial field.
   */
  Tutorial asTutorial() {
    return tutorial;
  }
}
