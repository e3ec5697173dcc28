package ralleren.ncs.taxiride;

import java.util.Arrays;

/** Parses the passenger display's text: fields separated by '|', the first one the command. */
public class TaxiRideMessageHandler {
    private final String message;

    public TaxiRideMessageHandler(String pimMessage) {
        this.message = pimMessage;
    }

    public PIM_TaxiRide parse() {
        String[] parts = message.trim().split("\\|", -1);
        return new PIM_TaxiRide(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
