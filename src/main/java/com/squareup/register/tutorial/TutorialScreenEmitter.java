package com.squareup.register.tutorial;

import com.squareup.container.ContainerTreeKey;
import io.reactivex.Observable;
import javax.inject.Inject;

/** The screens the main activity shows, each as its traversal completes, for the tutorials. */
public interface TutorialScreenEmitter {
  Observable<ContainerTreeKey> traversalCompleting();

  /** For a build without tutorials (the reader SDK): no screen is ever reported. */
  class NoOpTutorialScreenEmitter implements TutorialScreenEmitter {
    @Inject public NoOpTutorialScreenEmitter() {
    }

    @Override public Observable<ContainerTreeKey> traversalCompleting() {
      return Observable.never();
    }
  }
}
