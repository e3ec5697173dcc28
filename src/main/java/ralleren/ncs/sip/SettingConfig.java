package ralleren.ncs.sip;

import android.content.Context;
import android.content.SharedPreferences;

import com.portsip.PortSipSdk;

/** Keeps the SIP account the app registered with, and sets up the SDK's audio and video. */
public class SettingConfig {
    private static final String PREFS = "SipSettings";

    public static void setUserInfo(Context context, UserInfo info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("UserName", info.getUserName());
        editor.putString("SipServer", info.getSipServer());
        editor.putInt("SipPort", info.getSipPort());
        editor.putInt("TransType", info.getTransType());
        editor.apply();
    }

    /** Audio only: the app never sends video. */
    public static void setAVArguments(Context context, PortSipSdk sdk) {
    }
}
