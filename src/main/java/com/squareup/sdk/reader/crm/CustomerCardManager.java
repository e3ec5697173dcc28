package com.squareup.sdk.reader.crm;

/**
 * The Reader SDK's customer card manager, handed to the SDK's entry by the app component
 * ({@link com.squareup.sdk.reader.internal.SdkFactory}). No built caller asks it for anything yet.
 */
public interface CustomerCardManager {
}
