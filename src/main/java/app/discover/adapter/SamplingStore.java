/*
 * Persists each type's last upload time and its sampling ratio.
 */
package app.discover.adapter;

public interface SamplingStore {

    long getLastTime(String type);

    void setLastTime(String type, long time);

    float getRatio(String type);

    void setRatio(String type, float ratio);

}
