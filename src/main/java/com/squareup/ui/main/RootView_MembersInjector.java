/*
 * Fills the seven injected fields of a RootView from providers. injectMembers pulls one value from
 * each provider per call and assigns it through a static method for that field. Those static
 * methods can also be called alone to set a single field. They write RootView's package-private
 * fields directly, which only works from the same package. Providers are stored at construction
 * and resolved only when injectMembers runs, so each injection may receive new instances if the
 * providers hand them out.
 */
package com.squareup.ui.main;

import com.squareup.container.ContainerPresenter;
import com.squareup.messagebar.api.ReaderMessageBar;
import com.squareup.settings.server.Features;
import com.squareup.tutorialv2.TutorialCoordinator;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.x2.MaybeSquareDevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootView_MembersInjector implements MembersInjector<RootView> {
  /**
   * There is one provider per injected field of RootView, each named after the field it fills.
   */
  private final Provider<ContainerPresenter<MainActivityScope.View>> mainContainerProvider;

  private final Provider<RootViewBinder> rootViewBinderProvider;

  private final Provider<TouchEventMonitor> touchEventMonitorProvider;

  private final Provider<MaybeSquareDevice> maybeSquareDeviceProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<TutorialCoordinator> tutorialCoordinatorProvider;

  private final Provider<ReaderMessageBar> readerMessageBarProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public RootView_MembersInjector(
      Provider<ContainerPresenter<MainActivityScope.View>> mainContainerProvider,
      Provider<RootViewBinder> rootViewBinderProvider,
      Provider<TouchEventMonitor> touchEventMonitorProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider, Provider<Features> featuresProvider,
      Provider<TutorialCoordinator> tutorialCoordinatorProvider,
      Provider<ReaderMessageBar> readerMessageBarProvider) {
    this.mainContainerProvider = mainContainerProvider;
    this.rootViewBinderProvider = rootViewBinderProvider;
    this.touchEventMonitorProvider = touchEventMonitorProvider;
    this.maybeSquareDeviceProvider = maybeSquareDeviceProvider;
    this.featuresProvider = featuresProvider;
    this.tutorialCoordinatorProvider = tutorialCoordinatorProvider;
    this.readerMessageBarProvider = readerMessageBarProvider;
  }

  /**
   * Equivalent to calling the constructor, but returns the injector typed as its interface.
   */
  public static MembersInjector<RootView> create(
      Provider<ContainerPresenter<MainActivityScope.View>> mainContainerProvider,
      Provider<RootViewBinder> rootViewBinderProvider,
      Provider<TouchEventMonitor> touchEventMonitorProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider, Provider<Features> featuresProvider,
      Provider<TutorialCoordinator> tutorialCoordinatorProvider,
      Provider<ReaderMessageBar> readerMessageBarProvider) {
    return new RootView_MembersInjector(mainContainerProvider, rootViewBinderProvider, touchEventMonitorProvider, maybeSquareDeviceProvider, featuresProvider, tutorialCoordinatorProvider, readerMessageBarProvider);
  }

  /**
   * Fields are set in the order RootView declares them. Every provider is called even if the field
   * already holds a value, so a repeated injection overwrites all seven.
   */
  @Override
  public void injectMembers(RootView instance) {
    injectMainContainer(instance, mainContainerProvider.get());
    injectRootViewBinder(instance, rootViewBinderProvider.get());
    injectTouchEventMonitor(instance, touchEventMonitorProvider.get());
    injectMaybeSquareDevice(instance, maybeSquareDeviceProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectTutorialCoordinator(instance, tutorialCoordinatorProvider.get());
    injectReaderMessageBar(instance, readerMessageBarProvider.get());
  }

  /**
   * Writes straight to the field with no check, so a null argument is stored as is; the same holds
   * for every inject method below.
   */
  public static void injectMainContainer(RootView instance,
      ContainerPresenter<MainActivityScope.View> mainContainer) {
    instance.mainContainer = mainContainer;
  }

  public static void injectRootViewBinder(RootView instance, RootViewBinder rootViewBinder) {
    instance.rootViewBinder = rootViewBinder;
  }

  public static void injectTouchEventMonitor(RootView instance,
      TouchEventMonitor touchEventMonitor) {
    instance.touchEventMonitor = touchEventMonitor;
  }

  public static void injectMaybeSquareDevice(RootView instance,
      MaybeSquareDevice maybeSquareDevice) {
    instance.maybeSquareDevice = maybeSquareDevice;
  }

  public static void injectFeatures(RootView instance, Features features) {
    instance.features = features;
  }

  public static void injectTutorialCoordinator(RootView instance,
      TutorialCoordinator tutorialCoordinator) {
    instance.tutorialCoordinator = tutorialCoordinator;
  }

  /**
   * RootView passes the messageBars container to this message bar during onFinishInflate, so the
   * field must be set before inflation finishes.
   */
  public static void injectReaderMessageBar(RootView instance, ReaderMessageBar readerMessageBar) {
    instance.readerMessageBar = readerMessageBar;
  }
}
