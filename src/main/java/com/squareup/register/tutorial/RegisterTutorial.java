package com.squareup.register.tutorial;

import com.squareup.container.ContainerTreeKey;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * A tutorial that the {@link TutorialPresenter} runs over the main activity: it says when it is
 * triggered, follows the screens shown, and answers the taps on its prompts and its bar.
 */
public interface RegisterTutorial extends Scoped {
  /** Whether the tutorial wants to start now. */
  boolean isTriggered();

  void onStart();

  void onEnd();

  void onShowScreen(ContainerTreeKey key);

  void handlePromptTap(TutorialDialog.Prompt prompt, TutorialDialog.ButtonTap tap);

  void onBarTapped();

  void onShowingThanks();

  void onRequestExitTutorial();

  /** A tutorial that does nothing on start, end, bar taps and its scope, unless it says so. */
  abstract class BaseRegisterTutorial implements RegisterTutorial {
    @Override public void onStart() {
    }

    @Override public void onEnd() {
    }

    @Override public void onBarTapped() {
    }

    @Override public void onEnterScope(MortarScope scope) {
    }

    @Override public void onExitScope() {
    }
  }
}
