/*
 * Single-method callback that receives a long value on each onTick call.
 */
package app.discover.adapter;

public interface TickCallback {
    void onTick(long times);
}
