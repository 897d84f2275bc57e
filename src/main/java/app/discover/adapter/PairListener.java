/*
 * Receives two Strings in one call, a channel and a response header.
 */
package app.discover.adapter;

public interface PairListener {
    void onPair(String channel, String responseHeader);
}
