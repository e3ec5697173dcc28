package com.squareup.register.tutorial;

import com.squareup.container.ContainerTreeKey;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * One of the main activity's first-run tutorials, run by the {@link TutorialPresenter}: it says
 * when it should start, and follows the screens shown, the tutorial bar and its dialogs' buttons.
 */
public interface RegisterTutorial extends Scoped {
  /** Whether the tutorial should start now. */
  boolean isTriggered();

  void onStart();

  void onEnd();

  void onShowScreen(ContainerTreeKey screen);

  void onBarTapped();

  void onRequestExitTutorial();

  /** The receipt screen thanks the buyer: the end of a payment. */
  void onShowingThanks();

  void handlePromptTap(TutorialDialog.Prompt prompt, TutorialDialog.ButtonTap tap);

  /** A tutorial that does nothing on its scope, its start and end, or a bar tap. */
  abstract class BaseRegisterTutorial implements RegisterTutorial {
    @Override public void onEnterScope(MortarScope scope) {
    }

    @Override public void onExitScope() {
    }

    @Override public void onStart() {
    }

    @Override public void onEnd() {
    }

    @Override public void onBarTapped() {
    }
  }
}
