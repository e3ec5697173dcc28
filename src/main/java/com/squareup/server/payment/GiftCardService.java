/*
 * Each method maps one POST path to a typed call: Retrofit writes the request message as the body,
 * and the return wrapper shapes how the answer is read. Both register calls, the lookup by server
 * token and the configuration read come back as StatusResponse. Clearing a balance, listing
 * history and writing the configuration come back as AcceptedResponse. The theme upload is the one
 * multipart call.
 */
package com.squareup.server.payment;

import com.squareup.protos.client.giftcards.ClearBalanceRequest;
import com.squareup.protos.client.giftcards.ClearBalanceResponse;
import com.squareup.protos.client.giftcards.GetEGiftOrderConfigurationRequest;
import com.squareup.protos.client.giftcards.GetEGiftOrderConfigurationResponse;
import com.squareup.protos.client.giftcards.GetGiftCardByServerTokenRequest;
import com.squareup.protos.client.giftcards.GetGiftCardByServerTokenResponse;
import com.squareup.protos.client.giftcards.ListHistoryEventsRequest;
import com.squareup.protos.client.giftcards.ListHistoryEventsResponse;
import com.squareup.protos.client.giftcards.RegisterEGiftCardRequest;
import com.squareup.protos.client.giftcards.RegisterEGiftCardResponse;
import com.squareup.protos.client.giftcards.RegisterGiftCardRequest;
import com.squareup.protos.client.giftcards.RegisterGiftCardResponse;
import com.squareup.protos.client.giftcards.SetEGiftOrderConfigurationRequest;
import com.squareup.protos.client.giftcards.SetEGiftOrderConfigurationResponse;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.SimpleStandardResponse;
import com.squareup.server.StatusResponse;

import shadow.okhttp3.MultipartBody;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.Multipart;
import shadow.retrofit2.http.POST;
import shadow.retrofit2.http.Part;

/**
 * The server's gift card endpoints (a Retrofit service, built by a ServiceCreator): registering
 * plastic and e-gift cards, balances and their history, and the e-gift card order configuration.
 * An answer that carries a status succeeds only when that status says so.
 */
public interface GiftCardService {
  /**
   * Registers a physical card from the request's card data; see the status before trusting the
   * answer body.
   */
  @POST("/1.0/gift-cards/register")
  StatusResponse<RegisterGiftCardResponse> registerGiftCard(@Body RegisterGiftCardRequest request);

  /**
   * Empties a card's balance.
   */
  @POST("/1.0/gift-cards/clear-balance")
  AcceptedResponse<ClearBalanceResponse> clearBalance(@Body ClearBalanceRequest request);

  /**
   * Looks a card up by the server's token, not by card number, and gives its current balance.
   */
  @POST("/1.0/gift-cards/get-by-server-token")
  StatusResponse<GetGiftCardByServerTokenResponse> checkBalanceByServerToken(
      @Body GetGiftCardByServerTokenRequest request);

  /**
   * Gives the card's past events, such as loads and redemptions, in the answer's list.
   */
  @POST("/1.0/gift-cards/list-history-events")
  AcceptedResponse<ListHistoryEventsResponse> getGiftCardHistory(
      @Body ListHistoryEventsRequest request);

  /**
   * Reads the e-gift card order configuration; setEGiftCardOrderConfiguration below writes it
   * back.
   */
  @POST("/1.0/gift-cards/get-egift-order-configuration")
  StatusResponse<GetEGiftOrderConfigurationResponse> getEGiftCardOrderConfiguration(
      @Body GetEGiftOrderConfigurationRequest request);

  @POST("/1.0/gift-cards/set-egift-order-configuration")
  AcceptedResponse<SetEGiftOrderConfigurationResponse> setEGiftCardOrderConfiguration(
      @Body SetEGiftOrderConfigurationRequest request);

  /**
   * Issues a new e-gift card, as opposed to registering a physical one.
   */
  @POST("/1.0/gift-cards/register-egift-card")
  StatusResponse<RegisterEGiftCardResponse> registerEGiftCard(
      @Body RegisterEGiftCardRequest request);

  /**
   * The image is sent as one form part, not JSON, so the caller builds the MultipartBody.Part with
   * its own part name and media type.
   */
  @Multipart @POST("/1.0/gift-cards/upload-egift-theme")
  SimpleStandardResponse<GiftCardImageUploadResponse> uploadEGiftCardTheme(
      @Part MultipartBody.Part file);
}
