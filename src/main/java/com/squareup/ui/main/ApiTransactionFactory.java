package com.squareup.ui.main;

import android.content.Intent;
import android.provider.Browser;
import androidx.annotation.Nullable;

import com.squareup.api.ApiActivityController;
import com.squareup.api.ApiTransactionBootstrapScreen;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.RequestParams;
import com.squareup.permissions.Permission;

import java.util.Set;

import javax.inject.Inject;

import shadow.flow.History;

/**
 * The history a point-of-sale API charge opens at. The API activity has already set the sale up
 * (amount, note, tip and receipt choices) before handing the request on, so the charge starts the
 * tender flow over home.
 */
public final class ApiTransactionFactory implements HistoryFactory {
  @Override public History createHistory(Home home, @Nullable History currentHistory) {
    return HomeKt.buildUpon(home, currentHistory).push(new ApiTransactionBootstrapScreen()).build();
  }

  @Override public Set<Permission> getPermissions() {
    return null;
  }

  /** Takes the charge intents the API activity hands on and starts their API transaction. */
  public static final class Parser {
    private final ApiTransactionController apiTransactionController;

    @Inject Parser(ApiTransactionController apiTransactionController) {
      this.apiTransactionController = apiTransactionController;
    }

    public boolean applies(String intentAction) {
      return RequestParams.ACTION_CHARGE.equals(intentAction);
    }

    public HistoryFactory parseIntent(Intent intent) {
      apiTransactionController.startTransaction(
          intent.getStringExtra(ApiActivityController.EXTRA_SEQUENCE_UUID),
          intent.getStringExtra(RequestParams.EXTRA_CLIENT_ID),
          intent.getLongExtra(ApiActivityController.EXTRA_REQUEST_START_TIME, -1L),
          intent.getStringExtra(Browser.EXTRA_APPLICATION_ID),
          intent.getStringExtra(RequestParams.EXTRA_WEB_CALLBACK_URI),
          intent.getStringExtra(RequestParams.EXTRA_STATE));
      return new ApiTransactionFactory();
    }
  }
}
