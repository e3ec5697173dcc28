/*
 * Fills the five @Inject fields of TransactionsHistoryView. injectMembers takes one value from
 * each provider and assigns it through a static setter, and each setter can also be called on its
 * own. The fields must be visible in this package, because the setters write them directly.
 */
package com.squareup.ui.activity;

import com.squareup.applet.ActionBarNavigationHelper;
import com.squareup.applet.AppletSelection;
import com.squareup.applet.BadgePresenter;
import com.squareup.settings.server.Features;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds a provider for each injected field and reads them only when injectMembers runs, never at
 * construction.
 */
public final class TransactionsHistoryView_MembersInjector implements MembersInjector<TransactionsHistoryView> {
  private final Provider<BadgePresenter> badgePresenterProvider;

  private final Provider<TransactionsHistoryPresenter> presenterProvider;

  private final Provider<ActionBarNavigationHelper> actionBarNavigationHelperProvider;

  private final Provider<AppletSelection> appletSelectionProvider;

  private final Provider<Features> featuresProvider;

  public TransactionsHistoryView_MembersInjector(Provider<BadgePresenter> badgePresenterProvider,
      Provider<TransactionsHistoryPresenter> presenterProvider,
      Provider<ActionBarNavigationHelper> actionBarNavigationHelperProvider,
      Provider<AppletSelection> appletSelectionProvider, Provider<Features> featuresProvider) {
    this.badgePresenterProvider = badgePresenterProvider;
    this.presenterProvider = presenterProvider;
    this.actionBarNavigationHelperProvider = actionBarNavigationHelperProvider;
    this.appletSelectionProvider = appletSelectionProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Static alternative to the constructor, taking the same five providers in the same order.
   */
  public static MembersInjector<TransactionsHistoryView> create(
      Provider<BadgePresenter> badgePresenterProvider,
      Provider<TransactionsHistoryPresenter> presenterProvider,
      Provider<ActionBarNavigationHelper> actionBarNavigationHelperProvider,
      Provider<AppletSelection> appletSelectionProvider, Provider<Features> featuresProvider) {
    return new TransactionsHistoryView_MembersInjector(badgePresenterProvider, presenterProvider, actionBarNavigationHelperProvider, appletSelectionProvider, featuresProvider);
  }

  @Override
  public void injectMembers(TransactionsHistoryView instance) {
    // Fields are filled in this order, badgePresenter first and features last. All five are set
    // when this method returns, before the view's bindViews needs features.
    injectBadgePresenter(instance, badgePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectActionBarNavigationHelper(instance, actionBarNavigationHelperProvider.get());
    injectAppletSelection(instance, appletSelectionProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  /**
   * Each static setter assigns its value directly, with no null check and no copying.
   */
  public static void injectBadgePresenter(TransactionsHistoryView instance,
      BadgePresenter badgePresenter) {
    instance.badgePresenter = badgePresenter;
  }

  public static void injectPresenter(TransactionsHistoryView instance,
      TransactionsHistoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActionBarNavigationHelper(TransactionsHistoryView instance,
      ActionBarNavigationHelper actionBarNavigationHelper) {
    instance.actionBarNavigationHelper = actionBarNavigationHelper;
  }

  public static void injectAppletSelection(TransactionsHistoryView instance,
      AppletSelection appletSelection) {
    instance.appletSelection = appletSelection;
  }

  public static void injectFeatures(TransactionsHistoryView instance, Features features) {
    instance.features = features;
  }
}
