/*
 * Robolectric tests of the app's start. Building TaxiPlexer should make it the static instance and
 * a registered message listener, leave all three service handles on the application, and label the
 * push-to-talk button as offline. AVL_Service.loadSettings should read stored keys from the
 * preferences file and leave any field without a stored key unchanged.
 */
package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ralleren.ycindy.R;

@RunWith(RobolectricTestRunner.class)
public class TaxiPlexerTest {

    @Test
    public void launcherOpensAndConnectsTheServices() throws Exception {
        CabDispatch app = (CabDispatch) RuntimeEnvironment.getApplication();
        // Bindings are served before the activity is built, so the service handles can be set
        // during setup.
        AndroidHost.serveBindings(app);

        TaxiPlexer screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
        // Runs the posted connection callbacks before the handles are checked.
        ShadowLooper.idleMainLooper();

        assertSame(screen, TaxiPlexer.taxiPlexer);
        assertSame(screen, AVL_Service.msg_listeners.get(screen.getName()));
        assertNotNull(app.getServiceHandle());
        assertNotNull(app.getTaxiRideService());
        assertNotNull(app.getBackSeatService());
        assertEquals(app.getString(R.string.PTT_Offline), ((Button) screen.findViewById(R.id.btn_ptt)).getText().toString());
    }

    @Test
    public void settingsComeFromThePreferencesAndKeepTheirValueWhenAbsent() {
        CabDispatch app = (CabDispatch) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AVL_Service.PREFS_FILE, 0).edit()
                .putString("SDHS_API_URL", "http://127.0.0.1:8080/").putBoolean("SDEnableMeterLocking", true).commit();
        // This value has no key in the file, so it must survive loadSettings as it is.
        AVL_Service.SDUnitOfDistance = "Km";

        AVL_Service.loadSettings(app);

        assertEquals("http://127.0.0.1:8080/", AVL_Service.SDHS_API_URL);
        assertEquals(true, AVL_Service.SDEnableMeterLocking);
        assertEquals("Km", AVL_Service.SDUnitOfDistance);
    }
}
