package ralleren.ncs;

/** A row of the driver's ledger. */
public class TransactionRow {
    /** date'T'time, with or without a fraction of a second. */
    public String dtTransDate = "";
    public String vReference = "";
    public double dDebit;
    public double dCredit;
    public double dBalance;
}
