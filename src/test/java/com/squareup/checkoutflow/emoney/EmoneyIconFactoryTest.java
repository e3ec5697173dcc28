/*
 * Checks that the light factory returns a drawable with a positive intrinsic width and that the
 * dark factory returns an Animatable drawable. The dark factory is given a MainThread proxy that
 * throws on every call, so a successful create shows it made no call to MainThread.
 */
package com.squareup.checkoutflow.emoney;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import com.squareup.thread.executor.MainThread;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader icon of the e-money screens: still on light screens, animated on dark ones. */
@RunWith(RobolectricTestRunner.class)
public class EmoneyIconFactoryTest {
  @Test public void lightIconIsTheReaderAndDarkIconAnimates() {
    Context context = RuntimeEnvironment.getApplication();
    Drawable light = EmoneyIconFactoryLight.INSTANCE.create(context);
    assertTrue(light.getIntrinsicWidth() > 0);

    // Throwing on every method makes any use of the main thread during create fail the test.
    MainThread mainThread = (MainThread) Proxy.newProxyInstance(MainThread.class.getClassLoader(),
        new Class<?>[] {MainThread.class}, (proxy, method, args) -> {
          throw new UnsupportedOperationException(method.getName());
        });
    Drawable dark = new EmoneyIconFactoryDark(mainThread).create(context);
    assertTrue(dark instanceof Animatable);
  }
}
