/*
 * Supplies the app key used in the upload path and the server's base URL.
 */
package app.discover.adapter;

public interface SamplingConfig {

    String getAppKey();

    String getBaseUrl();

}
