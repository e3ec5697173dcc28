package com.squareup.register.tutorial;

import com.squareup.util.BrowserLauncher;
import dagger.Lazy;
import java.util.List;
import shadow.flow.Flow;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialPresenter_Factory implements Factory<TutorialPresenter> {
  private final Provider<Flow> flowProvider;

  private final Provider<TutorialScreenEmitter> screenEmitterProvider;

  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<List<RegisterTutorial>> tutorialsProvider;

  private final Provider<BrowserLauncher> launcherProvider;

  public TutorialPresenter_Factory(Provider<Flow> flowProvider,
      Provider<TutorialScreenEmitter> screenEmitterProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<List<RegisterTutorial>> tutorialsProvider,
      Provider<BrowserLauncher> launcherProvider) {
    this.flowProvider = flowProvider;
    this.screenEmitterProvider = screenEmitterProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.tutorialsProvider = tutorialsProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public TutorialPresenter get() {
    return newInstance(DoubleCheck.lazy(flowProvider), screenEmitterProvider.get(), isReaderSdkProvider.get(), DoubleCheck.lazy(tutorialsProvider), launcherProvider.get());
  }

  public static TutorialPresenter_Factory create(Provider<Flow> flowProvider,
      Provider<TutorialScreenEmitter> screenEmitterProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<List<RegisterTutorial>> tutorialsProvider,
      Provider<BrowserLauncher> launcherProvider) {
    return new TutorialPresenter_Factory(flowProvider, screenEmitterProvider, isReaderSdkProvider, tutorialsProvider, launcherProvider);
  }

  public static TutorialPresenter newInstance(Lazy<Flow> flow, TutorialScreenEmitter screenEmitter, boolean isReaderSdk, Lazy<List<RegisterTutorial>> tutorials, BrowserLauncher launcher) {
    return new TutorialPresenter(flow, screenEmitter, isReaderSdk, tutorials, launcher);
  }
}
