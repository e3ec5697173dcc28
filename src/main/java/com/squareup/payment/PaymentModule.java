/*
 * Declares the dependency bindings for payment code. Static provider methods create Gson-backed
 * JSON bundle keys for orders, tip settings, cart items and several tax and discount collections.
 * Abstract binding methods map payment interfaces to their implementations, and the nested Prod
 * module supplies the network connectivity check.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import com.squareup.checkout.Discount;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Tax;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.checkoutflow.datamodels.payment.DanglingMiryo;
import com.squareup.checkoutflow.datamodels.payment.MiryoDanglingAuth;
import com.squareup.connectivity.check.ConnectivityCheck;
import com.squareup.connectivity.check.RealConnectivityCheck;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.payment.pending.RealPendingTransactionsStore;
import com.squareup.settings.server.TipSettings;
import com.squareup.shared.catalog.models.CatalogDiscount;

import dagger.Binds;
import dagger.Provides;

import java.util.List;
import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;
import shadow.retrofit.client.Client;

/** Dependency bindings for the payment classes. */
@dagger.Module public abstract class PaymentModule {

  @Provides
  static BundleKey<Order> provideOrderBundleKey(Gson gson) {
    // Keys for single classes use the class name, so renaming or moving Order changes the key, and
    // data saved under the old key is no longer found.
    return BundleKey.json(gson, Order.class.getName(), Order.class);
  }

  @Provides
  static BundleKey<TipSettings> provideTipSettingsBundleKey(Gson gson) {
    return BundleKey.json(gson, TipSettings.class.getName(), TipSettings.class);
  }

  @Provides
  static BundleKey<Map<String, Tax>> provideFeeListBundleKey(Gson gson) {
    // A generic collection type cannot be named by a Class literal, so an anonymous TypeToken
    // subclass captures the full type, such as Map<String, Tax>, for Gson. These keys use fixed
    // strings instead of class names.
    return BundleKey.json(gson, "map-of-fees", new TypeToken<Map<String, Tax>>(){}.getType());
  }

  @Provides
  static BundleKey<List<OrderTaxRule>> provideTaxRuleListBundleKey(Gson gson) {
    return BundleKey.json(gson, "list-of-tax-rules",
        new TypeToken<List<OrderTaxRule>>(){}.getType());
  }

  @Provides
  static BundleKey<List<CatalogDiscount>> provideCatalogDiscountBundleKey(Gson gson) {
    return BundleKey.json(gson, "list-of-discounts",
        new TypeToken<List<CatalogDiscount>>(){}.getType());
  }

  @Provides
  static BundleKey<Map<String, Discount>> provideDiscountMapBundleKey(Gson gson) {
    return BundleKey.json(gson, "map-of-discounts",
        new TypeToken<Map<String, Discount>>(){}.getType());
  }

  @Provides
  static BundleKey<CartItem> provideOrderItemKey(Gson gson) {
    return BundleKey.json(gson, CartItem.class.getName(), CartItem.class);
  }

  @Binds abstract PaymentReceipt.Factory provideReceiptfactory(PaymentReceipt.RealFactory real);

  @Binds abstract OfflineModeMonitor provideOfflineModeMonitor(RealOfflineModeMonitor real);

  @Binds @DanglingPayment abstract DanglingAuth provideDanglingAuth(RealDanglingAuth real);

  @Binds @DanglingMiryo abstract DanglingAuth provideDanglingMiryo(MiryoDanglingAuth real);

  @Binds abstract PendingTransactionsStore providePendingTransactionsStore(
      RealPendingTransactionsStore real);

  /**
   * As a separate nested module, Prod is not pulled in by PaymentModule's annotation, so a
   * component must include it to get the ConnectivityCheck binding.
   */
  @dagger.Module
  public static class Prod {
    @Provides static ConnectivityCheck provideConnectivityCheck(Client client) {
      // Checks connectivity through the injected HTTP client against a fixed endpoint string.
      return new RealConnectivityCheck(client, "https://api-global.squareup.com/");
    }
  }
}
