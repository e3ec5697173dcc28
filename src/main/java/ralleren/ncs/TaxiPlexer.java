package ralleren.ncs;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taxiride.PIM_TaxiRide;
import ralleren.ycindy.R;

/**
 * The driver's main screen. It loads the settings, starts the AVL, meter and backseat services
 * and the SIP client, and is the app's message listener.
 */
public class TaxiPlexer extends Activity implements IMessageListener {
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

    // Card payments through the card reader SDK (IngenicoSdk), on when the "Ingenico" setting is.
    public IngenicoSdk ingenicoSdk;
    public Device selectedBluetoothDevice;
    public boolean IS_DEVICE_TYPE_450, IS_PREPAID_CARD_REQUEST, IS_SESSION_MAINTAINED;
    public boolean isDeviceSetupCall, isBatteryCheckCall, isIngenicoConnected;
    /** The trip being paid by card and its fare parts, in cents. */
    Trip cardSaleTrip;
    int cardSaleFare, cardSaleTax, cardSaleTip, cardSaleAirportFee;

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
        startIngenico();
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
        BackSeatService.BackSeatBinder backSeat = cabDispatch.getBackSeatService();
        if (backSeat == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("MessageType", BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST);
            message.put("vehicleNumber", AVL_Service.pref.getString("VehicleID", "0"));
            backSeat.sendMessageToBackSeat(message);
        } catch (JSONException e) {
            LogException(e.getMessage());
        }
    }

    public void updateSwiperStatus() {
        runOnUiThread(() -> statusView.setText(isSwiperConnected ? R.string.Swiper_Connected : R.string.Swiper_Not_Connected));
    }

    public void startBannerService() {
        WriteinLogFile("BANNER", "banner started");
    }

    /**
     * With the "Ingenico" setting on: points the card SDK at the gateway of the settings, looks for
     * the reader on the audio jack, and logs in, which goes on to the reader's setup.
     */
    void startIngenico() {
        if (!AVL_Service.pref.getBoolean("Ingenico", false)) {
            return;
        }
        IngenicoSdk.HOSTNAME = AVL_Service.pref.getString("IngenicoHost", IngenicoSdk.HOSTNAME);
        IngenicoSdk.API_KEY = AVL_Service.pref.getString("IngenicoApiKey", IngenicoSdk.API_KEY);
        IngenicoSdk.userName = AVL_Service.pref.getString("USER_NAME", IngenicoSdk.userName);
        IngenicoSdk.userPassword = AVL_Service.pref.getString("USER_PASSWORD", IngenicoSdk.userPassword);
        Ingenico.getInstance().initialize(this, IngenicoSdk.API_KEY, IngenicoSdk.HOSTNAME,
                AVL_Service.pref.getString("VehicleID", "0"));
        ingenicoSdk = new IngenicoSdk(this);
        ingenicoSdk.setupRoamSDK(CommunicationType.AudioJack, DeviceType.G4x, true);
        isIngenicoConnected = Ingenico.getInstance().device().connected();
        isDeviceSetupCall = true;
        ingenicoSdk.doLogin();
    }

    /** Takes the trip's fare by card: in the open session, or after logging in (IngenicoSdk.loginSuccess). */
    public void payTripByCard(Trip trip, int fare, int tax, int tip, int airportFee) {
        cardSaleTrip = trip;
        cardSaleFare = fare;
        cardSaleTax = tax;
        cardSaleTip = tip;
        cardSaleAirportFee = airportFee;
        IS_PREPAID_CARD_REQUEST = false;
        if (ingenicoSdk.isIngenicoLogin && IS_SESSION_MAINTAINED) {
            ingencioCardSaleTransRequest();
        } else {
            isDeviceSetupCall = false;
            ingenicoSdk.doLogin();
        }
    }

    /** The card sale of the trip on the reader; once approved the transaction gets the trip number and its receipt is e-mailed. */
    public void ingencioCardSaleTransRequest() {
        final Trip trip = cardSaleTrip;
        Ingenico.getInstance().payment().processCreditSaleTransactionWithCardReader(
                ingenicoSdk.getCardSaleTransactionRequest(AVL_Service.pref.getString("CurrencyCode", "USD"), cardSaleFare,
                        cardSaleTax, cardSaleTip, "Trip " + trip.tripNumber, cardSaleAirportFee),
                new TransactionCallback() {
                    @Override
                    public void updateProgress(Integer progressCode, String extraMessage) {
                        showProgressDialog(ingenicoSdk.getProgressMessage(progressCode));
                    }

                    @Override
                    public void done(Integer responseCode, TransactionResponse response) {
                        hideProgressDialog();
                        if (responseCode == 0) {
                            showToast("Card payment approved");
                            ingenicoSdk.updateTransaction(response.getTransactionId(), trip.tripNumber);
                        } else {
                            showToast("Card payment failed: " + ingenicoSdk.getResponseCodeString(responseCode));
                        }
                    }

                    @Override
                    public void applicationSelection(List<ApplicationIdentifier> list, ApplicationSelectionCallback callback) {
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
        isIngenicoConnected = isIngenicoConnected && Ingenico.getInstance().device().connected();
        runOnUiThread(() -> statusView.setText(isIngenicoConnected ? "Card reader: login failed" : "Card reader not connected"));
    }

    /** Lets the driver pick the card reader among the paired Bluetooth devices, and connects it. */
    public void showBluetoothDevicesDialog() {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        final List<BluetoothDevice> paired = adapter == null ? new ArrayList<>() : new ArrayList<>(adapter.getBondedDevices());
        String[] names = new String[paired.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = paired.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("Card reader").setItems(names, (dialog, which) -> {
            selectedBluetoothDevice = new Device(CommunicationType.Bluetooth, names[which], paired.get(which).getAddress());
            AVL_Service.pref.edit().putString("IngenicoDeviceName", names[which])
                    .putString("IngenicoDeviceAddress", paired.get(which).getAddress()).apply();
            ingenicoSdk.connectToBluetoothReader(selectedBluetoothDevice);
        }).show();
    }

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
        context.getSharedPreferences(AVL_Service.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .remove("IngenicoDeviceName").remove("IngenicoDeviceAddress").apply();
    }

    @Override
    public String getName() {
        return "TaxiPlexer";
    }

    @Override
    public void receivedTaxiRideData(PIM_TaxiRide taxiRideData) {
        WriteinLogFile("PIM", "received " + taxiRideData.command);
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
