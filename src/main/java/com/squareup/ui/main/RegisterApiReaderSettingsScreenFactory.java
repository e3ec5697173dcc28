package com.squareup.ui.main;

import androidx.annotation.Nullable;

import com.squareup.permissions.Permission;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;

import java.util.Set;

import shadow.flow.History;

/** The history a Reader SDK reader settings request opens at: the card readers over home. */
public final class RegisterApiReaderSettingsScreenFactory implements HistoryFactory {
  @Override public History createHistory(Home home, @Nullable History currentHistory) {
    return HomeKt.buildUpon(home, currentHistory).push(CardReadersCardScreen.INSTANCE).build();
  }

  @Override public Set<Permission> getPermissions() {
    return null;
  }
}
