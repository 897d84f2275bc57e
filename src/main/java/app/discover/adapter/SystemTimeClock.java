/*
 * Clock backed by System.currentTimeMillis, used as the dispatcher's default time source.
 */
package app.discover.adapter;

public class SystemTimeClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

}
