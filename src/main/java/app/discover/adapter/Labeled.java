/*
 * Anything that supplies a String label; BillingApi.getLabel returns one by code.
 */
package app.discover.adapter;

public interface Labeled {
    String getLabel();
}
