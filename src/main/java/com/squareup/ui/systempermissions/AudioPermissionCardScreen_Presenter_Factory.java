/*
 * Supplies AudioPermissionCardScreen.Presenter to Dagger. get resolves all six providers on each
 * call and passes their values to newInstance, which calls the presenter's public constructor, so
 * every get returns a new presenter. create builds the factory from the providers, and newInstance
 * serves callers that already hold each dependency.
 */
package com.squareup.ui.systempermissions;

import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class AudioPermissionCardScreen_Presenter_Factory
    implements Factory<AudioPermissionCardScreen.Presenter> {
  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  private final Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

  /**
   * Resolved and passed on like the others, to fill the constructor's last parameter.
   */
  private final Provider<TutorialCore> tutorialCoreProvider;

  /**
   * Keeps the providers unresolved; nothing is resolved until get is called.
   */
  public AudioPermissionCardScreen_Presenter_Factory(
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider,
      Provider<TutorialCore> tutorialCoreProvider) {
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.systemPermissionsPresenterProvider = systemPermissionsPresenterProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
  }

  @Override
  public AudioPermissionCardScreen.Presenter get() {
    // Values go in the constructor's parameter order: hub utils, oracle, Flow, resources,
    // permissions presenter, tutorial core.
    return newInstance(cardReaderHubUtilsProvider.get(), cardReaderOracleProvider.get(),
        flowProvider.get(), resProvider.get(), systemPermissionsPresenterProvider.get(),
        tutorialCoreProvider.get());
  }

  public static AudioPermissionCardScreen_Presenter_Factory create(
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider,
      Provider<TutorialCore> tutorialCoreProvider) {
    return new AudioPermissionCardScreen_Presenter_Factory(cardReaderHubUtilsProvider,
        cardReaderOracleProvider, flowProvider, resProvider, systemPermissionsPresenterProvider,
        tutorialCoreProvider);
  }

  public static AudioPermissionCardScreen.Presenter newInstance(
      CardReaderHubUtils cardReaderHubUtils, CardReaderOracle cardReaderOracle, Flow flow, Res res,
      SystemPermissionsPresenter systemPermissionsPresenter, TutorialCore tutorialCore) {
    // Called directly, this skips the providers, so the caller supplies every dependency.
    return new AudioPermissionCardScreen.Presenter(cardReaderHubUtils, cardReaderOracle, flow, res,
        systemPermissionsPresenter, tutorialCore);
  }
}
