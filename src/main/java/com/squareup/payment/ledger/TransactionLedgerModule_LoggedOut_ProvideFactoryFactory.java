/*
 * Supplies the TransactionLedgerManager.Factory by reading all seven providers and passing their
 * values to the LoggedOut module method. The factory it returns captures those values, so every
 * ledger it creates later shares the same application, clock, data directory, file executor and
 * uploader.
 */
package com.squareup.payment.ledger;

import android.app.Application;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;
import java.io.File;
import java.util.concurrent.Executor;
import shadow.com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionLedgerModule_LoggedOut_ProvideFactoryFactory implements Factory<TransactionLedgerManager.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Clock> clockProvider;

  /**
   * The directory passed on to createDbHelper for each created ledger's database.
   */
  private final Provider<File> dataDirectoryProvider;

  /**
   * The executor handed to each created ledger for all of its database work.
   */
  private final Provider<Executor> fileThreadExecutorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<TransactionLedgerUploader> uploaderProvider;

  public TransactionLedgerModule_LoggedOut_ProvideFactoryFactory(Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<File> dataDirectoryProvider,
      Provider<Executor> fileThreadExecutorProvider,
      Provider<Gson> gsonProvider,
      Provider<Features> featuresProvider,
      Provider<TransactionLedgerUploader> uploaderProvider) {
    this.applicationProvider = applicationProvider;
    this.clockProvider = clockProvider;
    this.dataDirectoryProvider = dataDirectoryProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
    this.gsonProvider = gsonProvider;
    this.featuresProvider = featuresProvider;
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public TransactionLedgerManager.Factory get() {
    // Each get() reads all seven providers again, in constructor order, so the factory holds
    // whatever values they return at that moment.
    return provideFactory(applicationProvider.get(), clockProvider.get(), dataDirectoryProvider.get(), fileThreadExecutorProvider.get(), gsonProvider.get(), featuresProvider.get(), uploaderProvider.get());
  }

  public static TransactionLedgerModule_LoggedOut_ProvideFactoryFactory create(Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<File> dataDirectoryProvider,
      Provider<Executor> fileThreadExecutorProvider,
      Provider<Gson> gsonProvider,
      Provider<Features> featuresProvider,
      Provider<TransactionLedgerUploader> uploaderProvider) {
    // Only stores the providers; none of them is read until get().
    return new TransactionLedgerModule_LoggedOut_ProvideFactoryFactory(applicationProvider, clockProvider, dataDirectoryProvider, fileThreadExecutorProvider, gsonProvider, featuresProvider, uploaderProvider);
  }

  public static TransactionLedgerManager.Factory provideFactory(Application application, Clock clock, File dataDirectory, Executor fileThreadExecutor, Gson gson, Features features, TransactionLedgerUploader uploader) {
    // Throws a NullPointerException with this message if the module returns null, which the lambda
    // it returns never is.
    return Preconditions.checkNotNull(TransactionLedgerModule.LoggedOut.provideFactory(application, clock, dataDirectory, fileThreadExecutor, gson, features, uploader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
