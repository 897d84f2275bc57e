/*
 * Receives an upload's outcome: the parsed rules on success, or a message and codes on failure.
 */
package app.discover.adapter;

public interface UploadCallback {

    void onRules(SamplingRules result);

    void onFailure(String message, int code, int errorCode);

}
