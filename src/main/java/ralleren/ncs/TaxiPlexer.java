/*
 * Ties the driver's screen to the app's services in a fixed order: settings first, then the
 * listener entry, the AVL service start and bind, the meter, backseat and SIP clients, the
 * dispatch lists and the card reader. Every dispatch server reply comes back through
 * dispatchReplyReceived. The login reply registers the SIP extension and asks for every list, and
 * each list reply is turned into objects by the reflective fill. Messages to the backseat tablet
 * are built by sendToBackSeat as JSON carrying a message type and the vehicle number; apart from
 * the swiper status, the tablet's replies are only logged. A card sale keeps its trip and amounts
 * in the cardSale fields, so it can run at once or after the card SDK logs in.
 */
package ralleren.ncs;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralleren.ncs.adapters.CannedMessagesAdapter;
import ralleren.ncs.adapters.ExtrasListAdapter;
import ralleren.ncs.adapters.ManifestWallTripAdapter;
import ralleren.ncs.adapters.TransactionAdapter;
import ralleren.ncs.adapters.TripAdapter;
import ralleren.ncs.adapters.WallTripAdapter;
import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.ExtrasItem;
import ralleren.ncs.classes.HttpVolleyRequests;
import ralleren.ncs.itc.backseat.BackSeatMessage;
import com.alnolix.mpos.sdk.Ingenico;
import com.alnolix.mpos.sdk.callbacks.ApplicationSelectionCallback;
import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.roam.roamreaderunifiedapi.data.Device;

import ralleren.ncs.classes.IngenicoSdk;
import ralleren.ncs.itc.backseat.BackSeatMessageType;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.sip.PortSip;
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
        /**
         * Sent as TripNumber in sendTripResponse, and used to tag the card sale and the backseat
         * trip update.
         */
        public String tripNumber = "";
        public String nodeType = "";
        /**
         * Compared with "DROPPED", ignoring case, in tripClicked.
         */
        public String state = "";
        public String SharedKey = "";
        /**
         * Also marks row kinds: "-" is a manifest header row and ";" is a separator row; showTrips
         * and tripClicked both test these.
         */
        public String ConfirmNumber = "";
        /**
         * The key into manifestViewStatus, shared by a header and the trips under it.
         */
        public String manifestNum = "";
        public String clientName = "";
        public String PUaddress = "";
        public String DOaddress = "";
        public String PUzone = "";
        public String DOzone = "";
        public String tripType = "";
        /**
         * fill parses the Date fields with MRMS_DateFormat; a member missing from the row leaves
         * the field null.
         */
        public Date PUTime;
        public Date DOTime;
        public Date RequestedPickTime;
        public Date AppointmentTime;
        /**
         * tripClicked compares this with 2: a dropped trip with any other value opens its extras.
         */
        public int TripPayStatus;
        public int nodeColor;
        public double estimated_Distance;
        public double actual_Distance;
        public boolean bWillCallRequest;
        public boolean isTimeCall;
        /**
         * Shown as the PU count in showShuttlePassengerDialog.
         */
        public int ambulatoryPassengerCount;
        /**
         * Shown as the DO count in showShuttlePassengerDialog.
         */
        public int wheelchairPassengerCount;
        public int maxAmbulatory;
        public int maxWheelchair;
        public double tollAmount;
        public double airportFee;
        public double dispatchFee;
        public double snowEmergency;
    }

    /**
     * Set in onCreate, so it holds the most recently created screen; other classes reach the
     * activity through it.
     */
    public static TaxiPlexer taxiPlexer;
    public static SoundPool soundPool;
    /**
     * The sound id that SoundPool.load returns; the load finishes in the background.
     */
    public static int tripSoundMyTaxi;

    /**
     * Created in onCreate and shut down in onDestroy.
     */
    public TextToSpeech mTTS;
    /**
     * Set from the tablet's answer in receivedIngenicoConnectivityStatusFromBackseat and shown by
     * updateSwiperStatus.
     */
    public boolean isSwiperConnected = false;

    // Card payments through the card reader SDK (IngenicoSdk), on when the "Ingenico" setting is.
    public IngenicoSdk ingenicoSdk;
    /**
     * The reader picked in showBluetoothDevicesDialog.
     */
    public Device selectedBluetoothDevice;
    /**
     * payTripByCard clears IS_PREPAID_CARD_REQUEST, and reuses the session only while
     * IS_SESSION_MAINTAINED and the SDK's login flag are both true.
     */
    public boolean IS_DEVICE_TYPE_450, IS_PREPAID_CARD_REQUEST, IS_SESSION_MAINTAINED;
    /**
     * isDeviceSetupCall is true for the login startIngenico makes, which goes on to the reader's
     * setup, and false for a login made to take a fare.
     */
    public boolean isDeviceSetupCall, isBatteryCheckCall, isIngenicoConnected;
    /** The trip being paid by card and its fare parts, in cents. */
    Trip cardSaleTrip;
    /**
     * Kept in fields so that a sale started after a login uses the same amounts. For example, fare
     * 1250 means 12.50 in the reader's currency.
     */
    int cardSaleFare, cardSaleTax, cardSaleTip, cardSaleAirportFee;

    CabDispatch cabDispatch;
    TextView statusView;
    Button pttButton;

    /**
     * The order of the steps matters: the settings must be loaded before anything reads
     * AVL_Service.pref, and the listener must be registered before the services start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so services started below can already reach this screen.
        taxiPlexer = this;
        // The application object must be a CabDispatch; any other type fails this cast.
        cabDispatch = (CabDispatch) getApplication();
        // Fills AVL_Service.pref, which startIngenico, sendToBackSeat and the dispatch requests
        // read later.
        AVL_Service.loadSettings(getApplicationContext());
        setContentView(R.layout.activity_taxiplexer);
        statusView = findViewById(R.id.tv_status);
        pttButton = findViewById(R.id.btn_ptt);

        // At most two sounds play at once, with ringtone-notification audio attributes.
        soundPool = new SoundPool.Builder().setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
                .build();
        tripSoundMyTaxi = soundPool.load(this, R.raw.trip_sound, 1);
        // The engine starts in the background; the callback only logs its init status.
        mTTS = new TextToSpeech(getApplicationContext(), status -> WriteinLogFile("TTS", "init status " + status));

        // Registered under getName(), the same key onDestroy removes; a newer screen replaces an
        // older one's entry.
        AVL_Service.msg_listeners.put(getName(), this);
        // Starting the service before binding keeps it running after this screen unbinds.
        startService(CabDispatch.AvlServiceIntent);
        bindService(CabDispatch.AvlServiceIntent, CabDispatch.avl_service_connection, Context.BIND_AUTO_CREATE);
        cabDispatch.startTaxiRideService();
        cabDispatch.startBackSeatService();
        cabDispatch.initialize_PortSIP();
        // Returns at once until the driver is logged in; the login reply calls it again.
        registerSipExtension();
        pttButton.setOnClickListener(v -> pttButtonPressed());
        pttButtonCustomView();
        // May send the login request, so the lists and their adapters are set up before any reply
        // can arrive.
        setUpDispatchLists();
        // Does nothing unless the "Ingenico" setting is on.
        startIngenico();
        WriteinLogFile("TaxiPlexer", "started");
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the services stop calling this screen once it is
        // gone.
        AVL_Service.msg_listeners.remove(getName());
        // Releases the speech engine created in onCreate.
        mTTS.shutdown();
        super.onDestroy();
    }

    /** Writes a line to the app's log and to TaxiPlexer.log in the app's files. */
    public static void WriteinLogFile(String tag, String text) {
        // Goes to Logcat even when no context is available for the file.
        Log.i(tag, text);
        Context context = CabDispatch.getContext();
        if (context == null) {
            return;
        }
        // Opens the file in append mode and closes it after each line; an IOException is only
        // reported to Logcat, never thrown to the caller.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "TaxiPlexer.log"), true)) {
            writer.write(AVL_Service.get_HHMMSSsss() + " [" + tag + "] " + text + "\n");
        } catch (IOException e) {
            Log.e("TaxiPlexer", "log file: " + e.getMessage());
        }
    }

    public void showToast(final String message) {
        // Posted to the UI thread, so services and SDK callbacks can call this from any thread.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    /** A toast on the given background colour (-1 keeps the default), long or short. */
    public void ShowCustomToast(final String message, final int color, final boolean longDuration) {
        runOnUiThread(() -> {
            Toast toast = Toast.makeText(getApplicationContext(), message,
                    longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            // getView() can be null, as for text toasts on newer Android versions; the colour is
            // then skipped and the toast still shows.
            if (color != -1 && toast.getView() != null) {
                toast.getView().setBackgroundColor(color);
            }
            toast.show();
        });
    }

    public void setLoudSpeaker(boolean on) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The mode is set to in-communication before the speakerphone is switched, so that call
        // audio follows the routing.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    /** The push-to-talk button shows whether the SIP extension is registered. */
    public void pttButtonCustomView() {
        // Posted to the UI thread, so the SIP client's callbacks can refresh the button.
        runOnUiThread(() -> {
            boolean online = cabDispatch.isSipOnline();
            pttButton.setText(online ? R.string.PTT_Online : R.string.PTT_Offline);
            pttButton.setBackgroundColor(online ? Color.rgb(46, 125, 50) : Color.rgb(117, 117, 117));
        });
    }

    /**
     * Once the driver is logged in, the driver's SIP extension is registered: the first time by
     * creating the SIP client (PortSip registers in its constructor), later by registering again.
     */
    public void registerSipExtension() {
        // Before login there is no extension to register; the POST_LOGIN reply sets the flag and
        // calls this again.
        if (!AVL_Service.isloggedIn) {
            return;
        }
        // The first call creates the client, which registers itself; later calls only register
        // again.
        if (PortSip.portSipInstance == null) {
            PortSip.portSipInstance = new PortSip(this);
        } else {
            PortSip.portSipInstance.registerAbToSipExtension();
        }
    }

    /** Push-to-talk: calls the dispatcher, or hangs up the call it made. */
    void pttButtonPressed() {
        // Before the SIP client exists, which is before login, a press does nothing.
        if (PortSip.portSipInstance != null) {
            PortSip.portSipInstance.pttCall();
        }
    }

    /** Asks the backseat tablet whether its card swiper is connected. */
    public void sendSwiperStatusInquiryRequestToBackSeat() {
        sendToBackSeat(BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST);
    }

    public void updateSwiperStatus() {
        // Posted to the UI thread because the tablet's answer arrives from the backseat service.
        runOnUiThread(() -> statusView.setText(isSwiperConnected ? R.string.Swiper_Connected : R.string.Swiper_Not_Connected));
    }

    public void startBannerService() {
        WriteinLogFile("BANNER", "banner started");
    }

    // The backseat tablet's messages (BackSeatMessage). Each send... goes out under its BackSeatMessageType
    // code with the vehicle number and its values under their parameter names; each receive... is logged.

    /** Queues a message for the tablet: MessageType, vehicleNumber, then name/value pairs. */
    void sendToBackSeat(int messageType, Object... namesAndValues) {
        // Without a bound backseat service the message is dropped without notice.
        BackSeatService.BackSeatBinder backSeat = cabDispatch.getBackSeatService();
        if (backSeat == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            // Every message starts with its type code and the vehicle number from the settings
            // ("0" when not set).
            message.put("MessageType", messageType);
            message.put("vehicleNumber", AVL_Service.pref.getString("VehicleID", "0"));
            // Reads the varargs as name/value pairs; a trailing name with no value is ignored.
            // Names must be Strings. For example, ("open", true) becomes
            // {"MessageType":code,"vehicleNumber":"12","open":true} for vehicle 12.
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                message.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            backSeat.sendMessageToBackSeat(message);
        } catch (JSONException e) {
            // A JSONException from put, such as a NaN double, is logged and nothing is sent.
            LogException(e.getMessage());
        }
    }

    void receivedFromBackSeat(JSONObject json) {
        WriteinLogFile("BACKSEAT", "received " + json);
    }

    public void sendTripUpdateToBackSeatDevice(Trip trip) {
        // Only these four trip fields are sent to the tablet.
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

    /**
     * A null Boolean leaves "success" out, because org.json removes a name that is put with null.
     */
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
        // Each Double that is null is left out of the message, as JSONObject.put removes a name
        // given null.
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
        // The reply is nested as a JSON object under "response".
        sendToBackSeat(BackSeatMessageType.SEND_PROCESS_SALE_RESPONSE, "response", postAuthSaleResponse);
    }

    public void sendProcessInquiryResponseToBackSeat(JSONObject response) {
        sendToBackSeat(BackSeatMessageType.SEND_PROCESS_INQUIRY_RESPONSE, "response", response);
    }

    public void ITCBackseatConnectionStatus(Boolean success) {
        // A null argument is logged as not connected.
        WriteinLogFile("BACKSEAT", Boolean.TRUE.equals(success) ? "connected" : "not connected");
    }

    /** The tablet's answer to the swiper status inquiry. */
    public void receivedIngenicoConnectivityStatusFromBackseat(JSONObject json) {
        // Logged first, like every message from the tablet.
        receivedFromBackSeat(json);
        // A missing "isSwiperConnected" member reads as false, so the status shows not connected.
        isSwiperConnected = json.optBoolean("isSwiperConnected");
        updateSwiperStatus();
    }

    public void logException(String msg) {
        // Same as LogException: only written to the log.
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

    /**
     * With the "Ingenico" setting on: points the card SDK at the gateway of the settings, looks for
     * the reader on the audio jack, and logs in, which goes on to the reader's setup.
     */
    void startIngenico() {
        // With the setting off this returns early and ingenicoSdk stays null.
        if (!AVL_Service.pref.getBoolean("Ingenico", false)) {
            return;
        }
        // Each setting replaces the SDK's static default; a missing key keeps the value already
        // there.
        IngenicoSdk.HOSTNAME = AVL_Service.pref.getString("IngenicoHost", IngenicoSdk.HOSTNAME);
        IngenicoSdk.API_KEY = AVL_Service.pref.getString("IngenicoApiKey", IngenicoSdk.API_KEY);
        IngenicoSdk.userName = AVL_Service.pref.getString("USER_NAME", IngenicoSdk.userName);
        IngenicoSdk.userPassword = AVL_Service.pref.getString("USER_PASSWORD", IngenicoSdk.userPassword);
        // The SDK is initialized before IngenicoSdk is created and the reader is set up.
        Ingenico.getInstance().initialize(this, IngenicoSdk.API_KEY, IngenicoSdk.HOSTNAME,
                AVL_Service.pref.getString("VehicleID", "0"));
        ingenicoSdk = new IngenicoSdk(this);
        ingenicoSdk.setupRoamSDK(CommunicationType.AudioJack, DeviceType.G4x, true);
        // The reader's state at start-up; ingenicoConnectionOrLoginIssue reads it again later.
        isIngenicoConnected = Ingenico.getInstance().device().connected();
        // Marks this login as the start-up one, so it goes on to the reader's setup.
        isDeviceSetupCall = true;
        ingenicoSdk.doLogin();
    }

    /** Takes the trip's fare by card: in the open session, or after logging in (IngenicoSdk.loginSuccess). */
    public void payTripByCard(Trip trip, int fare, int tax, int tip, int airportFee) {
        // The sale is stored before anything else because the login path starts it later from
        // these fields. Example: a trip of 12.50 with 1.00 tax and 2.00 tip arrives as 1250, 100
        // and 200.
        cardSaleTrip = trip;
        cardSaleFare = fare;
        cardSaleTax = tax;
        cardSaleTip = tip;
        cardSaleAirportFee = airportFee;
        IS_PREPAID_CARD_REQUEST = false;
        // An open session takes the sale at once; otherwise a fresh login runs, and
        // isDeviceSetupCall false sends it on to the sale.
        if (ingenicoSdk.isIngenicoLogin && IS_SESSION_MAINTAINED) {
            ingencioCardSaleTransRequest();
        } else {
            isDeviceSetupCall = false;
            ingenicoSdk.doLogin();
        }
    }

    /** The card sale of the trip on the reader; once approved the transaction gets the trip number and its receipt is e-mailed. */
    public void ingencioCardSaleTransRequest() {
        // Captured once, so a later payTripByCard that changes cardSaleTrip cannot change which
        // trip this callback updates.
        final Trip trip = cardSaleTrip;
        // The currency comes from the "CurrencyCode" setting and defaults to USD; the description
        // reads "Trip " followed by the trip number.
        Ingenico.getInstance().payment().processCreditSaleTransactionWithCardReader(
                ingenicoSdk.getCardSaleTransactionRequest(AVL_Service.pref.getString("CurrencyCode", "USD"), cardSaleFare,
                        cardSaleTax, cardSaleTip, "Trip " + trip.tripNumber, cardSaleAirportFee),
                new TransactionCallback() {
                    @Override
                    public void updateProgress(Integer progressCode, String extraMessage) {
                        // The SDK's progress codes are turned into text and shown in the status
                        // line.
                        showProgressDialog(ingenicoSdk.getProgressMessage(progressCode));
                    }

                    @Override
                    public void done(Integer responseCode, TransactionResponse response) {
                        hideProgressDialog();
                        // Response code 0 is an approval; the transaction id is then linked to the
                        // trip number. Any other code is shown as its text.
                        if (responseCode == 0) {
                            showToast("Card payment approved");
                            ingenicoSdk.updateTransaction(response.getTransactionId(), trip.tripNumber);
                        } else {
                            showToast("Card payment failed: " + ingenicoSdk.getResponseCodeString(responseCode));
                        }
                    }

                    @Override
                    public void applicationSelection(List<ApplicationIdentifier> list, ApplicationSelectionCallback callback) {
                        // Always selects the first application the card offers; the list must hold
                        // at least one entry.
                        callback.select(list.get(0));
                    }
                });
    }

    /** Reading a prepaid card's decrypted tracks is not offered by the card reader SDK here. */
    public void decryptedTrackDataRequest() {
        showToast("Prepaid card reading is not available");
    }

    /** After a failed login or reader setup: shows the reader's state. */
    public void ingenicoConnectionOrLoginIssue() {
        // Stays true only if it was true and the reader is still connected. For example, true with
        // the reader now gone gives false, and the status reads "Card reader not connected".
        isIngenicoConnected = isIngenicoConnected && Ingenico.getInstance().device().connected();
        runOnUiThread(() -> statusView.setText(isIngenicoConnected ? "Card reader: login failed" : "Card reader not connected"));
    }

    /** Lets the driver pick the card reader among the paired Bluetooth devices, and connects it. */
    public void showBluetoothDevicesDialog() {
        // Without a Bluetooth adapter the list is empty and the dialog opens with no items.
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        final List<BluetoothDevice> paired = adapter == null ? new ArrayList<>() : new ArrayList<>(adapter.getBondedDevices());
        // names[i] and paired.get(i) share an index, so the clicked position picks the matching
        // address.
        String[] names = new String[paired.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = paired.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("Card reader").setItems(names, (dialog, which) -> {
            selectedBluetoothDevice = new Device(CommunicationType.Bluetooth, names[which], paired.get(which).getAddress());
            // The pick is saved in the settings; clearIngenicoDeviceInfo removes both keys.
            AVL_Service.pref.edit().putString("IngenicoDeviceName", names[which])
                    .putString("IngenicoDeviceAddress", paired.get(which).getAddress()).apply();
            ingenicoSdk.connectToBluetoothReader(selectedBluetoothDevice);
        }).show();
    }

    /**
     * Compares each paired device's Bluetooth address with the device's identifier; with no
     * adapter the answer is false.
     */
    public boolean isPaired(Device device) {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter != null) {
            for (BluetoothDevice paired : adapter.getBondedDevices()) {
                if (paired.getAddress().equals(device.getIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Forgets the Bluetooth card reader picked in showBluetoothDevicesDialog. */
    public static void clearIngenicoDeviceInfo(Context context) {
        // Static and given a Context, so it works without this screen; it edits the same settings
        // file, AVL_Service.PREFS_FILE.
        context.getSharedPreferences(AVL_Service.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .remove("IngenicoDeviceName").remove("IngenicoDeviceAddress").apply();
    }

    @Override
    public String getName() {
        // The key under which onCreate and onDestroy add and remove this listener.
        return "TaxiPlexer";
    }

    @Override
    public void receivedTaxiRideData(PIM_TaxiRide taxiRideData) {
        // Meter and passenger display data are only logged here.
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
        // Logged, then shown in the status line on the UI thread.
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
        // Progress is shown as status-line text rather than a dialog; hideProgressDialog clears
        // that line, and with it any error shown there.
        runOnUiThread(() -> statusView.setText(message));
    }

    @Override
    public void hideProgressDialog() {
        runOnUiThread(() -> statusView.setText(""));
    }

    // region The dispatch server's lists: trips, offered trips and manifests, messages, ledger, extras

    public static float miscFont = 14;
    public static float labelFont = 16;
    /** The dispatch server's date and time, "HHmmss ddMMyyyy"; "000000 01011900" is a time not set. */
    public static SimpleDateFormat MRMS_DateFormat = new SimpleDateFormat("HHmmss ddMMyyyy", Locale.US);
    public static DateFormat HH_mm_Formatter = new SimpleDateFormat("HH:mm", Locale.US);
    /** The trip the driver last acted on. */
    public static Trip currentTrip;
    public static Typeface _Jameel_Noori_Nastaleeq_Kasheeda;

    /**
     * Created in setUpDispatchLists; all its replies reach dispatchReplyReceived.
     */
    HttpVolleyRequests dispatchServer;
    /** The trip list's rows as the server sends them: separators (";"), manifest headers ("-") and trips. */
    final ArrayList<Trip> trips = new ArrayList<>();
    /** Whether each manifest's trips show under its header, by manifest number. */
    final HashMap<String, Boolean> manifestViewStatus = new HashMap<>();
    TripAdapter tripAdapter;
    final ArrayList<WallTrip> wallTrips = new ArrayList<>();
    WallTripAdapter wallTripAdapter;
    final ArrayList<ManifestWallTrip> manifestWallTrips = new ArrayList<>();
    ManifestWallTripAdapter manifestWallTripAdapter;
    final ArrayList<CannedMessage> messages = new ArrayList<>();
    CannedMessagesAdapter messagesAdapter;
    final ArrayList<TransactionRow> transactions = new ArrayList<>();
    TransactionAdapter transactionAdapter;
    /** The extras a fare can carry, with their prices, from the server's general settings. */
    JSONArray extrasSettings = new JSONArray();
    AlertDialog extrasDialog;
    AlertDialog shuttlePassengerDialog;
    private final Random random = new Random();

    /**
     * One listener for every request; dispatchReplyReceived tells the replies apart by apiCode.
     */
    final CallbackResponseListener dispatchReplies = this::dispatchReplyReceived;

    /** Sets up the lists and, when the dispatch server's address is set, logs the driver in. */
    void setUpDispatchLists() {
        // The font is loaded once and kept in the static field.
        _Jameel_Noori_Nastaleeq_Kasheeda = CabDispatch.getFont(this, "Jameel_Noori_Nastaleeq_Kasheeda.ttf");
        final ListView tripList = findViewById(R.id.lv_trips);
        tripAdapter = new TripAdapter(this, R.layout.trip_row, manifestViewStatus);
        tripList.setAdapter(tripAdapter);
        // The adapter's position matches the filtered rows on screen, not the index in trips.
        tripList.setOnItemClickListener((parent, view, position, id) -> tripClicked(tripAdapter.getItem(position)));
        // The wall, manifest, message and transaction adapters wrap their lists directly, so
        // notifyDataSetChanged after fill is enough; tripAdapter is refilled by showTrips instead.
        wallTripAdapter = new WallTripAdapter(this, R.layout.wall_row, wallTrips, miscFont);
        ((ListView) findViewById(R.id.lv_wall_trips)).setAdapter(wallTripAdapter);
        manifestWallTripAdapter = new ManifestWallTripAdapter(this, R.layout.manifestwall_row, manifestWallTrips);
        ((ListView) findViewById(R.id.lv_manifest_wall_trips)).setAdapter(manifestWallTripAdapter);
        messagesAdapter = new CannedMessagesAdapter(this, R.layout.message_row, messages);
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(messagesAdapter);
        transactionAdapter = new TransactionAdapter(this, R.layout.transactionrow, transactions);
        ((ListView) findViewById(R.id.lv_transactions)).setAdapter(transactionAdapter);

        dispatchServer = new HttpVolleyRequests(this, dispatchReplies);
        // With no server address nothing is requested, the driver stays logged out and the SIP
        // extension is never registered.
        if (!AVL_Service.SDHS_API_URL.isEmpty()) {
            dispatchServer.postHttp(APIs.POST_LOGIN, driverParameters(), false, 1, "");
        }
    }

    /** The driver and the vehicle, as every request names them. */
    Map<String, String> driverParameters() {
        // Returns a new map each call, so callers may add their own parameters.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("DriverID", AVL_Service.pref.getString("DriverID", ""));
        parameters.put("VehicleID", AVL_Service.pref.getString("VehicleID", ""));
        return parameters;
    }

    String driverQuery() {
        // Values are URL-encoded; a VehicleID of "A 7" is sent as "A%207".
        return "?DriverID=" + Uri.encode(AVL_Service.pref.getString("DriverID", ""))
                + "&VehicleID=" + Uri.encode(AVL_Service.pref.getString("VehicleID", ""));
    }

    /** Asks the server for everything the lists show. */
    void requestDispatchLists() {
        // The six requests go out together and their replies may come back in any order; each
        // reply is handled on its own.
        dispatchServer.getHttpResponse(APIs.GET_FETCH_GENERAL_SETTINGS, driverQuery());
        dispatchServer.getHttpResponse(APIs.GET_ASSIGNED_AND_PENDING_TRIPS, driverQuery());
        // The last position saved in the settings is sent; when none is saved both values are
        // empty.
        dispatchServer.getHttpResponse(APIs.GET_SPECIALIZED_WALL_TRIPS, driverQuery()
                + "&Latitude=" + Uri.encode(AVL_Service.pref.getString("LastLatitude", ""))
                + "&Longitude=" + Uri.encode(AVL_Service.pref.getString("LastLongitude", "")));
        dispatchServer.getHttpResponse(APIs.GET_MANIFEST_SUMMARY_INFO, driverQuery());
        dispatchServer.getHttpResponse(APIs.GET_MESSAGE_HISTORY, driverQuery());
        dispatchServer.getHttpResponse(APIs.GET_TRIP_RECEIPTS, driverQuery());
    }

    /** The dispatch server's replies, by the API they answer. */
    void dispatchReplyReceived(int apiCode, JSONObject response, int status, String apiCalledFromAnotherAPI) {
        // Status 2 or a "responseMessage" member counts as an error. The text is responseMessage,
        // else "error", else empty; returning here keeps the login flag and the lists unchanged.
        if (status == 2 || response.has("responseMessage")) {
            exception(APIs.getApiName(apiCode) + ": " + response.optString("responseMessage", response.optString("error")));
            return;
        }
        try {
            switch (apiCode) {
                case APIs.POST_LOGIN:
                    // Set before registerSipExtension, which checks this flag.
                    AVL_Service.isloggedIn = true;
                    registerSipExtension();
                    requestDispatchLists();
                    break;
                case APIs.GET_FETCH_GENERAL_SETTINGS:
                    extrasSettings = response.optJSONArray("Extras");
                    break;
                case APIs.GET_ASSIGNED_AND_PENDING_TRIPS:
                    // trips is not wrapped by tripAdapter, so showTrips rebuilds what the list
                    // shows.
                    fill(trips, response.optJSONArray("Trips"), Trip.class);
                    showTrips();
                    break;
                case APIs.POST_UPDATE_TRIP_STATUS:
                    // A status change reloads the trips so the list shows the new state.
                    dispatchServer.getHttpResponse(APIs.GET_ASSIGNED_AND_PENDING_TRIPS, driverQuery());
                    break;
                case APIs.GET_SPECIALIZED_WALL_TRIPS:
                    fill(wallTrips, response.optJSONArray("WallTrips"), WallTrip.class);
                    wallTripAdapter.notifyDataSetChanged();
                    break;
                case APIs.GET_MANIFEST_SUMMARY_INFO:
                    fill(manifestWallTrips, response.optJSONArray("ManifestWallTrips"), ManifestWallTrip.class);
                    manifestWallTripAdapter.notifyDataSetChanged();
                    break;
                case APIs.GET_MESSAGE_HISTORY:
                    fill(messages, response.optJSONArray("Messages"), CannedMessage.class);
                    messagesAdapter.notifyDataSetChanged();
                    break;
                case APIs.GET_TRIP_RECEIPTS:
                    fill(transactions, response.optJSONArray("Transactions"), TransactionRow.class);
                    transactionAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (JSONException | ParseException | ReflectiveOperationException e) {
            // fill clears its list first, so after a failure the list holds only the rows read
            // before the bad one, and that adapter is not refreshed.
            LogException(APIs.getApiName(apiCode) + ": " + e);
        }
    }

    /**
     * Fills the list with one object of the type for each row of the reply; each public field
     * takes the row's member of the same name (dates in MRMS_DateFormat).
     */
    static <T> void fill(List<T> list, JSONArray rows, Class<T> type)
            throws JSONException, ParseException, ReflectiveOperationException {
        // Each reply replaces the whole list; a null array leaves it empty.
        list.clear();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // The type needs an accessible no-argument constructor.
            T item = type.getDeclaredConstructor().newInstance();
            // getFields lists public fields only, inherited ones included.
            for (Field field : type.getFields()) {
                String name = field.getName();
                Class<?> fieldType = field.getType();
                // A member missing from the row keeps the field's initial value, such as "" for
                // the String fields.
                if (Modifier.isStatic(field.getModifiers()) || !row.has(name)) {
                    continue;
                }
                if (fieldType == Date.class) {
                    // A date that does not match MRMS_DateFormat throws ParseException and stops
                    // the whole fill.
                    field.set(item, MRMS_DateFormat.parse(row.getString(name)));
                } else if (fieldType == int.class) {
                    // org.json getInt also accepts a number sent as a string, such as "3".
                    field.setInt(item, row.getInt(name));
                } else if (fieldType == double.class) {
                    field.setDouble(item, row.getDouble(name));
                } else if (fieldType == float.class) {
                    // Read as a double and narrowed to float.
                    field.setFloat(item, (float) row.getDouble(name));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(item, row.getBoolean(name));
                } else if (fieldType == String.class) {
                    // Fields of any type not listed here are skipped without an error.
                    field.set(item, row.getString(name));
                }
            }
            list.add(item);
        }
    }

    /** Lists the trips; the trips of a collapsed manifest stay hidden under its header. */
    void showTrips() {
        // The adapter is refilled from trips on every call, so a header toggle needs no server
        // request.
        tripAdapter.clear();
        for (Trip trip : trips) {
            if (trip.ConfirmNumber.equals("-")) {
                // A header seen for the first time starts expanded; an existing entry keeps the
                // driver's choice.
                if (!manifestViewStatus.containsKey(trip.manifestNum)) {
                    manifestViewStatus.put(trip.manifestNum, true);
                }
            } else if (!trip.ConfirmNumber.equals(";") && Boolean.FALSE.equals(manifestViewStatus.get(trip.manifestNum))) {
                continue;
            }
            tripAdapter.add(trip);
        }
    }

    /**
     * A manifest header expands or collapses its trips; a dropped trip not yet paid opens its
     * extras; any other trip becomes the current trip.
     */
    void tripClicked(Trip trip) {
        if (trip.ConfirmNumber.equals("-")) {
            // The header's key exists here because showTrips added it before the row could be
            // shown.
            manifestViewStatus.put(trip.manifestNum, !manifestViewStatus.get(trip.manifestNum));
            showTrips();
        } else if (!trip.ConfirmNumber.equals(";")) {
            // Any trip row becomes current, including one that goes on to open its extras.
            currentTrip = trip;
            if (trip.state.equalsIgnoreCase("DROPPED") && trip.TripPayStatus != 2) {
                showExtrasDialog(trip);
            }
        }
    }

    /** The extras the fare of the trip can carry: its own fees checked, the toll's price editable. */
    void showExtrasDialog(Trip trip) {
        ArrayList<ExtrasItem> extras = new ArrayList<>();
        try {
            // A fresh list is built from the settings on each open, so prices edited in one dialog
            // do not carry over to the next.
            fill(extras, extrasSettings, ExtrasItem.class);
        } catch (JSONException | ParseException | ReflectiveOperationException e) {
            LogException("Extras: " + e);
        }
        for (ExtrasItem item : extras) {
            // old_price keeps the price from before any edit in the dialog.
            item.old_price = item._price;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ExtrasListAdapter(this, trip, extras));
        // The title holds the trip's confirmation number; the Close button has no listener and
        // only dismisses the dialog.
        extrasDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.Extras) + " " + trip.ConfirmNumber)
                .setView(list).setPositiveButton(R.string.Close, null).show();
    }

    /** Sends the driver's response to the trip (its new state) to the dispatch server. */
    public void sendTripResponse(Trip trip, String state) {
        // Sends the driver and vehicle plus the trip number and its node type; the reply reloads
        // the trip list.
        Map<String, String> parameters = driverParameters();
        parameters.put("TripNumber", trip.tripNumber);
        parameters.put("NodeType", trip.nodeType);
        parameters.put("State", state);
        dispatchServer.postHttp(APIs.POST_UPDATE_TRIP_STATUS, parameters, false, 1, "");
    }

    /** Shows who gets on and off the shuttle at the current trip's stop. */
    public void showShuttlePassengerDialog() {
        // Uses currentTrip, so a trip must have been clicked before this is called.
        shuttlePassengerDialog = new AlertDialog.Builder(this).setTitle(R.string.Shuttle_Passengers)
                .setMessage(currentTrip.ConfirmNumber + " " + currentTrip.clientName + "\n"
                        + currentTrip.PUzone + " \u2192 " + currentTrip.DOzone + "\n"
                        + "PU: " + currentTrip.ambulatoryPassengerCount + "   DO: " + currentTrip.wheelchairPassengerCount)
                .setPositiveButton(R.string.Close, null).show();
    }

    /** Whether the offered trip's pickup time has passed. */
    public boolean IsSelectedTripTimeExpired(String tripNumber) {
        try {
            // A pickup time at or before this "not set" time never counts as expired.
            Date notSet = MRMS_DateFormat.parse("000000 01011900");
            // Returns false when the trip is not among the offered trips or the parse fails.
            for (WallTrip wallTrip : wallTrips) {
                if (wallTrip.tripNumber.equals(tripNumber)) {
                    return wallTrip.PUTime.after(notSet) && wallTrip.PUTime.before(new Date());
                }
            }
        } catch (ParseException e) {
            LogException(e.getMessage());
        }
        return false;
    }

    public int getRandomColor() {
        // Each channel is 0 to 255, and Color.rgb makes the colour fully opaque.
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /** A price as the driver types it, kept to one decimal point and two decimals. */
    public String getFormattedValue(String value) {
        // Examples: "12.345" gives "12.34"; "1.2.3" drops the second point and gives "1.23"; "5."
        // stays "5."; "7" has no point and is returned as it is.
        int point = value.indexOf('.');
        if (point < 0) {
            return value;
        }
        String decimals = value.substring(point + 1).replace(".", "");
        return value.substring(0, point + 1) + decimals.substring(0, Math.min(2, decimals.length()));
    }

    /** An offered trip's pickup address without its house number. */
    public static String formatAddressOnOffer(String address) {
        // Removes only a leading number with any letters joined to it, plus the whitespace after
        // it: "  123B Main St" becomes "Main St". An address without a leading number, such as
        // "Main St", is unchanged.
        return address.replaceFirst("^\\s*\\d+\\w*\\s+", "");
    }

    // endregion
}
