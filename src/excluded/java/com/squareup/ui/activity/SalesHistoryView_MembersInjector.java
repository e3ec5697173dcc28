/*
 * Fills SalesHistoryView's four @Inject fields from providers. injectMembers resolves each
 * provider once per call and assigns the value through the static inject methods. Those methods
 * write the view's package-private fields directly, so this class must stay in the same package as
 * SalesHistoryView.
 */
package com.squareup.ui.activity;

import com.squareup.applet.ActionBarNavigationHelper;
import com.squareup.applet.AppletSelection;
import com.squareup.applet.BadgePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesHistoryView_MembersInjector implements MembersInjector<SalesHistoryView> {
  /**
   * Stores providers rather than values, so each injection asks them again.
   */
  private final Provider<BadgePresenter> badgePresenterProvider;
  private final Provider<SalesHistoryPresenter> presenterProvider;
  private final Provider<ActionBarNavigationHelper> actionBarNavigationHelperProvider;
  private final Provider<AppletSelection> appletSelectionProvider;

  public SalesHistoryView_MembersInjector(
      Provider<BadgePresenter> badgePresenterProvider,
      Provider<SalesHistoryPresenter> presenterProvider,
      Provider<ActionBarNavigationHelper> actionBarNavigationHelperProvider,
      Provider<AppletSelection> appletSelectionProvider) {
    this.badgePresenterProvider = badgePresenterProvider;
    this.presenterProvider = presenterProvider;
    this.actionBarNavigationHelperProvider = actionBarNavigationHelperProvider;
    this.appletSelectionProvider = appletSelectionProvider;
  }

  public static MembersInjector<SalesHistoryView> create(
      Provider<BadgePresenter> badgePresenterProvider,
      Provider<SalesHistoryPresenter> presenterProvider,
      Provider<ActionBarNavigationHelper> actionBarNavigationHelperProvider,
      Provider<AppletSelection> appletSelectionProvider) {
    return new SalesHistoryView_MembersInjector(
        badgePresenterProvider,
        presenterProvider,
        actionBarNavigationHelperProvider,
        appletSelectionProvider);
  }

  /**
   * None of the four assignments depends on another, so their order does not matter. If a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(SalesHistoryView instance) {
    injectBadgePresenter(instance, badgePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectActionBarNavigationHelper(instance, actionBarNavigationHelperProvider.get());
    injectAppletSelection(instance, appletSelectionProvider.get());
  }

  /**
   * The static setters let a caller set one field with a given value without building an injector.
   */
  public static void injectBadgePresenter(
      SalesHistoryView instance, BadgePresenter badgePresenter) {
    instance.badgePresenter = badgePresenter;
  }

  public static void injectPresenter(
      SalesHistoryView instance, SalesHistoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActionBarNavigationHelper(
      SalesHistoryView instance, ActionBarNavigationHelper actionBarNavigationHelper) {
    instance.actionBarNavigationHelper = actionBarNavigationHelper;
  }

  public static void injectAppletSelection(
      SalesHistoryView instance, AppletSelection appletSelection) {
    instance.appletSelection = appletSelection;
  }
}
