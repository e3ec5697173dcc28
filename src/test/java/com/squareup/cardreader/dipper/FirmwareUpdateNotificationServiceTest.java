/*
 * Starts the firmware update notification service under Robolectric with its fields filled from a
 * Mortar root scope, then drives it with a progress callback and a completion callback. The
 * Component lambda sets the service's fields. Registering it under "dagger-component:" plus the
 * component class name and installing AppContextWrapper lets the service find it through the
 * application context when it is created. The test reads the posted notification from the shadow
 * NotificationManager and checks its progress, text and title. It then checks that completion
 * makes the service stop itself.
 */
package com.squareup.cardreader.dipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.core.app.NotificationCompat;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.notification.NotificationWrapper;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.MainThreadModule;
import com.squareup.util.Res;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.mortar.MortarScope;

/**
 * The firmware update notification shows the update's progress and the service ends with the
 * update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FirmwareUpdateNotificationServiceTest {
  @Test public void progressIsShownUntilTheUpdateEnds() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Res res = new Res.RealRes(app.getResources());
    // The constructor is reached by reflection and made accessible, because it cannot be called
    // directly from here.
    Constructor<CardReaderHub> hub = CardReaderHub.class.getDeclaredConstructor();
    hub.setAccessible(true);
    // Only the main thread and a listeners proxy whose every method answers null are given; the
    // other collaborators are null.
    FirmwareUpdateDispatcher dispatcher = new FirmwareUpdateDispatcher(null, hub.newInstance(), null,
        MainThreadModule.INSTANCE.provideAndroidMainThread(), null, null, null,
        (CardReaderListeners) Proxy.newProxyInstance(CardReaderListeners.class.getClassLoader(),
            new Class<?>[] {CardReaderListeners.class}, (p, m, a) -> null));
    FirmwareUpdateNotificationService.Component component = service -> {
      service.firmwareUpdateDispatcher = dispatcher;
      service.notificationWrapper = new NotificationWrapper(res);
      service.res = res;
      // Appends "%", so a progress of 42 shows as "42%".
      service.percentageFormatter = percentage -> percentage + "%";
    };
    // The scope is built and installed before create(), so the service's lookup finds the
    // component.
    MortarScope scope = MortarScope.buildRootScope()
        .withService("dagger-component:" + FirmwareUpdateNotificationService.Component.class.getName(),
            component)
        .build("root");
    AppContextWrapper.install(RuntimeEnvironment.getApplication(),
        name -> scope.hasService(name) ? scope.getService(name) : null);

    ServiceController<FirmwareUpdateNotificationService> controller =
        Robolectric.buildService(FirmwareUpdateNotificationService.class).create();
    FirmwareUpdateNotificationService service = controller.get();
    CardReaderInfo info =
        new CardReaderInfo(new CardReaderId(1), CardReaderInfo.ConnectionType.BLE, "a", "R12");
    // 42 percent with 1000 blocks sent, not blocking and not rebooting.
    service.onFirmwareUpdateProgress(info, false, 42, 1000, false);

    NotificationManager manager = app.getSystemService(NotificationManager.class);
    Notification shown =
        shadowOf(manager).getNotification(R.id.firmware_update_notification_service);
    assertEquals(42, shown.extras.getInt(NotificationCompat.EXTRA_PROGRESS));
    assertEquals("42%", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
    assertEquals(app.getString(R.string.firmware_update_notification_title),
        shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
    // Progress alone must leave the service running.
    assertFalse(shadowOf(service).isStoppedBySelf());

    service.onFirmwareUpdateComplete(info, false);
    // Completion is expected to make the service stop itself.
    assertTrue(shadowOf(service).isStoppedBySelf());
  }
}
