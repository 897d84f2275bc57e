/*
 * Declares a callback with one method, execute, that takes nothing and returns nothing.
 */
package app.discover.adapter;

public interface PurchaseCallback {
    void execute();
}
