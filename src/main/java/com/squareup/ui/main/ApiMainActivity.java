package com.squareup.ui.main;

import android.os.Bundle;

import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionController;
import com.squareup.dagger.Components;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;

/**
 * The main activity as an outside app's request opens it (ApiActivity hands a checked request on
 * here): the API controllers keep the request's state in this activity's bundle, and the container
 * parses the request's intent into the charge, store-card or reader-settings screens.
 */
public final class ApiMainActivity extends MainActivity {
  @Inject ApiTransactionController apiTransactionController;
  @Inject ApiAddCardOnFileController apiAddCardOnFileController;
  @Inject ApiReaderSettingsController apiReaderSettingsController;

  @Override protected void inject(MortarScope scope) {
    Components.component(scope, Component.class).inject(this);
  }

  @Override protected void doCreate(Bundle savedInstanceState) {
    // Registered before the container reads the intent, so a restored request is loaded first.
    BundleService bundleService = getBundleService();
    bundleService.register(apiTransactionController.getBundler());
    bundleService.register(apiAddCardOnFileController.getBundler());
    bundleService.register(apiReaderSettingsController.getBundler());
    super.doCreate(savedInstanceState);
  }

  public interface Component {
    void inject(ApiMainActivity activity);
  }
}
