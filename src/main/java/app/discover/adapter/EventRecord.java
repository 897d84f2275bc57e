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
    public long previousTime;
    public long elapsedStart;
    public long finishedAt;
    public HashMap<Integer, Object> extras = new HashMap<>();

    @Override
    public String toString() {
        return StringCipher.decrypt("") + uuid + "'" + StringCipher.decrypt("") + name + "'" + StringCipher.decrypt("") + categoryId + StringCipher.decrypt("") + typeId + StringCipher.decrypt("") + pageName + "'" + StringCipher.decrypt("") + createdAt + StringCipher.decrypt("") + previousTime + StringCipher.decrypt("") + elapsedStart + StringCipher.decrypt("") + source + "'" + StringCipher.decrypt("") + itemCount + StringCipher.decrypt("") + finishedAt + StringCipher.decrypt("") + itemTotal + StringCipher.decrypt("") + resultCode + StringCipher.decrypt("") + resultMessage + "'" + StringCipher.decrypt("") + hashList + "'" + StringCipher.decrypt("") + extras + "}";
    }
}
