package com.squareup.sdk.reader;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.ActivityComponentModule.ActivityKey;
import com.squareup.account.DefaultLogInResponseCache;
import com.squareup.account.LogInResponseCache;
import com.squareup.analytics.Analytics;
import com.squareup.encryption.KeystoreEncryptor;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.giftcardactivation.GiftCardActivationFlow;
import com.squareup.log.CrashReporter;
import com.squareup.persistent.PersistentFactory;
import com.squareup.print.PrinterScoutsProvider;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.settings.server.FeatureServiceVertical;
import com.squareup.util.PosBuild;
import com.squareup.util.ProductVersionCode;
import com.squareup.util.ProductVersionName;

import com.squareup.sdk.reader.authorization.AuthorizationManager;
import com.squareup.sdk.reader.authorization.RealAuthorizationManager;
import com.squareup.sdk.reader.checkout.CheckoutManager;
import com.squareup.sdk.reader.checkout.IntentCheckoutManager;
import com.squareup.sdk.reader.core.ResultFragment;
import com.squareup.sdk.reader.crm.CustomerCardManager;
import com.squareup.sdk.reader.crm.IntentCustomerCardManager;
import com.squareup.sdk.reader.hardware.IntentReaderManager;
import com.squareup.sdk.reader.hardware.ReaderManager;
import com.squareup.sdk.reader.internal.CurrencyCodeMemoryCache;
import com.squareup.sdk.reader.internal.SdkFactory;
import com.squareup.ui.main.ApiMainActivity;
import com.squareup.ui.main.MainActivity;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;

import java.io.File;
import java.util.Collections;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

/** The Reader SDK app's component; of its module only what built callers use is here yet. */
public interface ReaderSdkAppComponent extends SdkFactory, ResultFragment.ParentComponent {
  /** The SDK's real managers behind its public interfaces. */
  @dagger.Module abstract class Real {
    @Binds abstract AuthorizationManager bindAuthorizationManager(RealAuthorizationManager manager);

    @Binds abstract CurrencyCodeMemoryCache bindCurrencyCodeMemoryCache(
        RealAuthorizationManager manager);

    @Binds abstract CheckoutManager bindCheckoutManager(IntentCheckoutManager manager);

    @Binds abstract CustomerCardManager bindCustomerCardManager(IntentCustomerCardManager manager);

    @Binds abstract ReaderManager bindReaderManager(IntentReaderManager manager);
  }

  @dagger.Module abstract class Module {
    /** The Reader SDK's version, as its events and user agent report it (no build gives one). */
    static final String PRODUCT_VERSION_NAME = "1.0";
    static final int PRODUCT_VERSION_CODE = 1;

    /** The Reader SDK drives no printers, so no scouts look for any. */
    @Provides static PrinterScoutsProvider noPrinterScouts() {
      return Collections::emptySet;
    }

    /** The Reader SDK's API main activity is built by its main activity component. */
    @Provides @IntoMap @ActivityKey(ApiMainActivity.class)
    static Class<?> provideApiMainActivityComponent() {
      return ReaderSdkMainActivityComponent.class;
    }

    /** The Reader SDK's main activity is built by its own component. */
    @Provides @IntoMap @ActivityKey(MainActivity.class)
    static Class<?> provideMainActivityComponent() {
      return ReaderSdkMainActivityComponent.class;
    }

    @Provides static boolean provideisReaderSdk() {
      return true;
    }

    @Provides @ProductVersionName static String provideProductVersionName() {
      return PRODUCT_VERSION_NAME;
    }

    @Provides @ProductVersionCode static int provideProductVersionCode() {
      return PRODUCT_VERSION_CODE;
    }

    /** The Reader SDK keeps no open tickets, so none stand in for saved carts. */
    @Provides static boolean provideOpenTicketsAsSavedCarts() {
      return false;
    }

    /** The Reader SDK sells no gift cards. */
    @Provides static GiftCardActivationFlow provideGiftCadActivationFlow() {
      return GiftCardActivationFlow.NOT_SUPPORTED;
    }

    /** The feature flags as the Reader SDK's vertical reads them. */
    @Provides static FeatureFlagFeatures provideFeatureFlagFeatures(
        FeatureFlagFeatures.Factory factory) {
      return factory.create(FeatureServiceVertical.ReaderSdk.INSTANCE);
    }

    /** The signed-in session, kept encrypted in the app's data directory. */
    @Provides static LogInResponseCache provideLogInResponseCache(File dataDirectory,
        PersistentFactory fileFactory, SharedPreferences preferences,
        KeystoreEncryptor keystoreEncryptor, Provider<Analytics> analyticsProvider,
        Application context, PosBuild posBuild, Gson gson, CrashReporter crashReporter,
        PlayServicesVersions playServicesVersions) {
      return new DefaultLogInResponseCache(dataDirectory, fileFactory, preferences,
          keystoreEncryptor, context, analyticsProvider, posBuild, gson, crashReporter,
          playServicesVersions);
    }
  }
}
