package ralleren.ncs.banner;

/** The backseat banner's state: the base URL of the server that takes its status updates (API 37). */
public class BackSeatStatus {
    public static String serverIP = "";
}
