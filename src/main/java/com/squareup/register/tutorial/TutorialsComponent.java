package com.squareup.register.tutorial;

import com.squareup.tutorialv2.TutorialCore;

/** What tutorial screens and dialogs get from the main activity's component. */
public interface TutorialsComponent {
  TutorialCore tutorialCore();

  TutorialPresenter tutorialPresenter();

  void inject(TutorialView view);
}
