/*
 * Holds a start, an end and a last-update time; toString prints all three between labels for
 * logging.
 */
package app.discover.adapter;

public class TimeWindow {

    public long startTime;

    public long endTime;

    public long lastUpdateTime;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + startTime + StringDecryptor.decrypt("") + endTime + StringDecryptor.decrypt("")
                + lastUpdateTime + "}";
    }
}
