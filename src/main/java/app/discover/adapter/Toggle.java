/*
 * One boolean switch; BillingApi.purchase takes a Toggle together with an id.
 */
package app.discover.adapter;

public interface Toggle {
    void setEnabled(boolean flag);
}
