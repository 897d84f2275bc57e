package app.discover.adapter;

/**
 * Told once the resident reading notification has been posted (ReadResiNotifyHandler).
 */
public interface ReadNotifyPostedCallback {
    void execute();
}
