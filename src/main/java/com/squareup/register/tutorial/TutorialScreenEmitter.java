package com.squareup.register.tutorial;

import com.squareup.container.ContainerTreeKey;

import io.reactivex.Observable;

import javax.inject.Inject;

/** The screens the main activity's container shows, as each traversal completes. */
public interface TutorialScreenEmitter {
  Observable<ContainerTreeKey> traversalCompleting();

  /** For an activity that runs no tutorials: no screens are told. */
  final class NoOpTutorialScreenEmitter implements TutorialScreenEmitter {
    @Inject public NoOpTutorialScreenEmitter() {
    }

    @Override public Observable<ContainerTreeKey> traversalCompleting() {
      return Observable.never();
    }
  }
}
