package ralleren.ncs.sip;

/**
 * One call slot of CabDispatch. Besides the session it keeps the hold state, the text last shown
 * for it, whether early media arrived, and for a call made by a REFER the session it came from.
 */
public class Line extends Session {
    private final int lineIndex;
    private boolean holdState = false;
    private boolean earlyMedia = false;
    private boolean referCall = false;
    private long originCallSessionId = -1;
    private String descriptionString = "";

    public Line(int index) {
        lineIndex = index;
    }

    public String getLineName() {
        return "Line-" + lineIndex;
    }

    public boolean getHoldState() {
        return holdState;
    }

    public void setHoldState(boolean state) {
        holdState = state;
    }

    public String getDescriptionString() {
        return descriptionString;
    }

    public void setDescriptionString(String text) {
        descriptionString = text;
    }

    public void setEarlyMeida(boolean earlyMedia) {
        this.earlyMedia = earlyMedia;
    }

    public boolean hasEarlyMeida() {
        return earlyMedia;
    }

    public boolean isReferCall() {
        return referCall;
    }

    public long getOriginCallSessionId() {
        return originCallSessionId;
    }

    public void setReferCall(boolean referCall, long originCallSessionId) {
        this.referCall = referCall;
        this.originCallSessionId = originCallSessionId;
    }

    @Override
    public void reset() {
        super.reset();
        holdState = false;
        earlyMedia = false;
        referCall = false;
        originCallSessionId = -1;
        descriptionString = "";
    }
}
