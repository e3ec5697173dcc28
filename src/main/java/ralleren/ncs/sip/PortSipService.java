package ralleren.ncs.sip;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Keeps the app's process alive for SIP while CabDispatch is bound to it. */
public class PortSipService extends Service {
    private final IBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public PortSipService getService() {
            return PortSipService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
