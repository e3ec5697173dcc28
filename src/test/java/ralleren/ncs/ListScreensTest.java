/*
 * Runs the real TaxiPlexer activity against a DispatchServer seeded by DispatchDay and checks the
 * trip list, wall offers, extras dialog, messages and ledger as their adapters build them. Before
 * each test, the bindings are served, the server is seeded and the activity is set up, in that
 * order. The main looper is then idled until every list the tests read has filled. Rows are taken
 * from the adapters as fresh views, and some screens and dialogs are saved as PNGs. The qualifiers
 * fix a phone-sized screen, so layouts and pictures match from run to run.
 */
package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import dispatchserver.DispatchServer;
import ralleren.ncs.classes.ExtrasItem;
import ralleren.ycindy.R;

/** The driver's list screens, from the program's start against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ListScreensTest {
    /**
     * Owned by the current test: created in start and stopped in stop.
     */
    private DispatchServer server;
    private TaxiPlexer screen;

    @Before
    public void start() throws Exception {
        CabDispatch app = (CabDispatch) RuntimeEnvironment.getApplication();
        // Bindings come first so the activity's bindService calls find binders. The server is
        // seeded next so the preferences point at it when the activity reads them.
        AndroidHost.serveBindings(app);
        server = DispatchDay.start(app);
        screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
        // Waits up to 15 s for all five lists. On timeout idleUntil returns silently, and the
        // tests then fail on their own assertions.
        DispatchDay.idleUntil(() -> !screen.trips.isEmpty() && !screen.wallTrips.isEmpty() && !screen.messages.isEmpty()
                && !screen.transactions.isEmpty() && screen.extrasSettings.length() > 0, 15000);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Header and footer rows carry "-" and ";" as confirmation numbers, as the expected lists
     * show, so the result also marks where each manifest group begins and ends.
     */
    private List<String> tripNumbers() {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < screen.tripAdapter.getCount(); i++) {
            numbers.add(screen.tripAdapter.getItem(i).ConfirmNumber);
        }
        return numbers;
    }

    private int positionOf(String confirmNumber) {
        // Returns -1 when no row has the number.
        return tripNumbers().indexOf(confirmNumber);
    }

    private View row(ListAdapter adapter, int position) {
        // A null convertView makes the adapter inflate a new row, so the view reflects the current
        // data rather than a recycled row.
        return adapter.getView(position, null, new ListView(screen));
    }

    private void clickTrip(int position) {
        ListView list = screen.findViewById(R.id.lv_trips);
        // The position is passed as the row id too, and the idle afterwards runs whatever the
        // click posts.
        list.performItemClick(row(screen.tripAdapter, position), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tripsShowUnderAManifestHeaderThatCollapsesAndExpands() throws Exception {
        // Manifest 5001 and its three stops come first, then shuttle 5002, then the two trips on
        // no manifest, which get no header.
        assertEquals(List.of("-", "C101", "C101", "C102", ";", "-", "S201", "S202", ";", "C301", "C302"), tripNumbers());
        View header = row(screen.tripAdapter, 0);
        // The header counts trips, not stops: C101's two stops plus C102 make 2 trip(s).
        assertEquals("2 trip(s)", ((TextView) header.findViewById(R.id.tripID)).getText().toString());
        assertEquals("A: 1", ((TextView) header.findViewById(R.id.amb)).getText().toString());

        // A header click collapses its group down to header and footer, and a second click
        // restores the same order.
        clickTrip(0);
        assertEquals(List.of("-", ";", "-", "S201", "S202", ";", "C301", "C302"), tripNumbers());
        DispatchDay.picture(screen.getWindow().getDecorView(), "trip-lists");

        clickTrip(0);
        assertEquals(List.of("-", "C101", "C101", "C102", ";", "-", "S201", "S202", ";", "C301", "C302"), tripNumbers());
    }

    @Test
    public void shuttleTripActionSendsItsResponse() throws Exception {
        Button action = row(screen.tripAdapter, positionOf("S201")).findViewById(R.id.btn_trip_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(screen.getString(R.string.ProceedToStop), action.getText().toString());

        // The wait ends once the refreshed trip list holds trip 201 in state IRTPU.
        action.performClick();
        DispatchDay.idleUntil(() -> screen.trips.stream().anyMatch(t -> t.tripNumber.equals("201") && t.state.equals("IRTPU")), 10000);

        assertEquals(List.of("IRTPU"), server.tripStates("201"));
        // The row is built again because the earlier view still shows the state from before the
        // response.
        action = row(screen.tripAdapter, positionOf("S201")).findViewById(R.id.btn_trip_action);
        assertEquals(screen.getString(R.string.AtLocation), action.getText().toString());
        AlertDialog passengers = screen.shuttlePassengerDialog;
        assertTrue(passengers.isShowing());
        DispatchDay.picture(passengers.getWindow().getDecorView(), "shuttle-passengers");
    }

    @Test
    public void expiredOfferShowsGreyed() throws Exception {
        // Row 0 is W401, whose pickup time DispatchDay set an hour back; row 1 is W402, ten
        // minutes ahead.
        View expired = row(screen.wallTripAdapter, 0);
        View open = row(screen.wallTripAdapter, 1);

        assertEquals("W401", ((TextView) expired.findViewById(R.id.tripID)).getText().toString());
        assertEquals(Color.GRAY, ((ColorDrawable) expired.getBackground()).getColor());
        assertFalse(expired.isEnabled());
        assertEquals(Color.BLACK, ((ColorDrawable) open.getBackground()).getColor());
        assertTrue(open.isEnabled());
        // The distance runs from the last position DispatchDay saves to offer 402's pickup
        // coordinates.
        assertEquals("Distance from pickup: 0.55mi", ((TextView) open.findViewById(R.id.distanceFromPickUpLocation)).getText().toString());
    }

    @Test
    public void extrasListShowsTheTripsFeesCheckedAndTheTollEditable() throws Exception {
        clickTrip(positionOf("C301"));
        AlertDialog dialog = screen.extrasDialog;
        assertNotNull(dialog);
        // The dialog's list is found by walking its window's view tree.
        ListView list = findListView(dialog.getWindow().getDecorView());
        DispatchDay.picture(dialog.getWindow().getDecorView(), "extras");

        View toll = row(list.getAdapter(), 0);
        EditText tollPrice = toll.findViewById(R.id.tv_price);
        // Toll is unchecked and its price stays editable, while Airport below is checked from the
        // trip's fee with its price locked. Snow, at row 3, is unchecked.
        assertFalse(((CheckBox) toll.findViewById(R.id.checkBox)).isChecked());
        assertTrue(tollPrice.isEnabled());
        View airport = row(list.getAdapter(), 1);
        assertTrue(((CheckBox) airport.findViewById(R.id.checkBox)).isChecked());
        assertFalse(((EditText) airport.findViewById(R.id.tv_price)).isEnabled());
        assertEquals("5.00", ((EditText) airport.findViewById(R.id.tv_price)).getText().toString());
        assertFalse(((CheckBox) row(list.getAdapter(), 3).findViewById(R.id.checkBox)).isChecked());

        // Typing 12.345 leaves 12.34 in the field, and that value is written back into the item's
        // _price.
        tollPrice.setText("12.345");
        assertEquals("12.34", tollPrice.getText().toString());
        assertEquals(12.34f, ((ExtrasItem) list.getAdapter().getItem(0))._price, 0.001f);
    }

    private static ListView findListView(View view) {
        // Searches depth-first and returns the first ListView met in child order, or null when the
        // tree has none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void messagesAndLedgerRowsShow() throws Exception {
        assertEquals(3, screen.messagesAdapter.getCount());
        View mine = row(screen.messagesAdapter, 0);
        assertEquals("Me", ((TextView) mine.findViewById(R.id.type)).getText().toString());
        // The message time is shown to the minute.
        assertEquals("2026-12-14T08:02", ((TextView) mine.findViewById(R.id.dateTime)).getText().toString());
        TextView broadcast = row(screen.messagesAdapter, 2).findViewById(R.id.type);
        assertEquals("Dispatch", broadcast.getText().toString());
        assertNotNull(broadcast.getBackground());
        // Row 1, an outbound message to this driver, has no background on its type label, unlike
        // the message with no driver in row 2.
        assertEquals(null, ((TextView) row(screen.messagesAdapter, 1).findViewById(R.id.type)).getBackground());

        assertEquals(2, screen.transactionAdapter.getCount());
        View first = row(screen.transactionAdapter, 0);
        // The ledger timestamp is split into a time to the second and a date.
        assertEquals("07:55:02", ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertEquals("2026-12-14", ((TextView) first.findViewById(R.id.date)).getText().toString());
        // The second row shows the running balance: 42.75 less the 15 lease.
        assertEquals("Bal: SAR27.75", ((TextView) row(screen.transactionAdapter, 1).findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void tripListCountsItsOwnRowsAfterARemove() {
        int count = screen.tripAdapter.getCount();
        // Removes C301 through the adapter itself, not through the trips list.
        screen.tripAdapter.remove(screen.tripAdapter.getItem(positionOf("C301")));

        assertEquals(count - 1, screen.tripAdapter.getCount());
        // After the removal, C302 moves up to the last index, count - 2, and the adapter still
        // builds a row there.
        assertEquals("C302", screen.tripAdapter.getItem(count - 2).ConfirmNumber);
        assertNotNull(row(screen.tripAdapter, count - 2));
    }

    @Test
    public void droppedPickupCannotBeClickedAndDropZoneHidesUntilPickup() throws Exception {
        // Marks the second entry of trips as dropped, hides drop addresses, and rebuilds the list
        // with showTrips.
        screen.trips.get(1).state = "DROPPED";
        AVL_Service.SDShowDropAddress = false;
        screen.showTrips();

        // Row 1, C101's pickup, can no longer be clicked, while row 2 still can.
        assertFalse(screen.tripAdapter.isEnabled(1));
        assertTrue(screen.tripAdapter.isEnabled(2));
        // With SDShowDropAddress off, C102's drop zone stays invisible; C301, already dropped,
        // shows its drop zone.
        assertEquals(View.INVISIBLE, row(screen.tripAdapter, positionOf("C102")).findViewById(R.id.dropzone).getVisibility());
        assertEquals(View.VISIBLE, row(screen.tripAdapter, positionOf("C301")).findViewById(R.id.dropzone).getVisibility());
        // AVL_Service.SDShowDropAddress is static, so it is set back to true for whatever runs
        // next.
        AVL_Service.SDShowDropAddress = true;
    }
}
