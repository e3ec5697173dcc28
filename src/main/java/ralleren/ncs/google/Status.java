package ralleren.ncs.google;

/** The status of a geocoding reply, by its name in the reply's "status" field. */
public enum Status {
    OK
}
