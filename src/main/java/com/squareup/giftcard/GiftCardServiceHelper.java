/*
 * Builds gift card and e-gift requests and sends each one through GiftCardService, which returns a
 * Single of SuccessOrFailure. Several requests include the merchant token, which is read from the
 * account's user settings each time a call is made. Clear-balance and e-gift registration requests
 * get a new random client request UUID on every call. Physical cards are turned into card data by
 * CardConverter before they are registered. E-gift theme images are uploaded as multipart JPEG
 * parts.
 */
package com.squareup.giftcard;

import com.squareup.payment.CardConverter;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.giftcards.ClearBalanceRequest;
import com.squareup.protos.client.giftcards.ClearBalanceRequest.Reason;
import com.squareup.protos.client.giftcards.ClearBalanceResponse;
import com.squareup.protos.client.giftcards.EGiftOrderConfiguration;
import com.squareup.protos.client.giftcards.EGiftTheme;
import com.squareup.protos.client.giftcards.GetEGiftOrderConfigurationRequest;
import com.squareup.protos.client.giftcards.GetEGiftOrderConfigurationResponse;
import com.squareup.protos.client.giftcards.GetGiftCardByServerTokenRequest;
import com.squareup.protos.client.giftcards.GetGiftCardByServerTokenResponse;
import com.squareup.protos.client.giftcards.GiftCard;
import com.squareup.protos.client.giftcards.ListHistoryEventsRequest;
import com.squareup.protos.client.giftcards.ListHistoryEventsResponse;
import com.squareup.protos.client.giftcards.RegisterEGiftCardRequest;
import com.squareup.protos.client.giftcards.RegisterEGiftCardResponse;
import com.squareup.protos.client.giftcards.RegisterGiftCardRequest;
import com.squareup.protos.client.giftcards.RegisterGiftCardResponse;
import com.squareup.protos.client.giftcards.SetEGiftOrderConfigurationRequest;
import com.squareup.protos.client.giftcards.SetEGiftOrderConfigurationResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.payment.GiftCardImageUploadResponse;
import com.squareup.server.payment.GiftCardService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.DateTimeFactory;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.okhttp3.MediaType;
import shadow.okhttp3.MultipartBody;
import shadow.okhttp3.RequestBody;

public class GiftCardServiceHelper {

  /**
   * Page size for history lookups. getGiftCardHistory sends only the token and this size, so each
   * call asks for at most 100 events.
   */
  private static final int MAX_RESULTS = 100;
  /**
   * Every theme upload is labelled image/jpeg, whatever the file's extension or contents.
   */
  private static final MediaType JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");
  private final GiftCardService giftCardService;
  private final AccountStatusSettings settings;
  private final CardConverter cardConverter;

  @Inject
  GiftCardServiceHelper(GiftCardService giftCardService, AccountStatusSettings settings,
      CardConverter cardConverter) {

    this.giftCardService = giftCardService;
    this.settings = settings;
    this.cardConverter = cardConverter;
  }

  public Single<SuccessOrFailure<RegisterGiftCardResponse>> registerGiftCard(
      Card card, IdPair idPair) {
    // The token is read from settings on each call rather than stored, so a change to the user
    // settings affects the next request. The idPair ties this registration to an itemization.
    RegisterGiftCardRequest request = new RegisterGiftCardRequest.Builder()
        .merchant_token(settings.getUserSettings().getToken())
        .gift_card_data(cardConverter.getCardData(card))
        .itemization_id_pair(idPair)
        .build();

    return giftCardService.registerGiftCard(request).successOrFailure();
  }

  public Single<SuccessOrFailure<ClearBalanceResponse>> clearBalance(
      GiftCard giftCard, Reason reason) {
    // The UUID is generated inside the method, so two calls for the same card send two different
    // client_request_uuid values. The card is identified by its server_id.
    ClearBalanceRequest clearBalanceRequest = new ClearBalanceRequest.Builder()
        .client_request_uuid(UUID.randomUUID().toString())
        .merchant_token(settings.getUserSettings().getToken())
        .gift_card_server_token(giftCard.server_id)
        .reason(reason)
        .build();

    return giftCardService.clearBalance(clearBalanceRequest).successOrFailure();
  }

  public Single<SuccessOrFailure<ClearBalanceResponse>> clearBalanceWithReasonText(
      GiftCard giftCard, Reason reason, String reasonText) {
    // Builds the same request as clearBalance but also sends reasonText as notes.
    ClearBalanceRequest clearBalanceRequest = new ClearBalanceRequest.Builder()
        .client_request_uuid(UUID.randomUUID().toString())
        .merchant_token(settings.getUserSettings().getToken())
        .gift_card_server_token(giftCard.server_id)
        .notes(reasonText)
        .reason(reason)
        .build();

    return giftCardService.clearBalance(clearBalanceRequest).successOrFailure();
  }

  public Single<SuccessOrFailure<GetGiftCardByServerTokenResponse>> checkBalanceByServerToken(
      String serverToken) {
    GetGiftCardByServerTokenRequest request =
        new GetGiftCardByServerTokenRequest.Builder()
            .merchant_token(settings.getUserSettings().getToken())
            .gift_card_server_token(serverToken)
            .build();

    return giftCardService.checkBalanceByServerToken(request).successOrFailure();
  }

  public Single<SuccessOrFailure<ListHistoryEventsResponse>> getGiftCardHistory(
      String giftCardToken) {
    // Unlike the other lookups, this request carries no merchant token and identifies the card
    // only by its token.
    ListHistoryEventsRequest request =
        new ListHistoryEventsRequest.Builder()
            .gift_card_token(giftCardToken)
            .size(MAX_RESULTS)
            .build();

    return giftCardService.getGiftCardHistory(request).successOrFailure();
  }

  public Single<SuccessOrFailure<GetEGiftOrderConfigurationResponse>>
      getEGiftCardOrderConfiguration() {
    // Sends an empty request; everything the server needs must come from the call's context.
    GetEGiftOrderConfigurationRequest request =
        new GetEGiftOrderConfigurationRequest.Builder()
            .build();

    return giftCardService.getEGiftCardOrderConfiguration(request).successOrFailure();
  }

  /**
   * Delegates to the two-argument overload, so both paths build an identical request.
   */
  public Single<SuccessOrFailure<SetEGiftOrderConfigurationResponse>>
      setEGiftCardOrderConfig(EGiftOrderConfiguration config) {
    // No new custom e-gift themes.
    return setEGiftCardOrderConfig(config, new ArrayList<>());
  }

  public Single<SuccessOrFailure<SetEGiftOrderConfigurationResponse>> setEGiftCardOrderConfig(
      EGiftOrderConfiguration config, List<EGiftTheme> customEGiftThemes) {
    // The theme list goes in next to the configuration exactly as given.
    SetEGiftOrderConfigurationRequest request =
        new SetEGiftOrderConfigurationRequest.Builder()
            .order_configuration(config)
            .new_custom_egift_themes(customEGiftThemes)
            .build();

    return giftCardService.setEGiftCardOrderConfiguration(request).successOrFailure();
  }

  public Single<SuccessOrFailure<RegisterEGiftCardResponse>> registerEGiftCard(String eGiftThemeToken,
      String toEmail) {
    // Uses two separate random UUIDs: one for the request and one as the itemization client id.
    // The itemization's server id is left unset. A new DateTimeFactory supplies the current time
    // as the delivery date.
    RegisterEGiftCardRequest request =
        new RegisterEGiftCardRequest.Builder()
            .client_request_uuid(UUID.randomUUID().toString())
            .itemization_id_pair(new IdPair.Builder()
                .client_id(UUID.randomUUID().toString())
                .build())
            .delivery_date(new DateTimeFactory().now())
            .egift_theme_token(eGiftThemeToken)
            .recipient_email(toEmail)
            .build();

    // A response without a gift card counts as a failure.
    return giftCardService.registerEGiftCard(request).successOrFailure().map(
        registerEGiftCardResponse -> StandardReceiver.rejectIfNot(registerEGiftCardResponse,
            response -> response.gift_card != null));
  }

  public Single<SuccessOrFailure<GiftCardImageUploadResponse>> uploadEGiftCardImage(File file) {
    // Sends the file as a form field named "file", using the file's own name.
    return giftCardService.uploadEGiftCardTheme(
        MultipartBody.Part.createFormData("file", file.getName(),
            RequestBody.create(JPEG_MEDIA_TYPE, file))).successOrFailure();
  }
}
