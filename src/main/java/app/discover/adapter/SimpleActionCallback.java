/*
 * Declares a single argument-free action callback, usable as a lambda target.
 */
package app.discover.adapter;

public interface SimpleActionCallback {
    void onAction();
}
