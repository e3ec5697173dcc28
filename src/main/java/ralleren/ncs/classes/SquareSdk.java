package ralleren.ncs.classes;

import android.app.Application;

/**
 * The app's join with the embedded payment SDK under com/squareup. bearerCode is the
 * authorization the dispatch server hands out for it (API 34).
 */
public class SquareSdk {
    public static String bearerCode = "";
    static Application application;

    public static void initialize(Application app) {
        application = app;
    }
}
