/*
 * Contract with one start method. Bootstrapper implements it to run Adjust setup once.
 */
package app.discover.adapter;

public interface Startable {
    void start();
}
