package ralleren.ncs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ralleren.ncs.itc.backseat.BackSeatMessage;
import ralleren.ncs.itc.backseat.BackSeatMessageType;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taxiride.PIM_TaxiRide;
import ralleren.ycindy.R;

/**
 * The driver's main screen. It loads the settings, starts the AVL, meter and backseat services
 * and the SIP client, and is the app's message listener.
 */
public class TaxiPlexer extends Activity implements IMessageListener, BackSeatMessage {
    /** A trip as the dispatch server sends it: one stop (node) of the trip per row. */
    public static class Trip {
        public String tripNumber = "";
        public String nodeType = "";
        public String state = "";
        public String SharedKey = "";
        public String ConfirmNumber = "";
        public String manifestNum = "";
        public String clientName = "";
        public String PUaddress = "";
        public String DOaddress = "";
        public String PUzone = "";
        public String DOzone = "";
        public String tripType = "";
        public Date PUTime;
        public Date DOTime;
        public Date RequestedPickTime;
        public Date AppointmentTime;
        public int TripPayStatus;
        public int nodeColor;
        public double estimated_Distance;
        public double actual_Distance;
        public boolean bWillCallRequest;
        public boolean isTimeCall;
        public int ambulatoryPassengerCount;
        public int wheelchairPassengerCount;
        public int maxAmbulatory;
        public int maxWheelchair;
        public double tollAmount;
        public double airportFee;
        public double dispatchFee;
        public double snowEmergency;
    }

    public static TaxiPlexer taxiPlexer;
    public static SoundPool soundPool;
    public static int tripSoundMyTaxi;

    public TextToSpeech mTTS;
    public boolean isSwiperConnected = false;

    CabDispatch cabDispatch;
    TextView statusView;
    Button pttButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taxiPlexer = this;
        cabDispatch = (CabDispatch) getApplication();
        AVL_Service.loadSettings(getApplicationContext());
        setContentView(R.layout.activity_taxiplexer);
        statusView = findViewById(R.id.tv_status);
        pttButton = findViewById(R.id.btn_ptt);

        soundPool = new SoundPool.Builder().setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
                .build();
        tripSoundMyTaxi = soundPool.load(this, R.raw.trip_sound, 1);
        mTTS = new TextToSpeech(getApplicationContext(), status -> WriteinLogFile("TTS", "init status " + status));

        AVL_Service.msg_listeners.put(getName(), this);
        startService(CabDispatch.AvlServiceIntent);
        bindService(CabDispatch.AvlServiceIntent, CabDispatch.avl_service_connection, Context.BIND_AUTO_CREATE);
        cabDispatch.startTaxiRideService();
        cabDispatch.startBackSeatService();
        cabDispatch.initialize_PortSIP();
        pttButtonCustomView();
        WriteinLogFile("TaxiPlexer", "started");
    }

    @Override
    protected void onDestroy() {
        AVL_Service.msg_listeners.remove(getName());
        mTTS.shutdown();
        super.onDestroy();
    }

    /** Writes a line to the app's log and to TaxiPlexer.log in the app's files. */
    public static void WriteinLogFile(String tag, String text) {
        Log.i(tag, text);
        Context context = CabDispatch.getContext();
        if (context == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "TaxiPlexer.log"), true)) {
            writer.write(AVL_Service.get_HHMMSSsss() + " [" + tag + "] " + text + "\n");
        } catch (IOException e) {
            Log.e("TaxiPlexer", "log file: " + e.getMessage());
        }
    }

    public void showToast(final String message) {
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    /** A toast on the given background colour (-1 keeps the default), long or short. */
    public void ShowCustomToast(final String message, final int color, final boolean longDuration) {
        runOnUiThread(() -> {
            Toast toast = Toast.makeText(getApplicationContext(), message,
                    longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (color != -1 && toast.getView() != null) {
                toast.getView().setBackgroundColor(color);
            }
            toast.show();
        });
    }

    public void setLoudSpeaker(boolean on) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    /** The push-to-talk button shows whether the SIP extension is registered. */
    public void pttButtonCustomView() {
        runOnUiThread(() -> {
            boolean online = cabDispatch.isSipOnline();
            pttButton.setText(online ? R.string.PTT_Online : R.string.PTT_Offline);
            pttButton.setBackgroundColor(online ? Color.rgb(46, 125, 50) : Color.rgb(117, 117, 117));
        });
    }

    /** Asks the backseat tablet whether its card swiper is connected. */
    public void sendSwiperStatusInquiryRequestToBackSeat() {
        sendToBackSeat(BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST);
    }

    public void updateSwiperStatus() {
        runOnUiThread(() -> statusView.setText(isSwiperConnected ? R.string.Swiper_Connected : R.string.Swiper_Not_Connected));
    }

    public void startBannerService() {
        WriteinLogFile("BANNER", "banner started");
    }

    // The backseat tablet's messages (BackSeatMessage). Each send... goes out under its BackSeatMessageType
    // code with the vehicle number and its values under their parameter names; each receive... is logged.

    /** Queues a message for the tablet: MessageType, vehicleNumber, then name/value pairs. */
    void sendToBackSeat(int messageType, Object... namesAndValues) {
        BackSeatService.BackSeatBinder backSeat = cabDispatch.getBackSeatService();
        if (backSeat == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("MessageType", messageType);
            message.put("vehicleNumber", AVL_Service.pref.getString("VehicleID", "0"));
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                message.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            backSeat.sendMessageToBackSeat(message);
        } catch (JSONException e) {
            LogException(e.getMessage());
        }
    }

    void receivedFromBackSeat(JSONObject json) {
        WriteinLogFile("BACKSEAT", "received " + json);
    }

    public void sendTripUpdateToBackSeatDevice(Trip trip) {
        sendToBackSeat(BackSeatMessageType.SEND_TRIP_UPDATE_TO_BACKSEAT, "tripNumber", trip.tripNumber,
                "clientName", trip.clientName, "PUaddress", trip.PUaddress, "DOaddress", trip.DOaddress);
    }

    public void openOrClosePaymentScreenOnBackSeat(boolean open) {
        sendToBackSeat(BackSeatMessageType.OPEN_PAYMENT_SCREEN_ON_BACKSEAT, "open", open);
    }

    public void closeTripDetailScreenToBackSeat() {
        sendToBackSeat(BackSeatMessageType.SEND_TRIP_DETAIL_SCREEN_CLOSED);
    }

    public void sendSDHSAPIUrlToBackSeat(String apiUrl) {
        sendToBackSeat(BackSeatMessageType.SEND_IN_LOAD_API_URL_TO_BACKSEAT, "apiUrl", apiUrl);
    }

    public void sendPaymentSuccessUpdateToBackSeat(boolean success) {
        sendToBackSeat(BackSeatMessageType.SEND_PAYMENT_SUCCESS_UPDATE_TO_BACKSEAT, "success", success);
    }

    public void closeCardSwipeRequestToBackSeat(boolean close) {
        sendToBackSeat(BackSeatMessageType.CLOSE_CARD_SWIPE_REQUEST, "close", close);
    }

    public void sendCurrencyUpdateToBackSeat(String currency) {
        sendToBackSeat(BackSeatMessageType.SEND_CURRENCY_SYMBOL, "currencySymbol", currency);
    }

    public void sendMeterOFFRequestToBackSeat(boolean meterOff) {
        sendToBackSeat(BackSeatMessageType.SEND_METER_OFF, "meterOff", meterOff);
    }

    public void sendTimeOFFRequestToBackSeat(boolean timeOff) {
        sendToBackSeat(BackSeatMessageType.SEND_TIME_OFF, "timeOff", timeOff);
    }

    public void sendMeterONRequestToBackSeat(boolean meterOn) {
        sendToBackSeat(BackSeatMessageType.SEND_METER_ON, "meterOn", meterOn);
    }

    public void sendDriverIDToBackSeat() {
        sendToBackSeat(BackSeatMessageType.SEND_DRIVER_ID_TO_BACK_SEAT, "driverID", AVL_Service.pref.getString("DriverID", "unknown"));
    }

    public void sendCardSwipeRequestToBackSeat(boolean cardSwipe) {
        sendToBackSeat(BackSeatMessageType.SEND_CARD_SWIPE_REQUEST, "cardSwipe", cardSwipe);
    }

    public void sendBackseatUpdateResponseToBackSeat(Boolean success) {
        sendToBackSeat(BackSeatMessageType.SEND_BACKSEAT_UPDATE_RESPONSE, "success", success);
    }

    public void sendCreditCardUpdateToBackSeat(String last4Digits, String cardType) {
        sendToBackSeat(BackSeatMessageType.CREDIT_CARD_INFO_UPDATE, "last4Digits", last4Digits, "cardType", cardType);
    }

    public void sendPaymentMethodSelectionToBackSeat(String methodType) {
        sendToBackSeat(BackSeatMessageType.SEND_PAYMENT_METHOD_UPDATE, "methodType", methodType);
    }

    /** BackSeatMessageType has no code for a promo code update, so it is logged and not sent. */
    public void sendPromoCodeUpdateToBackSeat(String promoCode, String promoState) {
        WriteinLogFile("BACKSEAT", "no message type for promo code " + promoCode + " " + promoState);
    }

    public void sendClearTripRequestToBackSeat(boolean clearTrip) {
        sendToBackSeat(BackSeatMessageType.SEND_CLEAR_TRIP_REQUEST, "clearTrip", clearTrip);
    }

    public void sendPaymentDetailsUpdateToBackSeat(Double baseFare, Double tollAmoount, Double surchargeAmount,
                                                   Double tipAmount, Double paymentAmount, Double changeAmount) {
        sendToBackSeat(BackSeatMessageType.SEND_PAYMENT_UPDATE_TO_BACKSEAT, "baseFare", baseFare, "tollAmount", tollAmoount,
                "surchargeAmount", surchargeAmount, "tipAmount", tipAmount, "paymentAmount", paymentAmount, "changeAmount", changeAmount);
    }

    public void sendPreAuthRequestToBackSeat(Double amount) {
        sendToBackSeat(BackSeatMessageType.SEND_PRE_AUTH_REQUEST, "amount", amount);
    }

    public void sendPrePaySaleRequestToBackSeat(Double amount) {
        sendToBackSeat(BackSeatMessageType.SEND_PRE_PAY_SALE_REQUEST, "amount", amount);
    }

    public void sendProcessSaleResponseToBackSeat(JSONObject postAuthSaleResponse) {
        sendToBackSeat(BackSeatMessageType.SEND_PROCESS_SALE_RESPONSE, "response", postAuthSaleResponse);
    }

    public void sendProcessInquiryResponseToBackSeat(JSONObject response) {
        sendToBackSeat(BackSeatMessageType.SEND_PROCESS_INQUIRY_RESPONSE, "response", response);
    }

    public void ITCBackseatConnectionStatus(Boolean success) {
        WriteinLogFile("BACKSEAT", Boolean.TRUE.equals(success) ? "connected" : "not connected");
    }

    /** The tablet's answer to the swiper status inquiry. */
    public void receivedIngenicoConnectivityStatusFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
        isSwiperConnected = json.optBoolean("isSwiperConnected");
        updateSwiperStatus();
    }

    public void logException(String msg) {
        LogException(msg);
    }

    public void receiveTipFromBackSeat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receiveDropOffAddressFromBackSeat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivePromoCodeFromBackSeat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receiveCreditCardInfoFromBackSeat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivePaymentMethodSelectionFromBackSeat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedPrePaySaleResponseFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedPreAuthResponseFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedMeterDataFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedSwipeResponseFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receiveBackseatUpdateRequiredFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedClosePaymentRequestFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedDecryptedCardDataFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedSwipeCancelledResponseFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedBannerMessageFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receivedShutDownCallFromBackseat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    public void receiveIngenicoPaymentSuccessfulFromBackSeat(JSONObject json) {
        receivedFromBackSeat(json);
    }

    @Override
    public String getName() {
        return "TaxiPlexer";
    }

    @Override
    public void receivedTaxiRideData(PIM_TaxiRide taxiRideData) {
        WriteinLogFile("PIM", "received " + taxiRideData.messageType);
    }

    @Override
    public void receivedMeterMessage(MeterMessage meterMessage) {
        WriteinLogFile("METER", "received " + meterMessage.getClass().getSimpleName());
    }

    @Override
    public void LogException(String exception) {
        WriteinLogFile("EXCEPTION", exception);
    }

    @Override
    public void exception(String exception) {
        WriteinLogFile("EXCEPTION", exception);
        runOnUiThread(() -> statusView.setText(exception));
    }

    @Override
    public void exceptionToast(String exception) {
        WriteinLogFile("EXCEPTION", exception);
        showToast(exception);
    }

    @Override
    public void showProgressDialog(String message) {
        runOnUiThread(() -> statusView.setText(message));
    }

    @Override
    public void hideProgressDialog() {
        runOnUiThread(() -> statusView.setText(""));
    }
}
