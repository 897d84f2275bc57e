package app.discover.adapter;

public class TimeRecord {

    public long startTime;
    public long duration;
    public long firstSample;

    @Override
    public String toString() {
        return StringCipher.decrypt("") + startTime + StringCipher.decrypt("") + duration + StringCipher.decrypt("") + firstSample + "}";
    }
}
