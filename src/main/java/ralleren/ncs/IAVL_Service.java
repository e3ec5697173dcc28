package ralleren.ncs;

/** What the AVL service's binder tells its clients. */
public interface IAVL_Service {
    boolean loggedIn();
}
