package shadow.com.getkeepsafe.relinker;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for loading the card reader library (libregister.so, not to be had): under the JVM its
 * JNI side is played by the LCR stand-ins in stubs/com/squareup/cardreader/lcr/, so "register"
 * loads at once; any other library goes to the real ReLinker. Registered for every run in
 * robolectric.properties.
 */
@Implements(ReLinker.class)
public class ShadowReLinker {

    @Implementation
    protected static void loadLibrary(Context context, String library, ReLinker.LoadListener listener) {
        if ("register".equals(library)) {
            listener.success();
            return;
        }
        Shadow.directlyOn(ReLinker.class, "loadLibrary", ClassParameter.from(Context.class, context),
                ClassParameter.from(String.class, library), ClassParameter.from(ReLinker.LoadListener.class, listener));
    }
}
