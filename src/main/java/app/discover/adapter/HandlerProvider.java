/*
 * Supplies the MessageInterceptor consulted while notifications are built, or null.
 */
package app.discover.adapter;

public interface HandlerProvider {

    MessageInterceptor getHandler();
}
