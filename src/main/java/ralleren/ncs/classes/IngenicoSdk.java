/*
 * Wraps the Ingenico mPOS SDK singleton for the app. It chooses and initializes a card reader over
 * audio jack or Bluetooth/USB, logs the user in, runs device setup and firmware checks, builds
 * credit sale requests, updates finished transactions and turns numeric SDK codes into readable
 * text. Most control flows through SDK callbacks: doLogin's callback calls loginSuccess, which
 * either continues into doDeviceSetup or hands off to TaxiPlexer's card request methods. The class
 * shares state with flags on TaxiPlexer.taxiPlexer and with its own isIngenicoLogin. One reusable
 * ProgressDialog and two Handlers, which retry after four seconds, carry the UI feedback and the
 * retry logic.
 */
package ralleren.ncs.classes;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.alnolix.mpos.sdk.Ingenico;
import com.alnolix.mpos.sdk.callbacks.CheckDeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.CheckFirmwareUpdateCallback;
import com.alnolix.mpos.sdk.callbacks.DeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.EmailReceiptCallback;
import com.alnolix.mpos.sdk.callbacks.LoginCallback;
import com.alnolix.mpos.sdk.callbacks.LogoffCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateFirmwareCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateTransactionCallback;
import com.alnolix.mpos.sdk.constants.FirmwareUpdateAction;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.FirmwareInfo;
import com.alnolix.mpos.sdk.data.Product;
import com.alnolix.mpos.sdk.data.UserProfile;
import com.alnolix.mpos.sdk.request.CreditSaleTransactionRequest;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.Device;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;
import ralleren.ycindy.R;

import java.util.ArrayList;
import java.util.List;

public class IngenicoSdk {

    /**
     * Used for permission checks, SDK initialize calls, dialogs, string resources and PrefHelper
     * writes, so it must stay valid for as long as this object is in use.
     */
    private Context context;
    /**
     * Holds one dialog shared by onLoadingStart and onLoadingFinish. While it is showing, later
     * progress updates change its text instead of opening another dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Cached at construction. Some methods use this field and others call Ingenico.getInstance()
     * again directly.
     */
    public final Ingenico ingenico;
    /**
     * Static, so the login name and password are shared by every instance. doLogin reads both, and
     * loginSuccess overwrites userName with the name it receives.
     */
    public static String userName = "";
    public static String userPassword = "";
    public static String HOSTNAME = "";
    public static String API_KEY = "";
    /**
     * Set to true only by a successful login callback, and cleared by a failed login or a
     * successful logoff. doDeviceSetup and doFirmwareUpdate do nothing useful while it is false.
     */
    public boolean isIngenicoLogin = false;
    public static String CLIENT_VERSION = "";
    /**
     * Reader types handed to the SDK as one list when the audio jack path is chosen. The
     * constructor fills it before any setup call can run.
     */
    public List<DeviceType> audioJackDeviceTypes = new ArrayList<>();
    /**
     * Set to true only on the audio jack path, after initialize succeeds without throwing. The
     * Bluetooth path never sets it.
     */
    public boolean isSetupRoamSDKCalled = false;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this object. The login retries run there.
     */
    private Handler retryLoginHandler = new Handler();
    /**
     * Holds the pending login retry so that the runnable can remove itself and clear this field
     * when it fires.
     */
    private Runnable retryLoginRunnable;
    private Handler retryDeviceSetupHandler = new Handler();
    /**
     * Holds the pending device setup retry. Each new retry replaces whatever runnable was stored
     * here before.
     */
    private Runnable retryDeviceSetupRunnable;

    /**
     * Fills the audio jack type list and caches the SDK singleton. No SDK connection is made until
     * setupRoamSDK or connectToBluetoothReader runs.
     */
    public IngenicoSdk(Context context) {
        this.audioJackDeviceTypes.add(DeviceType.G4x);
        this.audioJackDeviceTypes.add(DeviceType.RP450c);
        this.audioJackDeviceTypes.add(DeviceType.RP350x);
        this.ingenico = Ingenico.getInstance();

        this.context = context;
    }

    /**
     * Takes one of two paths. For an audio jack it needs both audio permissions and initializes
     * with the whole audio type list. For any other type it needs six permissions, sets the device
     * type and either shows the device picker or reconnects to the remembered reader. isSetUpCall
     * separates a user-started setup (picker) from a reconnect (reuse selectedBluetoothDevice).
     */
    public void setupRoamSDK(CommunicationType communicationType, DeviceType deviceType, boolean isSetUpCall) {

        try {
            if (CommunicationType.AudioJack == communicationType) {
                if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                        == PackageManager.PERMISSION_GRANTED)
                        && (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED)) {

                    // The type list must be set before initialize, so that initialize looks for
                    // these audio jack readers.
                    Ingenico.getInstance().device().setDeviceTypes(audioJackDeviceTypes);
                    Ingenico.getInstance().device().initialize(context);

                    isSetupRoamSDKCalled = true;
                } else {
                    TaxiPlexer.taxiPlexer.showToast("Audio Permission Required, Please restart app");
                }
                //clear bluetooth device
                TaxiPlexer.taxiPlexer.selectedBluetoothDevice = null;
                TaxiPlexer.clearIngenicoDeviceInfo(context);
            } else {

                if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED)
                        && (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
                        == PackageManager.PERMISSION_GRANTED)
                        && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED))
                        && ((ActivityCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                        == PackageManager.PERMISSION_GRANTED)
                        && (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED))) {

                    // Only RP450c, RP750x and MOBY3000 are applied. Any other deviceType leaves
                    // the SDK's type as it was, while the rest of this branch still runs.
                    switch (deviceType) {
                        case RP450c:
                            ingenico.device().setDeviceType(DeviceType.RP450c);
                            break;
                        case RP750x:
                            ingenico.device().setDeviceType(DeviceType.RP750x);
                            break;
                        case MOBY3000:
                            ingenico.device().setDeviceType(DeviceType.MOBY3000);
                            break;
                    }

                    if (isSetUpCall) {
                        // Records whether the RP450c was chosen, for TaxiPlexer's own use. The
                        // picker opens only when the "Ingenico" preference is true.
                        TaxiPlexer.taxiPlexer.IS_DEVICE_TYPE_450 = deviceType == DeviceType.RP450c;
                        if (AVL_Service.pref.getBoolean("Ingenico", false)) {
                            TaxiPlexer.taxiPlexer.showBluetoothDevicesDialog();
                        }
                    } else {

                        {
                            // Requires selectedBluetoothDevice to be non-null. A null value
                            // throws, and the catch below reports it as a toast. A name containing
                            // "usb" in any case, for example "MyUSB-Reader", connects without the
                            // paired check.
                            if ((TaxiPlexer.taxiPlexer.selectedBluetoothDevice.getName().toLowerCase()
                                    .contains("usb"))
                                    || (TaxiPlexer.taxiPlexer.isPaired(TaxiPlexer.taxiPlexer.selectedBluetoothDevice))) {
                                connectToBluetoothReader(TaxiPlexer.taxiPlexer.selectedBluetoothDevice);
                            } else {
                                TaxiPlexer.taxiPlexer.showBluetoothDevicesDialog();
                            }
                        }
                    }
                } else {
                    // Shown whenever any of the six permissions above is missing, not only an
                    // audio one.
                    TaxiPlexer.taxiPlexer.showToast("Audio Permission Required, Please restart app");
                }
            }

        } catch (Exception e) {
            // Every exception in this method ends as a toast, so callers never see a failure.
            String message = "[Exception in IngenicoSdk:setupRoamSDK] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }
    }

    /**
     * Turns the loudspeaker off and asks the SDK to log off. The result, and the release of the
     * SDK, are handled in LogoffCallbackImpl.
     */
    public void ingenicoLogOut() {

        try {
            TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
            Ingenico.getInstance().user().logOff(new LogoffCallbackImpl());

        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:ingenicoLogOut] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }

    }

    /**
     * Logs in with the static credentials and reports the result to LoginCallbackImpl. Both retry
     * runnables also call this method, so a retried setup goes through login first.
     */
    public void doLogin() {

        try {
            TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
            Ingenico.getInstance().user().login(userName, userPassword, new LoginCallbackImpl());

        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:doLogin] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }

    }

    /**
     * Saves the name under "USER_NAME" and closes any progress dialog. If isDeviceSetupCall is
     * set, it continues into doDeviceSetup. Otherwise it marks the session as maintained and
     * resumes the waiting card request: decrypted track data for a prepaid card, a card sale in
     * every other case.
     */
    public void loginSuccess(String userName) {
        try {
            IngenicoSdk.userName = userName;
            PrefHelper.set(context, "USER_NAME", userName);
            onLoadingFinish();

            if (TaxiPlexer.taxiPlexer.isDeviceSetupCall) {
                doDeviceSetup();
            } else {
                TaxiPlexer.taxiPlexer.IS_SESSION_MAINTAINED = true;
                if (TaxiPlexer.taxiPlexer.IS_PREPAID_CARD_REQUEST) {
                    TaxiPlexer.taxiPlexer.decryptedTrackDataRequest();
                } else {
                    TaxiPlexer.taxiPlexer.ingencioCardSaleTransRequest();
                }
            }

        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:loginSuccess] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }
    }

    /**
     * Moves each login result onto the UI thread through runOnUiThread, because the handling
     * touches dialogs, toasts and the retry Handler.
     */
    private class LoginCallbackImpl implements LoginCallback {
        @Override
        public void done(final Integer responseCode, final UserProfile profile) {
            TaxiPlexer.taxiPlexer.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String resultMessage;
                        // responseCode is unboxed for these comparisons, so a null code would
                        // throw and land in the catch below.
                        if (responseCode == 0) {
                            onLoadingFinish();
                            isIngenicoLogin = true;
                            resultMessage = "Ingenico logged-in as " + userName;
                            // Sets isIngenicoLogin before calling loginSuccess, so a device setup
                            // started from there passes its login check.
                            loginSuccess(userName);
                        } else {
                            isIngenicoLogin = false;
                            resultMessage = "Ingenico login failed: " + getResponseCodeString(responseCode);
                            onLoadingFinish();
                            // Code 4901, which getResponseCodeString maps to "Network Error",
                            // schedules a new login after 4000 ms. There is no retry limit, so
                            // each 4901 result schedules one more attempt.
                            if (responseCode == 4901) {
                                retryLoginRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable removes itself and clears the field before
                                        // logging in again, so a later failure can store a fresh
                                        // runnable.
                                        retryLoginHandler.removeCallbacks(retryLoginRunnable);
                                        retryLoginRunnable = null;
                                        onLoadingStart("Network Error" + "\nretrying ingenico login...",true);
                                        doLogin();
                                    }
                                };
                                retryLoginHandler.postDelayed(retryLoginRunnable, 4000);
                            } else if (responseCode.toString().startsWith("2")) {
                                onLoadingStart("Ingenico Error: " + getResponseCodeString(responseCode) + ".\n Contact back Office", true);
                            } else {
                                // Every other failure shows a custom toast and hands over to
                                // TaxiPlexer's connection or login issue handling.
                                TaxiPlexer.taxiPlexer.ShowCustomToast(resultMessage, -1, true);
                                TaxiPlexer.taxiPlexer.ingenicoConnectionOrLoginIssue();
                            }
                        }
                        // Runs after each branch, including success, so a plain toast of
                        // resultMessage always follows.
                        TaxiPlexer.taxiPlexer.showToast(resultMessage);
                    } catch (Exception e) {
                        onLoadingFinish();
                        String message = "[Exception in IngenicoSdk LoginCallback \n[" + e.getMessage() + "]";
                        TaxiPlexer.taxiPlexer.showToast(message);
                    }
                }
            });

        }
    }

    /**
     * Reached only from the firmware flow. If the device is not connected it only shows a toast.
     * Otherwise it asks the SDK whether setup is needed and, if so, offers a dialog whose Setup
     * button runs doDeviceSetup. When no setup is needed, nothing is shown.
     */
    private void checkDeviceSetup() {

        try {
            if (!Ingenico.getInstance().device().connected()) {
                TaxiPlexer.taxiPlexer.showToast("Device is not connected");
            } else {
                onLoadingStart("Checking if device setup is required", true);
                TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                Ingenico.getInstance().device().checkDeviceSetup(new CheckDeviceSetupCallback() {
                    @Override
                    public void done(Integer responseCode, Boolean isSetupRequired) {
                        // Dismisses the "Checking..." dialog before any result is shown, for
                        // success and error codes alike.
                        onLoadingFinish();
                        if (responseCode == 0) {
                            if (isSetupRequired) {
                                TaxiPlexer.taxiPlexer.showToast("Setup required");

                                AlertDialog alert = new AlertDialog.Builder(context).setTitle("Setup").setMessage("Setup Required")
                                        .setPositiveButton("Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                doDeviceSetup();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();

                                // This dialog may be shown without an activity window, so it is
                                // given a system window type when overlays are allowed. On API 26
                                // and later, TYPE_APPLICATION_OVERLAY is used; otherwise
                                // TYPE_SYSTEM_ALERT.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
                                    alert.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }

                                // If showing the dialog fails, the error becomes a toast instead
                                // of escaping from the SDK callback.
                                try {
                                    alert.show();
                                } catch (Exception e) {
                                    TaxiPlexer.taxiPlexer.showToast("[Exception in IngenicoSdk:checkDeviceSetup] \n[" + e.getMessage() + "]");
                                }
                            }
                        } else {
                            // A non-zero code is shown through the lookup table. For example, 4920
                            // reads "Check For Device Setup Failed".
                            TaxiPlexer.taxiPlexer.showToast("Error,Check device setup failed with" + getResponseCodeString(responseCode));
                        }
                    }
                });
            }
        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:checkDeviceSetup] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }
    }

    /**
     * Does nothing, and shows nothing, unless the user is logged in and the reader is connected.
     * While TaxiPlexer's battery check flag is set, it does not run setup. Instead it schedules a
     * login 4000 ms later with isDeviceSetupCall set, and loginSuccess then routes back here. This
     * repeats until the battery check has finished.
     */
    public void doDeviceSetup() {

        try {
            if (isIngenicoLogin && Ingenico.getInstance().device().connected()) {
                TaxiPlexer.taxiPlexer.setLoudSpeaker(false);

                if (!TaxiPlexer.taxiPlexer.isBatteryCheckCall) {
                    // Stays true until setup succeeds. Through loginSuccess, it makes any login in
                    // between go back into setup instead of into a card request.
                    TaxiPlexer.taxiPlexer.isDeviceSetupCall = true;
                    // Not cancelable, so the user cannot dismiss it while the SDK sets up the
                    // reader.
                    onLoadingStart("Setting up your card reader...", false);

                    Ingenico.getInstance().device().setup(new DeviceSetupCallback() {

                        @Override
                        public void done(Integer responseCode) {
                            try {
                                onLoadingFinish();
                                // The battery check flag is read again here because it may have
                                // changed while setup was running.
                                if (!TaxiPlexer.taxiPlexer.isBatteryCheckCall) {
                                    TaxiPlexer.taxiPlexer.setLoudSpeaker(true);
                                }
                                if (responseCode == 0) {
                                    TaxiPlexer.taxiPlexer.setLoudSpeaker(true);
                                    TaxiPlexer.taxiPlexer.showToast("Device Setup Complete");
                                    // Cleared only on success, so the next login resumes card
                                    // requests instead of running setup again.
                                    TaxiPlexer.taxiPlexer.isDeviceSetupCall = false;
                                    TaxiPlexer.taxiPlexer.mTTS.speak("Swiper ready", TextToSpeech.QUEUE_FLUSH, null);
                                } else {
                                    // Failures are retried without asking the user. After 4000 ms,
                                    // TaxiPlexer's connection or login issue handling takes over.
                                    TaxiPlexer.taxiPlexer.mTTS.speak("Retrying swiper initialization", TextToSpeech.QUEUE_FLUSH, null);
                                    retryDeviceSetupRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            TaxiPlexer.taxiPlexer.isDeviceSetupCall = true;
                                            retryDeviceSetupHandler.removeCallbacks(retryDeviceSetupRunnable);
                                            retryDeviceSetupRunnable = null;
                                            // Codes 6001 ("Payment Device Not Available") and 4939
                                            // ("Device Setup Error") also mark the reader as
                                            // disconnected before that handling runs.
                                            if (responseCode == 6001 || responseCode == 4939) {
                                                TaxiPlexer.taxiPlexer.isIngenicoConnected = false;
                                            }
                                            TaxiPlexer.taxiPlexer.ingenicoConnectionOrLoginIssue();
                                        }
                                    };
                                    retryDeviceSetupHandler.postDelayed(retryDeviceSetupRunnable, 4000);
                                }
                            } catch (Exception e) {
                                // An exception while handling the result retries through doLogin
                                // instead, which leads back here because isDeviceSetupCall is set
                                // again.
                                TaxiPlexer.taxiPlexer.mTTS.speak("Retrying swiper initialization", TextToSpeech.QUEUE_FLUSH, null);
                                retryDeviceSetupRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        TaxiPlexer.taxiPlexer.isDeviceSetupCall = true;
                                        retryDeviceSetupHandler.removeCallbacks(retryDeviceSetupRunnable);
                                        retryDeviceSetupRunnable = null;
                                        doLogin();
                                    }
                                };
                                retryDeviceSetupHandler.postDelayed(retryDeviceSetupRunnable, 4000);
                                String message = "[Exception in IngenicoSdk:doDeviceSetup] \n[" + e.getMessage() + "]";
                                TaxiPlexer.taxiPlexer.showToast(message);
                            }
                        }
                    });
                } else {
                    // This is the battery check path described above. It only schedules the next
                    // login attempt.
                    retryDeviceSetupRunnable = new Runnable() {
                        @Override
                        public void run() {
                            TaxiPlexer.taxiPlexer.isDeviceSetupCall = true;
                            retryDeviceSetupHandler.removeCallbacks(retryDeviceSetupRunnable);
                            retryDeviceSetupRunnable = null;
                            doLogin();
                        }
                    };
                    retryDeviceSetupHandler.postDelayed(retryDeviceSetupRunnable, 4000);
                }
            }
        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:doDeviceSetup] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }

    }

    /**
     * Checks only that the device is connected, then asks the SDK whether a firmware update is
     * needed. If continueWithUpdate is true, the dialog offers Update or Cancel and the flow goes
     * on to checkDeviceSetup. If it is false, the result is only reported with an OK dialog or a
     * toast.
     */
    public void checkFirmwareUpdate(final boolean continueWithUpdate) {

        try {
            if (!Ingenico.getInstance().device().connected()) {
                TaxiPlexer.taxiPlexer.showToast("User not logged in or Device is not connected");
            } else {
                onLoadingStart("Checking if firmware update is required", true);
                TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                Ingenico.getInstance().device().checkFirmwareUpdate(new CheckFirmwareUpdateCallback() {

                    @Override
                    public void done(Integer responseCode, FirmwareUpdateAction updateAction, FirmwareInfo firmwareInfo) {

                        onLoadingFinish();
                        if (responseCode == 0) {
                            // Any action other than Required or Optional counts as "no update
                            // needed" and goes to the else branch below.
                            if (updateAction == FirmwareUpdateAction.Required || updateAction == FirmwareUpdateAction.Optional) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Update Firmware")
                                        .setMessage("Update Firmware " + updateAction.toString());
                                if (continueWithUpdate) {
                                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    doFirmwareUpdate();
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancelling an Optional update still goes on to the
                                                    // setup check. Cancelling a Required update stops
                                                    // the flow there.
                                                    if (updateAction != FirmwareUpdateAction.Required) {
                                                        checkDeviceSetup();
                                                    }
                                                }
                                            }
                                    );
                                } else {
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // When nothing needs updating, the update flow moves straight on
                                // to the setup check.
                                if (continueWithUpdate) {
                                    checkDeviceSetup();
                                } else {
                                    TaxiPlexer.taxiPlexer.showToast("Firmware update not required");
                                }
                            }
                        } else {
                            // A failed check ends the flow. The setup check is not reached.
                            TaxiPlexer.taxiPlexer.showToast("Error,Check Firmware Update Complete failed with error " + getResponseCodeString(responseCode));
                        }
                    }
                });
            }
        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:checkFirmwareUpdate] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }
    }

    /**
     * Runs the update only after four guards pass in order: the user is logged in, the reader is
     * connected, the type is neither G4x nor RP350x, and a selected device exists that is not
     * connected over audio jack. Each failed guard shows its own toast.
     */
    private void doFirmwareUpdate() {
        try {
            if (!isIngenicoLogin) {
                TaxiPlexer.taxiPlexer.showToast("User not logged in");
            } else if (!Ingenico.getInstance().device().connected()) {
                TaxiPlexer.taxiPlexer.showToast("Device is not connected.");
            } else if (DeviceType.G4x == Ingenico.getInstance().device().getType() || DeviceType.RP350x == Ingenico.getInstance().device().getType()) {
                TaxiPlexer.taxiPlexer.showToast("Firmware update for the selected device type is not supported.");
            } else {
                if (TaxiPlexer.taxiPlexer.selectedBluetoothDevice != null && CommunicationType.AudioJack != TaxiPlexer.taxiPlexer.selectedBluetoothDevice.getConnectionType()) {

                    onLoadingStart("Starting firmware update", true);
                    TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                    Ingenico.getInstance().device().updateFirmware(new UpdateFirmwareCallback() {

                        @Override
                        public void downloadProgress(Long current, Long total) {
                            // Reuses the open progress dialog and only changes its text. For
                            // example, current 2048 and total 8192 show "Downloading firmware
                            // 2048/8192 bytes".
                            onLoadingStart(String.format("Downloading firmware %d/%d bytes", current, total), true);
                        }

                        @Override
                        public void updateProgress(Integer current, Integer total) {
                            onLoadingStart(String.format("Updating firmware %d/%d", current, total), true);
                        }

                        @Override
                        public void done(Integer responseCode) {
                            onLoadingFinish();
                            // Shows the raw numeric code rather than the lookup text. For example,
                            // 4919 reads "Firmware update failed with error 4919".
                            String message = responseCode == 0 ? "Firmware update successful" : "Firmware update failed with error " + responseCode;
                            TaxiPlexer.taxiPlexer.showToast(message);
                        }
                    });
                } else {
                    TaxiPlexer.taxiPlexer.showToast("Firmware update is not supported via Audiojack. Please connect via Bluetooth or USB and try again.");
                }
            }
        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:doFirmwareUpdate] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }
    }

    /**
     * Creates a new indeterminate dialog only when none is showing. A dialog that is already
     * showing keeps the cancelable setting it was created with, and only its text changes.
     */
    public void onLoadingStart(String message, boolean isCancelable) {

        try {
            String loadingMessage = message;
            // The "Loading.." default applies only when a new dialog is created. An update to a
            // showing dialog uses message as given.
            if (TextUtils.isEmpty(message))
                loadingMessage = "Loading..";

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(message);
            } else {
                progressDialog = ProgressDialog.show(context, null, loadingMessage, true, isCancelable);
            }
        } catch (Exception e) {
            String msg = "[Exception in IngenicoSdk:onLoadingStart] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(msg);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog but keeps the reference. The next onLoadingStart sees isShowing() as
     * false and creates a fresh dialog.
     */
    public void onLoadingFinish() {

        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            String msg = "[Exception in IngenicoSdk: onLoadingFinish] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(msg);
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null device apart from turning the speaker off. initialize runs after
     * select, so it starts with this device chosen. The progress dialog stays open until another
     * step, such as loginSuccess, calls onLoadingFinish.
     */
    public void connectToBluetoothReader(Device device) {

        try {
            TaxiPlexer.taxiPlexer.setLoudSpeaker(false);

            if (device != null) {
                Ingenico.getInstance().device().select(device);
                Ingenico.getInstance().device().initialize(context);
                onLoadingStart(context.getResources().getString(R.string.select_bluetooth_device_fragment_bluetooth_connectivity_msg), true);
            }
        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:connectToBluetoothReader] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }
    }

    public CreditSaleTransactionRequest getCardSaleTransactionRequest(String currencyCode, Integer subTotal, Integer tax, Integer tip, String description, Integer airportFee) {

        // The fourth Amount argument is always 0 here. Tax, tip and airport fee are passed through
        // unchanged.
        Amount amount = new Amount(currencyCode, subTotal, tax, 0, tip, description, airportFee);
        // Keeps only the last four characters of the stored DriverID, or "0" if none is stored.
        // For example, "1234567" gives "4567", while "987" has four characters or fewer and stays
        // "987".
        String employeeId = AVL_Service.pref.getString("DriverID", "0").length() > 4 ? AVL_Service.pref.getString("DriverID", "0").substring(AVL_Service.pref.getString("DriverID", "0").length() - 4) : AVL_Service.pref.getString("DriverID", "0");

        return new CreditSaleTransactionRequest(amount, getProductList(amount), employeeId, "0.00", "0.00", null);
    }

    /**
     * Builds a list with a single "Taxi Trip" product priced at the amount's subtotal only. Tax,
     * tip and fees are not part of the product.
     */
    private List<Product> getProductList(Amount amount) {
        List<Product> productList = new ArrayList<>();
        productList.add(new Product("Taxi Trip", amount.getSubtotal(), "Pick Up and dropoff address", "", 1));

        return productList;
    }

    /**
     * Does nothing for a null or empty transaction id. Otherwise it updates the transaction with
     * the trip number behind a progress dialog the user cannot dismiss, then requests an email
     * receipt.
     */
    public void updateTransaction(final String transactionId, String tripNumber) {

        try {
            if (transactionId != null && !transactionId.isEmpty()) {
                onLoadingStart("updating transaction ...", false);
                TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                Ingenico.getInstance().user().updateTransaction(transactionId, null, tripNumber, true, true, new UpdateTransactionCallback() {

                    @Override
                    public void done(Integer responseCode) {
                        onLoadingFinish();
                        // The receipt request runs whatever code the update returned, and its own
                        // result is ignored.
                        Ingenico.getInstance().user().sendEmailReceipt(null, transactionId, new EmailReceiptCallback() {
                            @Override
                            public void done(Integer responseCode) {

                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            String message = "[Exception in IngenicoSdk:updateTransaction] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.showToast(message);
        }
    }

    /**
     * Maps SDK progress codes to prompts for the reader screen flow. An unknown code falls back to
     * its number, for example 1500 gives "Progress Message:1500".
     */
    public String getProgressMessage(int progressMessageCode) {

        switch (progressMessageCode) {
            case 1000:
                return "Please Swipe or Insert Card";

            case 1001:
                return "Card Inserted";

            case 1002:
                return "ICC Error Swipe Card";

            case 1003:
                return "Application Selection Started";

            case 1004:
                return "Application Selection Completed";

            case 1005:
                return "First Pin Entry Prompt";

            case 1006:
                return "Last Pin Entry Prompt";

            case 1007:
                return "Pin Entry Failed";

            case 1008:
                return "Pin Entry In Progress";

            case 1009:
                return "Pin Entry Successful";

            case 1010:
                return "Retry Pin Entry";

            case 1011:
                return "Please Remove Card";

            case 1100:
                return "Waiting for Card Swipe";

            case 1101:
                return "Processing transaction..";

            case 1102:
                return "Swipe Error Re-swipe MagStripe";

            case 1200:
                return "Tap Detected";
            case 1201:
                return "Use Contact Interface Instead Of Contactless";
            case 1202:
                return "Error Reading Contactless Card";
            case 1203:
                return "Restarting Contactless Interface";
            case 1204:
                return "Try Contact Interface";
            case 1205:
                return "Please See Phone";

            case 1300:
                return "Device Busy";

            case 1301:
                return "Card Holder Pressed Cancel Key";

            case 1400:
                return "Recording Transaction";
            case 1401:
                return "Updating Transaction";

            case 1402:
                return "Getting Payment Authorization";
            case 1403:
                return "Sending Reversal";
            case 1404:
                return "Getting Card Verification";

            default:
                return "Progress Message:" + progressMessageCode;
        }
    }

    /**
     * Turns SDK response codes into text for toasts and dialogs. Callers pass Integer values,
     * which are unboxed, so a null code would throw. An unknown code, for example 7000, gives
     * "Response Code:7000".
     */
    public String getResponseCodeString(int responseCode) {

        switch (responseCode) {

            case 0:
                return "Success";

            case 1000:
                return "System Error";

            case 4901:
                return "Network Error";

            case 1001:
                return "Unknown System Error";

            case 1002:
                return "Connection Error";

            case 2001:
                return "Request Failure";

            case 2002:
                return "Unknown Request Error";

            case 2004:
                return "Permission Error";

            case 2005:
                return "Invalid Request Format";

            case 2006:
                return "Account Locked ";

            case 2010:
                return "Invalid Api Version ";

            case 2011:
                return "Invalid App Token ";

            case 2012:
                return "Invalid Session Token ";

            case 2013:
                return "Invalid Credentials";

            case 3000:
                return "Internal Administrative Error";

            case 2100:
                return "Missing Parameter";

            case 2200:
                return "Parameter Format Error";

            case 2400:
                return "Entity Not Found";

            case 3040:
                return "Entity Locked";

            case 2300:
                return "Validation Error";

            case 3051:
                return "Account Not Setup";

            case 2305:
                return "UserName Validation Error";

            case 2003:
                return "IP Locked";

            case 4050:
                return "Unsupported SDK Version";

            case 4000:
                return "Transaction Error";

            case 4991:
                return "Invalid Card";

            case 4993:
                return "Invalid Transaction Request";

            case 4995:
                return "Invalid Session";

            case 4916:
                return "Invalid MerchantId";

            case 4997:
                return "Missing User Name";

            case 4967:
                return "Missing TransactionID";

            case 4996:
                return "Missing Password";

            case 4998:
                return "Missing API Key ";

            case 4984:
                return "Missing Client Version";

            case 4983:
                return "Invalid Card Application";

            case 4981:
                return "Initialization Required";

            case 4903:
                return "Read Magnetic Card Data Failed";

            case 4921:
                return "Transaction Cancel Failed";

            case 4919:
                return "Firmware Update Error";

            case 4918:
                return "Firmware Download Failed";

            case 4917:
                return "Firmware Update Not Allowed";

            case 4939:
                return "Device Setup Error";

            case 4920:
                return "Check For Device Setup Failed";

            case 4922:
                return "Check For Firmware Update Failed";

            case 4999:
                return "Unknown Error";

            case 4990:
                return "Invalid Amount";

            case 4912:
                return "Firmware Update Interrupted";

            case 4911:
                return "Firmware Update ConnectionError";

            case 4963:
                return "Transaction Reversal Success";

            case 4962:
                return "Transaction Reversal Failed";

            case 4937:
                return "Transaction Reversal Chip Decline Success";

            case 4936:
                return "Transaction Reversal Chip Decline  Failed";

            case 4933:
                return "Transaction Reversal Card Removed Success";

            case 4932:
                return "Transaction Reversal Card Removed Failed";

            case 4927:
                return "Invalid ClerkID";

            case 4926:
                return "Transaction Refused Because Of Transaction With Pending Signature";

            case 4938:
                return "Missing Signature";

            case 5100:
                return "Decryption Error";

            case 4944:
                return "Login Failed";

            case 4946:
                return "Network Malformed URL";

            case 4945:
                return "Transaction Cancelled";

            case 4940:
                return "Transaction Declined";

            case 6001:
                return "Payment Device Not Available";

            case 6002:
                return "Payment Device Timeouts";

            case 6003:
                return "Not Supported by Payment Device";

            case 6004:
                return "Payment Device Not Error";

            case 6005:
                return "Card Blocked";

            case 6006:
                return "Card Reader General Error";

            case 6007:
                return "Bad Card Swipe";

            case 6008:
                return "Application Blocked";

            case 6009:
                return "Card Not Accepted";

            case 6010:
                return "Bad Card Swipe ";

            case 6011:
                return "P2P EEncrypt Error";

            default:
                return "Response Code:" + responseCode;
        }
    }

    /**
     * Releases the SDK before looking at the result, so the SDK is released even when logoff
     * fails. isIngenicoLogin is cleared only on a zero code, so after a failed logoff the object
     * still counts as logged in.
     */
    public class LogoffCallbackImpl implements LogoffCallback {
        @Override
        public void done(Integer responseCode) {
            try {
                ingenico.release();

                if (responseCode == 0) {
                    isIngenicoLogin = false;
                    TaxiPlexer.taxiPlexer.showToast("Ingenico Logged off Successfully");
                } else {
                    TaxiPlexer.taxiPlexer.showToast("Ingenico Logoff failed.");
                }
            } catch (Exception e) {
                String msg = "[Exception in IngenicoSdk:LogoffCallbackImpl] \n[" + e.getMessage() + "]";
                TaxiPlexer.taxiPlexer.showToast(msg);
            }
        }
    }
}
