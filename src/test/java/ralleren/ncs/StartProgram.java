/*
 * Runs the app inside Robolectric as a phone would and prints what it shows instead of asserting.
 * start() brings up the local payment server, resolves the launcher activity from the manifest,
 * wires host bindings and loopback addressing, and starts the dispatch and SIP servers. It then
 * builds the activity and waits until its lists fill and SIP is online. After that it drives three
 * SDK charges through showCharge: one before sign-in, one offering tenders that payCash settles in
 * cash, and a card charge that swipeCharge pays with a swipe. printTree and picture dump each
 * screen as an indented view tree and as a PNG under target.
 */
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
import com.squareup.sdk.reader.checkout.CheckoutResult;
import com.squareup.sdk.reader.checkout.Tender;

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
 * payment SDK, before and after signing in, paid in cash. Run through {@link Start}; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Android log output goes to stdout, so the app's own log lines interleave with the prints
        // below.
        ShadowLog.stream = System.out;
        // Started before getApplication, which under LazyApplication ON is the call that creates
        // the Application, so the server is already listening when the app's start code runs.
        PaymentServer paymentServer = SdkCharge.startServer();
        System.out.println("Payment server (stand-in): " + paymentServer.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        // Restricting the launcher query to this package keeps other resolvable activities out;
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Making the intent explicit lets buildActivity receive the same intent a launcher would
        // send.
        launch.setClassName(app, info.activityInfo.name);
        System.out.println("Launcher activity: " + info.activityInfo.name);
        // Bindings and loopback addressing are set up before the activity is built, so its create
        // and start steps run against them.
        AndroidHost.serveBindings(app);
        AndroidHost.useLoopback(app);
        DispatchServer dispatchServer = DispatchDay.start(app);
        System.out.println("Dispatch and map server (stand-in): " + dispatchServer.url());
        SipPeer sipServer = DispatchDay.startSip(app);
        System.out.println("SIP server (stand-in): 127.0.0.1:" + sipServer.port);

        // The activity class is loaded by the name the package manager resolved, not a fixed
        // class; setup() takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs what was posted to the main looper during setup before deliverStarts is called.
        ShadowLooper.idleMainLooper();
        AndroidHost.deliverStarts(app);
        // The wait applies only when the launcher is TaxiPlexer: up to 15000 ms, until trips, both
        // wall lists, messages and transactions are all non-empty and the SIP link is online.
        if (activity instanceof TaxiPlexer) {
            TaxiPlexer screen = (TaxiPlexer) activity;
            DispatchDay.idleUntil(() -> !screen.trips.isEmpty() && !screen.wallTrips.isEmpty() && !screen.manifestWallTrips.isEmpty()
                    && !screen.messages.isEmpty() && !screen.transactions.isEmpty() && screen.cabDispatch.isSipOnline(), 15000);
        }

        System.out.println("Extensions registered at the SIP server: " + sipServer.contacts);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen:");
        printTree(root, "  ");
        // Writes target/launcher.png; the tree above is still printed if drawing fails.
        picture(root, "launcher");

        // The first charge comes before signIn, so it shows the SDK's answer for a signed-out
        // merchant.
        System.out.println("Charge of 12.50 USD asked by " + SdkCharge.CALLER + ", no merchant signed in:");
        showCharge(app);
        SdkCharge.phone(app);
        // signIn returns null on success and the refusal text otherwise, which is how the message
        // below chooses its wording.
        String refused = SdkCharge.signIn(paymentServer);
        System.out.println(refused == null ? "Signed in to the payment server (stand-in) as " + SdkCharge.LOCATION
                : "Sign-in refused: " + refused);
        System.out.println("Charge of 12.50 USD asked by " + SdkCharge.CALLER + ", cash, card number or other tenders:");
        // showCharge returns null when the SDK opened no main activity, and then there is nothing
        // to pay in cash.
        Activity main = showCharge(app, SdkCharge.TENDERS);
        if (main != null) payCash(main, paymentServer);
        System.out.println("Card charge of 12.50 USD asked by " + SdkCharge.CALLER + ":");
        // Passing no tenders makes this the card charge that swipeCharge completes.
        Activity card = showCharge(app);
        if (card != null) swipeCharge(app, card);
    }

    /**
     * The card charge (no tender named) on the main activity's select-method card, paid on the headset
     * reader, whose swipes the reader library's stand-in plays: first one it reads no track of, then a
     * good card; prints what the SDK shows and the caller's result.
     */
    static void swipeCharge(Application app, Activity main) throws Exception {
        System.out.println("A headset reader plugged in:");
        SdkCharge.plugReader(app);
        // The toast count is taken before the first swipe, so the wait below can tell that a new
        // toast appeared.
        int toasts = ShadowToast.shownToastCount();
        System.out.println("  A swipe the reader reads no track of, heard by " + AudioBackendNative.swipe(null, null) + " reader:");
        // Waits up to 3000 ms; if no new toast arrives, only the screen is printed.
        SdkCharge.until(() -> ShadowToast.shownToastCount() > toasts, 3000);
        if (ShadowToast.shownToastCount() > toasts) printTree(ShadowToast.getLatestToast().getView(), "    ");
        printTree(main.getWindow().getDecorView(), "    ");
        System.out.println("  Visa 4111 1111 1111 1111 swiped, heard by " + AudioBackendNative.swipe(
                "%B4111111111111111^SEVEN/CAB^3012101000000000000000000?", ";4111111111111111=30121010000000000000?") + " reader:");
        // A good swipe should lead to the signature screen; the wait allows up to 5000 ms, and the
        // screen is printed and pictured whether or not the canvas appeared.
        SdkCharge.until(() -> main.findViewById(R.id.signature_canvas) != null, 5000);
        View screen = main.getWindow().getDecorView();
        printTree(screen, "    ");
        picture(screen, "sdk-swipe-signature");
        // Without a signature canvas, there is no signing or receipt step to drive.
        if (main.findViewById(R.id.signature_canvas) == null) return;
        SdkCharge.sign(main);
        SdkCharge.tap(main, "No Thanks");
        SdkCharge.tap(main, "New Sale");
        // The checkout result is read only on RESULT_OK; otherwise the print shows just the result
        // code. The details below read the first tender, so at least one is expected.
        CheckoutResult result = shadowOf(main).getResultCode() == Activity.RESULT_OK ? SdkCharge.checkoutResult(main) : null;
        System.out.println("  Signed, no receipt, New Sale; " + main.getClass().getSimpleName() + " answers the caller: result "
                + shadowOf(main).getResultCode() + (result == null ? "" : ", transaction " + result.getTransactionId()
                + " (client id " + result.getTransactionClientId() + "), "
                + result.getTenders().get(0).getCardDetails().getCard().getBrand() + " "
                + result.getTenders().get(0).getCardDetails().getCard().getLastFourDigits() + " authorization "
                + result.getTenders().get(0).getCardDetails().getAuthorizationCode()));
    }

    /**
     * Sends the charge intent (with the tenders it offers, if any) and prints what the SDK shows: its
     * answer to the caller, or its screen; the main activity it opened, or null.
     */
    static Activity showCharge(Application app, String... tenders) throws Exception {
        // 1250L is in the currency's minor units, printed as 12.50 USD.
        Activity api = SdkCharge.send(SdkCharge.charge(app, 1250L, tenders));
        // A non-null result intent means the API activity answered the caller itself; its error
        // code and description extras are printed.
        Intent result = shadowOf(api).getResultIntent();
        if (result != null) {
            System.out.println("  " + api.getClass().getSimpleName() + " answers the caller: result "
                    + shadowOf(api).getResultCode() + ", " + result.getStringExtra("com.squareup.pos.ERROR_CODE")
                    + ": " + result.getStringExtra("com.squareup.pos.ERROR_DESCRIPTION"));
        }
        // follow returns the SDK's main activity or null; the screen shown falls back to the API
        // activity, and the picture's name tells the two cases apart.
        Activity main = SdkCharge.follow(api);
        Activity shown = main != null ? main : api;
        View screen = shown.getWindow().getDecorView();
        System.out.println("  Screen of " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : "") + ":");
        printTree(screen, "    ");
        picture(screen, main != null ? "sdk-charge" : "sdk-charge-signed-out");
        return main;
    }

    /**
     * Pays the charge in cash as the seller does: Cash, 20.00 handed over, Tender; the buyer takes no
     * receipt and the seller starts a new sale. Prints the screens and what the caller is answered.
     */
    static void payCash(Activity main, PaymentServer server) throws Exception {
        System.out.println("The seller taps Cash, types 20.00 and taps Tender:");
        SdkCharge.tap(main, "Cash");
        SdkCharge.type(main, R.id.pay_cash_amount, "20.00");
        SdkCharge.tap(main, R.id.pay_cash_tender_button);
        // The No Thanks text belongs to the receipt step, so its appearance, within 5000 ms, shows
        // the cash tender went through.
        SdkCharge.until(() -> SdkCharge.text(main, "No Thanks") != null, 5000);
        printTree(main.getWindow().getDecorView(), "    ");
        picture(main.getWindow().getDecorView(), "sdk-charge-cash");
        System.out.println("The buyer taps No Thanks, the seller New Sale:");
        SdkCharge.tap(main, "No Thanks");
        SdkCharge.tap(main, "New Sale");
        // Any result other than RESULT_OK is printed as a bare code, and the server is not
        // checked.
        if (shadowOf(main).getResultCode() != Activity.RESULT_OK) {
            System.out.println("  " + main.getClass().getSimpleName() + " answers the caller: result "
                    + shadowOf(main).getResultCode());
            return;
        }
        CheckoutResult paid = SdkCharge.checkoutResult(main);
        StringBuilder tenders = new StringBuilder();
        for (Tender tender : paid.getTenders()) {
            // Each tender adds its type and total; cash tenders also add what was handed over and
            // the change, e.g. 20.00 tendered on 12.50 gives 7.50 back.
            tenders.append(" ").append(tender.getType()).append(" ").append(tender.getTotalMoney());
            if (tender.getCashDetails() != null) {
                tenders.append(" (tendered ").append(tender.getCashDetails().getBuyerTenderedMoney())
                        .append(", change ").append(tender.getCashDetails().getChangeBackMoney()).append(")");
            }
        }
        System.out.println("  " + main.getClass().getSimpleName() + " answers the caller: RESULT_OK, transaction "
                + paid.getTransactionClientId() + ", " + paid.getTotalMoney() + ", tenders:" + tenders);
        // The bill reaches the server asynchronously, so the lookup polls for up to 5000 ms by the
        // transaction's client id.
        SdkCharge.until(() -> server.billCreation().completedBill(paid.getTransactionClientId()) != null, 5000);
        // Looked up again because the wait may have ended without a bill, in which case this is
        // null.
        com.squareup.protos.client.bills.Bill bill = server.billCreation().completedBill(paid.getTransactionClientId());
        System.out.println(bill == null ? "  The payment server (stand-in) has no bill of it"
                : "  The payment server (stand-in) has the bill " + bill.bill_id_pair.server_id + ": "
                        + bill.tender.get(0).type + " " + bill.tender.get(0).amounts.total_money);
    }

    /**
     * Draws the view tree into an ARGB_8888 bitmap and saves it as target/<name>.png, relative to
     * the working directory.
     */
    static void picture(View root, String name) {
        File picture = new File("target/" + name + ".png");
        try {
            // createBitmap rejects zero sizes, so a view never laid out (0 by 0) gives a 1 by 1
            // bitmap.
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

    /**
     * Walks the tree depth first, indenting two spaces per level; TextView subclasses such as
     * buttons and edit fields also print their text.
     */
    static void printTree(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Resource ids have a nonzero top byte, e.g. 0x7f0a0012 >>> 24 is 0x7f, while 88123 >>> 24
        // is 0.
        int viewId = view.getId();
        // an id that is no resource's (a trip's number, given by the code) is printed as it is
        String id = viewId == View.NO_ID ? "" : " #" + (viewId >>> 24 == 0 ? String.valueOf(viewId) : view.getResources().getResourceEntryName(viewId));
        // Only the view's own visibility flag is checked; children of a hidden group are still
        // walked and printed if their own flag is VISIBLE.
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
