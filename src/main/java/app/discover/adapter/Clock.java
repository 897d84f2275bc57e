/*
 * Source of the current time that SamplingDispatcher reads; SystemTimeClock supplies wall-clock
 * milliseconds.
 */
package app.discover.adapter;

public interface Clock {

    long now();

}
