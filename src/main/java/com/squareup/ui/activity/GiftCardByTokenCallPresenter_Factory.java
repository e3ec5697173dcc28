/*
 * Supplies GiftCardByTokenCallPresenter to dependency injection from five providers: Flow,
 * resources, the gift card service helper, the glass spinner and the gift card activation flow.
 * get() reads each provider and passes the values positionally through newInstance; create just
 * wraps the providers, and newInstance builds a presenter from values already held.
 */
package com.squareup.ui.activity;

import com.squareup.giftcard.GiftCardServiceHelper;
import com.squareup.giftcardactivation.GiftCardActivationFlow;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Dagger factory for GiftCardByTokenCallPresenter; each get() builds a new presenter.
 */
public final class GiftCardByTokenCallPresenter_Factory
    implements Factory<GiftCardByTokenCallPresenter> {
  /**
   * Kept as providers rather than values, so each get() can ask for current instances.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  private final Provider<GiftCardServiceHelper> giftCardServiceHelperProvider;

  private final Provider<GlassSpinner> glassSpinnerProvider;

  private final Provider<GiftCardActivationFlow> giftCardActivationFlowProvider;

  /**
   * Stores providers only; nothing is fetched until get().
   */
  public GiftCardByTokenCallPresenter_Factory(
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<GiftCardServiceHelper> giftCardServiceHelperProvider,
      Provider<GlassSpinner> glassSpinnerProvider,
      Provider<GiftCardActivationFlow> giftCardActivationFlowProvider) {
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.giftCardServiceHelperProvider = giftCardServiceHelperProvider;
    this.glassSpinnerProvider = glassSpinnerProvider;
    this.giftCardActivationFlowProvider = giftCardActivationFlowProvider;
  }

  @Override
  public GiftCardByTokenCallPresenter get() {
    // Providers are read in constructor order on every call; one that throws leaves no presenter
    // built.
    return newInstance(flowProvider.get(), resProvider.get(), giftCardServiceHelperProvider.get(),
        glassSpinnerProvider.get(), giftCardActivationFlowProvider.get());
  }

  public static GiftCardByTokenCallPresenter_Factory create(
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<GiftCardServiceHelper> giftCardServiceHelperProvider,
      Provider<GlassSpinner> glassSpinnerProvider,
      Provider<GiftCardActivationFlow> giftCardActivationFlowProvider) {
    return new GiftCardByTokenCallPresenter_Factory(flowProvider, resProvider,
        giftCardServiceHelperProvider, glassSpinnerProvider, giftCardActivationFlowProvider);
  }

  /**
   * Argument order must match the presenter's constructor: flow, res, service helper, spinner,
   * activation flow.
   */
  public static GiftCardByTokenCallPresenter newInstance(Flow flow, Res res,
      GiftCardServiceHelper giftCardServiceHelper, GlassSpinner glassSpinner,
      GiftCardActivationFlow giftCardActivationFlow) {
    return new GiftCardByTokenCallPresenter(flow, res, giftCardServiceHelper, glassSpinner,
        giftCardActivationFlow);
  }
}
