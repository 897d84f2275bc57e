/*
 * Holds one request's event data in public fields. SessionRecorder.createInfo fills the start
 * values, and fillInfo adds the result size, hashes, code and message before reporting. toString
 * joins every field into one line for logging.
 */
package app.discover.adapter;

import java.util.HashMap;

public class EventRecord {

    public String uuid;
    public String name;
    public String pageName;
    public String source;
    public String resultMessage;
    public String hashList;
    public int categoryId;
    public int typeId;
    public int itemCount;
    public int itemTotal;
    public int resultCode;
    public long createdAt;
    /**
     * Wall-clock createdAt of the previous record made for the same pageName, or 0 when there is
     * none or the name is empty.
     */
    public long previousTime;
    public long elapsedStart;
    /**
     * This is createdAt plus the elapsed realtime since elapsedStart, so a wall-clock change
     * during the call does not shift it.
     */
    public long finishedAt;
    /**
     * Created along with the record, so toString prints an empty map here rather than null.
     */
    public HashMap<Integer, Object> extras = new HashMap<>();

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + uuid + "'" + StringDecryptor.decrypt("") + name + "'" + StringDecryptor.decrypt("") + categoryId + StringDecryptor.decrypt("") + typeId + StringDecryptor.decrypt("") + pageName + "'" + StringDecryptor.decrypt("") + createdAt + StringDecryptor.decrypt("") + previousTime + StringDecryptor.decrypt("") + elapsedStart + StringDecryptor.decrypt("") + source + "'" + StringDecryptor.decrypt("") + itemCount + StringDecryptor.decrypt("") + finishedAt + StringDecryptor.decrypt("") + itemTotal + StringDecryptor.decrypt("") + resultCode + StringDecryptor.decrypt("") + resultMessage + "'" + StringDecryptor.decrypt("") + hashList + "'" + StringDecryptor.decrypt("") + extras + "}";
    }
}
