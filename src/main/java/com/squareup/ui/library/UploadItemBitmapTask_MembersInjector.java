/*
 * Fills an UploadItemBitmapTask's five injected fields. create wraps the five providers, and
 * injectMembers asks each provider once per call and assigns its value through the matching static
 * inject method. The order is image service, bus, cogs, item photo factory, then the file-thread
 * executor. Each step is a plain field assignment with no checks, so the fields must not be
 * private.
 */
package com.squareup.ui.library;

import com.squareup.badbus.BadEventSink;
import com.squareup.cogs.Cogs;
import com.squareup.server.ImageService;
import com.squareup.thread.FileThread;
import com.squareup.ui.photo.ItemPhoto;
import dagger.MembersInjector;
import java.util.concurrent.Executor;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class UploadItemBitmapTask_MembersInjector implements MembersInjector<UploadItemBitmapTask> {
  private final Provider<ImageService> imageServiceProvider;
  private final Provider<BadEventSink> busProvider;
  private final Provider<Cogs> cogsProvider;
  private final Provider<ItemPhoto.Factory> itemPhotosProvider;
  private final Provider<Executor> fileThreadExecutorProvider;

  public UploadItemBitmapTask_MembersInjector(Provider<ImageService> imageServiceProvider, Provider<BadEventSink> busProvider, Provider<Cogs> cogsProvider, Provider<ItemPhoto.Factory> itemPhotosProvider, Provider<Executor> fileThreadExecutorProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.busProvider = busProvider;
    this.cogsProvider = cogsProvider;
    this.itemPhotosProvider = itemPhotosProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
  }

  public static MembersInjector<UploadItemBitmapTask> create(Provider<ImageService> imageServiceProvider, Provider<BadEventSink> busProvider, Provider<Cogs> cogsProvider, Provider<ItemPhoto.Factory> itemPhotosProvider, Provider<Executor> fileThreadExecutorProvider) {
    return new UploadItemBitmapTask_MembersInjector(imageServiceProvider, busProvider, cogsProvider, itemPhotosProvider, fileThreadExecutorProvider);
  }

  @Override
  public void injectMembers(UploadItemBitmapTask instance) {
    // Each provider is read once per injected task, so the task gets whatever the bindings give,
    // whether a new instance or a shared one.
    injectImageService(instance, imageServiceProvider.get());
    injectBus(instance, busProvider.get());
    injectCogs(instance, cogsProvider.get());
    injectItemPhotos(instance, itemPhotosProvider.get());
    injectFileThreadExecutor(instance, fileThreadExecutorProvider.get());
  }

  public static void injectImageService(UploadItemBitmapTask instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectBus(UploadItemBitmapTask instance, BadEventSink bus) {
    instance.bus = bus;
  }

  public static void injectCogs(UploadItemBitmapTask instance, Cogs cogs) {
    instance.cogs = cogs;
  }

  public static void injectItemPhotos(UploadItemBitmapTask instance, ItemPhoto.Factory itemPhotos) {
    instance.itemPhotos = itemPhotos;
  }

  public static void injectFileThreadExecutor(UploadItemBitmapTask instance, @FileThread Executor fileThreadExecutor) {
    instance.fileThreadExecutor = fileThreadExecutor;
  }
}
