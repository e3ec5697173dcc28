package ralleren.ncs;

/** Told when CabDispatch is connected to the AVL service. */
public interface IAVLServiceStatusListener {
    void networkServiceStarted(IAVL_Service service);
}
