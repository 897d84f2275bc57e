package app.discover.adapter;

/**
 * Told once the resident reading notification has been posted (ReadResiNotifyHandler).
 */
public interface Callback2 {
    void execute();
}
