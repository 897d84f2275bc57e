/*
 * Told how many events and characters a batch held when it was sent or dropped.
 */
package app.discover.adapter;

public interface SamplingListener {

    void onSuccess(String type, int count, int size);

    void onOversize(String type, int count, int size);

}
