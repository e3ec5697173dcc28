/*
 * Factory for RealBrandAudioPlayer: get() resolves five dependencies and passes them to
 * newInstance. Those are the Application, a SerialExecutor, a ThreadEnforcer, the
 * BrandAudioSettingsController and the MediaPlayerFactory. newInstance forwards them to the
 * player's constructor in that same order. The controller and media player factory come from the
 * sibling factories in this package, when the graph wires them in. Each get() resolves every
 * provider again and returns a new player.
 */
package com.squareup.brandaudio;

import android.app.Application;

import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.SerialExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBrandAudioPlayer_Factory implements Factory<RealBrandAudioPlayer> {
  private final Provider<Application> applicationProvider;

  private final Provider<SerialExecutor> serialExecutorProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider;

  private final Provider<MediaPlayerFactory> mediaPlayerFactoryProvider;

  public RealBrandAudioPlayer_Factory(Provider<Application> applicationProvider,
      Provider<SerialExecutor> serialExecutorProvider, Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider,
      Provider<MediaPlayerFactory> mediaPlayerFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serialExecutorProvider = serialExecutorProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.brandAudioSettingsControllerProvider = brandAudioSettingsControllerProvider;
    this.mediaPlayerFactoryProvider = mediaPlayerFactoryProvider;
  }

  @Override
  public RealBrandAudioPlayer get() {
    // Argument order must match newInstance: application, executor, enforcer, settings controller,
    // media player factory. Reordering same-typed providers would not compile-fail for each swap,
    // so keep it in sync.
    return newInstance(applicationProvider.get(), serialExecutorProvider.get(), threadEnforcerProvider.get(), brandAudioSettingsControllerProvider.get(), mediaPlayerFactoryProvider.get());
  }

  public static RealBrandAudioPlayer_Factory create(Provider<Application> applicationProvider,
      Provider<SerialExecutor> serialExecutorProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider,
      Provider<MediaPlayerFactory> mediaPlayerFactoryProvider) {
    return new RealBrandAudioPlayer_Factory(applicationProvider, serialExecutorProvider, threadEnforcerProvider, brandAudioSettingsControllerProvider, mediaPlayerFactoryProvider);
  }

  /**
   * Direct construction path for callers that already hold all five dependencies and need no
   * providers.
   */
  public static RealBrandAudioPlayer newInstance(Application application,
      SerialExecutor serialExecutor, ThreadEnforcer threadEnforcer,
      BrandAudioSettingsController brandAudioSettingsController, MediaPlayerFactory mediaPlayerFactory) {
    return new RealBrandAudioPlayer(application, serialExecutor, threadEnforcer, brandAudioSettingsController, mediaPlayerFactory);
  }
}
