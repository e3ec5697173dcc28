package ralleren.ncs.sip;

/** The call screen's side of the SIP events: told when a call connects (true) or ends (false). */
public interface SipCallbacks {
    void onInviteConnected(boolean connected);
}
