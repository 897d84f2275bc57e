/*
 * Plain mutable record of public fields. Every field starts at zero, false or null, except the
 * three lists, which start empty. toString prints every field in a fixed order between fixed
 * separator strings. fromRecord fills seven fields from an EventRecord and leaves the rest at
 * their defaults for callers to set.
 */
package app.discover.adapter;

import java.util.ArrayList;

public class TrackRecord {

    public String url;
    public String title;
    public long duration;

    /**
     * This list and the other two lists start empty rather than null, so toString never prints
     * null for them and callers can add to them directly.
     */
    public ArrayList<Long> samples = new ArrayList<>();

    public int code;  // 4 bytes
    public int kind;
    public long offset;
    public String path;

    public long timestamp;
    public ArrayList<Long> marks = new ArrayList<>();
    public long size;
    public long elapsed;
    public long checksum;
    public long startTime;
    public long endTime;
    public int pageSize;
    public int pageCount;
    public int retryCount;
    public int maxRetries;
    public int priority;
    public int level;
    public boolean enabled;
    public long totalBytes;
    public long lastTime;
    public long firstTime;
    public long bytesWritten;
    public long bytesRead;
    public ArrayList<Long> events = new ArrayList<>();
    public int depth;
    public boolean visible;
    public boolean closed;
    public boolean cached;

    public boolean loaded;
    public boolean active;
    public String label;
    public int order;



    /**
     * Fields print in a different order from their declarations, starting with kind and code. A
     * quote character follows url, title, path and label, and the output ends with a closing
     * brace. Null strings appear as the text null.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("")
                + kind + StringDecryptor.decrypt("")
                + code + StringDecryptor.decrypt("")
                + url + '\'' + StringDecryptor.decrypt("")
                + title + '\'' + StringDecryptor.decrypt("")
                + order + StringDecryptor.decrypt("")
                + duration + StringDecryptor.decrypt("")
                + offset + StringDecryptor.decrypt("")
                + path + '\'' + StringDecryptor.decrypt("")
                + timestamp + StringDecryptor.decrypt("")
                + samples + StringDecryptor.decrypt("")
                + marks + StringDecryptor.decrypt("")
                + size + StringDecryptor.decrypt("")
                + elapsed + StringDecryptor.decrypt("")
                + checksum + StringDecryptor.decrypt("")
                + startTime + StringDecryptor.decrypt("")
                + endTime + StringDecryptor.decrypt("")
                + pageSize + StringDecryptor.decrypt("")
                + pageCount + StringDecryptor.decrypt("")
                + retryCount + StringDecryptor.decrypt("")
                + maxRetries + StringDecryptor.decrypt("")
                + priority + StringDecryptor.decrypt("")
                + level + StringDecryptor.decrypt("")
                + enabled + StringDecryptor.decrypt("")
                + totalBytes + StringDecryptor.decrypt("")
                + lastTime + StringDecryptor.decrypt("")
                + firstTime + StringDecryptor.decrypt("")
                + bytesWritten + StringDecryptor.decrypt("")
                + bytesRead + StringDecryptor.decrypt("")
                + events + StringDecryptor.decrypt("")
                + depth + StringDecryptor.decrypt("")
                + visible + StringDecryptor.decrypt("")
                + closed + StringDecryptor.decrypt("")
                + cached + StringDecryptor.decrypt("")
                + loaded + StringDecryptor.decrypt("")
                + active + StringDecryptor.decrypt("")
                + label + '\'' + '}';
    }

    /* 由 EventRecord 生成 TrackRecord */
    public static TrackRecord fromRecord(EventRecord record) {
        // A null record yields a fresh record with all default values rather than null, so callers
        // need no null check.
        if (record == null)
            return new TrackRecord();

        TrackRecord upload = new TrackRecord();
        upload.code = record.typeId;
        upload.url = record.pageName;
        upload.title = record.uuid;

        // createdAt is copied as-is into duration, and finishedAt below goes into timestamp. No
        // difference between them is computed here.
        upload.duration = record.createdAt;

        upload.offset = record.elapsedStart;
        upload.path = record.source;

        upload.timestamp = record.finishedAt;

        return upload;
    }
}
