package ralleren.ncs.sip;

/** The SIP account the driver's extension registers with. */
public class UserInfo {
    /** Signalling over UDP. */
    public static final int TRANSPORT_UDP = 0;

    private String userName;
    private String userPassword;
    private String sipServer;
    private int sipPort;
    private int transType = TRANSPORT_UDP;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserPwd(String password) {
        this.userPassword = password;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }

    public String getSipServer() {
        return sipServer;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    public int getSipPort() {
        return sipPort;
    }

    public int getTransType() {
        return transType;
    }

    /** True when the extension, password and server are all given and the port is valid. */
    public boolean isAvailable() {
        return userName != null && userName.length() > 0
                && userPassword != null && userPassword.length() > 0
                && sipServer != null && sipServer.length() > 0
                && sipPort > 0 && sipPort < 65536;
    }
}
