/*
 * Builds a NewEditInvoiceFlowAndroidExperiment whose ExperimentStorage is supplied lazily rather
 * than at construction.
 */
package com.squareup.experiments;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewEditInvoiceFlowAndroidExperiment_Factory implements Factory<NewEditInvoiceFlowAndroidExperiment> {
  private final Provider<ExperimentStorage> storageProvider;

  public NewEditInvoiceFlowAndroidExperiment_Factory(
      Provider<ExperimentStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public NewEditInvoiceFlowAndroidExperiment get() {
    // DoubleCheck.lazy defers the storage lookup until the experiment first calls get() on it,
    // then reuses that instance. Each experiment built here gets its own Lazy.
    return new NewEditInvoiceFlowAndroidExperiment(DoubleCheck.lazy(storageProvider));
  }

  public static NewEditInvoiceFlowAndroidExperiment_Factory create(
      Provider<ExperimentStorage> storageProvider) {
    return new NewEditInvoiceFlowAndroidExperiment_Factory(storageProvider);
  }

  public static NewEditInvoiceFlowAndroidExperiment newInstance(
      Lazy<ExperimentStorage> storage) {
    // Takes an existing Lazy, so the caller decides when storage is resolved.
    return new NewEditInvoiceFlowAndroidExperiment(storage);
  }
}
