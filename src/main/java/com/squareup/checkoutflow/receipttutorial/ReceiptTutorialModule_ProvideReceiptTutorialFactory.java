/*
 * Supplies a ReceiptTutorial to the dependency graph: get() fetches a TutorialPresenter from its
 * provider and routes it through the static provideReceiptTutorial, which calls the module method
 * and rejects a null result.
 */
package com.squareup.checkoutflow.receipttutorial;

import com.squareup.register.tutorial.TutorialPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls ReceiptTutorialModule.provideReceiptTutorial on every get(); scoping, if any, belongs to the component.
 */
public final class ReceiptTutorialModule_ProvideReceiptTutorialFactory implements Factory<ReceiptTutorial> {
  /**
   * Read once per get(), so the returned tutorial forwards onShowingThanks to whichever presenter
   * the provider hands out at that moment.
   */
  private final Provider<TutorialPresenter> tutorialPresenterProvider;

  public ReceiptTutorialModule_ProvideReceiptTutorialFactory(Provider<TutorialPresenter> tutorialPresenterProvider) {
    this.tutorialPresenterProvider = tutorialPresenterProvider;
  }

  @Override
  public ReceiptTutorial get() {
    return provideReceiptTutorial(tutorialPresenterProvider.get());
  }

  public static ReceiptTutorialModule_ProvideReceiptTutorialFactory create(Provider<TutorialPresenter> tutorialPresenterProvider) {
    return new ReceiptTutorialModule_ProvideReceiptTutorialFactory(tutorialPresenterProvider);
  }

  public static ReceiptTutorial provideReceiptTutorial(TutorialPresenter tutorialPresenter) {
    // The module returns a bound method reference, which Java never makes null, so with the shown
    // module this check passes; it fails with this message only if the module returns null.
    return Preconditions.checkNotNull(ReceiptTutorialModule.provideReceiptTutorial(tutorialPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
