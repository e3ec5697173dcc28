package com.alnolix.mpos.sdk;

/**
 * The store-and-forward module: transactions kept on the device while the gateway can't be
 * reached, to be sent later. The app uses none of its operations.
 */
public class StoreAndForward {
}
