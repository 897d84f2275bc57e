/*
 * Per-url cache entry for PageSession: the last session's start values and its first interaction
 * time.
 */
package app.discover.adapter;

public class TimeRecord {

    public long startTime;
    public long duration;
    public long firstSample;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + startTime + StringDecryptor.decrypt("") + duration + StringDecryptor.decrypt("") + firstSample + "}";
    }
}
