package app.discover.adapter;

public class TimeWindow {

    public long startTime;

    public long endTime;

    public long lastUpdateTime;

    @Override
    public String toString() {
        return StringCipher.decrypt("") + startTime + StringCipher.decrypt("") + endTime + StringCipher.decrypt("")
                + lastUpdateTime + "}";
    }
}
