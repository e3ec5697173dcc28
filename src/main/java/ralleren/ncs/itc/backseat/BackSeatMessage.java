/*
 * Declares the contract between the front-seat side of a taxi app and a back-seat device. The
 * `send…ToBackSeat` methods push state outward as typed values such as booleans, strings, amounts
 * or a `TaxiPlexer.Trip`. The `receive…FromBackSeat` and `received…FromBackseat` methods take each
 * incoming payload as a raw `JSONObject`, so each implementation must parse its own fields.
 * `showToast` and `logException` serve as UI and logging hooks beside the message traffic.
 */
package ralleren.ncs.itc.backseat;

import ralleren.ncs.TaxiPlexer;

import org.json.JSONObject;

/**
 * Every incoming handler takes an unparsed `JSONObject`, so key names and value types are agreed
 * between the implementation and the back-seat sender, not by this interface.
 */
public interface BackSeatMessage {

	void sendTripUpdateToBackSeatDevice(TaxiPlexer.Trip trip);

	void showToast(String string);
	
	void openOrClosePaymentScreenOnBackSeat(boolean open);
	
	void closeTripDetailScreenToBackSeat();
	
	void receiveTipFromBackSeat(JSONObject json);
	
	void receiveDropOffAddressFromBackSeat(JSONObject json);
	
	void sendSDHSAPIUrlToBackSeat(String apiUrl);
	
	void receivePromoCodeFromBackSeat(JSONObject json);

	void sendPaymentSuccessUpdateToBackSeat(boolean success);
	
	void closeCardSwipeRequestToBackSeat(boolean close);
	
	void sendCurrencyUpdateToBackSeat(String currency);
	
    void receiveCreditCardInfoFromBackSeat(JSONObject json);
	
    void receivePaymentMethodSelectionFromBackSeat(JSONObject json);
    
    void receivedPrePaySaleResponseFromBackseat(JSONObject json);
    
    void receivedPreAuthResponseFromBackseat(JSONObject json);
	
    void receivedMeterDataFromBackseat(JSONObject json);
    
    void sendMeterOFFRequestToBackSeat(boolean meterOff);
	
    /**
     * Takes a boxed `Boolean`, unlike the primitive flags elsewhere, so callers can pass null and
     * implementations must allow for it.
     */
    void ITCBackseatConnectionStatus(Boolean success);
    
    void sendSwiperStatusInquiryRequestToBackSeat();
    
    void receivedIngenicoConnectivityStatusFromBackseat(JSONObject json);
	
    void sendTimeOFFRequestToBackSeat(boolean timeOff);
    
    void sendMeterONRequestToBackSeat(boolean meterOn);
    
    void logException(String msg);
    
    void receivedSwipeResponseFromBackseat(JSONObject json);
    
    void sendDriverIDToBackSeat();

    void sendCardSwipeRequestToBackSeat(boolean cardSwipe);

    void receiveBackseatUpdateRequiredFromBackseat(JSONObject json);

    void sendBackseatUpdateResponseToBackSeat(Boolean success);

    /**
     * Both arguments are `String`, so the compiler will not catch them being passed in the wrong
     * order.
     */
    void sendCreditCardUpdateToBackSeat(String last4Digits, String cardType);

    void sendPaymentMethodSelectionToBackSeat(String methodType);

    void sendPromoCodeUpdateToBackSeat(String promoCode, String promoState);

    void sendClearTripRequestToBackSeat(boolean clearTrip);

    /**
     * All six amounts are `Double` and positional, so a swapped argument compiles silently; the
     * boxed type also lets any of them be null.
     */
    void sendPaymentDetailsUpdateToBackSeat(Double baseFare, Double tollAmoount, Double surchargeAmount,
                                            Double tipAmount, Double paymentAmount, Double changeAmount);

    void receivedClosePaymentRequestFromBackseat(JSONObject json);

    void receivedDecryptedCardDataFromBackseat(JSONObject json);

    void receivedSwipeCancelledResponseFromBackseat(JSONObject json);

    void sendPreAuthRequestToBackSeat(Double amount);

    void sendPrePaySaleRequestToBackSeat(Double amount);

    void sendProcessSaleResponseToBackSeat(JSONObject postAuthSaleResponse);

    void receivedBannerMessageFromBackseat(JSONObject json);

    void receivedShutDownCallFromBackseat(JSONObject json);

    void receiveIngenicoPaymentSuccessfulFromBackSeat(JSONObject json);

    void sendProcessInquiryResponseToBackSeat(JSONObject response);

}
