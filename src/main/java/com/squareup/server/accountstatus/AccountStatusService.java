/*
 * Retrofit interface for fetching the account status and saving preferences; both calls send the
 * caller's bearer token in the Authorization header and ask for UTF-8 JSON. It also holds a shared
 * placeholder response whose sub-messages are all empty.
 */
package com.squareup.server.accountstatus;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.GiftCards;
import com.squareup.server.account.protos.Limits;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.server.account.protos.Tutorial;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.GET;
import shadow.retrofit2.http.Header;
import shadow.retrofit2.http.Headers;
import shadow.retrofit2.http.POST;

public interface AccountStatusService {

  /**
   * Every nested message is set to an empty instance and populateDefaults is then applied to the
   * whole response; this interface constant is built once, when the interface is initialised.
   */
  AccountStatusResponse EMPTY_ACCOUNT_STATUS_RESPONSE = //
      new AccountStatusResponse.Builder() //
          .features(new FlagsAndPermissions.Builder().build()) //
          .gift_cards(new GiftCards.Builder().build()) //
          .limits(new Limits.Builder().build()) //
          .preferences(new Preferences.Builder().build()) //
          .tutorial(new Tutorial.Builder().build()) //
          .build().populateDefaults();

  @GET("/1.0/account/status")
  @Headers({ "Accept: application/json; charset=utf-8" })
  AccountStatusStandardResponse<AccountStatusResponse> getAccountStatus(//
      @Header("Authorization") String bearerToken //
  );

  @POST("/1.0/account/status/preferences")
  @Headers({ "Accept: application/json; charset=utf-8" })
  AccountStatusStandardResponse<Preferences> setPreferences(//
      @Header("Authorization") String bearerToken, //
      @Body PreferencesRequest body //
  );
}
