package com.squareup.ui.main;

import androidx.annotation.Nullable;

import com.squareup.permissions.Permission;

import dagger.Module;
import dagger.Provides;

import java.util.Collections;
import java.util.Set;

import shadow.flow.History;

/**
 * Home is the blank screen: this build shows no screen of its own under its flows, and the payment
 * flow opens over that blank home.
 */
@Module
public abstract class BlankHomeScreenModule {
  @Provides static Home provideHome() {
    return currentHistory -> Collections.singletonList(BlankScreen.INSTANCE);
  }

  @Provides static HistoryFactory providePaymentFlowHistoryFactory() {
    return new HistoryFactory() {
      @Override public History createHistory(Home home, @Nullable History currentHistory) {
        return HomeKt.getHomeHistory(home, currentHistory);
      }

      @Override public Set<Permission> getPermissions() {
        return null;
      }
    };
  }
}
