/*
 * Contract for components that can be switched on or off and reset.
 */
package app.discover.adapter;

public interface Controllable {
    void reset();

    void setEnabled(boolean z);
}
