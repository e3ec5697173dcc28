package ralleren.ncs.sip;

/**
 * The state of one SIP call: its session id from the SDK (-1 when there is none), whether it is
 * connected, whether an incoming call waits on it, and whether it carries video.
 */
public class Session {
    private long sessionId = -1;
    private boolean sessionState = false;
    private boolean recvCallState = false;
    private boolean videoState = false;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean getSessionState() {
        return sessionState;
    }

    public void setSessionState(boolean state) {
        this.sessionState = state;
    }

    public boolean getRecvCallState() {
        return recvCallState;
    }

    public void setRecvCallState(boolean state) {
        this.recvCallState = state;
    }

    public boolean getVideoState() {
        return videoState;
    }

    public void setVideoState(boolean state) {
        this.videoState = state;
    }

    public void reset() {
        sessionId = -1;
        sessionState = false;
        recvCallState = false;
        videoState = false;
    }
}
