package app.discover.adapter;

public interface AdPreferenceStore {
    long getValue(int mode);

    String getValue();

    long remove(int limit);

    void remove();

    long getKey(int limit);

    String getKey();

    long getCount();

    long getCount(int mode);

    long getTime();

    long getTime(int mode);

    long getSize();

    long getSize(int mode);

    String getLabel(int limit);

    void clearSlot(int limit);

    String getName();

    void set(int count);

    void set(int count, int status);

    void set(int count, long code);

    void set(int count, String method);

    void set(long supplier);

    void set(String method);

    String getTitle();

    void put(int count);

    void put(int count, int status);

    void put(int count, long value);

    void put(int count, String value);

    void put(long count);

    void put(String title);

    void put(String scheduler, long supplier);

    void put(String scheduler, String title);

    long getVersion();

    String getText(int count);

    void assign(int limit, long count);

    void assign(int limit, String title);

    void assign(long id);

    void assign(String tag);

    long getLength();

    void store(int limit);

    void store(int limit, int status);

    void store(int limit, long code);

    void store(int limit, String value);

    void store(long id);

    void store(String value);

    long load(String value);

    String getPath();

    String getPath(int limit);

    void load(int limit, long value);

    void load(long id);

    long getRevision();

    long getRevision(int limit);

    String read();

    String read(int mode);

    String read(String scheduler);

    void read(int limit, long id);

    void read(long limit);

    int getSlotCount();

    String write(int limit);

    void write(int limit, long value);

    void write(int limit, String value);

    void write(long status);

    void write(String title);

    long getFlag();

    long getFlag(int count);

    void setFlag(String scheduler);

    int getCode(int count);

    long getMaxCount();

    void update(int limit, long count);

    void update(long step);

    void update(String tag);

    int getMode();

    int getMode(int count);

    int getStatus();

    int getStatus(int count);

    String getString(String key);

    void putString(String key, String value);

    /** The ad frequency config last fetched (AdConfigFetcher), and when. */
    String getCachedResponse();

    void saveConfig(String response);

    long getLastFetchTime();

    void setLastFetchTime(long time);

    /** The stored JSON of the daily counter with this id, or null. */
    String getCounterJson(int id);

    /** Stores the JSON of the daily counter with this id. */
    void putCounterJson(int id, String json);

    /** When the server took the ad event reporter's report (then it sends no more); below zero after an error. */
    long getThrottleTime();

    void setThrottleTime(long time);

    /** The session id the ad event reporter's server last answered with. */
    void setSessionId(String sessionId);

    /** When the ad event queue last saw the app alive; open events still stored are reported with this time. */
    long getLastCheck();

    void setLastCheck(long time);

    /** The ad event queue's open events, as JSON. */
    String loadEvents();

    void saveEvents(String json);
}
