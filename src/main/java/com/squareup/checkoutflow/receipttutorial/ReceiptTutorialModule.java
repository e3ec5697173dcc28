package com.squareup.checkoutflow.receipttutorial;

import com.squareup.register.tutorial.TutorialPresenter;
import dagger.Module;
import dagger.Provides;

/**
 * Gives the receipt step the running tutorial's side: the tutorial presenter is told when the
 * receipt screen shows its thanks. Waits here with {@link TutorialPresenter}.
 */
@Module
public abstract class ReceiptTutorialModule {
  @Provides static ReceiptTutorial provideReceiptTutorial(TutorialPresenter tutorialPresenter) {
    return tutorialPresenter::onShowingThanks;
  }
}
