package ralleren.ncs.taxiride;

/** A message from the passenger display: its command and the fields after it. */
public class PIM_TaxiRide {
    public final String command;
    public final String[] fields;

    public PIM_TaxiRide(String command, String[] fields) {
        this.command = command;
        this.fields = fields;
    }
}
