package ralleren.ncs;

/** A message between the driver and the dispatch office, as the message history lists it. */
public class CannedMessage {
    /** INBOUND: the driver sent it; OUTBOUND: the office sent it. */
    public String type = "";
    public String sender_name = "";
    public String message = "";
    public boolean isBroadcast;
    public String dateTime = "";
}
