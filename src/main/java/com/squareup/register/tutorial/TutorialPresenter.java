/*
 * Chooses and runs at most one RegisterTutorial at a time, relaying screen changes, dialog taps
 * and bar taps to the active one. Tutorials are registered into the Mortar scope on entry, and the
 * first triggered one starts once a view is loaded. Tutorials drive the UI back through
 * setContent, hideTutorialBar, prompt and showScreen, and call endTutorial or replaceTutorial to
 * switch.
 */
package com.squareup.register.tutorial;

import android.os.Bundle;

import com.squareup.container.ContainerTreeKey;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Objects;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;
import shadow.timber.log.Timber;

public class TutorialPresenter extends ViewPresenter<TutorialView> {
  /**
   * Sentinel standing in for "no tutorial", so active is never null and calls can be forwarded
   * without checks; on each screen change it hides the bar.
   */
  private final RegisterTutorial NONE = new RegisterTutorial.BaseRegisterTutorial() {
    @Override public boolean isTriggered() {
      return true;
    }

    @Override public void handlePromptTap(TutorialDialog.Prompt prompt, TutorialDialog.ButtonTap tap) {
    }

    @Override public void onShowingThanks() {
    }

    @Override public void onRequestExitTutorial() {
    }

    @Override public void onShowScreen(ContainerTreeKey key) {
      hideTutorialBar();
    }

    @Override public String toString() {
      return "None Tutorial";
    }
  };

  private final boolean isReaderSdk;

  private MortarScope scope;
  private final Lazy<Flow> flow;
  private final Lazy<List<RegisterTutorial>> tutorials;
  /**
   * Most recent screen from traversal, kept so a newly started tutorial can be shown it at once.
   */
  private ContainerTreeKey lastScreen;

  private RegisterTutorial active = NONE;

  private final BrowserLauncher launcher;

  private final TutorialScreenEmitter screenEmitter;

  @Inject TutorialPresenter(
      Lazy<Flow> flow,
      TutorialScreenEmitter screenEmitter,
      boolean isReaderSdk,
      Lazy<List<RegisterTutorial>> tutorials,
      BrowserLauncher launcher) {
    this.flow = flow;
    this.screenEmitter = screenEmitter;
    this.isReaderSdk = isReaderSdk;
    this.tutorials = tutorials;
    this.launcher = launcher;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    this.scope = scope;

    // Registering into the scope ties each tutorial to this scope's lifecycle callbacks.
    for (RegisterTutorial tutorial : tutorials.get()) {
      scope.register(tutorial);
    }

    // The traversal subscription is disposed when the scope exits, so onShowScreen stops firing
    // after that.
    MortarScopes.disposeOnExit(scope,
        screenEmitter.traversalCompleting().subscribe(this::onShowScreen));
  }

  @Override protected void onExitScope() {
    this.scope = null;
    super.onExitScope();
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    maybeLookForNewTutorial();
  }

  void onDialogButtonTap(TutorialDialog.Prompt prompt, TutorialDialog.ButtonTap tap) {
    active.handlePromptTap(prompt, tap);
  }

  public boolean hasActiveTutorial() {
    return active != NONE;
  }

  /**
   * Starts the first triggered tutorial, in list order.
   */
  public void maybeLookForNewTutorial() {
    // Skips the search in Reader SDK mode, without a live scope or a view, or while a real
    // tutorial already runs, so the active one is never replaced from here.
    if (isReaderSdk
        || scope == null || scope.isDestroyed() || hasActiveTutorial()
        || getView() == null) {
      return;
    }

    RegisterTutorial tutorial = getFirstTriggeredTutorial();
    // With nothing triggered, NONE is restarted, which hides the bar for the last shown screen.
    setAndStartTutorial((tutorial == null) ? NONE : tutorial);
  }

  private RegisterTutorial getFirstTriggeredTutorial() {
    for (RegisterTutorial tutorial : tutorials.get()) {
      if (tutorial.isTriggered()) {
        return tutorial;
      }
    }
    return null;
  }

  private void onShowScreen(ContainerTreeKey screen) {
    lastScreen = screen;
    active.onShowScreen(lastScreen);
  }

  /**
   * Order matters: the old tutorial's onEnd runs before active changes, then onStart, then the
   * last screen is replayed so the new tutorial need not wait for the next traversal.
   */
  private void setAndStartTutorial(RegisterTutorial tutorial) {
    if (tutorial != NONE) {
      Timber.d("starting tutorial %s", Objects.getHumanClassName(tutorial));
    }
    // End the old one and set the new one.
    active.onEnd();
    active = tutorial;

    active.onStart();

    if (lastScreen != null) {
      active.onShowScreen(lastScreen);
    }
  }

  public void replaceTutorial(RegisterTutorial tutorial) {
    setAndStartTutorial(tutorial);
  }

  /**
   * Called by tutorials when they are finished.
   */
  public void endTutorial() {
    setAndStartTutorial(NONE);
  }

  /**
   * Set message in tutorial bar with default background.
   */
  public void setContent(CharSequence content) {
    setContent(content, null);
  }

  /**
   * A null barBackgroundResId makes the view restore its default background. Calls made without a
   * view are dropped rather than queued.
   */
  public void setContent(CharSequence content, Integer barBackgroundResId) {
    TutorialView view = getView();
    if (view == null) {
      return;
    }
    view.showTutorialBar();
    view.setBarContent(content, barBackgroundResId);
  }

  public void hideTutorialBar() {
    TutorialView view = getView();
    if (view == null) {
      return;
    }
    view.hideTutorialBar();
  }

  public void prompt(TutorialDialog.Prompt prompt, boolean disallowCancel) {
    // The prompt is shown by making a TutorialDialogScreen the current Flow screen.
    flow.get().set(new TutorialDialogScreen(prompt, disallowCancel));
  }

  public void showScreen(ContainerTreeKey screenKey) {
    flow.get().set(screenKey);
  }

  public void launchBrowser(String url) {
    // Opens the URL only while a view is attached; otherwise the request is ignored.
    if (hasView()) launcher.launchBrowser(url);
  }

  void onExitTutorial() {
    active.onRequestExitTutorial();
  }

  void onBarClicked() {
    active.onBarTapped();
  }

  public void onShowingThanks() {
    active.onShowingThanks();
  }
}
