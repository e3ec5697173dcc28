package ralleren.ncs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.cardreader.lcr.AudioBackendNative;
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.checkout.CheckoutResultParcelable;
import com.squareup.ui.main.ApiMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dispatchserver.DispatchServer;
import paymentserver.PaymentServer;
import sipserver.SipPeer;

/**
 * The program's start in its host, Robolectric, as a phone starts it: the Application from the
 * manifest, then the activity that the launcher opens; then an outside app's charge through the
 * payment SDK, before and after signing in. Run through {@link Start}; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        PaymentServer paymentServer = SdkCharge.startServer();
        System.out.println("Payment server (stand-in): " + paymentServer.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, info.activityInfo.name);
        System.out.println("Launcher activity: " + info.activityInfo.name);
        AndroidHost.serveBindings(app);
        AndroidHost.useLoopback(app);
        DispatchServer dispatchServer = DispatchDay.start(app);
        System.out.println("Dispatch and map server (stand-in): " + dispatchServer.url());
        SipPeer sipServer = DispatchDay.startSip(app);
        System.out.println("SIP server (stand-in): 127.0.0.1:" + sipServer.port);

        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowLooper.idleMainLooper();
        AndroidHost.deliverStarts(app);
        if (activity instanceof TaxiPlexer) {
            TaxiPlexer screen = (TaxiPlexer) activity;
            DispatchDay.idleUntil(() -> !screen.trips.isEmpty() && !screen.wallTrips.isEmpty() && !screen.manifestWallTrips.isEmpty()
                    && !screen.messages.isEmpty() && !screen.transactions.isEmpty() && screen.cabDispatch.isSipOnline(), 15000);
        }

        System.out.println("Extensions registered at the SIP server: " + sipServer.contacts);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen:");
        printTree(root, "  ");
        picture(root, "launcher");

        System.out.println("Charge of 12.50 USD asked by " + SdkCharge.CALLER + ", no merchant signed in:");
        showCharge(app);
        SdkCharge.phone(app);
        String refused = SdkCharge.signIn(paymentServer);
        System.out.println(refused == null ? "Signed in to the payment server (stand-in) as " + SdkCharge.LOCATION
                : "Sign-in refused: " + refused);
        System.out.println("Charge of 12.50 USD asked by " + SdkCharge.CALLER + ":");
        Activity charge = showCharge(app);
        if (charge instanceof ApiMainActivity) swipeCharge(app, charge);
    }

    /**
     * The card charge (no tender named) on the main activity's select-method card, paid on the headset
     * reader, whose swipes the reader library's stand-in plays: first one it reads no track of, then a
     * good card; prints what the SDK shows and the caller's result.
     */
    static void swipeCharge(Application app, Activity main) throws Exception {
        System.out.println("A headset reader plugged in:");
        SdkCharge.plugReader(app);
        int toasts = ShadowToast.shownToastCount();
        System.out.println("  A swipe the reader reads no track of, heard by " + AudioBackendNative.swipe(null, null) + " reader:");
        SdkCharge.runUntil(() -> ShadowToast.shownToastCount() > toasts, 3000);
        if (ShadowToast.shownToastCount() > toasts) printTree(ShadowToast.getLatestToast().getView(), "    ");
        printTree(main.getWindow().getDecorView(), "    ");
        System.out.println("  Visa 4111 1111 1111 1111 swiped, heard by " + AudioBackendNative.swipe(
                "%B4111111111111111^SEVEN/CAB^3012101000000000000000000?", ";4111111111111111=30121010000000000000?") + " reader:");
        SdkCharge.runUntil(() -> main.findViewById(R.id.signature_canvas) != null, 5000);
        View screen = main.getWindow().getDecorView();
        printTree(screen, "    ");
        picture(screen, "sdk-swipe-signature");
        if (main.findViewById(R.id.signature_canvas) == null) return;
        SdkCharge.sign(main);
        SdkCharge.noReceipt(main);
        Intent answer = shadowOf(main).getResultIntent();
        CheckoutResultParcelable result = answer == null ? null
                : answer.getParcelableExtra(CheckoutResultParcelable.EXTRA_CHECKOUT_RESULT);
        System.out.println("  Signed, no receipt, New Sale; " + main.getClass().getSimpleName() + " answers the caller: result "
                + shadowOf(main).getResultCode() + (result == null ? "" : ", transaction " + result.checkoutResult.getTransactionId()
                + " (client id " + result.checkoutResult.getTransactionClientId() + "), "
                + result.checkoutResult.getTenders().get(0).getCardDetails().getCard().getBrand() + " "
                + result.checkoutResult.getTenders().get(0).getCardDetails().getCard().getLastFourDigits() + " authorization "
                + result.checkoutResult.getTenders().get(0).getCardDetails().getAuthorizationCode()));
    }

    /**
     * Sends the charge intent and prints what the SDK shows: its answer to the caller, or its screen;
     * the activity shown.
     */
    static Activity showCharge(Application app) throws Exception {
        Activity api = SdkCharge.send(SdkCharge.charge(app, 1250L));
        Intent result = shadowOf(api).getResultIntent();
        if (result != null) {
            System.out.println("  " + api.getClass().getSimpleName() + " answers the caller: result "
                    + shadowOf(api).getResultCode() + ", " + result.getStringExtra("com.squareup.pos.ERROR_CODE")
                    + ": " + result.getStringExtra("com.squareup.pos.ERROR_DESCRIPTION"));
        }
        Activity main = SdkCharge.follow(api);
        Activity shown = main != null ? main : api;
        View screen = shown.getWindow().getDecorView();
        System.out.println("  Screen of " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : "") + ":");
        printTree(screen, "    ");
        picture(screen, main != null ? "sdk-charge" : "sdk-charge-signed-out");
        return shown;
    }

    static void picture(View root, String name) {
        File picture = new File("target/" + name + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + picture.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No picture (" + e + "); the view tree above is the screen.");
        }
    }

    static void printTree(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        int viewId = view.getId();
        // an id that is no resource's (a trip's number, given by the code) is printed as it is
        String id = viewId == View.NO_ID ? "" : " #" + (viewId >>> 24 == 0 ? String.valueOf(viewId) : view.getResources().getResourceEntryName(viewId));
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
