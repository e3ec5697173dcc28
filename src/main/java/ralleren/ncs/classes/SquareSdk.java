package ralleren.ncs.classes;

import android.app.Application;
import com.squareup.ReaderSdkReleaseAppComponent;
import com.squareup.RegisterAppDelegate;

/**
 * The app's join with the embedded payment SDK under com/squareup. bearerCode is the
 * authorization the dispatch server hands out for it (API 34).
 */
public class SquareSdk {
    public static String bearerCode = "";
    static Application application;

    /** Runs the SDK's start for the app: its app component, app scope and app-scoped services. */
    public static void initialize(Application app) {
        application = app;
        new RegisterAppDelegate(app, ReaderSdkReleaseAppComponent.class).onCreate();
    }
}
