/*
 * Creates ViewCustomerCoordinator instances for Dagger from sixteen providers: the screen's
 * Runner, device, settings, resources, feature flags, clock, loyalty settings, analytics and error
 * bar, plus a set of section data renderers and the view configuration. create wraps the providers
 * once. Each get call then resolves every provider in turn and passes the results to newInstance,
 * which calls the coordinator's constructor. Nothing is cached here, so any sharing of
 * dependencies between coordinators comes from how the providers are bound, not from this class.
 */
package com.squareup.ui.crm.v2;

import com.squareup.analytics.Analytics;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.viewcustomerconfiguration.api.ViewCustomerConfiguration;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.v2.profile.BuyerSummaryDataRenderer;
import com.squareup.ui.crm.v2.profile.CardOnFileViewDataRenderer;
import com.squareup.ui.crm.v2.profile.FrequentItemsSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.InvoicesSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.NotesSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.PersonalInformationViewDataRenderer;
import com.squareup.util.Clock;
import com.squareup.util.Device;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewCustomerCoordinator_Factory implements Factory<ViewCustomerCoordinator> {
  /**
   * Both screens' subcomponents expose a runner() of this type, so a Runner must be bindable in
   * whichever graph builds this factory.
   */
  private final Provider<ViewCustomerCoordinator.Runner> runnerProvider;

  private final Provider<Device> deviceProvider;

  /**
   * Settings and feature flags are held as providers of the objects themselves, so this factory
   * reads no setting at construction time.
   */
  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<Res> resProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ErrorsBarPresenter> errorBarPresenterProvider;

  /**
   * Each renderer provider is resolved once per get call, so a coordinator receives exactly one
   * instance of each renderer, namely whatever its provider yields at that moment.
   */
  private final Provider<PersonalInformationViewDataRenderer> personalInformationViewDataRendererProvider;

  private final Provider<CardOnFileViewDataRenderer> cardOnFileViewDataRendererProvider;

  private final Provider<NotesSectionDataRenderer> notesSectionDataRendererProvider;

  /**
   * The configuration is handed straight through to the coordinator; this class never inspects it.
   */
  private final Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider;

  private final Provider<InvoicesSectionDataRenderer> invoicesSectionDataRendererProvider;

  private final Provider<BuyerSummaryDataRenderer> buyerSummaryDataRendererProvider;

  private final Provider<FrequentItemsSectionDataRenderer> frequentItemsSectionDataRendererProvider;

  /**
   * Only stores references and calls no provider, so building the factory is cheap and does not
   * require the dependencies to exist yet.
   */
  public ViewCustomerCoordinator_Factory(
      Provider<ViewCustomerCoordinator.Runner> runnerProvider,
      Provider<Device> deviceProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<Res> resProvider,
      Provider<Features> featuresProvider,
      Provider<Clock> clockProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ErrorsBarPresenter> errorBarPresenterProvider,
      Provider<PersonalInformationViewDataRenderer> personalInformationViewDataRendererProvider,
      Provider<CardOnFileViewDataRenderer> cardOnFileViewDataRendererProvider,
      Provider<NotesSectionDataRenderer> notesSectionDataRendererProvider,
      Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider,
      Provider<InvoicesSectionDataRenderer> invoicesSectionDataRendererProvider,
      Provider<BuyerSummaryDataRenderer> buyerSummaryDataRendererProvider,
      Provider<FrequentItemsSectionDataRenderer> frequentItemsSectionDataRendererProvider) {
    // One provider is kept per dependency, in the same order as the parameter list, which get and
    // newInstance later mirror.
    this.runnerProvider = runnerProvider;
    this.deviceProvider = deviceProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
    this.clockProvider = clockProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.errorBarPresenterProvider = errorBarPresenterProvider;
    this.personalInformationViewDataRendererProvider = personalInformationViewDataRendererProvider;
    this.cardOnFileViewDataRendererProvider = cardOnFileViewDataRendererProvider;
    this.notesSectionDataRendererProvider = notesSectionDataRendererProvider;
    this.viewCustomerConfigurationProvider = viewCustomerConfigurationProvider;
    this.invoicesSectionDataRendererProvider = invoicesSectionDataRendererProvider;
    this.buyerSummaryDataRendererProvider = buyerSummaryDataRendererProvider;
    this.frequentItemsSectionDataRendererProvider = frequentItemsSectionDataRendererProvider;
  }

  @Override
  public ViewCustomerCoordinator get() {
    // Providers are invoked in constructor-parameter order, runner first and the frequent items
    // renderer last. If one of them throws, the ones before it have already been resolved and no
    // coordinator is built.
    return newInstance(
        runnerProvider.get(),
        deviceProvider.get(),
        customerManagementSettingsProvider.get(),
        resProvider.get(),
        featuresProvider.get(),
        clockProvider.get(),
        loyaltySettingsProvider.get(),
        analyticsProvider.get(),
        errorBarPresenterProvider.get(),
        personalInformationViewDataRendererProvider.get(),
        cardOnFileViewDataRendererProvider.get(),
        notesSectionDataRendererProvider.get(),
        viewCustomerConfigurationProvider.get(),
        invoicesSectionDataRendererProvider.get(),
        buyerSummaryDataRendererProvider.get(),
        frequentItemsSectionDataRendererProvider.get());
  }

  /**
   * Static entry point a Dagger graph uses to wrap its providers; it is equivalent to calling the
   * constructor.
   */
  public static ViewCustomerCoordinator_Factory create(
      Provider<ViewCustomerCoordinator.Runner> runnerProvider,
      Provider<Device> deviceProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<Res> resProvider,
      Provider<Features> featuresProvider,
      Provider<Clock> clockProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ErrorsBarPresenter> errorBarPresenterProvider,
      Provider<PersonalInformationViewDataRenderer> personalInformationViewDataRendererProvider,
      Provider<CardOnFileViewDataRenderer> cardOnFileViewDataRendererProvider,
      Provider<NotesSectionDataRenderer> notesSectionDataRendererProvider,
      Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider,
      Provider<InvoicesSectionDataRenderer> invoicesSectionDataRendererProvider,
      Provider<BuyerSummaryDataRenderer> buyerSummaryDataRendererProvider,
      Provider<FrequentItemsSectionDataRenderer> frequentItemsSectionDataRendererProvider) {
    // This is a plain constructor call with no validation, so a null provider is accepted here and
    // only fails when get calls it.
    return new ViewCustomerCoordinator_Factory(
        runnerProvider,
        deviceProvider,
        customerManagementSettingsProvider,
        resProvider,
        featuresProvider,
        clockProvider,
        loyaltySettingsProvider,
        analyticsProvider,
        errorBarPresenterProvider,
        personalInformationViewDataRendererProvider,
        cardOnFileViewDataRendererProvider,
        notesSectionDataRendererProvider,
        viewCustomerConfigurationProvider,
        invoicesSectionDataRendererProvider,
        buyerSummaryDataRendererProvider,
        frequentItemsSectionDataRendererProvider);
  }

  /**
   * Builds a coordinator from already resolved values without any provider, which lets callers or
   * tests supply the sixteen dependencies directly. The argument order must match
   * ViewCustomerCoordinator's constructor exactly; since every type differs, a mismatch fails at
   * compile time.
   */
  public static ViewCustomerCoordinator newInstance(
      ViewCustomerCoordinator.Runner runner,
      Device device,
      CustomerManagementSettings customerManagementSettings,
      Res res,
      Features features,
      Clock clock,
      LoyaltySettings loyaltySettings,
      Analytics analytics,
      ErrorsBarPresenter errorBarPresenter,
      PersonalInformationViewDataRenderer personalInformationViewDataRenderer,
      CardOnFileViewDataRenderer cardOnFileViewDataRenderer,
      NotesSectionDataRenderer notesSectionDataRenderer,
      ViewCustomerConfiguration viewCustomerConfiguration,
      InvoicesSectionDataRenderer invoicesSectionDataRenderer,
      BuyerSummaryDataRenderer buyerSummaryDataRenderer,
      FrequentItemsSectionDataRenderer frequentItemsSectionDataRenderer) {
    // Each call returns a distinct coordinator object, even when every argument is the same
    // instance as in an earlier call.
    return new ViewCustomerCoordinator(
        runner,
        device,
        customerManagementSettings,
        res,
        features,
        clock,
        loyaltySettings,
        analytics,
        errorBarPresenter,
        personalInformationViewDataRenderer,
        cardOnFileViewDataRenderer,
        notesSectionDataRenderer,
        viewCustomerConfiguration,
        invoicesSectionDataRenderer,
        buyerSummaryDataRenderer,
        frequentItemsSectionDataRenderer);
  }
}
