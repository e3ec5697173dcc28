package ralleren.ncs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.ReaderSdkReleaseAppComponent;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.authorization.AuthorizationManager;
import com.squareup.sdk.reader.authorization.AuthorizeErrorCode;
import com.squareup.sdk.reader.authorization.Location;
import com.squareup.sdk.reader.checkout.CheckoutResult;
import com.squareup.sdk.reader.checkout.CheckoutResultParcelable;
import com.squareup.sdk.reader.core.CallbackReference;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;
import com.squareup.ui.ApiActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import paymentserver.PaymentServer;
import shadow.com.squareup.mortar.AppContextWrapper;

/**
 * The payment SDK's side of the program's start, for the launcher and the tests: the payment
 * server's stand-in with cab 7's merchant, the SDK signed in against it through its own
 * authorization, an outside app's charge intent sent to the SDK's API activity, and the seller's
 * taps and typing on the screens it opens.
 */
public class SdkCharge {
    /** Cab 7's business location at the payment company, enrolled for the SDK. */
    public static final String LOCATION = "cab-7";
    /** The outside app that asks for the charge (the taxi meter's). */
    public static final String CALLER = "com.example.meter";
    /** The tenders the meter's charge offers: cash, a typed card and the tenders recorded as taken elsewhere. */
    public static final String[] TENDERS = {"CASH", "KEYED_IN_CARD", "OTHER"};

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

    /**
     * A charge request as an outside app writes it; no amount when amount is null, and the tenders it
     * offers (com.squareup.pos.TENDER_TYPES, e.g. {@link #TENDERS}) when it names any.
     */
    public static Intent charge(Context context, Long amount, String... tenderTypes) {
        Intent charge = new Intent("com.squareup.pos.action.CHARGE").setClassName(context, ApiActivity.class.getName())
                .putExtra("com.squareup.pos.API_VERSION", "v2.0")
                .putExtra("com.squareup.pos.CLIENT_ID", "meter-7")
                .putExtra("com.squareup.pos.CURRENCY_CODE", "USD");
        if (tenderTypes.length > 0) {
            charge.putStringArrayListExtra("com.squareup.pos.TENDER_TYPES", new ArrayList<>(Arrays.asList(tenderTypes)));
        }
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
        until(() -> false, 1000);
        return activity;
    }

    /**
     * Runs the main looper (its clock moving on) and the services the app starts, as the phone does,
     * until the condition holds or the time is up; whether it holds.
     */
    public static boolean until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            AndroidHost.deliverStarts(app);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /** The text view the screen shows with exactly this text, or null. */
    public static TextView text(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text);
    }

    private static TextView text(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps what shows the text (the row or button around it), as the seller does, and lets the screen settle. */
    public static void tap(Activity screen, String text) throws InterruptedException {
        View view = text(screen, text);
        if (view == null) throw new AssertionError("Nothing shows \"" + text + "\"");
        while (!view.isClickable()) view = (View) view.getParent();
        tap(view);
    }

    /** Taps the view of that id, and lets the screen settle. */
    public static void tap(Activity screen, int id) throws InterruptedException {
        tap(screen.findViewById(id));
    }

    private static void tap(View view) throws InterruptedException {
        if (!view.isShown() || !view.isEnabled()) throw new AssertionError("Can't tap " + view);
        view.performClick();
        until(() -> false, 1000);
    }

    /** Types the text into the field of that id, and lets the screen settle. */
    public static void type(Activity screen, int id, String text) throws InterruptedException {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.append(text);
        until(() -> false, 300);
    }

    /** The payment the SDK answered its caller with (RESULT_OK), as the caller reads it. */
    public static CheckoutResult checkoutResult(Activity main) {
        CheckoutResultParcelable result = shadowOf(main).getResultIntent()
                .getParcelableExtra(CheckoutResultParcelable.EXTRA_CHECKOUT_RESULT);
        return result.checkoutResult;
    }

    /**
     * Plugs the headset reader into the phone's jack (a sticky broadcast, as the phone's) and waits
     * until the reader hub has it and the microphone hears it.
     */
    public static void plugReader(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        until(sdk().cardReaderHub()::hasCardReader, 5000);
        until(() -> false, 500);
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
}
