package com.squareup.sdk.reader.checkout;

/**
 * The Reader SDK's checkout manager, handed to the SDK's entry by the app component
 * ({@link com.squareup.sdk.reader.internal.SdkFactory}). No built caller asks it for anything yet.
 */
public interface CheckoutManager {
}
