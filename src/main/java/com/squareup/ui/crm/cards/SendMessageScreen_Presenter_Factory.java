/*
 * Builds SendMessageScreen.Presenter for Dagger from eight providers: coupon state, analytics, the
 * runner, the dialogue service helper, the errors bar presenter, a money formatter, Res and
 * Features. get fetches one value from each on every call and hands them, in that fixed order, to
 * newInstance, which calls the presenter constructor. create and the constructor only store the
 * providers, so no dependency is resolved until get runs.
 */
package com.squareup.ui.crm.cards;

import com.squareup.analytics.Analytics;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for SendMessageScreen.Presenter; each get() builds a new one. */
public final class SendMessageScreen_Presenter_Factory implements Factory<SendMessageScreen.Presenter> {
  private final Provider<AddCouponState> addCouponStateProvider;
  private final Provider<? extends Analytics> analyticsProvider;
  /**
   * Only the analytics and runner providers use wildcards, so subtypes can be bound for those two
   * alone.
   */
  private final Provider<? extends SendMessageScreen.Runner> runnerProvider;
  private final Provider<DialogueServiceHelper> dialogueProvider;
  private final Provider<ErrorsBarPresenter> errorBarPresenterProvider;
  /**
   * A Formatter of Money; the provider's binding decides which formatter the presenter receives.
   */
  private final Provider<Formatter<Money>> shortMoneyFormatterProvider;
  private final Provider<Res> resProvider;
  private final Provider<Features> featuresProvider;

  public SendMessageScreen_Presenter_Factory(Provider<AddCouponState> addCouponStateProvider, Provider<? extends Analytics> analyticsProvider, Provider<? extends SendMessageScreen.Runner> runnerProvider, Provider<DialogueServiceHelper> dialogueProvider, Provider<ErrorsBarPresenter> errorBarPresenterProvider, Provider<Formatter<Money>> shortMoneyFormatterProvider, Provider<Res> resProvider, Provider<Features> featuresProvider) {
    this.addCouponStateProvider = addCouponStateProvider;
    this.analyticsProvider = analyticsProvider;
    this.runnerProvider = runnerProvider;
    this.dialogueProvider = dialogueProvider;
    this.errorBarPresenterProvider = errorBarPresenterProvider;
    this.shortMoneyFormatterProvider = shortMoneyFormatterProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override public SendMessageScreen.Presenter get() {
    // The eight values are fetched left to right; if one provider throws, the later ones are not
    // called and no presenter is built.
    return newInstance(addCouponStateProvider.get(), analyticsProvider.get(), runnerProvider.get(), dialogueProvider.get(), errorBarPresenterProvider.get(), shortMoneyFormatterProvider.get(), resProvider.get(), featuresProvider.get());
  }

  public static SendMessageScreen_Presenter_Factory create(Provider<AddCouponState> addCouponStateProvider, Provider<? extends Analytics> analyticsProvider, Provider<? extends SendMessageScreen.Runner> runnerProvider, Provider<DialogueServiceHelper> dialogueProvider, Provider<ErrorsBarPresenter> errorBarPresenterProvider, Provider<Formatter<Money>> shortMoneyFormatterProvider, Provider<Res> resProvider, Provider<Features> featuresProvider) {
    return new SendMessageScreen_Presenter_Factory(addCouponStateProvider, analyticsProvider, runnerProvider, dialogueProvider, errorBarPresenterProvider, shortMoneyFormatterProvider, resProvider, featuresProvider);
  }

  /**
   * Parameter order mirrors the presenter constructor, and get, create and the constructor use the
   * same order, so adding a dependency means changing all of them in step.
   */
  public static SendMessageScreen.Presenter newInstance(AddCouponState addCouponState, Analytics analytics, SendMessageScreen.Runner runner, DialogueServiceHelper dialogue, ErrorsBarPresenter errorBarPresenter, Formatter<Money> shortMoneyFormatter, Res res, Features features) {
    return new SendMessageScreen.Presenter(addCouponState, analytics, runner, dialogue, errorBarPresenter, shortMoneyFormatter, res, features);
  }
}
