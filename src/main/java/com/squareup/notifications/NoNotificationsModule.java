package com.squareup.notifications;

import com.squareup.protos.common.Money;

import dagger.Provides;

/**
 * For the apps that post no notifications of their own: the seller is told of no automatic
 * capture or void, nor of payments stored offline.
 */
@dagger.Module
public abstract class NoNotificationsModule {
  @Provides static AutoCaptureNotifier provideAutoCaptureNotifier() {
    return capturedAmount -> {
    };
  }

  @Provides static AutoVoidNotifier provideNoAutoVoidNotifier() {
    return new AutoVoidNotifier() {
      @Override public void notifyDanglingAuthVoidedAfterCrash(Money voidedAmount) {
      }

      @Override public void notifyDanglingMiryo() {
      }

      @Override public void notifyVoidOnTimeout(Money voidedAmount) {
      }
    };
  }

  @Provides static StoredPaymentNotifier provideNoStoredPaymentNotifier() {
    return new StoredPaymentNotifier() {
      @Override public void showNotification(String merchantName) {
      }

      @Override public void hideNotification() {
      }
    };
  }
}
