package com.squareup.payment.offline;

import java.security.InvalidKeyException;

import javax.inject.Inject;

/** Whether the keys that payments taken offline are sealed with are all at hand. */
public class StoreAndForwardKeys {
  private final QueueBertPublicKeyManager queueBertPublicKeyManager;
  private final MerchantKeyManager merchantKeyManager;

  @Inject public StoreAndForwardKeys(QueueBertPublicKeyManager queueBertPublicKeyManager,
      MerchantKeyManager merchantKeyManager) {
    this.queueBertPublicKeyManager = queueBertPublicKeyManager;
    this.merchantKeyManager = merchantKeyManager;
  }

  /** The server's keys for payments and for bills, and the merchant's key, all valid. */
  public boolean hasAllKeys() {
    if (queueBertPublicKeyManager.getEncryptor() == null
        || queueBertPublicKeyManager.getBillEncryptor() == null) {
      return false;
    }
    try {
      return merchantKeyManager.getAuthCodeGenerator() != null;
    } catch (InvalidKeyException e) {
      return false;
    }
  }
}
