/*
 * Builds ReaderSdkCrmRunner for dependency injection. The factory keeps one provider per
 * constructor argument, and each get() draws a value from both providers and passes them to
 * newInstance, so every call yields a separate runner. The static create and newInstance methods
 * let the graph build the factory or the runner directly.
 */
package com.squareup.ui.crm.flow;

import com.squareup.api.ApiAddCardOnFileController;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ReaderSdkCrmRunner on every get() call.
 */
public final class ReaderSdkCrmRunner_Factory implements Factory<ReaderSdkCrmRunner> {
  private final Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

  private final Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;

  public ReaderSdkCrmRunner_Factory(Provider<AddCardOnFileFlow> addCardOnFileFlowProvider, Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider) {
    this.addCardOnFileFlowProvider = addCardOnFileFlowProvider;
    this.apiAddCardOnFileControllerProvider = apiAddCardOnFileControllerProvider;
  }

  @Override
  public ReaderSdkCrmRunner get() {
    // The providers are asked in constructor order, with the card-on-file flow first. Whether each
    // one hands back a shared object or a new one depends on how that binding is scoped.
    return newInstance(addCardOnFileFlowProvider.get(), apiAddCardOnFileControllerProvider.get());
  }

  public static ReaderSdkCrmRunner_Factory create(Provider<AddCardOnFileFlow> addCardOnFileFlowProvider, Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider) {
    return new ReaderSdkCrmRunner_Factory(addCardOnFileFlowProvider, apiAddCardOnFileControllerProvider);
  }

  public static ReaderSdkCrmRunner newInstance(AddCardOnFileFlow addCardOnFileFlow, ApiAddCardOnFileController apiAddCardOnFileController) {
    return new ReaderSdkCrmRunner(addCardOnFileFlow, apiAddCardOnFileController);
  }
}
