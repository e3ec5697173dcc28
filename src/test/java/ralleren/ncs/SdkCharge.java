package ralleren.ncs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.ReaderSdkReleaseAppComponent;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.authorization.AuthorizationManager;
import com.squareup.sdk.reader.authorization.AuthorizeErrorCode;
import com.squareup.sdk.reader.authorization.Location;
import com.squareup.sdk.reader.core.CallbackReference;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;
import com.squareup.ui.ApiActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import paymentserver.PaymentServer;
import shadow.com.squareup.mortar.AppContextWrapper;

/**
 * The payment SDK's side of the program's start, for the launcher and the tests: the payment
 * server's stand-in with cab 7's merchant, the SDK signed in against it through its own
 * authorization, and an outside app's charge intent sent to the SDK's API activity.
 */
public class SdkCharge {
    /** Cab 7's business location at the payment company, enrolled for the SDK. */
    public static final String LOCATION = "cab-7";
    /** The outside app that asks for the charge (the taxi meter's). */
    public static final String CALLER = "com.example.meter";

    /**
     * Starts the stand-in with cab 7's merchant (in the US, enrolled, taking cards) and points the SDK's server
     * URL setting at it; called before the Application starts (the SDK reads the setting as its app component starts).
     */
    public static PaymentServer startServer() throws IOException {
        PaymentServer server = new PaymentServer();
        server.addMerchant(new PaymentServer.Merchant(LOCATION, "Cab 7", "USD", 100, 5000000, true, true, "US", false));
        System.setProperty("com.squareup.server.url", server.url());
        return server;
    }

    /** What the phone gives the app: the permissions the driver granted, and Bluetooth. */
    public static void phone(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
    }

    /** The app component the program's start created. */
    public static ReaderSdkReleaseAppComponent sdk() {
        return Components.component(AppContextWrapper.appContext(), ReaderSdkReleaseAppComponent.class);
    }

    /**
     * Redeems a code the stand-in issues for cab 7 through the SDK's authorization manager; the
     * error's debug code, or null once signed in.
     */
    public static String signIn(PaymentServer server) throws InterruptedException {
        AuthorizationManager authorization = sdk().authorizationManager();
        List<Result<Location, ResultError<AuthorizeErrorCode>>> results = new ArrayList<>();
        CallbackReference callback = authorization.addAuthorizeCallback(results::add);
        authorization.authorize(server.issueAuthorizationCode(LOCATION));
        DispatchDay.idleUntil(() -> !results.isEmpty(), 15000);
        callback.clear();
        if (results.isEmpty()) return "NO_ANSWER";
        return results.get(0).isSuccess() ? null : results.get(0).getError().getDebugCode();
    }

    /** A charge request as an outside app writes it; no amount when amount is null. */
    public static Intent charge(Context context, Long amount) {
        Intent charge = new Intent("com.squareup.pos.action.CHARGE").setClassName(context, ApiActivity.class.getName())
                .putExtra("com.squareup.pos.API_VERSION", "v2.0")
                .putExtra("com.squareup.pos.CLIENT_ID", "meter-7")
                .putExtra("com.squareup.pos.CURRENCY_CODE", "USD");
        return amount == null ? charge : charge.putExtra("com.squareup.pos.TOTAL_AMOUNT", amount.longValue());
    }

    /** A store-card request as an outside app writes it, for the customer of that id. */
    public static Intent storeCard(Context context, String customerId) {
        return new Intent("com.squareup.pos.action.STORE_CARD").setClassName(context, ApiActivity.class.getName())
                .putExtra("com.squareup.pos.API_VERSION", "v2.0")
                .putExtra("com.squareup.pos.CLIENT_ID", "meter-7")
                .putExtra("com.squareup.pos.CUSTOMER_ID", customerId);
    }

    /** Starts the API activity with the request, as the caller's startActivityForResult does. */
    public static ApiActivity send(Intent request) throws InterruptedException {
        ActivityController<ApiActivity> controller = Robolectric.buildActivity(ApiActivity.class, request);
        shadowOf(controller.get()).setCallingPackage(CALLER);
        ApiActivity activity = controller.setup().get();
        DispatchDay.idleUntil(activity::isFinishing, 5000);
        return activity;
    }

    /** Opens the activity that the API activity started, as the phone does; null when it started none. */
    public static Activity follow(Activity apiActivity) throws Exception {
        Intent next = shadowOf(apiActivity).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        runUntil(() -> false, 1000);
        return activity;
    }

    /**
     * Runs the main thread until the condition holds or the time is up, the phone's clock going on
     * meanwhile (the readers' states come debounced, screens change after their delays).
     */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        DispatchDay.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    /**
     * Plugs the headset reader into the phone's jack (a sticky broadcast, as the phone's) and waits
     * until the reader hub has it and the microphone hears it.
     */
    public static void plugReader(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        runUntil(sdk().cardReaderHub()::hasCardReader, 5000);
        runUntil(() -> false, 500);
    }

    /** The buyer signs on the signature pad (a stroke across it) and taps Done. */
    public static void sign(Activity main) {
        View pad = main.findViewById(R.id.signature_canvas);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 20, 20 + i * 5, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 220, 70, 0));
        main.findViewById(R.id.sign_done_button).performClick();
    }

    /** The buyer wants no receipt, then the seller taps New Sale, which ends the buyer flow. */
    public static void noReceipt(Activity main) throws InterruptedException {
        runUntil(() -> main.findViewById(R.id.no_receipt_button) != null, 5000);
        main.findViewById(R.id.no_receipt_button).performClick();
        runUntil(() -> false, 500);
        main.findViewById(R.id.new_sale).performClick();
        runUntil(main::isFinishing, 5000);
    }
}
