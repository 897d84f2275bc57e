package app.discover.adapter;

import java.util.ArrayList;

public class TrackRecord {

    public String url;
    public String title;
    public long duration;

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



    @Override
    public String toString() {
        return StringCipher.decrypt("")
                + kind + StringCipher.decrypt("")
                + code + StringCipher.decrypt("")
                + url + '\'' + StringCipher.decrypt("")
                + title + '\'' + StringCipher.decrypt("")
                + order + StringCipher.decrypt("")
                + duration + StringCipher.decrypt("")
                + offset + StringCipher.decrypt("")
                + path + '\'' + StringCipher.decrypt("")
                + timestamp + StringCipher.decrypt("")
                + samples + StringCipher.decrypt("")
                + marks + StringCipher.decrypt("")
                + size + StringCipher.decrypt("")
                + elapsed + StringCipher.decrypt("")
                + checksum + StringCipher.decrypt("")
                + startTime + StringCipher.decrypt("")
                + endTime + StringCipher.decrypt("")
                + pageSize + StringCipher.decrypt("")
                + pageCount + StringCipher.decrypt("")
                + retryCount + StringCipher.decrypt("")
                + maxRetries + StringCipher.decrypt("")
                + priority + StringCipher.decrypt("")
                + level + StringCipher.decrypt("")
                + enabled + StringCipher.decrypt("")
                + totalBytes + StringCipher.decrypt("")
                + lastTime + StringCipher.decrypt("")
                + firstTime + StringCipher.decrypt("")
                + bytesWritten + StringCipher.decrypt("")
                + bytesRead + StringCipher.decrypt("")
                + events + StringCipher.decrypt("")
                + depth + StringCipher.decrypt("")
                + visible + StringCipher.decrypt("")
                + closed + StringCipher.decrypt("")
                + cached + StringCipher.decrypt("")
                + loaded + StringCipher.decrypt("")
                + active + StringCipher.decrypt("")
                + label + '\'' + '}';
    }

    /* 由 EventEntry 生成 TrackRecord */
    public static TrackRecord fromRecord(EventEntry record) {
        if (record == null)
            return new TrackRecord();

        TrackRecord upload = new TrackRecord();
        upload.code = record.typeId;
        upload.url = record.pageName;
        upload.title = record.uuid;

        upload.duration = record.createdAt;

        upload.offset = record.elapsedStart;
        upload.path = record.source;

        upload.timestamp = record.finishedAt;

        return upload;
    }
}
