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
