/*
 * Checks what starting the CabDispatch application leaves behind. That covers the service intents
 * and preference objects in its static fields, the AVL service connection handing the bound
 * service to its listeners, and the payment SDK's app component. Robolectric creates the
 * application that the manifest names, so each test begins by fetching it with getApplication.
 */
package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.squareup.ReaderSdkReleaseAppComponent;
import com.squareup.dagger.Components;
import shadow.com.squareup.mortar.AppContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CabDispatchTest {

    @Test
    public void applicationFromManifestSetsUpServicesAndPreferences() {
        CabDispatch app = (CabDispatch) RuntimeEnvironment.getApplication();
        assertSame(app, CabDispatch.getContext());
        assertEquals(AVL_Service.class.getName(), CabDispatch.AvlServiceIntent.getComponent().getClassName());
        assertEquals("ralleren.ncs.taxiride.TaxiRideService", CabDispatch.TaxiRideServiceIntent.getComponent().getClassName());
        assertEquals("ralleren.ncs.itc.backseat.BackSeatService", CabDispatch.BackSeatServiceIntent.getComponent().getClassName());
        assertNotNull(CabDispatch.avl_service_connection);
        CabDispatch.softmeterPref.edit().putString("k", "v").commit();
        // softmeterPref writes into the preferences file named here, so a value committed through
        // it reads back from the application.
        assertEquals("v", app.getSharedPreferences("SoftMeterPrefsFile", 0).getString("k", null));
        assertNotNull(CabDispatch.dialogPref);
    }

    @Test
    public void avlConnectionHandsTheServiceToEachListenerOnce() throws Exception {
        CabDispatch app = (CabDispatch) RuntimeEnvironment.getApplication();
        // serveBindings runs before bindService so that the bind delivers the AVL service's own
        // binder to the connection.
        AndroidHost.serveBindings(app);
        List<IAVL_Service> told = new ArrayList<>();
        IAVLServiceStatusListener listener = told::add;
        app.addNetworkServiceStatusListener(listener);
        // The same listener is added twice; the single call expected below shows that a duplicate
        // is told only once.
        app.addNetworkServiceStatusListener(listener);
        // isloggedIn is a static flag of AVL_Service; with it set, the handle passed to the
        // listener reports loggedIn as true.
        AVL_Service.isloggedIn = true;

        app.bindService(CabDispatch.AvlServiceIntent, CabDispatch.avl_service_connection, Context.BIND_AUTO_CREATE);
        // Idling the main looper runs the connection's onServiceConnected, which Robolectric posts
        // there instead of calling it at once.
        ShadowLooper.idleMainLooper();

        assertEquals(1, told.size());
        assertSame(app.getServiceHandle(), told.get(0));
        assertTrue(told.get(0).loggedIn());
    }

    @Test
    public void startRunsThePaymentSdksAppComponent() {
        // Called only for its side effect: creating the application runs its start, after which
        // the SDK's component is found through the app context.
        RuntimeEnvironment.getApplication();
        ReaderSdkReleaseAppComponent sdk =
                Components.component(AppContextWrapper.appContext(), ReaderSdkReleaseAppComponent.class);
        assertNotNull(sdk.cardReaderHub());
    }
}
