/*
 * Dagger factory for the PrintJobQueue binding, which the module fills with a SqlitePrintJobQueue.
 * get() resolves the Application, the print job directory File and Gson from their providers, in
 * that order, and passes them on. The factory caches nothing, so repeated get() calls build
 * separate queue objects unless the binding is scoped elsewhere.
 */
package com.squareup.print;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class RegisterPrintModule_ProvideSqlitePrintJobQueueFactory
    implements Factory<PrintJobQueue> {
  private final Provider<Application> contextProvider;
  private final Provider<File> printjobDirProvider;
  private final Provider<Gson> gsonProvider;

  public RegisterPrintModule_ProvideSqlitePrintJobQueueFactory(
      Provider<Application> contextProvider,
      Provider<File> printjobDirProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.printjobDirProvider = printjobDirProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PrintJobQueue get() {
    return provideSqlitePrintJobQueue(contextProvider.get(), printjobDirProvider.get(), gsonProvider.get());
  }

  public static RegisterPrintModule_ProvideSqlitePrintJobQueueFactory create(
      Provider<Application> contextProvider,
      Provider<File> printjobDirProvider,
      Provider<Gson> gsonProvider) {
    return new RegisterPrintModule_ProvideSqlitePrintJobQueueFactory(contextProvider, printjobDirProvider, gsonProvider);
  }

  public static PrintJobQueue provideSqlitePrintJobQueue(Application context, File printjobDir, Gson gson) {
    // The module's result is checked before it is returned. A null throws NullPointerException
    // with this message rather than handing callers a missing queue.
    return Preconditions.checkNotNull(RegisterPrintModule.provideSqlitePrintJobQueue(context, printjobDir, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
